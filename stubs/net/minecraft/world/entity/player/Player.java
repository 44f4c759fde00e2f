// Stand-in for Minecraft's Player: name, inventory, food and sleep.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;

public class Player extends LivingEntity {
    private final String name;
    protected Inventory inventory = new Inventory();
    protected FoodData foodData = new FoodData();
    protected boolean sleeping;
    private int sleepCounter;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }

    public ItemStack getMainHandItem() { return inventory.getItem(inventory.selected); }

    public FoodData getFoodData() { return foodData; }

    /**
     * Always false here, so no player counts as a spectator.
     */
    public boolean isSpectator() { return false; }

    @Override
    public boolean isSleeping() { return sleeping; }

    public boolean isSleepingLongEnough() { return sleeping && sleepCounter >= 100; }

    public void startSleeping() {
        sleeping = true;
        sleepCounter = 0;
    }

    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelForSleepingPlayers));
        sleeping = false;
        sleepCounter = 0;
    }

    /** Sleepers count their sleep ticks and wake by day. */
    @Override
    public void tick() {
        super.tick();
        if (!sleeping) return;
        sleepCounter = Math.min(sleepCounter + 1, 100);
        if (level.isDay()) stopSleepInBed(false, true);
    }

    @Override
    public String toString() {
        return name;
    }
}
