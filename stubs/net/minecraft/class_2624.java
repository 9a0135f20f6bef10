package net.minecraft;

import java.util.Arrays;

// Stand-in for Minecraft 1.21.1's LockableContainerBlockEntity (class_2624): a block entity with slots.
public abstract class class_2624 extends class_2586 implements class_1263 {
    private final class_1799[] stacks;

    protected class_2624(class_2338 pos, int size) {
        super(pos);
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_1799[] stacks() {
        return stacks;
    }
}
