// Stand-in for NeoForge's PayloadRegistrar: registered payload types with their codec and client handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, ClientBound<?>> CLIENT_BOUND = new HashMap<>();

    /**
     * The version is ignored here, while NeoForge checks it against the other side's.
     */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CLIENT_BOUND.put(type, new ClientBound<>(codec, handler));
        return this;
    }

    public record ClientBound<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec,
                                                             IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        public FriendlyByteBuf encode(CustomPacketPayload payload) {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            return buffer;
        }

        public void receive(FriendlyByteBuf buffer, IPayloadContext context) {
            handler.handle(codec.decode(buffer), context);
        }
    }
}
