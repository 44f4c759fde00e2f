// Stand-in for Minecraft's Explosion: a blast and the entity that set it off.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
    private final Entity source;

    public Explosion(Entity source) {
        this.source = source;
    }

    public Entity getDirectSourceEntity() { return source; }
}
