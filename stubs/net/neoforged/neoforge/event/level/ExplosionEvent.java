// Stand-in for NeoForge's ExplosionEvent and its cancellable Start event.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Explosion;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ExplosionEvent extends Event {
    private final Explosion explosion;

    protected ExplosionEvent(Explosion explosion) {
        this.explosion = explosion;
    }

    public Explosion getExplosion() { return explosion; }

    public static class Start extends ExplosionEvent implements ICancellableEvent {
        public Start(Explosion explosion) {
            super(explosion);
        }
    }
}
