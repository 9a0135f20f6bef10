package net.minecraft;

// Stand-in for Minecraft 1.21.1's Inventory (class_1263): numbered slots of stacks.
public interface class_1263 {
    class_1799[] stacks();

    default int method_5439() { // size
        return stacks().length;
    }

    default class_1799 method_5438(int slot) { // getStack
        return stacks()[slot];
    }

    default void method_5447(int slot, class_1799 stack) { // setStack
        stacks()[slot] = stack;
    }
}
