package com.lantevex.client;

import com.lantevex.FishDifficulty;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/**
 * Renders the minigame as a vertical panel right of the crosshair:
 * - a water track with the catch zone the player moves up and down
 * - a fish icon (by difficulty) that must stay inside the zone
 * - a thin progress bar next to it that fills for a catch and drains for a loss
 */
@Environment(EnvType.CLIENT)
public final class MinigameHud {
    private static final int TRACK_W = 22;     // track width
    private static final int PROGRESS_W = 6;   // progress bar width
    private static final int GAP = 5;
    private static final int PAD = 6;

    // Colors (ARGB).
    private static final int PANEL_BG = 0xC0101820;    // dark water
    private static final int PANEL_BORDER = 0xFF3A5068;
    private static final int WATER_TOP = 0xFF1E5A80;
    private static final int WATER_BOTTOM = 0xFF0A2030;
    private static final int ZONE_ON = 0x9050FF60;       // fish is here
    private static final int ZONE_ON_EDGE = 0xFF8CFF8C;
    private static final int ZONE_OFF = 0x6040A040;      // fish is away
    private static final int ZONE_OFF_EDGE = 0xFF3E9E3E;
    private static final int PROGRESS_BG = 0xFF1A1A1A;

    private static final class_1799 COD = new class_1799(class_1802.field_8429);
    private static final class_1799 SALMON = new class_1799(class_1802.field_8209);
    private static final class_1799 TROPICAL = new class_1799(class_1802.field_8846);
    private static final class_1799 PUFFER = new class_1799(class_1802.field_8323);

    private MinigameHud() {
    }

    public static void render(class_332 ctx, class_9779 tickCounter) {
        MinigameState.Phase phase = MinigameState.phase;
        if (phase == MinigameState.Phase.IDLE) {
            return;
        }

        class_310 client = class_310.method_1551();
        class_327 font = client.field_1772;
        int sw = ctx.method_51421();
        int sh = ctx.method_51443();

        // Size the track with the screen, clamped to a fixed range.
        int trackH = class_3532.method_15340(sh - 110, 70, 140);
        int panelW = PAD + TRACK_W + GAP + PROGRESS_W + PAD; // 45
        int panelH = PAD + trackH + PAD;
        // Right of the crosshair, vertically centered.
        int panelX = sw / 2 + 48;
        // Vertically centred on the screen, offset 48 pixels right of the crosshair.
        int panelY = sh / 2 - panelH / 2;
        int trackX = panelX + PAD;
        int trackY = panelY + PAD;
        int trackBottom = trackY + trackH;
        int progX = trackX + TRACK_W + GAP;

        int cx = panelX + panelW / 2; // center of the whole widget

        // Interpolate between the last two client ticks (50 ms apart) so the
        // movement stays smooth between ticks.
        float tickDelta = class_3532.method_15363(
                (System.nanoTime() - MinigameState.lastTickNanos) / 50_000_000f, 0f, 1f);
        // Outside PLAYING the simulation no longer advances, so the final values are shown.
        // finish() also copies each prev value to its current one.
        if (phase != MinigameState.Phase.PLAYING) {
            tickDelta = 1f;
        }
        float zoneY = class_3532.method_16439(tickDelta, MinigameState.prevZoneY, MinigameState.zoneY);
        float fishY = class_3532.method_16439(tickDelta, MinigameState.prevFishY, MinigameState.fishY);
        float progress = class_3532.method_16439(tickDelta, MinigameState.prevProgress, MinigameState.progress);
        FishDifficulty diff = MinigameState.difficulty;

        // Panel, border and water gradient backdrop
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_BG);
        ctx.method_73198(panelX, panelY, panelW, panelH, PANEL_BORDER);
        ctx.method_25296(trackX, trackY, trackX + TRACK_W, trackBottom, WATER_TOP, WATER_BOTTOM);

        // The catch zone: brighter while the fish swims inside, dimmer while
        // it is somewhere else.
        boolean in = MinigameState.fishInZone;
        // zoneY is the zone's lower edge, so its top is zoneY + zoneSize. Screen Y is flipped, so
        // the top gets the smaller pixel value.
        int zoneTopY = toScreenY(zoneY + diff.zoneSize, trackBottom, trackH);
        int zoneBottomY = toScreenY(zoneY, trackBottom, trackH);
        ctx.method_25294(trackX, zoneTopY, trackX + TRACK_W, zoneBottomY, in ? ZONE_ON : ZONE_OFF);
        int edge = in ? ZONE_ON_EDGE : ZONE_OFF_EDGE;
        ctx.method_25294(trackX, zoneTopY, trackX + TRACK_W, zoneTopY + 1, edge);
        ctx.method_25294(trackX, zoneBottomY - 1, trackX + TRACK_W, zoneBottomY, edge);

