package net.minecraft;

// Stand-in for Minecraft 1.21.1's Item (class_1792).
public class class_1792 {
    public class_6880.class_6883<class_1792> method_40131() { // getRegistryEntry
        return class_7923.field_41178.entry(this);
    }
}
