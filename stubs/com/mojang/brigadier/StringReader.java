// Stand-in for Brigadier's StringReader: reads a command line word by word.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        skipWhitespace();
        return cursor < string.length();
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void skipWhitespace() {
        while (cursor < string.length() && string.charAt(cursor) == ' ') cursor++;
    }

    /** The next word, up to a space or the end. */
    public String readUnquotedString() {
        skipWhitespace();
        int start = cursor;
        while (cursor < string.length() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** All that is left of the line. */
    public String readRemaining() {
        skipWhitespace();
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }
}
