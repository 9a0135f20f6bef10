package net.minecraft;

// Stand-in for Minecraft 1.21.1's TagKey (class_6862).
public record class_6862<T>(class_5321<? extends class_7922<T>> registry, class_2960 id) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_7922<T>> registry, class_2960 id) { // of
        return new class_6862<>(registry, id);
    }
}
