package com.peldario.sanity;

import com.mojang.serialization.Codec;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * NeoForge Data Attachments for sanity.
 * Registered via DeferredRegister so they follow the standard
 * NeoForge startup lifecycle.
 */
public class SanityAttachments {

    /**
     * The namespace "sanity" gives ids such as sanity:sanity. These types exist only once this
     * register is added to the mod event bus.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "sanity");

    // ── Core sanity value ────────────────────────────────────────────────────
    // Stored as a raw INT in range [0, 10000].
    // Use SanityApi.getSanityPercent() for display; SanityApi.getSanityInt() for logic.
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            SANITY = ATTACHMENT_TYPES.register("sanity",
                    () -> AttachmentType.builder(() -> 5000).serialize(Codec.INT).copyOnDeath().build());

    // ── Sleepless Nights tracker ─────────────────────────────────────────────
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            SLEEPLESS_NIGHTS = ATTACHMENT_TYPES.register("sleepless_nights",
                    () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    /**
     * An int with default 0, serialized with Codec.INT so it persists across save and reload like
     * every attachment here.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            WAS_NIGHT = ATTACHMENT_TYPES.register("was_night",
                    () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            SLEPT_THIS_NIGHT = ATTACHMENT_TYPES.register("slept_this_night",
                    () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    // ── Cooldowns (persist across save/reload) ───────────────────────────────
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            TICKS_SINCE_EAT = ATTACHMENT_TYPES.register("ticks_since_eat",
                    // Start at 3601 so player can eat immediately after joining
                    () -> AttachmentType.builder(() -> 3601).serialize(Codec.INT).build());

    /**
     * 6001 is one tick past PET_COOLDOWN_TICKS (6000), matching the 3601/3600 pairing above.
     * Change the default and the cooldown together.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            TICKS_SINCE_PET = ATTACHMENT_TYPES.register("ticks_since_pet",
                    () -> AttachmentType.builder(() -> 6001).serialize(Codec.INT).build());

    /**
     * 2401 is one tick past EXPLORE_COOLDOWN_TICKS (2400), the same pattern as eat and pet.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            TICKS_SINCE_EXPLORE = ATTACHMENT_TYPES.register("ticks_since_explore",
                    () -> AttachmentType.builder(() -> 2401).serialize(Codec.INT).build());

    // ── Last known chunk coords for explore tracking ─────────────────────────
    // X and Z are stored separately; Integer.MIN_VALUE means no chunk recorded yet
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            LAST_CHUNK_X = ATTACHMENT_TYPES.register("last_chunk_x",
                    () -> AttachmentType.builder(() -> Integer.MIN_VALUE).serialize(Codec.INT).build());

    /**
     * Read only together with LAST_CHUNK_X. Both start at Integer.MIN_VALUE, which no chunk inside
     * the world border reaches.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>>
            LAST_CHUNK_Z = ATTACHMENT_TYPES.register("last_chunk_z",
                    () -> AttachmentType.builder(() -> Integer.MIN_VALUE).serialize(Codec.INT).build());
}
