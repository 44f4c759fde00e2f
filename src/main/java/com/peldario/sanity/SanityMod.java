/*
 * Mod entry point. It registers the attachment types, the network payload and, on the client, the
 * HUD layer on the mod bus, and puts one event handler and one command instance on the game bus.
 */
package com.peldario.sanity;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

@Mod(SanityMod.MODID)
public class SanityMod {
    public static final String MODID = "sanity";

    public SanityMod(IEventBus modEventBus) {
        SanityAttachments.ATTACHMENT_TYPES.register(modEventBus);
        modEventBus.addListener(SanityNetwork::register);
        // The HUD class is client-only and absent on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) modEventBus.addListener(SanityHud::onRegisterGuiLayers);
        // One shared handler instance is registered, so its tick counter and hazards object are
        // used by every player and level.
        NeoForge.EVENT_BUS.register(new SanityEvents());
        NeoForge.EVENT_BUS.register(new SanityCommand());
    }
}
