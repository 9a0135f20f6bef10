package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1's BlockPos (class_2338).
public record class_2338(int x, int y, int z) {
    public int method_10263() { // getX
        return x;
    }

    public int method_10264() { // getY
        return y;
    }

    public int method_10260() { // getZ
        return z;
    }

    public class_2338 method_10093(class_2350 direction) { // offset
        return new class_2338(x + direction.x, y + direction.y, z + direction.z);
    }

    // iterate: every position of the box, both corners included
    public static Iterable<class_2338> method_10094(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        // Fresh positions; the game's iterate reuses one mutable position.
        List<class_2338> positions = new ArrayList<>();
        for (int x = startX; x <= endX; x++)
            for (int y = startY; y <= endY; y++)
                for (int z = startZ; z <= endZ; z++) positions.add(new class_2338(x, y, z));
        return positions;
    }
}
