package net.minecraft;

import java.util.function.Supplier;

// Stand-in for Minecraft 1.21.1's EntityType (class_1299), with a few mobs of their own classes, as in the game
// (a husk is a kind of zombie).
public class class_1299<T extends class_1297> {
    private final Supplier<T> factory;

    public class_1299(Supplier<T> factory) {
        this.factory = factory;
    }

    // a new entity of this type in the world, not yet added to it
    public T create(class_3218 world, double x, double y, double z) {
        T entity = factory.get();
        entity.type = this;
        entity.world = world;
        entity.x = x;
        entity.y = y;
        entity.z = z;
        return entity;
    }

    public static class Pig extends class_1309 {}

    public static class Cow extends class_1309 {}

    public static class Zombie extends class_1309 {}

    public static class Husk extends Zombie {}

    public static class Creeper extends class_1309 {}
}
