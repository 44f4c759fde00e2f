/*
 * Runs the mod's server-side sanity rules. A server tick handler drives the sleep accelerator on
 * every tick and, once every 20 ticks, ages each player's cooldown timers, applies environmental
 * drains and gains, then applies effects and syncs the value to the client. Per-player state lives
 * in attachments. A night flag and a slept flag are set by the tick evaluation and the wake-up
 * handler, and they decide whether a night counts as sleepless. The other handlers give one-off
 * gains or losses for eating, petting animals, creeper blasts and respawning, and resync on login
 * or dimension change.
 */
package com.peldario.sanity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class SanityEvents {

    /**
     * Counts server ticks on this single registered instance, so the per-player evaluation runs on
     * every 20th tick rather than every tick.
     */
    private int tickCounter = 0;
    /**
     * Night hazards are handed off here, and only while a waking player is in an Overworld night.
     */
    private final SleeplessHazards hazards = new SleeplessHazards();

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // The accelerator is polled on every tick, before the 20-tick gate, so it can notice at
        // once that a sprint has ended or that everyone has woken.
        SleepAccelerator.get().tick(event.getServer());

        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                tickCooldowns(player);
                evaluateEnvironment(player, level);

                SanityApi.applyEffects(player);
                SanityNetwork.syncToClient(player);
            }
        }
    }

    /**
     * Each timer goes up by 20, matching the evaluation interval, and stops growing once it passes
     * its cap. For example, eat goes 3600 → 3620 and then stays there, so the values never grow
     * without bound while the cooldown checks still see them as elapsed.
     */
    private void tickCooldowns(ServerPlayer player) {
        int tEat = player.getData(SanityAttachments.TICKS_SINCE_EAT);
        int tPet = player.getData(SanityAttachments.TICKS_SINCE_PET);
        int tExplore = player.getData(SanityAttachments.TICKS_SINCE_EXPLORE);

        if (tEat < 3601) player.setData(SanityAttachments.TICKS_SINCE_EAT, tEat + 20);
        if (tPet < 6001) player.setData(SanityAttachments.TICKS_SINCE_PET, tPet + 20);
        if (tExplore < 2401) player.setData(SanityAttachments.TICKS_SINCE_EXPLORE, tExplore + 20);
    }

    private void evaluateEnvironment(ServerPlayer player, ServerLevel level) {
        // A sleeping player takes no drains and no night-transition check; the dawn transition is
        // handled on the first evaluation after waking, by which time the slept flag is already
        // set.
        if (player.isSleeping()) return;
        if (!player.isAlive()) return;

        boolean isOverworld = level.dimension().equals(Level.OVERWORLD);

        // Uses the raw brightness at the player's block, which includes sky light, so an open
        // surface at night can still read as bright.
        int blockLight = level.getMaxLocalRawBrightness(player.blockPosition());
        boolean isDark = blockLight <= 4;
        boolean isDeep = player.getY() <= 0;
        // Night is read from the clock, 12542 up to the accelerator's dawn, since a daytime
        // thunderstorm darkens the sky enough that isDay() reports false.
        long timeOfDay = level.getDayTime() % 24000L;
        boolean isNight = isOverworld && timeOfDay >= 12542L && timeOfDay < SleepAccelerator.DAWN_THRESHOLD;
        boolean isHungry = player.getFoodData().getFoodLevel() <= 6;

        // The night flag only changes in the Overworld, so time spent in other dimensions neither
        // starts nor ends a night.
        if (isOverworld) {
            boolean wasNight = player.getData(SanityAttachments.WAS_NIGHT) == 1;

            if (!wasNight && isNight) {
                player.setData(SanityAttachments.WAS_NIGHT, 1);
            } else if (wasNight && !isNight) {
                player.setData(SanityAttachments.WAS_NIGHT, 0);

                // The slept flag is read and cleared at the night→day edge. It is set only by a
                // normal wake-up, so a night with no completed sleep adds one sleepless night,
                // capped at the configured stack.
                boolean sleptThisNight = player.getData(SanityAttachments.SLEPT_THIS_NIGHT) == 1;
                player.setData(SanityAttachments.SLEPT_THIS_NIGHT, 0);

                if (!sleptThisNight) {
                    int nights = player.getData(SanityAttachments.SLEEPLESS_NIGHTS);
                    int newNights = Math.min(nights + 1, SanityConfig.SLEEPLESS_MAX_STACK);
                    player.setData(SanityAttachments.SLEEPLESS_NIGHTS, newNights);

                    // Five or more consecutive nights use the red warning; fewer use the orange
                    // one.
                    String warning = newNights >= 5
                            ? "§4[Sanity] Bạn đã thức " + newNights + " đêm liên tiếp... §4✘"
                            : "§6[Sanity] Đêm thứ " + newNights + " không ngủ.";
                    player.displayClientMessage(Component.literal(warning), false);
                }
            }
        }

        // Baseline drains
        if (isDark) SanityApi.addSanity(player, -SanityConfig.DRAIN_DARKNESS_TICK);
        if (isDeep) SanityApi.addSanity(player, -SanityConfig.DRAIN_DEEP_CAVE_TICK);
        if (isHungry) SanityApi.addSanity(player, -SanityConfig.DRAIN_HUNGRY_TICK);
        if (isNight) {
            int sleepless = player.getData(SanityAttachments.SLEEPLESS_NIGHTS);
            // Each sleepless night scales the night drain. For example, with 2 sleepless nights, a
            // multiplier of 0.5 and a base drain of 3, the drain is round(3 × 2.0) = 6.
            float mult = 1.0f + (sleepless * SanityConfig.SLEEPLESS_MULTIPLIER);
            int nightDrain = Math.round(SanityConfig.DRAIN_NIGHTTIME_TICK * mult);
            SanityApi.addSanity(player, -nightDrain);

            hazards.tick(player, level);
        }

        // Monster proximity penalty
        try {
            // Any live monster within 16 blocks of the player's box triggers one flat drain per
            // evaluation, however many monsters there are.
            boolean hasMonstersNearby = !level.getEntitiesOfClass(
                            Monster.class,
                            player.getBoundingBox().inflate(16.0),
                            entity -> !entity.isRemoved()
                    )
                    .isEmpty();

            if (hasMonstersNearby) SanityApi.addSanity(player, -SanityConfig.DRAIN_NEARBY_MONSTER);
        } catch (Exception ignored) {}

        // Daylight bonus
        if (!isDark && level.isDay() && player.getY() > 60) {
            SanityApi.addSanity(player, SanityConfig.GAIN_DAYLIGHT_TICK);
        }

        // Exploration bonus
        int chunkX = player.chunkPosition().x;
        int chunkZ = player.chunkPosition().z;
        int lastX = player.getData(SanityAttachments.LAST_CHUNK_X);
        int lastZ = player.getData(SanityAttachments.LAST_CHUNK_Z);
        int tExplore = player.getData(SanityAttachments.TICKS_SINCE_EXPLORE);

        // The stored chunk is updated only when the bonus is paid. Entering a new chunk during the
        // cooldown and staying there still pays once the cooldown passes, but going back to the
        // last rewarded chunk does not.
        if ((chunkX != lastX || chunkZ != lastZ) && tExplore > SanityConfig.EXPLORE_COOLDOWN_TICKS) {
            player.setData(SanityAttachments.LAST_CHUNK_X, chunkX);
            player.setData(SanityAttachments.LAST_CHUNK_Z, chunkZ);
            player.setData(SanityAttachments.TICKS_SINCE_EXPLORE, 0);

            SanityApi.addSanity(player, SanityConfig.GAIN_EXPLORE_CHUNK);
        }
    }

    @SubscribeEvent
    public void onSleepFinished(SleepFinishedTimeEvent event) {
        // Only the Overworld's skip is replaced. Other dimensions keep the vanilla behaviour.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!serverLevel.dimension().equals(Level.OVERWORLD)) return;

        long currentTime = serverLevel.getDayTime();
        // Setting the new time to the current day time cancels the vanilla jump to morning; the
        // accelerator's sprint then runs the night out in real ticks.
        event.setTimeAddition(currentTime);

        SleepAccelerator.get().onVanillaWouldSkip(serverLevel);
    }

    @SubscribeEvent
    public void onPlayerWakeUp(PlayerWakeUpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // An immediate wake-up does not count as having slept, so neither the flag nor the
        // sleepless reset applies.
        if (event.wakeImmediately()) return;

        player.setData(SanityAttachments.SLEPT_THIS_NIGHT, 1);

        int prevNights = player.getData(SanityAttachments.SLEEPLESS_NIGHTS);
        // A full sleep wipes the whole sleepless streak, not just one night; the earlier count
        // only decides whether the recovery message is shown.
        player.setData(SanityAttachments.SLEEPLESS_NIGHTS, 0);

        // Big restore
        SanityApi.addSanity(player, SanityConfig.GAIN_SLEEP);

        if (prevNights > 0) {
            player.displayClientMessage(Component.literal("§a[Sanity] Ngủ ngon. Tinh thần dần ổn định."), false);
        }
    }

    @SubscribeEvent
    public void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack stack = event.getItem();
        FoodProperties food = stack.getFoodProperties(player);
        // Only items with food properties count. The eat timer is reset only when a gain is paid,
        // so a meal during the cooldown does not restart it.
        if (food == null) return;

        int tEat = player.getData(SanityAttachments.TICKS_SINCE_EAT);
        if (tEat <= SanityConfig.EAT_COOLDOWN_TICKS) return;

        player.setData(SanityAttachments.TICKS_SINCE_EAT, 0);

        // A food counts as good with nutrition 6 or more, or saturation 0.8 or more. For example,
        // nutrition 4 with saturation 0.3 gives the normal gain.
        boolean isGoodFood = food.nutrition() >= 6 || food.saturation() >= 0.8f;
        SanityApi.addSanity(player, isGoodFood ? SanityConfig.GAIN_EAT_GOOD : SanityConfig.GAIN_EAT_NORMAL);
    }

    @SubscribeEvent
    public void onInteractWithEntity(PlayerInteractEvent.EntityInteract event) {
        // The interaction event also fires on the client; only the server side may change sanity.
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getTarget() instanceof Animal)) return;

        int tPet = player.getData(SanityAttachments.TICKS_SINCE_PET);
        if (tPet <= SanityConfig.PET_COOLDOWN_TICKS) return;

        player.setData(SanityAttachments.TICKS_SINCE_PET, 0);
        SanityApi.addSanity(player, SanityConfig.GAIN_PET_ANIMAL);
    }

    /**
     * Lowest priority, so this runs after other listeners of the explosion event. An exploding
     * creeper is discarded without a death event, so the blast is caught here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onExplosionStart(ExplosionEvent.Start event) {
        // The blast's direct source is the creeper itself; explosions from any other source are
        // ignored.
        if (!(event.getExplosion().getDirectSourceEntity() instanceof Creeper creeper)) return;

        Level level = creeper.level();
        if (level.isClientSide()) return;
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Every living player within 20 blocks of the exploding creeper loses 800.
        serverLevel.getEntitiesOfClass(
                        ServerPlayer.class,
                        creeper.getBoundingBox().inflate(20.0),
                        p -> p.isAlive() && !p.isRemoved()
                )
                .forEach(p -> SanityApi.addSanity(p, -SanityConfig.DRAIN_CREEPER_BLAST));
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Leaving the End through its exit portal also respawns the player, without a death.
        if (event.isEndConquered()) return;

        // The death penalty is applied at respawn, the first point where the player is back after
        // dying.
        SanityApi.onDeath(player);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Sends the current value right away, so the client does not wait up to 20 ticks for the
        // next periodic sync.
        SanityNetwork.syncToClient(player);
    }

    @SubscribeEvent
    public void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SanityNetwork.syncToClient(player);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // The accelerator is a static singleton that can outlive a server instance in the same
        // process. Replacing it here keeps a sprint flag or saved tick rate from an earlier world
        // out of this one.
        SleepAccelerator.reset();
    }
}
