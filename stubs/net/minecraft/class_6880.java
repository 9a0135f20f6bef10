package net.minecraft;

import java.util.HashSet;
import java.util.Set;

// Stand-in for Minecraft 1.21.1's RegistryEntry (class_6880) and its Reference: a registered value's tags.
public interface class_6880<T> {
    boolean method_40220(class_6862<T> tag); // isIn

    class class_6883<T> implements class_6880<T> {
        final Set<class_6862<T>> tags = new HashSet<>();

        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }
    }
}
