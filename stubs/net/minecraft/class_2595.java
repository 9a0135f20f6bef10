package net.minecraft;

// Stand-in for Minecraft 1.21.1's ChestBlockEntity (class_2595): 27 slots.
public class class_2595 extends class_2624 {
    public class_2595(class_2338 pos) {
        super(pos, 27);
    }
}
