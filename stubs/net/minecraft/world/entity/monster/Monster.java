// Stand-in for Minecraft's Monster: a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Changes nothing here, while Minecraft mobs pick traits like left-handedness.
     */
    public Object finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, Object data) {
        return data;
    }
}
