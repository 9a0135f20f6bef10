package net.minecraft;

// Stand-in for Minecraft 1.21.1's Entity (class_1297): a type, a world and a position.
public abstract class class_1297 {
    class_1299<?> type;
    class_3218 world;
    public double x, y, z;

    public class_1299<?> method_5864() { // getType
        return type;
    }

    public class_2338 method_24515() { // getBlockPos
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1923 method_31476() { // getChunkPos
        return new class_1923(method_24515().method_10263() >> 4, method_24515().method_10260() >> 4);
    }

    /**
     * Fixed 0.6x1.8 box for every type; the game's varies.
     */
    public class_238 method_5829() { // getBoundingBox
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public void method_31472() { // discard
        world.entities.remove(this);
    }

    public boolean isRemoved() {
        return !world.entities.contains(this);
    }
}
