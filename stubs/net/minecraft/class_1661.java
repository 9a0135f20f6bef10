package net.minecraft;

import java.util.Arrays;

// Stand-in for Minecraft 1.21.1's PlayerInventory (class_1661): slots 0-35 main (0-8 hotbar),
// 36-39 armor (feet, legs, chest, head), 40 off hand.
public class class_1661 implements class_1263 {
    private final class_1799[] stacks = new class_1799[41];
    public int field_7545; // selectedSlot

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_1799[] stacks() {
        return stacks;
    }
}
