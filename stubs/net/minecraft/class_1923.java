package net.minecraft;

// Stand-in for Minecraft 1.21.1's ChunkPos (class_1923).
public class class_1923 {
    public final int field_9181; // x
    public final int field_9180; // z

    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }
}
