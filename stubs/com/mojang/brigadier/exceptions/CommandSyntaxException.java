// Stand-in for Brigadier's CommandSyntaxException: a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final String UNKNOWN = "Unknown or incomplete command";

    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }

    public static CommandSyntaxException unknown() {
        return new CommandSyntaxException(UNKNOWN);
    }

    public boolean isUnknown() {
        return UNKNOWN.equals(getMessage());
    }
}
