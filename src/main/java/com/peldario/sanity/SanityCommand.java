/*
 * Registers the /sanity command tree for operators and carries out its set, add, reset, max and
 * info actions on one or more players. Each subcommand has a form without targets, which acts on
 * the player running it, and a form with a player selector. Both forms call the same static
 * handler with a player collection. Percent arguments are scaled to the 0-10000 internal range
 * before reaching SanityApi, and each change is synced to the client. Each handler returns the
 * number of players it handled as the command result.
 */
package com.peldario.sanity;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * /sanity commands — requires OP level 2.
 *
 *  /sanity set     <0-100>                (set your own, 0-100%)
 *  /sanity set     <0-100> <targets>      (set other players)
 *  /sanity add     <-100..100>            (add/subtract from your own)
 *  /sanity add     <-100..100> <targets>  (add/subtract from other players)
 *  /sanity reset                          (reset yourself to 50%)
 *  /sanity reset   <targets>              (reset other players to 50%)
 *  /sanity max                            (set yourself to 100%)
 *  /sanity max     <targets>              (set other players to 100%)
 *  /sanity info                           (show your sanity info)
 *  /sanity info    <targets>              (show other players' info)
 */
public class SanityCommand {

    /**
     * The method is not static, so an instance of this class has to be registered for the event.
     * The no-target forms call getPlayerOrException, so running them from the console or a command
     * block fails with an error.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        var dispatcher = event.getDispatcher();

        // Permission level 2 on the root node gates every subcommand below it.
        dispatcher.register(Commands.literal("sanity")
            .requires(src -> src.hasPermission(2))

            // ── /sanity set <value> | /sanity set <value> <targets> ───────────
            .then(Commands.literal("set")
                .then(Commands.argument("value", IntegerArgumentType.integer(0, 100))
                    .executes(ctx -> cmdSet(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "value"),
                            List.of(ctx.getSource().getPlayerOrException())))
                    .then(Commands.argument("targets", EntityArgument.players())
                        .executes(ctx -> cmdSet(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "value"),
                                EntityArgument.getPlayers(ctx, "targets"))))))

            // ── /sanity add <value> | /sanity add <value> <targets> ───────────
            .then(Commands.literal("add")
                .then(Commands.argument("value", IntegerArgumentType.integer(-100, 100))
                    .executes(ctx -> cmdAdd(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "value"),
                            List.of(ctx.getSource().getPlayerOrException())))
                    .then(Commands.argument("targets", EntityArgument.players())
                        .executes(ctx -> cmdAdd(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "value"),
                                EntityArgument.getPlayers(ctx, "targets"))))))

            // ── /sanity reset | /sanity reset <targets> ───────────────────────
            .then(Commands.literal("reset")
                .executes(ctx -> cmdReset(ctx.getSource(),
                        List.of(ctx.getSource().getPlayerOrException())))
                .then(Commands.argument("targets", EntityArgument.players())
                    .executes(ctx -> cmdReset(ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets")))))

            // ── /sanity max | /sanity max <targets> ───────────────────────────
            .then(Commands.literal("max")
                .executes(ctx -> cmdMax(ctx.getSource(),
                        List.of(ctx.getSource().getPlayerOrException())))
                .then(Commands.argument("targets", EntityArgument.players())
                    .executes(ctx -> cmdMax(ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets")))))

            // ── /sanity info | /sanity info <targets> ─────────────────────────
            .then(Commands.literal("info")
                .executes(ctx -> cmdInfo(ctx.getSource(),
                        List.of(ctx.getSource().getPlayerOrException())))
                .then(Commands.argument("targets", EntityArgument.players())
                    .executes(ctx -> cmdInfo(ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"))))));
    }

    // ── Command implementations ───────────────────────────────────────────────

    /** Set sanity to a specific percent (0-100) for given players. */
    private static int cmdSet(CommandSourceStack src, int valuePct, Collection<ServerPlayer> targets) {
        // convert percent → internal int
        int internal = Math.round((valuePct / 100.0f) * SanityConfig.MAX_SANITY_INT);
        // The percent was scaled just above, so 37 becomes 0.37 × 10000 = 3700; setSanity then
        // clamps the value and syncs it for each target.
        for (ServerPlayer p : targets) {
            SanityApi.setSanity(p, internal);
            // Passing true also reports the message to other operators and the server log, not
            // only to the sender.
            src.sendSuccess(() -> Component.literal(
                "§7[Sanity] Set §b" + p.getName().getString() +
                "§7's sanity to §e" + valuePct + "%"), true);
        }
        return targets.size();
    }

    /** Add/subtract sanity by percent for given players. */
    private static int cmdAdd(CommandSourceStack src, int valuePct, Collection<ServerPlayer> targets) {
        // Uses the same scaling as set, so -15 gives a delta of -1500. addSanity clamps the
        // result, so the new percent shown can differ from the old value plus the argument.
        int delta = Math.round((valuePct / 100.0f) * SanityConfig.MAX_SANITY_INT);
        for (ServerPlayer p : targets) {
            // addSanity sends no sync, so it is sent here, as set, reset and max do through
            // setSanity.
            SanityApi.addSanity(p, delta);
            SanityNetwork.syncToClient(p);
            // Read after the write so the message shows the clamped result; for example, 95% plus
            // 10 shows 100.0%.
            float newPct = SanityApi.getSanityPercent(p);
            src.sendSuccess(() -> Component.literal(
                "§7[Sanity] §b" + p.getName().getString() +
                "§7: " + (valuePct >= 0 ? "§a+" : "§c") + valuePct + "% §7→ §e" +
                String.format("%.1f", newPct) + "%"), true);
        }
        return targets.size();
    }

    /** Reset to 50% for given players. */
    private static int cmdReset(CommandSourceStack src, Collection<ServerPlayer> targets) {
        // Integer division of 10000 gives 5000, the same 50% a player starts with by default.
        int half = SanityConfig.MAX_SANITY_INT / 2;
        for (ServerPlayer p : targets) {
            SanityApi.setSanity(p, half);
            src.sendSuccess(() -> Component.literal(
                "§7[Sanity] Reset §b" + p.getName().getString() +
                "§7's sanity to §e50%"), true);
        }
        return targets.size();
    }

    /** Set to 100% for given players. */
    private static int cmdMax(CommandSourceStack src, Collection<ServerPlayer> targets) {
        // Writes MAX_SANITY_INT, 10000, through setSanity, which syncs each player just like set
        // and reset.
        for (ServerPlayer p : targets) {
            SanityApi.setSanity(p, SanityConfig.MAX_SANITY_INT);
            src.sendSuccess(() -> Component.literal(
                "§7[Sanity] §b" + p.getName().getString() +
                "§7's sanity → §a100%"), true);
        }
        return targets.size();
    }

    /** Show info for given players. */
    private static int cmdInfo(CommandSourceStack src, Collection<ServerPlayer> targets) {
        for (ServerPlayer p : targets) {
            float pct = SanityApi.getSanityPercent(p);
            int raw   = SanityApi.getSanityInt(p);
            // The sleepless night count defaults to 0 for a player with nothing recorded.
            int sleepless = p.getData(SanityAttachments.SLEEPLESS_NIGHTS);

            String state = getStateLabel(pct);
            // Night drain grows 60% per recorded sleepless night: 3 nights give 1 + 3 × 0.6 = 2.8,
            // and 8 × 2.8 = 22.4 rounds to 22 per second. Here the value is only computed for
            // display.
            float mult = 1.0f + (sleepless * SanityConfig.SLEEPLESS_MULTIPLIER);
            int nightDrain = Math.round(SanityConfig.DRAIN_NIGHTTIME_TICK * mult);

            // Passing false keeps this report to the sender only. The second line shows the
            // sleepless count out of 10 and the computed night drain.
            src.sendSuccess(() -> Component.literal(
                "§7[Sanity] §b" + p.getName().getString() +
                "§7: §e" + String.format("%.1f", pct) + "% §7(" + raw + "/" + SanityConfig.MAX_SANITY_INT + ") §7— " + state +
                "\n  §7Đêm không ngủ: §c" + sleepless + "§7/10 §7| Drain ban đêm: §c" +
                nightDrain + "§7/giây"), false);
        }
        return targets.size();
    }

    /**
     * Each boundary uses >=, so exactly 95% reads Euphoric and exactly 20% reads Low. Only values
     * below 20% reach Critical.
     */
    private static String getStateLabel(float pct) {
        if (pct >= SanityConfig.THRESHOLD_EUPHORIC) return "§aEuphoric ✦";
        if (pct >= SanityConfig.THRESHOLD_HIGH) return "§aStable";
        if (pct >= SanityConfig.THRESHOLD_UNSTABLE) return "§eNeutral";
        if (pct >= SanityConfig.THRESHOLD_LOW) return "§6Unstable";
        if (pct >= SanityConfig.THRESHOLD_CRITICAL) return "§cLow";
        return "§4Critical ✘";
    }
}
