/*
 * Client-side threat indicator. At the end of each client tick, onClientTick picks nearby Monster
 * entities outside a forward cone and keeps the nearest few. It updates per-entity fade state in
 * tracked, then rebuilds the indicators list from it. render, driven by the registered GUI
 * overlay, reads that list each frame and draws a rotated, colored chevron on an ellipse around
 * the screen center, pointing toward each mob. The chevron shape comes from config and is cached
 * until those settings change.
 */
package com.peldetec.client;

import com.mojang.math.Axis;
import com.peldetec.main;
import com.peldetec.config.config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = main.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Client {

    private static final int EDGE_MARGIN = 6;
    /**
     * A mob whose horizontal bearing is within this many degrees of straight ahead, on either
     * side, gets no indicator, which gives a 70 degree hidden cone.
     */
    private static final double FRONT_HIDE_ANGLE_DEG = 35.0;
    /**
     * This alpha is added per tick while a mob stays selected, so from zero it reaches full
     * opacity in six ticks (0.18, 0.36, 0.54, 0.72, 0.90, 1.0).
     */
    private static final float FADE_IN_STEP = 0.18f;
    /**
     * This alpha is removed per tick once a mob is no longer selected, so a fully visible
     * indicator fades out over about ten ticks.
     */
    private static final float FADE_OUT_STEP = 0.10f;
    private static final float MIN_RENDER_ALPHA = 0.03f;

    /**
     * The MIN_VALUE sentinels force updateChevronCache to compute the shape on its first call.
     */
    private static int cachedLength = Integer.MIN_VALUE, cachedWidth = Integer.MIN_VALUE, cachedAngleDeg = Integer.MIN_VALUE;
    private static int cachedDx = 0, cachedDy = 0, cachedLineWidth = 1;

    private static final class Candidate {
        final int id;
        final float angleRad;
        final double dist;
        Candidate(int id, float angleRad, double dist) {
            this.id = id; this.angleRad = angleRad; this.dist = dist;
        }
    }

    /**
     * Holds per-entity state across ticks so alpha can ramp up and down. activeThisTick is reset
     * each tick and set again only for selected candidates.
     */
    private static final class TrackState {
        float angleRad;
        double dist;
        float alpha;
        boolean activeThisTick;
    }

    private static final Map<Integer, TrackState> tracked = new HashMap<>();
    /**
     * Rebuilt every tick and read by render, sorted nearest first.
     */
    private static final List<Indicator> indicators = new ArrayList<>();
    private static final class Indicator {
        final float angleRad;
        final double dist;
        final float alpha;
        Indicator(float angleRad, double dist, float alpha) {
            this.angleRad = angleRad; this.dist = dist; this.alpha = alpha;
        }
    }

    /**
     * Turns length and angle into the chevron's arm offsets; for example, length 10 and angle 45
     * give cachedDx = cachedDy = round(7.07) = 7. The offsets are recomputed only when one of the
     * three settings differs from the cached copy.
     */
    private static void updateChevronCache() {
        int length = config.indicatorLength(), width = config.indicatorWidth(), angleDeg = config.indicatorAngleDeg();
        if (length != cachedLength || width != cachedWidth || angleDeg != cachedAngleDeg) {
            cachedLength = length; cachedWidth = width; cachedAngleDeg = angleDeg;
            cachedLineWidth = width;
            double angleRad = Math.toRadians(angleDeg);
            cachedDx = (int) Math.round(Math.cos(angleRad) * length);
            cachedDy = (int) Math.round(Math.sin(angleRad) * length);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Cleared first, so every early return leaves render with nothing to draw.
        indicators.clear();

        // Every bail-out below also empties tracked, so indicators fade in from zero when they
        // come back rather than resuming an old alpha.
        if (!config.enabled()) {
            tracked.clear();
            return;
        }

        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            tracked.clear();
            return;
        }
        if (mc.f_91080_ != null || mc.f_91066_.f_92062_) {
            tracked.clear();
            return;
        }

        double showRadius = config.showRadius();
        int maxIndicators = config.maxIndicators();
        LocalPlayer player = mc.f_91074_;

        Vec3 forward = player.m_20252_(1.0F);
        // Only the horizontal part is used, so pitch does not change bearings. A vector too short
        // to normalize ends the tick.
        forward = new Vec3(forward.f_82479_, 0.0D, forward.f_82481_);
        if (forward.m_82556_() < 1.0E-6D) {
            tracked.clear();
            return;
        }
        forward = forward.m_82541_();
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);

        // Cleared before selection; any entry not set again below starts fading out.
        for (TrackState state : tracked.values()) state.activeThisTick = false;

        List<Candidate> candidates = new ArrayList<>();
        for (Monster mob : mc.f_91073_.m_6443_(
                Monster.class,
                player.m_20191_().m_82400_(showRadius),
                target -> target.m_6084_() && !target.m_213877_())) {
            if (!isThreatToPlayer(mob, player)) continue;
            double dist = Math.sqrt(mob.m_20280_(player));
            // Distance is checked against showRadius exactly, because the query region alone does
            // not bound it.
            if (dist > showRadius) continue;
            Vec3 toEnemy = mob.m_146892_().m_82546_(player.m_146892_());
            toEnemy = new Vec3(toEnemy.f_82479_, 0.0D, toEnemy.f_82481_);
            // A mob straight above or below the eye has no horizontal direction and is skipped.
            if (toEnemy.m_82556_() < 1.0E-6D) continue;
            toEnemy = toEnemy.m_82541_();
            double front = toEnemy.m_82526_(forward);
            double side = toEnemy.m_82526_(right);
            // The bearing is 0 straight ahead and grows toward right: front 0 and side 1 give pi/2
            // (exactly to the right), while front -1 and side 0 give pi (behind).
            float angleRad = (float) Math.atan2(side, front);
            if (Math.abs(Math.toDegrees(angleRad)) < FRONT_HIDE_ANGLE_DEG) continue;
            candidates.add(new Candidate(mob.m_19879_(), angleRad, dist));
        }
        candidates.sort(Comparator.comparingDouble(c -> c.dist));
        // Only the nearest maxIndicators are refreshed, but mobs dropped here keep fading in
        // tracked, so indicators can briefly hold more entries than that.
        if (candidates.size() > maxIndicators) candidates = new ArrayList<>(candidates.subList(0, maxIndicators));

        for (Candidate c : candidates) {
            // Keyed by m_19879_, so the same mob keeps its fade from tick to tick.
            TrackState state = tracked.computeIfAbsent(c.id, ignored -> new TrackState());
            state.angleRad = c.angleRad;
            state.dist = c.dist;
            state.alpha = Math.min(1.0f, state.alpha + FADE_IN_STEP);
            state.activeThisTick = true;
        }

        var it = tracked.entrySet().iterator();
        while (it.hasNext()) {
            TrackState state = it.next().getValue();
            if (!state.activeThisTick) state.alpha = Math.max(0.0f, state.alpha - FADE_OUT_STEP);
            if (state.alpha <= MIN_RENDER_ALPHA) it.remove();
        }

        for (TrackState state : tracked.values()) indicators.add(new Indicator(state.angleRad, state.dist, state.alpha));
        // Sorted nearest first, so render pulls only the closest indicators inward.
        indicators.sort(Comparator.comparingDouble(i -> i.dist));
    }

    public static void render(GuiGraphics g, int screenWidth, int screenHeight) {
        if (!config.enabled()) return;
        if (indicators.isEmpty()) return;
        updateChevronCache();

        float centerX = screenWidth / 2.0F, centerY = screenHeight / 2.0F;
        // The ellipse radii leave EDGE_MARGIN plus 10 px at each edge; for example, a width of 854
        // gives 427 - 6 - 10 = 411.
        float baseRadiusX = screenWidth / 2.0F - EDGE_MARGIN - 10.0F, baseRadiusY = screenHeight / 2.0F - EDGE_MARGIN - 10.0F;

        for (int i = 0; i < indicators.size(); i++) {
            Indicator in = indicators.get(i);
            // The nearest indicator sits on the full ellipse, the second 8 px inside and every
            // later one 16 px inside, and no radius goes below 16.
            float ringOffset = Math.min(i, 2) * 8.0F;
            float radiusX = Math.max(16.0F, baseRadiusX - ringOffset), radiusY = Math.max(16.0F, baseRadiusY - ringOffset);
            // Bearing 0 maps to the top of the ellipse and pi/2 to the right edge. Subtracting 90
            // degrees turns the chevron, whose tip points along +x, toward that spot; pi/2 gives
            // rotation 0.
            float px = centerX + (float) Math.sin(in.angleRad) * radiusX, py = centerY - (float) Math.cos(in.angleRad) * radiusY;

            float danger = getDangerFactor(in.dist);
            int color = getColorForDistance(in.dist, in.alpha);
            // Scale runs from 0.90 at showRadius up to 1.12 inside redRadius.
            float scale = 0.90f + danger * 0.22f;
            float rotationDeg = (float) Math.toDegrees(in.angleRad) - 90.0F;
            drawConfiguredIndicator(g, px, py, rotationDeg, color, scale);
        }
    }

    private static boolean isThreatToPlayer(Monster mob, LocalPlayer player) {
        // Every nearby monster currently counts as a threat.
        return true;
    }

    /**
     * Returns 1 inside redRadius, 0 at or beyond showRadius, and a linear ramp in between. For
     * example, showRadius 24, redRadius 8 and dist 16 give (24 - 16) / 16 = 0.5. redRadius is
     * clamped to showRadius, and the equal-radii check keeps the division off a zero span.
     */
    private static float getDangerFactor(double dist) {
        double showRadius = config.showRadius();
        double redRadius = config.redRadius();
        if (redRadius > showRadius) redRadius = showRadius;
        if (dist <= redRadius) return 1.0F;
        if (dist >= showRadius) return 0.0F;
        if (showRadius <= redRadius) return 1.0F;
        double t = (showRadius - dist) / (showRadius - redRadius);
        return (float) Math.max(0.0D, Math.min(1.0D, t));
    }

    /**
     * Blends the far color toward the near color by danger and packs the result as ARGB. Danger
     * 0.5 gives r 238, g 135, b 55. Full fade gives a = round(0.75 * 255) = 191, so no indicator
     * exceeds about 75 percent opacity.
     */
    private static int getColorForDistance(double dist, float fadeAlpha) {
        float danger = getDangerFactor(dist);
        int farR = 255, farG = 230, farB = 70, nearR = 220, nearG = 40, nearB = 40;
        int r = mix(farR, nearR, danger), g = mix(farG, nearG, danger), b = mix(farB, nearB, danger);
        int a = Math.max(0, Math.min(255, Math.round(0.75f * fadeAlpha * 255f)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int mix(int a, int b, float t) { return Math.round(a + (b - a) * t); }

    private static void drawConfiguredIndicator(GuiGraphics g, float px, float py, float rotationDeg, int color, float scale) {
        drawChevronIndicator(g, px, py, rotationDeg, color, scale);
    }

    private static void drawChevronIndicator(GuiGraphics g, float px, float py, float rotationDeg, int color, float scale) {
        g.m_280168_().m_85836_();
        // drawChevronBody draws with its tip at the origin, so translating first puts the tip at
        // (px, py) and makes the rotation and scale pivot on it.
        g.m_280168_().m_252880_(px, py, 0.0F);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(rotationDeg));
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        drawChevronBody(g, color);
        g.m_280168_().m_85849_();
    }

    /**
     * The two arms run from (-cachedDx, -cachedDy) and (-cachedDx, cachedDy) into the origin,
     * forming a > shape that points along +x.
     */
    private static void drawChevronBody(GuiGraphics g, int color) {
        drawThickLine(g, -cachedDx, -cachedDy, 0, 0, cachedLineWidth, color);
        drawThickLine(g, -cachedDx,  cachedDy, 0, 0, cachedLineWidth, color);
    }

    /**
     * Stamps one square per step along the longer span; for example, (-7, -7) to (0, 0) gives 8
     * squares. Each square is 2 * (thickness / 2) + 1 px wide, so a thickness of 2 draws the same
     * as 3.
     */
    private static void drawThickLine(GuiGraphics g, int x1, int y1, int x2, int y2, int thickness, int color) {
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        int r = thickness / 2;
        // A zero-length line draws a single square, which also avoids dividing by zero steps.
        if (steps == 0) {
            g.m_280509_(x1 - r, y1 - r, x1 + r + 1, y1 + r + 1, color);
            return;
        }
        for (int i = 0; i <= steps; i++) {
            float t = i / (float) steps;
            int x = Math.round(x1 + (x2 - x1) * t), y = Math.round(y1 + (y2 - y1) * t);
            g.m_280509_(x - r, y - r, x + r + 1, y + r + 1, color);
        }
    }
}
