package net.minecraft;

// Stand-in for Minecraft 1.21.1's CraftingScreenHandler (class_1714): slot 0 is the result, 1-9 the 3x3 grid.
public class class_1714 extends class_1703 {
    public class_1714() {
        for (int i = 0; i < 10; i++) slots.add(new class_1735());
    }
}
