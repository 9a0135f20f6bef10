package net.minecraft;

// Stand-in for Minecraft 1.21.1's ItemStack (class_1799): an item and a count.
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY
    private static final class_1792 AIR = class_7923.field_41178.method_10223(class_2960.method_60654("minecraft:air"));
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { // getItem: air when empty
        return method_7960() ? AIR : item;
    }

    public boolean method_7960() { // isEmpty
        // Unlike Minecraft, a stack of the air item with a positive count is not empty here.
        return item == null || count <= 0;
    }

    public void method_7939(int count) { // setCount
        this.count = count;
    }

    public void method_7934(int amount) { // decrement
        count -= amount;
    }

    public class_1799 method_7972() { // copy
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
