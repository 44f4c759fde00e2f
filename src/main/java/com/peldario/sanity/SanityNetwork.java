/*
 * Carries the server's integer sanity value to the owning client. It is sent with a one-field
 * payload encoded as a plain int, and on arrival the value is handed to the client-side store.
 */
package com.peldario.sanity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class SanityNetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        // The registrar's version string is "1"; both sides must register the same version for the
        // payload to be accepted.
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToClient(
                SanitySyncPayload.TYPE,
                SanitySyncPayload.STREAM_CODEC,
                (SanitySyncPayload payload, IPayloadContext context) -> {
                    // The value is written through enqueueWork, which moves the update onto the
                    // client's main thread instead of the thread that received the packet.
                    context.enqueueWork(() -> {
                        ClientSanityData.update(payload.sanityInt());
                    });
                }
        );
    }

    /**
     * Sends the raw stored value, unscaled, to this player only.
     */
    public static void syncToClient(ServerPlayer player) {
        int sanity = player.getData(SanityAttachments.SANITY);
        PacketDistributor.sendToPlayer(player, new SanitySyncPayload(sanity));
    }

    public record SanitySyncPayload(int sanityInt) implements CustomPacketPayload {
        public static final Type<SanitySyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(SanityMod.MODID, "sanity_sync"));
        public static final StreamCodec<FriendlyByteBuf, SanitySyncPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.INT, SanitySyncPayload::sanityInt,
                SanitySyncPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
