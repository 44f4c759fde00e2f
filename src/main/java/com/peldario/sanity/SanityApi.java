/*
 * Reads and changes each server player's sanity, an integer attachment from 0 to 10000, and maps
 * the current percent to potion effects. Every write goes through SanityConfig.clamp. setSanity
 * and onDeath send the new value to the client through SanityNetwork, while addSanity only writes.
 * applyEffects picks one percent band per call and tops up or removes effects to match it.
 */
package com.peldario.sanity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Server-side data API.
 * All sanity is stored as an INT (0 – 10000).
 */
public class SanityApi {

    public static int getSanityInt(ServerPlayer player) {
        return player.getData(SanityAttachments.SANITY);
    }

    public static float getSanityPercent(ServerPlayer player) {
        return SanityConfig.toPercent(getSanityInt(player));
    }

    public static void addSanity(ServerPlayer player, int delta) {
        int current = getSanityInt(player);
        // The sum is clamped, so 300 plus -2500 stores 0. When clamping leaves the value
        // unchanged, as at 0 with further drain, nothing is written.
        int next = SanityConfig.clamp(current + delta);
        if (next == current) return;
        player.setData(SanityAttachments.SANITY, next);
    }

    public static void setSanity(ServerPlayer player, int value) {
        player.setData(SanityAttachments.SANITY, SanityConfig.clamp(value));
        SanityNetwork.syncToClient(player);
    }

    public static void applyEffects(ServerPlayer player) {
        float pct = getSanityPercent(player);

        // Strict comparisons split the bands: below 20, below 40, above 95 and above 80. Anything
        // from 40 to 80 inclusive falls to the last branch, which clears the listed effects. The
        // 35-tick effects stay active only while this keeps being called.
        if (pct < SanityConfig.THRESHOLD_CRITICAL) {
            applyIfAbsent(player, new MobEffectInstance(MobEffects.DIG_SLOWDOWN,      35, 0, false, false));
            applyIfAbsent(player, new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 35, 0, false, false));
            player.removeEffect(MobEffects.LUCK);
            player.removeEffect(MobEffects.MOVEMENT_SPEED);
            player.removeEffect(MobEffects.REGENERATION);

        } else if (pct < SanityConfig.THRESHOLD_LOW) {
            applyIfAbsent(player, new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 35, 0, false, false));
            player.removeEffect(MobEffects.DIG_SLOWDOWN);
            player.removeEffect(MobEffects.LUCK);
            player.removeEffect(MobEffects.MOVEMENT_SPEED);
            player.removeEffect(MobEffects.REGENERATION);

        } else if (pct > SanityConfig.THRESHOLD_EUPHORIC) {
            applyIfAbsent(player, new MobEffectInstance(MobEffects.LUCK,       35, 1, false, false));
            applyIfAbsent(player, new MobEffectInstance(MobEffects.REGENERATION, 35, 1, false, false));
            player.removeEffect(MobEffects.DIG_SLOWDOWN);
            player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            player.removeEffect(MobEffects.MOVEMENT_SPEED);
            player.removeEffect(MobEffects.WITHER);

        } else if (pct > SanityConfig.THRESHOLD_HIGH) {
            applyIfAbsent(player, new MobEffectInstance(MobEffects.LUCK, 35, 0, false, false));
            player.removeEffect(MobEffects.DIG_SLOWDOWN);
            player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            player.removeEffect(MobEffects.MOVEMENT_SPEED);
            player.removeEffect(MobEffects.REGENERATION);

        } else {
            player.removeEffect(MobEffects.DIG_SLOWDOWN);
            player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            player.removeEffect(MobEffects.LUCK);
            player.removeEffect(MobEffects.MOVEMENT_SPEED);
            player.removeEffect(MobEffects.REGENERATION);
        }
    }

    private static void applyIfAbsent(ServerPlayer player, MobEffectInstance effect) {
        MobEffectInstance existing = player.getEffect(effect.getEffect());
        // A stronger existing effect is kept. One of equal amplifier is renewed only when under 20
        // ticks remain, so a 35-tick effect is refreshed roughly every 15 ticks rather than on
        // every call. A weaker or missing one is replaced.
        if (existing != null && existing.getAmplifier() >= effect.getAmplifier()) {
            if (existing.getAmplifier() == effect.getAmplifier()
                    && existing.getDuration() < 20) {
                player.addEffect(effect);
            }
            return;
        }
        player.addEffect(effect);
    }

    public static void onDeath(ServerPlayer player) {
        // 2500 is a 25-point drop, so 30% becomes 5% and anything under 25% ends at 0.
        addSanity(player, -SanityConfig.DRAIN_ON_DEATH);
        SanityNetwork.syncToClient(player);
    }
}
