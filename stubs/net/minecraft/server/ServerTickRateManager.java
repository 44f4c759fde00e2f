// Stand-in for Minecraft's ServerTickRateManager: the tick rate and sprints; the rate is reported, not timed.
package net.minecraft.server;

public class ServerTickRateManager {
    private float tickrate = 20f;
    private long remainingSprintTicks;

    public float tickrate() { return tickrate; }

    public void setTickRate(float rate) { tickrate = rate; }

    public boolean requestGameToSprint(int ticks) {
        remainingSprintTicks = ticks;
        return true;
    }

    public boolean isSprinting() { return remainingSprintTicks > 0; }

    public boolean stopSprinting() {
        boolean was = isSprinting();
        remainingSprintTicks = 0;
        return was;
    }

    /** Called once a server tick: counts the sprint down. */
    void tick() {
        if (remainingSprintTicks > 0) remainingSprintTicks--;
    }
}
