// Stand-in for Minecraft's LivingEntity: effects that count down, sleeping, and death.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    protected final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() { return effects; }

    /** Replaces an effect of the same kind. */
    public boolean addEffect(MobEffectInstance effect) {
        // Minecraft instead merges with an existing effect, keeping the stronger or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }

    public boolean isSleeping() { return false; }

    @Override
    public void tick() {
        // Ending effects post no MobEffectEvent.Expired here.
        effects.values().removeIf(e -> !e.tick());
    }

    /** Dies: posts LivingDeathEvent, then leaves the level. */
    public void die() {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this));
        discard();
    }
}
