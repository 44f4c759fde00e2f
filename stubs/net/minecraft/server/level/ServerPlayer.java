// Stand-in for Minecraft's ServerPlayer: a logged-in player with a permission level, chat and respawn.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        super(server.overworld(), name);
        this.server = server;
        this.permissionLevel = permissionLevel;
        moveToSpawn();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        server.print("[" + getName().getString() + (actionBar ? " actionbar] " : " chat] ") + message.getString());
    }

    private void moveToSpawn() {
        changeLevel(server.overworld());
        moveTo(0.5, 64, 0.5, 0, 0);
    }

    /** Dies, then respawns at once at the spawn point with effects, fire, food and plain attachments reset. */
    @Override
    public void die() {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this));
        effects.clear();
        setRemainingFireTicks(0);
        foodData = new FoodData();
        sleeping = false;
        dropAttachmentsOnDeath();
        moveToSpawn();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
