// Stand-in for Minecraft's StreamCodec: writes a value into a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec1, Function<V, T1> getter1,
                                                  Function<T1, V> factory) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) { codec1.encode(buffer, getter1.apply(value)); }
            public V decode(B buffer) { return factory.apply(codec1.decode(buffer)); }
        };
    }
}
