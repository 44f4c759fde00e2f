// Stand-in for Minecraft's ByteBufCodecs: codecs for plain values.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        public void encode(FriendlyByteBuf buffer, Integer value) { buffer.writeInt(value); }
        public Integer decode(FriendlyByteBuf buffer) { return buffer.readInt(); }
    };
}