        // The fish icon; it jitters while outside the zone
        int fishScreenY = toScreenY(fishY, trackBottom, trackH);
        // The int cast of ±1.5 makes the jitter at most one pixel either way.
        int jitter = (!in && phase == MinigameState.Phase.PLAYING)
                ? (int) (Math.sin(System.nanoTime() / 40_000_000d) * 1.5) : 0;
        // Item icons are 16 pixels square, so subtracting 8 centres the fish on the track and on
        // its Y.
        ctx.method_51427(fishIcon(diff), trackX + TRACK_W / 2 - 8 + jitter, fishScreenY - 8);

        // Progress bar; the fill shifts from red to green as it rises, so
        // the bar itself tells the player how the catch is going.
        ctx.method_25294(progX, trackY, progX + PROGRESS_W, trackBottom, PROGRESS_BG);
        // The fill grows upward from the bottom of the track.
        int fillTopY = toScreenY(progress, trackBottom, trackH);
        ctx.method_25294(progX, fillTopY, progX + PROGRESS_W, trackBottom, progressColor(progress));

        // Title above the panel; pulsing key hint under it
        if (phase == MinigameState.Phase.PLAYING) {
            class_2561 title = class_2561.method_43471("lantevex.hud.title")
                    .method_27695(class_124.field_1075, class_124.field_1067)
                    .method_10852(class_2561.method_43470(" \u00b7 ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43471(diff.translationKey()).method_27692(diff.color));
            drawCentered(ctx, font, title, cx, panelY - 12, 0xFFFFFFFF);

            float pulse = 0.55f + 0.45f * (float) Math.sin(System.nanoTime() / 250_000_000d);
            // The pulse runs 0.10..1.0, so the alpha runs from about 25 to 255 in the top byte.
            int alpha = ((int) (pulse * 255)) << 24;
            class_2561 hint = class_2561.method_43469("lantevex.hud.hint",
                    client.field_1690.field_1904.method_16007());
            drawCentered(ctx, font, hint, cx, panelY + panelH + 4, alpha | 0x00DDDDDD);
        } else {
            class_2561 result;
            if (MinigameState.success) {
                result = class_2561.method_43471(MinigameState.perfect
                                ? "lantevex.hud.perfect" : "lantevex.hud.caught")
                        .method_27695(class_124.field_1060, class_124.field_1067);
            } else {
                result = class_2561.method_43471("lantevex.hud.escaped")
                        .method_27695(class_124.field_1061, class_124.field_1067);
            }
            drawCentered(ctx, font, result, cx, panelY - 12, 0xFFFFFFFF);
        }
    }

    /** Converts a 0..1 track position (0 = bottom) to a screen Y, flipped. */
    private static int toScreenY(float value, int trackBottom, int trackH) {
        // Values outside 0..1 are clamped so nothing is drawn off the track.
        return trackBottom - Math.round(class_3532.method_15363(value, 0f, 1f) * trackH);
    }

    private static void drawCentered(class_332 ctx, class_327 font, class_2561 text, int cx, int y, int color) {
        ctx.method_27535(font, text, cx - font.method_27525(text) / 2, y, color);
    }

    private static class_1799 fishIcon(FishDifficulty d) {
        // The switch expression must cover every tier, so adding a tier means adding an icon here.
        return switch (d) {
            case EASY -> COD;
            case MEDIUM -> SALMON;
            case HARD -> TROPICAL;
            case LEGENDARY -> PUFFER;
        };
    }

    /**
     * Red at low progress, through yellow, to green near the catch — the
     * fill color itself reads as the bar's state.
     */
    private static int progressColor(float p) {
        int r;
        int g;
        if (p < 0.5f) {
            r = 230;
            // The start value 0.30 gives r=230 and g=168.
            g = (int) (60 + 360 * p); // 60 at p=0 up to 240 at p=0.5
        } else {
            r = (int) (230 - 360 * (p - 0.5f)); // 230 at p=0.5 down to 50 at p=1
            g = 240;
        }
        r = class_3532.method_15340(r, 40, 255);
        g = class_3532.method_15340(g, 40, 255);
        // Blue is fixed at 0x40 and alpha is fully opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | 0x40;
    }
}
