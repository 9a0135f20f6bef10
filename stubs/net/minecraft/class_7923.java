package net.minecraft;

import java.util.List;

// Stand-in for Minecraft 1.21.1's Registries (class_7923), with a few vanilla entries and tags, as the game's bootstrap makes.
public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:block", "minecraft:air"); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("minecraft:entity_type", "minecraft:pig"); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = new class_7922<>("minecraft:item", "minecraft:air"); // ITEM

    static {
        field_41178.register("minecraft:air", new class_1792());
        // Only these ids exist here, while the game registers every vanilla block, item and entity
        // type; the tags below likewise hold only the listed members, where the game's logs tag
        // has many more.
        for (String id : List.of("air", "stone", "dirt", "cobblestone", "oak_log", "birch_log", "oak_planks", "tnt", "chest", "crafting_table")) {
            class_2248 block = field_41175.register("minecraft:" + id, new class_2248());
            if (!id.equals("air")) field_41178.register("minecraft:" + id, new class_1747(block));
        }
        for (String id : List.of("stick", "diamond_sword", "iron_sword", "diamond_pickaxe")) {
            field_41178.register("minecraft:" + id, new class_1792());
        }
        field_41178.register("minecraft:iron_helmet", new class_1738(class_1304.HEAD));
        field_41178.register("minecraft:iron_chestplate", new class_1738(class_1304.CHEST));
        field_41178.register("minecraft:iron_leggings", new class_1738(class_1304.LEGS));
        field_41178.register("minecraft:iron_boots", new class_1738(class_1304.FEET));
        field_41177.register("minecraft:player", new class_1299<class_3222>(null));
        field_41177.register("minecraft:pig", new class_1299<>(class_1299.Pig::new));
        field_41177.register("minecraft:cow", new class_1299<>(class_1299.Cow::new));
        field_41177.register("minecraft:zombie", new class_1299<>(class_1299.Zombie::new));
        field_41177.register("minecraft:husk", new class_1299<>(class_1299.Husk::new));
        field_41177.register("minecraft:creeper", new class_1299<>(class_1299.Creeper::new));
        field_41175.tag("minecraft:logs", "minecraft:oak_log", "minecraft:birch_log");
        field_41178.tag("minecraft:logs", "minecraft:oak_log", "minecraft:birch_log");
        field_41178.tag("minecraft:swords", "minecraft:diamond_sword", "minecraft:iron_sword");
        field_41178.tag("minecraft:head_armor", "minecraft:iron_helmet");
    }
}
