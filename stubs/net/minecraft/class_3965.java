package net.minecraft;

// Stand-in for Minecraft 1.21.1's BlockHitResult (class_3965): the block aimed at and its side.
public record class_3965(class_2338 pos, class_2350 side) {
    public class_2338 method_17777() { // getBlockPos
        return pos;
    }

    public class_2350 method_17780() { // getSide
        return side;
    }
}
