// Stand-in for Minecraft's MobEffects: the effects the mod gives and takes.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect DIG_SLOWDOWN = new MobEffect("mining_fatigue");
    public static final MobEffect CONFUSION = new MobEffect("nausea");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect BLINDNESS = new MobEffect("blindness");
    public static final MobEffect HUNGER = new MobEffect("hunger");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect WITHER = new MobEffect("wither");
    public static final MobEffect LUCK = new MobEffect("luck");
}
