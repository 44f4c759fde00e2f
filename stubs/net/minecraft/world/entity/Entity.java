// Stand-in for Minecraft's Entity: position, level, removal, and NeoForge's data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private static int nextId = 1;

    public final int id = nextId++;
    private final EntityType<?> type;
    protected ServerLevel level;
    private double x, y, z;
    private int remainingFireTicks;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        // Only server levels fit here, while Minecraft entities can also be in client levels.
        this.level = (ServerLevel) level;
    }

    public Level level() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }

    /**
     * Every entity gets a 0.6 by 1.8 box here, while Minecraft sizes it by type.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    /**
     * Rotations are ignored here.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(Vec3 pos) { moveTo(pos.x(), pos.y(), pos.z(), 0, 0); }

    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, 0, 0); }

    /** Moves this entity into another level's entity list. */
    public void changeLevel(ServerLevel to) {
        level.entities().remove(this);
        to.entities().add(this);
        level = to;
    }

    /**
     * Velocity is dropped here, while Minecraft stores it for movement.
     */
    public void setDeltaMovement(double x, double y, double z) {
    }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    public boolean isAlive() { return !removed; }

    public void tick() {
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.defaultValue().get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
        return (T) attachments.put(type.get(), value);
    }

    /** On respawn, as NeoForge does: attachments built without copyOnDeath() go back to their defaults. */
    protected void dropAttachmentsOnDeath() {
        attachments.keySet().removeIf(t -> !t.copyOnDeath());
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "minecraft:%s #%d at %.1f %.1f %.1f", type.name(), id, x, y, z);
    }
}
