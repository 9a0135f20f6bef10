package net.minecraft;

// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222).
public class class_3222 extends class_1657 {
    /**
     * Unlike the game, no server or profile.
     */
    public class_3222(class_3218 world, double x, double y, double z) {
        this.type = class_7923.field_41177.method_10223(class_2960.method_60654("minecraft:player"));
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_3218 method_51469() { // getServerWorld
        return world;
    }
}
