package net.minecraft;

// Stand-in for Minecraft 1.21.1's Slot (class_1735).
public class class_1735 {
    private class_1799 stack = class_1799.field_8037;

    public class_1799 method_7677() { // getStack
        return stack;
    }

    public void method_53512(class_1799 stack) { // setStack
        this.stack = stack;
    }
}
