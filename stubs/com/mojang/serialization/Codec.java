// Stand-in for DataFixerUpper's Codec: only the INT codec that attachments name for saving.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
}
