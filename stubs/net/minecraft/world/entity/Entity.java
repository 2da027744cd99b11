// Stand-in for Minecraft's Entity: a position, a facing, an id, alive and removed flags, and a
// 0.6 x 1.8 box with the eyes 1.62 above the feet.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {

    private static int nextId;

    private final int id = nextId++;
    public double x, y, z;
    // Degrees. A yaw of 0 faces +Z, with +X on the left; a positive pitch looks down.
    public float yaw, pitch;
    public boolean alive = true, removed;

    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_6084_() {
        return alive;
    }

    public boolean m_213877_() {
        return removed;
    }

    public int m_19879_() {
        return id;
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + 1.62, z);
    }

    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * partialTick is ignored; Minecraft blends the previous and current rotation by it.
     */
    public Vec3 m_20252_(float partialTick) {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }
}
