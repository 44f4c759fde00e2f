// Stand-in for Minecraft's Component: chat text, with § formatting codes kept in the string.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String text) {
        return new Component(text);
    }
}
