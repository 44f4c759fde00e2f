// Stand-in for NeoForge's DeferredRegister: entries registered and bound when RegisterEvent is posted on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<ResourceLocation, Binding<T, ?>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(id);
        // A repeated name replaces the earlier entry in this stub, while NeoForge's
        // DeferredRegister throws.
        entries.put(id, new Binding<>(holder, supplier));
        return holder;
    }

    public void register(IEventBus bus) {
        // Binds on every RegisterEvent, while NeoForge's acts only when the event is for this
        // register's registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, binding) -> registry.register(id, binding.bind())));
    }

    private record Binding<T, I extends T>(DeferredHolder<T, I> holder, Supplier<? extends I> supplier) {
        I bind() {
            I value = supplier.get();
            holder.bind(value);
            return value;
        }
    }
}
