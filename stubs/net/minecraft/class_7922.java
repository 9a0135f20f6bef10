package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

// Stand-in for Minecraft 1.21.1's DefaultedRegistry (class_7922): ids to values and back, and their tags;
// an unknown id gives the default value, as in the game.
public class class_7922<T> {
    private final class_5321<class_7922<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> entries = new HashMap<>();

    public class_7922(String key, String defaultId) {
        this.key = new class_5321<>(class_2960.method_60654(key));
        this.defaultId = class_2960.method_60654(defaultId);
    }

    /**
     * A second id or value silently overwrites here; the game's registry throws on a duplicate.
     */
    public T register(String id, T value) {
        class_2960 identifier = class_2960.method_60654(id);
        values.put(identifier, value);
        ids.put(value, identifier);
        entries.put(value, new class_6880.class_6883<>());
        return value;
    }

    public void tag(String tagId, String... ids) {
        class_6862<T> tag = class_6862.method_40092(key, class_2960.method_60654(tagId));
        for (String id : ids) entries.get(values.get(class_2960.method_60654(id))).tags.add(tag);
    }

    public Set<class_2960> ids() {
        return values.keySet();
    }

    public class_6880.class_6883<T> entry(T value) {
        return entries.get(value);
    }

    public T method_10223(class_2960 id) { // get
        return values.getOrDefault(id, values.get(defaultId));
    }

    public Optional<T> method_17966(class_2960 id) { // getOrEmpty: empty for an unknown or null id, not the default
        return Optional.ofNullable(values.get(id));
    }

    public class_2960 method_10221(T value) { // getId
        return ids.getOrDefault(value, defaultId);
    }

    public class_5321<class_7922<T>> method_30517() { // getKey
        return key;
    }
}
