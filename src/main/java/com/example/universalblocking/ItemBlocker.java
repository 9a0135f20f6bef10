package com.example.universalblocking;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2624;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class ItemBlocker {
    /**
     * Ids listed with no flags, which isBlocked treats as blocked for every flag.
     */
    private static final Set<String> BLOCKED_ITEMS_FULL = new HashSet<>();
    /**
     * Maps each id to its accepted flag letters. Full entries also get all nine letters here.
     */
    private static final Map<String, Set<Character>> BLOCKED_ITEMS_SPECIFIC = new HashMap<>();
    private static final Map<String, String> REPLACE_BLOCKS = new HashMap<>(); // itemId -> blockId
    /**
     * Per-player time of the last warning, used to allow at most one message per 2000 ms per
     * player.
     */
    private static final Map<class_1657, Long> LAST_MESSAGE_TIME = new HashMap<>();
    /**
     * Arms the chunk sweep in the end-of-tick listener. It is set when the config has any R entry
     * and after each substituted placement, and cleared once a sweep finishes.
     */
    private static boolean replaceBlocksTriggered = false;
    private static final Random RANDOM = new Random();
    /**
     * Advanced once at the end of each server tick. The chunk sweep and the random probe in
     * onPlayerTick act only when it is a multiple of 20.
     */
    private static int tickCounter = 0;
    private static boolean eventsRegistered = false;

    public static void init() {
        reloadConfig();
        // Listeners are registered once; later calls only reload the config
        if (!eventsRegistered) {
            registerEvents();
            eventsRegistered = true;
        }
    }

    /**
     * Rebuilds all three tables from scratch, so entries removed from the config stop applying.
     * For example, "minecraft:stone" becomes a full entry with every flag and an air replacement,
     * "minecraft:bow du" gets only D and U, and "minecraft:dirt R:minecraft:sand" gets R and maps
     * dirt to sand.
     */
    private static void reloadConfig() {
        BLOCKED_ITEMS_FULL.clear();
        BLOCKED_ITEMS_SPECIFIC.clear();
        REPLACE_BLOCKS.clear();

        for (String entry : Config.ITEM_BLOCKED) {
            // The id is everything before the first space, and the remainder, if any, holds the
            // flag words.
            String[] parts = entry.trim().split(" ", 2);
            String itemId = parts[0];
            if (class_2960.method_12829(itemId) == null) continue; // Пропускаем некорректные ресурс-локации

            if (parts.length == 1) {
                BLOCKED_ITEMS_FULL.add(itemId);
                // Full entries also receive R, so the sweep turns matching blocks into air.
                Set<Character> flags = new HashSet<>(List.of('D', 'U', 'I', 'P', 'B', 'A', 'H', 'Z', 'R'));
                BLOCKED_ITEMS_SPECIFIC.put(itemId, flags);
                REPLACE_BLOCKS.put(itemId, "minecraft:air");
                replaceBlocksTriggered = true;
            } else {
                String[] flagParts = parts[1].split(" ");
                Set<Character> flags = new HashSet<>();
                String replaceBlock = "minecraft:air";

                for (String flagPart : flagParts) {
                    if (flagPart.equals("R")) {
                        flags.add('R');
                    } else if (flagPart.startsWith("R:")) {
                        // The replacement id is not checked here; a lookup that later resolves to
                        // nothing is skipped. When several R: words appear, the last one wins.
                        replaceBlock = flagPart.substring(2);
                        flags.add('R');
                    } else {
                        // Letters are case-insensitive, and any letter outside the accepted set is
                        // dropped, so "dxb" yields D and B.
                        for (char c : flagPart.toUpperCase().toCharArray()) {
                            if ("DUIPBAHZQ".indexOf(c) != -1) {
                                flags.add(c);
                            }
                        }
                    }
                }

                // An entry whose words produce no accepted letter leaves the item unrestricted.
                if (!flags.isEmpty()) {
                    BLOCKED_ITEMS_SPECIFIC.put(itemId, flags);
                }
                if (flags.contains('R')) {
                    REPLACE_BLOCKS.put(itemId, replaceBlock);
                    replaceBlocksTriggered = true;
                }
            }
        }
    }

    public static boolean isBlocked(String itemId, char flag) {
        return BLOCKED_ITEMS_FULL.contains(itemId) ||
                (BLOCKED_ITEMS_SPECIFIC.containsKey(itemId) && BLOCKED_ITEMS_SPECIFIC.get(itemId).contains(flag));
    }

    /**
     * Nothing is sent while messages are disabled, and a second warning within 2000 ms for the
     * same player is dropped.
     */
    public static void sendBlockedMessage(class_1657 player) {
        if (!Config.SHOW_BLOCKED_MESSAGES) return;
        long currentTime = System.currentTimeMillis();
        Long lastTime = LAST_MESSAGE_TIME.get(player);
        if (lastTime == null || currentTime - lastTime > 2000) { // 2 секунды
            player.method_7353(class_2561.method_43470("The item cannot be used (BLOCKED)").method_27694(style ->
                    style.method_36139(0xFF5555)), true);
            LAST_MESSAGE_TIME.put(player, currentTime);
        }
    }

    private static void registerEvents() {
        // The reload check runs before the sweep so a changed config applies in the same tick, and
        // every online player is told when a reload happens.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (Config.checkAndReloadConfig()) {
                for (class_3222 player : server.method_3760().method_14571()) {
                    player.method_7353(class_2561.method_43470("Universal Blocking config reloaded!").method_27694(style ->
                            style.method_36139(0x55FF55)), false);
                }
            }

            tickCounter++;
            // Every 20th tick while armed, the 5 by 5 chunks around each player (25 per player)
            // are scanned column by column, once for each replacement entry. Chunk x = 3 covers
            // block x 48 (3 << 4) to 63. Each chunk costs 16 × 16 × world-height block reads per
            // entry.
            if (replaceBlocksTriggered && !REPLACE_BLOCKS.isEmpty() && tickCounter % 20 == 0) {
                for (class_3218 world : server.method_3738()) {
                    for (class_3222 player : world.method_18456()) {
                        int chunkX = player.method_31476().field_9181;
                        int chunkZ = player.method_31476().field_9180;
                        for (int x = chunkX - 2; x <= chunkX + 2; x++) {
                            for (int z = chunkZ - 2; z <= chunkZ + 2; z++) {
                                // Chunks for which world.method_8393 returns false are skipped.
                                if (world.method_8393(x, z)) {
                                    for (Map.Entry<String, String> entry : REPLACE_BLOCKS.entrySet()) {
                                        class_2248 blockToReplace = class_7923.field_41175.method_17966(class_2960.method_60654(entry.getKey())).orElse(null);
                                        class_2248 replacementBlock = class_7923.field_41175.method_17966(class_2960.method_12829(entry.getValue())).orElse(null);
                                        // If either id in an entry resolves to no block, that
                                        // entry is skipped for this chunk.
                                        if (blockToReplace == null || replacementBlock == null) continue;
                                        for (class_2338 pos : class_2338.method_10094(x << 4, world.method_31607(), z << 4, (x << 4) + 15, world.method_31600(), (z << 4) + 15)) {
                                            if (world.method_8320(pos).method_26204() == blockToReplace) {
                                                world.method_8652(pos, replacementBlock.method_9564(), 2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // One sweep disarms the trigger, and later sweeps wait for a reload or a
                // substituted placement to re-arm it.
                replaceBlocksTriggered = false;
            }
        });

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Tests the stack in the hand used for the attack. A D match warns the player and
            // returns early with field_5814.
            class_1792 item = player.method_5998(hand).method_7909();
            String itemId = class_7923.field_41178.method_10221(item).toString();
            if (isBlocked(itemId, 'D')) {
                sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();
            String itemId = class_7923.field_41178.method_10221(item).toString();
            if (isBlocked(itemId, 'U')) {
                sendBlockedMessage(player);
                return class_1271.method_22431(stack);
            }
            return class_1271.method_22430(stack);
        });

        // Tests the main-hand item, not the broken block, against B. Returning false stops the
        // break under PlayerBlockBreakEvents.BEFORE.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            class_1792 item = player.method_6047().method_7909();
            String itemId = class_7923.field_41178.method_10221(item).toString();
            if (isBlocked(itemId, 'B')) {
                sendBlockedMessage(player);
                return false;
            }
            return true;
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_1792 item = player.method_5998(hand).method_7909();
            String itemId = class_7923.field_41178.method_10221(item).toString();
            String blockId = class_7923.field_41175.method_10221(world.method_8320(hitResult.method_17777()).method_26204()).toString();
            boolean isBlockItem = item instanceof class_1747;

            if (isBlocked(itemId, 'U') && hand == class_1268.field_5808) {
                sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            if (isBlocked(itemId, 'P') && isBlockItem && hand == class_1268.field_5808) {
                sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            if (isBlocked(blockId, 'I')) {
                // While player.method_5715() is true and a block item is held, an I-listed block
                // is passed over without a warning.
                if (player.method_5715() && isBlockItem) {
                    return class_1269.field_5811;
                }
                sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            // Substitution puts the replacement at the position next to the hit face, takes one
            // item unless player.method_7337() is true, and re-arms the sweep. The same result is
            // returned when the replacement id does not resolve, and in that case nothing is
            // placed.
            if (REPLACE_BLOCKS.containsKey(itemId) && isBlockItem && hand == class_1268.field_5808) {
                class_2248 replacementBlock = class_7923.field_41175.method_17966(class_2960.method_12829(REPLACE_BLOCKS.get(itemId))).orElse(null);
                if (replacementBlock != null) {
                    class_2338 placePos = hitResult.method_17777().method_10093(hitResult.method_17780());
                    world.method_8652(placePos, replacementBlock.method_9564(), 2);
                    if (!player.method_7337()) player.method_5998(hand).method_7934(1);
                    replaceBlocksTriggered = true;
                }
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // Runs at tick start, before the end-tick listener advances tickCounter, so onPlayerTick
        // sees the count from the previous tick.
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // For a class_1714 screen, slot 0 is treated as the output and slots 1 to 9 as
                // inputs. An H-blocked output is cleared, each input is dropped at the player and
                // emptied, and the screen is closed.
                if (player.field_7512 instanceof class_1714) {
                    class_1735 resultSlot = player.field_7512.method_7611(0);
                    class_1799 resultStack = resultSlot.method_7677();
                    if (!resultStack.method_7960()) {
                        String itemId = class_7923.field_41178.method_10221(resultStack.method_7909()).toString();
                        if (isBlocked(itemId, 'H')) {
                            resultSlot.method_53512(class_1799.field_8037);
                            sendBlockedMessage(player);
                            for (int i = 1; i <= 9; i++) {
                                class_1735 slot = player.field_7512.method_7611(i);
                                class_1799 stack = slot.method_7677();
                                if (!stack.method_7960()) {
                                    player.method_5699(stack, 0.5f);
                                    slot.method_53512(class_1799.field_8037);
                                }
                            }
                            player.field_7512.method_34252();
                            player.method_7346();
                        }
                    }
                }
                onPlayerTick(player);
            }
        });
    }

    /**
     * Runs for every online player on every tick. It purges flagged stacks from the inventory, the
     * equipment slots, the hands and nearby containers, then on every 20th tick probes one random
     * nearby block for replacement.
     */
    public static void onPlayerTick(class_3222 player) {
        class_3218 world = player.method_51469();

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                // Z or full items are deleted outright, with no drop and no warning.
                if (isBlocked(itemId, 'Z') || BLOCKED_ITEMS_FULL.contains(itemId)) {
                    player.method_31548().method_5447(i, class_1799.field_8037);
                }
            }
        }

        // Only items of class class_1738 are affected. The stack is copied before it is dropped,
        // because its count is set to zero afterwards.
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = player.method_6118(slot);
            if (!stack.method_7960()) {
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                if (stack.method_7909() instanceof class_1738 && (isBlocked(itemId, 'A') || BLOCKED_ITEMS_FULL.contains(itemId))) {
                    player.method_5673(slot, class_1799.field_8037); // Удаляем из инвентаря
                    player.method_5699(stack.method_7972(), 0.5f); // Выбрасываем
                    sendBlockedMessage(player);
                    stack.method_7939(0); // Очищаем слот
                }
            }
        }

        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_7960()) {
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                if (stack.method_7909() instanceof class_1738 && (isBlocked(itemId, 'A') || BLOCKED_ITEMS_FULL.contains(itemId))) {
                    // Clears the inventory slot behind the hand: the index held in field_7545 for
                    // the main hand, and fixed index 40 for the off hand.
                    int slot = hand == class_1268.field_5808 ? player.method_31548().field_7545 : 40;
                    player.method_31548().method_5447(slot, class_1799.field_8037);
                    player.method_5699(stack.method_7972(), 0.5f);
                    sendBlockedMessage(player);
                    stack.method_7939(0);
                }
            }
        }

        int chunkX = player.method_31476().field_9181;
        int chunkZ = player.method_31476().field_9180;
        // Covers the same 5 by 5 chunk area as the sweep and empties Z or full stacks in every
        // class_2624 block entity, without dropping them.
        for (int x = chunkX - 2; x <= chunkX + 2; x++) {
            for (int z = chunkZ - 2; z <= chunkZ + 2; z++) {
                if (world.method_8393(x, z)) {
                    for (class_2586 be : world.method_8497(x, z).method_12214().values()) {
                        if (be instanceof class_2624 container) {
                            for (int i = 0; i < container.method_5439(); i++) {
                                class_1799 stack = container.method_5438(i);
                                if (!stack.method_7960()) {
                                    String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                                    if (isBlocked(itemId, 'Z') || BLOCKED_ITEMS_FULL.contains(itemId)) {
                                        container.method_5447(i, class_1799.field_8037);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!REPLACE_BLOCKS.isEmpty() && tickCounter % 20 == 0) {
            class_2338 playerPos = player.method_24515();
            // Each offset is nextInt(5) - 2, in -2..2. A player at (100, 64, -30) with rolls 4, 0,
            // 2 probes (102, 62, -30), whose chunk is (102 >> 4, -30 >> 4) = (6, -2).
            int scanX = playerPos.method_10263() + RANDOM.nextInt(5) - 2;
            int scanY = playerPos.method_10264() + RANDOM.nextInt(5) - 2;
            int scanZ = playerPos.method_10260() + RANDOM.nextInt(5) - 2;
            class_2338 scanPos = new class_2338(scanX, scanY, scanZ);
            if (world.method_8393(scanPos.method_10263() >> 4, scanPos.method_10260() >> 4)) {
                class_2248 currentBlock = world.method_8320(scanPos).method_26204();
                String blockId = class_7923.field_41175.method_10221(currentBlock).toString();
                // The table is keyed by the configured ids, so a block matches only when its own
                // registry id equals a listed id.
                if (REPLACE_BLOCKS.containsKey(blockId)) {
                    class_2248 replacementBlock = class_7923.field_41175.method_17966(class_2960.method_12829(REPLACE_BLOCKS.get(blockId))).orElse(null);
                    if (replacementBlock != null) {
                        world.method_8652(scanPos, replacementBlock.method_9564(), 2);
                    }
                }
            }
        }
    }
}
