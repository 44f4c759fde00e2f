// Stand-in for Minecraft's ServerLevel: flat ground, day and night, entities and the sleep check.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public List<Entity> entities() { return entities; }

    public List<ServerPlayer> players() {
        return getEntitiesOfClass(ServerPlayer.class, null, p -> true);
    }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { dayTime = time; }

    private boolean isOverworld() { return dimension().equals(OVERWORLD); }

    public boolean isDay() {
        long t = dayTime % 24000L;
        return isOverworld() && !(t >= 12542 && t < 23460);
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        if (!isOverworld() || pos.getY() < 64) return 0;
        return isDay() ? 15 : 4;
    }

    public BlockState getBlockState(BlockPos pos) {
        return pos.getY() <= 63 ? BlockState.STONE : BlockState.AIR;
    }

    /**
     * Every chunk counts as loaded here.
     */
    public boolean hasChunk(int chunkX, int chunkZ) { return true; }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    /** Entities of the class whose box meets the given one (any box when null). */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (clazz.isInstance(e) && (box == null || box.intersects(e.getBoundingBox())) && filter.test(clazz.cast(e))) {
                found.add(clazz.cast(e));
            }
        }
        return found;
    }

    public boolean addFreshEntity(Entity entity) {
        // Always succeeds and posts no EntityJoinLevelEvent, while NeoForge lets that event cancel
        // the spawn.
        entity.changeLevel(this);
        server.print("added " + entity);
        return true;
    }

    /** Posts ExplosionEvent.Start for the source's blast, which breaks and hurts nothing here. */
    public void explode(Entity source) {
        server.print("explosion of " + source);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Start(new Explosion(source)));
    }

    public void playSound(Player source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        // Only printed here, while Minecraft sends the sound to nearby players other than the
        // source.
        server.print("sound " + sound.name() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    /** Sleep check, then the overworld's day time +1, then the entities. */
    public void tick() {
        List<ServerPlayer> players = players();
        // Needs every player asleep long enough, while Minecraft follows the
        // playersSleepingPercentage rule and skips spectators.
        if (isOverworld() && !players.isEmpty() && players.stream().allMatch(Player::isSleepingLongEnough)) {
            long time = dayTime;
            SleepFinishedTimeEvent event = NeoForge.EVENT_BUS.post(
                    new SleepFinishedTimeEvent(this, time + 24000L - time % 24000L, time));
            setDayTime(event.getNewTime());
            wakeUpAllPlayers();
        }
        // No doDaylightCycle check here, unlike Minecraft.
        if (isOverworld()) dayTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    private void wakeUpAllPlayers() {
        players().stream().filter(Player::isSleeping).forEach(p -> p.stopSleepInBed(false, false));
    }
}
