// Stand-in for Minecraft's Creeper: swells next to a player, then explodes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swell;

    public Creeper(EntityType<Creeper> type, Level level) {
        super(type, level);
    }

    /** As in the game: swells while a player is within 3 blocks; after 30 ticks it explodes and is discarded, with no death event. */
    @Override
    public void tick() {
        super.tick();
        swell = level.getEntitiesOfClass(Player.class, getBoundingBox().inflate(3.0), p -> true).isEmpty() ? 0 : swell + 1;
        if (swell < 30) return;
        level.explode(this);
        discard();
    }
}
