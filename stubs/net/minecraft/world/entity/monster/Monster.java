// Stand-in for Minecraft's Monster: a hostile entity.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class Monster extends Entity {

    public Monster(double x, double y, double z) {
        super(x, y, z);
    }
}
