package net.minecraft;

// Stand-in for Minecraft 1.21.1's Block (class_2248).
public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() { // getDefaultState
        return defaultState;
    }

    public class_6880.class_6883<class_2248> method_40142() { // getRegistryEntry
        return class_7923.field_41175.entry(this);
    }
}
