// Stand-in for Minecraft's EntityArgument: a player's name, @a (all players) or @s (the source's player).
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) {
        return reader.readUnquotedString();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String selector = context.getArgument(name, String.class);
        // Only @a, @s and exact names resolve here, unlike Minecraft's full selector syntax.
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> source.getServer().getPlayers();
            case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
            default -> Stream.ofNullable(source.getServer().getPlayerByName(selector)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        // Picks the first match, while Minecraft's player() refuses selectors that could match
        // several players.
        return getPlayers(context, name).iterator().next();
    }
}
