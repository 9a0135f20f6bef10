package net.minecraft;

// Stand-in for Minecraft 1.21.1's ArmorItem (class_1738): worn in one armor slot.
public class class_1738 extends class_1792 {
    private final class_1304 slot;

    public class_1738(class_1304 slot) {
        this.slot = slot;
    }

    public class_1304 getSlotType() {
        return slot;
    }
}
