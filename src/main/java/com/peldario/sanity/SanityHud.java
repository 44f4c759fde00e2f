package com.peldario.sanity;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Renders a compact sanity bar in the bottom-right above the hotbar.
 * Left of the bar: the percentage number; above it: a small "Sanity" label.
 */
@OnlyIn(Dist.CLIENT)
public class SanityHud {

    private static final ResourceLocation LAYER_ID =
            ResourceLocation.fromNamespaceAndPath(SanityMod.MODID, "sanity_bar");

    // ── Dimensions ───────────────────────────────────────────────────────────
    private static final int BAR_W        = 82;
    private static final int BAR_H        = 5;
    private static final int MARGIN_RIGHT = 2;
    // Y from bottom of screen — sits just above vanilla hotbar
    private static final int OFFSET_Y     = 49;

    // ── Registration ─────────────────────────────────────────────────────────

    /**
     * Called on the MOD EVENT BUS from SanityMod constructor.
     * {@code registerAboveAll} renders the bar above vanilla HUD elements.
     */
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(LAYER_ID, SanityHud::render);
    }

    // ── Render ────────────────────────────────────────────────────────────────

    private static void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (mc.options.hideGui) return;

        float pct   = ClientSanityData.getSanityPercent();
        int   color = ClientSanityData.getSanityColor();

        String pctText = Math.round(pct) + "%";
        String label   = "§7Sanity";

        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();

        // Pre-measure widths so pctX doesn't overlap the bar
        int pctTextW  = mc.font.width(pctText);
        int barX      = screenW - MARGIN_RIGHT - BAR_W;
        // The bar's top edge sits 49 scaled pixels above the screen bottom.
        int barY      = screenH - OFFSET_Y;
        // The text width is measured first so the number ends 3 pixels left of the bar at any
        // digit count.
        int pctX      = barX - pctTextW - 3;  // percentage placed just left of bar

        // ── Background panel (covers pct + bar) ─────────────────────────────
        int bgLeft  = pctX - 1;
        int bgRight = barX + BAR_W + 1;
        // A translucent panel extends 1 pixel beyond the number and the bar on every side.
        g.fill(bgLeft, barY - 1, bgRight, barY + BAR_H + 1, 0x88000000);

        // Dim track
        g.fill(barX, barY, barX + BAR_W, barY + BAR_H, 0xFF222222);

        // Fill level
        int fillW = Math.round((pct / 100f) * BAR_W);
        // At zero width, no fill is drawn.
        if (fillW > 0) {
            g.fill(barX, barY, barX + fillW, barY + BAR_H, color);
        }

        // 1-px border
        drawBarBorder(g, barX, barY, BAR_W, BAR_H, 0xFF000000);

        // ── "Sanity" label — small, right-aligned just above bar ─────────────
        int labelW = mc.font.width(label);
        // The label is right-aligned with the bar's right edge, 9 pixels above it.
        g.drawString(mc.font, Component.literal(label),
                barX + BAR_W - labelW, barY - 9, 0xAAAAAA, false);

        // ── Percentage — left of bar ─────────────────────────────────────────
        g.drawString(mc.font,
                Component.literal(colorCodeForPct(pct) + pctText),
                pctX, barY - 1, 0xFFFFFF, false);
    }

    /**
     * The border is drawn inside the w×h area, so it covers the outermost pixels of the fill.
     */
    private static void drawBarBorder(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.fill(x,         y,             x + w,     y + 1,     c); // top
        g.fill(x,         y + h - 1,     x + w,     y + h,     c); // bottom
        g.fill(x,         y,             x + 1,     y + h,     c); // left
        g.fill(x + w - 1, y,             x + w,     y + h,     c); // right
    }

    /**
     * Colour bands are 80+, 60+, 40+, 20+ and below 20, checked from the top down.
     */
    private static String colorCodeForPct(float pct) {
        if (pct >= SanityConfig.THRESHOLD_HIGH) return "§a";
        if (pct >= SanityConfig.THRESHOLD_UNSTABLE) return "§b";
        if (pct >= SanityConfig.THRESHOLD_LOW) return "§e";
        if (pct >= SanityConfig.THRESHOLD_CRITICAL) return "§6";
        return "§c";
    }
}
