// Stand-in for NeoForge's PacketDistributor: encodes a payload with its codec; the local player's client decodes and handles it.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.ClientBound<?> registration = PayloadRegistrar.CLIENT_BOUND.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        FriendlyByteBuf buffer = registration.encode(payload);
        if (Minecraft.getInstance().player == player) registration.receive(buffer, Runnable::run);
    }
}
