package net.minecraft;

// Stand-in for Minecraft 1.21.1's Identifier (class_2960): "namespace:path", the namespace minecraft when left out.
public record class_2960(String namespace, String path) {
    public static class_2960 method_12829(String id) { // tryParse: null when not valid
        int colon = id.indexOf(':');
        // A leading colon gives an empty namespace and so null here; the game reads ":x" as
        // minecraft:x.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    public static class_2960 method_60654(String id) { // of
        class_2960 identifier = method_12829(id);
        if (identifier == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + id);
        return identifier;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
