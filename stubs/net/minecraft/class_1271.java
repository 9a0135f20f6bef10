package net.minecraft;

// Stand-in for Minecraft 1.21.1's TypedActionResult (class_1271): an ActionResult with a value.
public record class_1271<T>(class_1269 result, T value) {
    public static <T> class_1271<T> method_22430(T data) { // pass
        return new class_1271<>(class_1269.field_5811, data);
    }

    public static <T> class_1271<T> method_22431(T data) { // fail
        return new class_1271<>(class_1269.field_5814, data);
    }
}
