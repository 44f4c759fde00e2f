// Stand-in for Minecraft's integrated server: an overworld and a nether, players, ticks and the console.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PrintStream out;
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(PrintStream out) {
        this.out = out;
        // Only these two levels exist here, while Minecraft also has the End.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    /** Prints a line to the console, without § formatting codes. */
    public void print(String text) {
        out.println(text.replaceAll("§.", ""));
    }

    public ServerTickRateManager tickRateManager() { return tickRateManager; }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public Collection<ServerLevel> getAllLevels() { return levels.values(); }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        levels.values().forEach(l -> players.addAll(l.players()));
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        // Case matters here, while Minecraft's player list ignores case.
        return getPlayers().stream().filter(p -> p.getName().getString().equals(name)).findFirst().orElse(null);
    }

    /** One server tick: the sprint counts down, each level ticks, then ServerTickEvent.Post. */
    public void tickServer() {
        tickRateManager.tick();
        for (ServerLevel level : getAllLevels()) level.tick();
        // Only Post is posted, while NeoForge also posts ServerTickEvent.Pre before the levels
        // tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
