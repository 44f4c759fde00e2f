package com.peldario.sanity.mixin;

import com.peldario.sanity.SleepAccelerator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts {@link ServerLevel#wakeUpAllPlayers()} in the Overworld and cancels it
 * when {@link SleepAccelerator} decides the players should keep sleeping.
 *
 * Other dimensions (Nether, End, etc.) are never affected.
 */
@Mixin(ServerLevel.class)
public class MixinServerLevelSleep {

    /**
     * Injecting at HEAD with cancellable lets ci.cancel() skip the vanilla wake-up entirely.
     */
    @Inject(
            method = "wakeUpAllPlayers()V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void sanity$cancelWakeUp(CallbackInfo ci) {
        // Casting through Object is needed because this mixin class is not a ServerLevel subtype
        // at compile time.
        ServerLevel self = (ServerLevel)(Object)this;

        // Only apply to the Overworld.
        if (!self.dimension().equals(Level.OVERWORLD)) return;

        // Let SleepAccelerator decide.
        if (SleepAccelerator.get().shouldCancelWakeUp(self.getServer())) {
            // Cancels only when SleepAccelerator asks for it. Otherwise the vanilla wake-up runs.
            ci.cancel();
        }
    }
}
