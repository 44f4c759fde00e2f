/*
 * Rolls random penalties for a player who has gone two or more nights without sleep. tick reads
 * the SLEEPLESS_NIGHTS attachment and skips players who are sleeping, dead or spectating. It then
 * rolls against a chance that grows with the night count and picks a severity tier, and each tier
 * picks one event uniformly. Events are status effects, item drops, nearby zombies, a short
 * teleport, lightning or fire. Every random choice uses the one RandomSource owned by the
 * instance, and the zombie and teleport helpers both look for a non-air block under two air blocks
 * before placing anything.
 */
package com.peldario.sanity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class SleeplessHazards {

    /** Event chance per call to tick, added for each sleepless night. */
    private static final float BASE_CHANCE_PER_NIGHT = 0.02f;
    /**
     * Caps the roll: 12 nights give about 0.24, and 13 or more give 0.26, which is clamped to
     * 0.25.
     */
    private static final float MAX_CHANCE            = 0.25f;

    /**
     * Per-instance generator shared by tick, the tier methods and every helper, so each call draws
     * from the same sequence.
     */
    private final RandomSource rng = RandomSource.create();

    /**
     * @return true if an event fired this tick.
     */
    public boolean tick(ServerPlayer player, ServerLevel level) {
        int nights = player.getData(SanityAttachments.SLEEPLESS_NIGHTS);
        // Night counts of 0 and 1 never reach the roll below.
        if (nights < 2) return false;                          // fewer than 2 nights – no events
        if (player.isSleeping()) return false;
        if (!player.isAlive() || player.isSpectator()) return false;

        // Chance scales with nights without sleep.
        float chance = Math.min(nights * BASE_CHANCE_PER_NIGHT, MAX_CHANCE);

        // nextFloat lies in [0,1), so an event fires with probability equal to chance; for
        // example, 5 nights give 5 × 0.02 = 0.10, a 10% chance per call.
        if (rng.nextFloat() >= chance) return false;

        // Chọn tier event dựa trên số đêm
        if (nights >= 7) {
            // From night 7 on, only tier 3 events can occur, with no lighter events mixed in.
            triggerTier3(player, level, nights);
        } else if (nights >= 4) {
            // Tier 2: 50% tier2 events, 50% tier1 events
            if (rng.nextBoolean()) {
                // Nights 4 to 6 reach this branch, and nights 2 to 3 fall through to tier 1 only.
                triggerTier2(player, level);
            } else {
                triggerTier1(player, level);
            }
        } else {
            triggerTier1(player, level);
        }

        // Returning true means the tier method ran, even when the chosen event found nothing to
        // act on.
        return true;
    }

    // ── Tier 1 (2+ đêm) – Sự kiện nhẹ ───────────────────────────────────────

    private void triggerTier1(ServerPlayer player, ServerLevel level) {
        // nextInt(4) returns 0 to 3, giving each of the four cases a 1 in 4 chance.
        switch (rng.nextInt(4)) {
            case 0 -> { // Hoa mắt nhẹ
                // Durations are in game ticks at 20 per second, so 100 means 5 seconds; amplifier
                // 0 is level I, ambient is false and particles are shown.
                player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0, false, true));
                whisper(player, "§8Đầu bạn đang quay cuồng...");
            }
            case 1 -> { // Mờ mắt nhẹ
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0, false, true));
                whisper(player, "§8Mắt bạn mờ dần trong giây lát...");
            }
            case 2 -> { // Đói nhẹ
                player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 60, 0, false, true));
                whisper(player, "§8Bao tử bạn quặn lên...");
            }
            case 3 -> { // Đánh rơi một item trên hotbar
                dropRandomHotbarItem(player, level);
            }
        }
    }

    // ── Tier 2 (4+ đêm) – Sự kiện trung bình ────────────────────────────────

    private void triggerTier2(ServerPlayer player, ServerLevel level) {
        switch (rng.nextInt(4)) {
            case 0 -> { // Wither effect ngắn
                player.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 0, false, true));
                whisper(player, "§4Một nỗi kinh hoàng xâm chiếm tâm trí bạn...");
            }
            case 1 -> { // Zombie xuất hiện gần đó
                spawnZombiesNearby(player, level, 1 + rng.nextInt(2));
                whisper(player, "§cBạn nghe thấy tiếng bước chân...");
            }
            case 2 -> { // Dịch chuyển ngẫu nhiên nhỏ
                smallRandomTeleport(player, level);
                whisper(player, "§8Thực tại xung quanh bạn trở nên méo móp...");
            }
            case 3 -> { // Poison nhẹ
                // Amplifier 1 is Poison II, lasting 40 ticks (2 seconds).
                player.addEffect(new MobEffectInstance(MobEffects.POISON, 40, 1, false, true));
                whisper(player, "§2Cơ thể bạn run rẩy, mồ hôi lạnh toát ra...");
            }
        }
    }

    // ── Tier 3 (7+ đêm) – Sự kiện nghiêm trọng ──────────────────────────────

    private void triggerTier3(ServerPlayer player, ServerLevel level, int nights) {
        // Five cases, each with a 1 in 5 chance.
        switch (rng.nextInt(5)) {
            case 0 -> { // Sét đánh thật vào vị trí người chơi
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
                if (bolt != null) {
                    bolt.moveTo(Vec3.atBottomCenterOf(player.blockPosition()));
                    // Passing false makes the bolt a real strike that can damage and ignite, not
                    // just a visual flash.
                    bolt.setVisualOnly(false);
                    level.addFreshEntity(bolt);
                }
                whisper(player, "§4Sấm chớp xuyên qua ảo giác của bạn!");
            }
            case 1 -> { // Đánh rơi item đang cầm ở tay chính
                dropMainHand(player, level);
                whisper(player, "§4Tay bạn run quá mạnh — bạn đánh rơi thứ gì đó...");
            }
            case 2 -> { // Zombie nhiều hơn
                spawnZombiesNearby(player, level, 3 + rng.nextInt(2));
                whisper(player, "§4Tiếng hú vang lên từ bốn phía...");
            }
            case 3 -> { // Đốt cháy người chơi trong 1–3 giây
                // nextInt(3) gives 0 to 2, so the burn lasts 20, 40 or 60 ticks, which is 1 to 3
                // seconds.
                int fireTicks = (1 + rng.nextInt(3)) * 20;
                player.setRemainingFireTicks(fireTicks);
                whisper(player, "§4Bạn cảm thấy như đang bốc cháy từ bên trong...");
            }
            case 4 -> { // Wither + Blindness + Confusion, kèm mất sanity
                player.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 1, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0, false, true));
                // Confusion here uses amplifier 1 and outlasts the other two effects by 20 ticks.
                player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 80, 1, false, true));
                // Passes a fixed negative amount to SanityApi.addSanity.
                SanityApi.addSanity(player, -625);
                whisper(player, "§4§l⚠ Tâm trí bạn đang vỡ vụn...");
            }
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static void whisper(ServerPlayer player, String msg) {
        // Action bar whisper — không spam chat
        player.displayClientMessage(Component.literal(msg), true /* overlay = action bar */);
    }

    private void dropRandomHotbarItem(ServerPlayer player, ServerLevel level) {
        List<Integer> filled = new ArrayList<>();
        // Slots 0 to 8 are the hotbar, and only non-empty slots become candidates.
        for (int i = 0; i < 9; i++) {
            if (!player.getInventory().getItem(i).isEmpty()) filled.add(i);
        }
        if (filled.isEmpty()) return;

        // Picks uniformly among occupied slots, so empty slots never waste the roll.
        int slot = filled.get(rng.nextInt(filled.size()));
        ItemStack stack = player.getInventory().getItem(slot);
        // Copies one item before shrinking, because getItem returns the stack held in the
        // inventory and shrink(1) reduces it in place; a stack of 5 becomes 4, and a stack of 1
        // becomes empty.
        ItemStack toDrop = stack.copyWithCount(1);
        stack.shrink(1);
        spawnItemNearPlayer(player, level, toDrop, 40);
        whisper(player, "§6Bàn tay bạn run — thứ gì đó rơi khỏi tay!");
    }

    private void dropMainHand(ServerPlayer player, ServerLevel level) {
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) return;
        ItemStack drop = held.copy();
        // Clears the selected hotbar slot directly, so the whole held stack leaves the inventory
        // and only the copy survives as the dropped entity.
        player.getInventory().setItem(player.getInventory().selected, ItemStack.EMPTY);
        spawnItemNearPlayer(player, level, drop, 60);
    }

    private void spawnItemNearPlayer(ServerPlayer player, ServerLevel level, ItemStack stack, int pickupDelay) {
        // Starts the item half a block above the player's feet.
        ItemEntity entity = new ItemEntity(level,
                player.getX(), player.getY() + 0.5, player.getZ(), stack);
        entity.setPickUpDelay(pickupDelay);
        // Horizontal speed falls in [-0.2, 0.2) on each axis and vertical speed in [0.3, 0.5),
        // which tosses the item up and slightly to one side.
        entity.setDeltaMovement(
                (rng.nextDouble() - 0.5) * 0.4,
                0.3 + rng.nextDouble() * 0.2,
                (rng.nextDouble() - 0.5) * 0.4);
        level.addFreshEntity(entity);
    }

    private void spawnZombiesNearby(ServerPlayer player, ServerLevel level, int count) {
        for (int i = 0; i < count; i++) {
            // A uniform angle and a radius of 6 to 12 blocks place each zombie on a ring around
            // the player, never right next to them.
            double angle = rng.nextDouble() * Math.PI * 2;
            double radius = 6 + rng.nextDouble() * 6;
            double spawnX = player.getX() + Math.cos(angle) * radius;
            double spawnZ = player.getZ() + Math.sin(angle) * radius;

            BlockPos found = null;
            // Starts two blocks above the player's height so that slightly higher ground can still
            // be found.
            BlockPos base = BlockPos.containing(spawnX, player.getY() + 2, spawnZ);

            // Search downwards up to 10 blocks for a valid spawn position (solid ground, air space)
            if (level.hasChunk(base.getX() >> 4, base.getZ() >> 4)) {
                // Checks 11 heights, from 2 above the player down to 8 below; `>> 4` converts
                // block coordinates to chunk coordinates so that unloaded chunks are never read.
                for (int dy = 0; dy <= 10; dy++) {
                    BlockPos check = base.below(dy);
                    if (level.hasChunk(check.getX() >> 4, check.getZ() >> 4)) {
                        BlockPos below = check.below();
                        // Needs a non-air floor with two air blocks on top, which is room for a
                        // zombie's two-block height.
                        if (!level.getBlockState(below).isAir()
                                && level.getBlockState(check).isAir()
                                && level.getBlockState(check.above()).isAir()) {
                            found = check;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // When no spot is found, that zombie is skipped, so fewer than count may appear.
            if (found != null) {
                Zombie zombie = EntityType.ZOMBIE.create(level);
                if (zombie == null) continue;
                zombie.moveTo(found.getX() + 0.5, found.getY(), found.getZ() + 0.5,
                        (float)(angle * 180 / Math.PI), 0f);
                // Runs normal spawn setup, such as equipment and difficulty scaling, with the
                // EVENT spawn type and no extra spawn data.
                zombie.finalizeSpawn(level, level.getCurrentDifficultyAt(found), MobSpawnType.EVENT, null);
                level.addFreshEntity(zombie);
            }
        }
    }

    private void smallRandomTeleport(ServerPlayer player, ServerLevel level) {
        // Tries up to 8 random targets, and if none has a safe spot the player is not moved.
        for (int attempt = 0; attempt < 8; attempt++) {
            // Offsets fall within ±8 blocks on x and z.
            double tx = player.getX() + (rng.nextDouble() - 0.5) * 16;
            double tz = player.getZ() + (rng.nextDouble() - 0.5) * 16;
            BlockPos target = BlockPos.containing(tx, player.getY() + 1, tz);

            // Search downward for a safe landing spot
            if (!level.hasChunk(target.getX() >> 4, target.getZ() >> 4)) continue;
            // Scans six heights, from one block above the player down to four below.
            for (int dy = 0; dy <= 5; dy++) {
                BlockPos check = target.below(dy);
                if (!level.hasChunk(check.getX() >> 4, check.getZ() >> 4)) break;
                if (!level.getBlockState(check.below()).isAir()
                        && level.getBlockState(check).isAir()
                        && level.getBlockState(check.above()).isAir()) {
                    player.teleportTo(check.getX() + 0.5, check.getY(), check.getZ() + 0.5);
                    // The sound is played after the move, at the new position, and the null player
                    // means the teleported player hears it too.
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.6f, 1.2f);
                    // Returns after the first successful landing so that the player is moved only
                    // once.
                    return;
                }
            }
        }
    }
}
