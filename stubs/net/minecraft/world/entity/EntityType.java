// Stand-in for Minecraft's EntityType: a kind of entity and how to make one.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(String name, BiFunction<EntityType<T>, Level, T> factory) {
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", Creeper::new);
    public static final EntityType<Cow> COW = new EntityType<>("cow", Cow::new);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", LightningBolt::new);
    /**
     * With no factory, create throws here, while Minecraft builds an empty item entity.
     */
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null);

    public T create(Level level) {
        return factory.apply(this, level);
    }
}
