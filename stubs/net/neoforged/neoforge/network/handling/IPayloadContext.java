// Stand-in for NeoForge's IPayloadContext: runs a received payload's work on the receiving side.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
