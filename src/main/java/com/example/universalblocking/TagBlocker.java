/*
 * Enforces per-tag restrictions read from Config.TAG_BLOCKED. reloadConfig parses each entry into
 * action letters and replacement targets, stored in three shared static maps. The registered
 * Fabric callbacks and tick handlers read those maps through isTagBlocked and isTagBlockedBlock.
 * Player actions such as attacking, using, breaking, placing, interacting and crafting are
 * cancelled with a message when the held item or target block has a matching tag. Per-tick checks
 * also strip tagged items from the player, and blocks in replace tags are swapped by periodic
 * chunk sweeps and random spot checks near players. Every item-side check defers to ItemBlocker's
 * 'Q' lookup, which can exempt an id.
 */
package com.example.universalblocking;

import java.util.HashMap;
import java.util.HashSet;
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
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class TagBlocker {
    /**
     * Maps a tag id to its action letters; a tag blocks an action only when its set holds the
     * requested letter. Entries whose letters all fail parsing are never stored.
     */
    private static final Map<String, Set<Character>> BLOCKED_TAGS = new HashMap<>();
    /**
     * Tags listed with no letters at all; any membership in one of these blocks every item or
     * block check, whatever letter is requested.
     */
    private static final Set<String> FULL_BLOCKED_TAGS = new HashSet<>();
    /**
     * Maps a tag id to the block id that replaces its blocks, defaulting to minecraft:air.
     */
    private static final Map<String, String> REPLACE_TAGS = new HashMap<>();
    /**
     * The end-of-tick sweep runs only while this is true and clears it after one pass. It is
     * re-armed by a reload containing an R entry and by each replacement placement.
     */
    private static boolean replaceBlocksTriggered = false;
    private static final Random RANDOM = new Random();
    /**
     * Incremented once per server tick at tick end; both the sweep and the random check in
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
     * Rebuilds all three maps, splitting each entry at its first space into a tag id and optional
     * flag tokens, and skipping ids that fail to parse. For example "minecraft:logs du
     * R:minecraft:stone" yields letters {D, U, R} with replacement minecraft:stone, while a bare
     * "minecraft:logs" becomes fully blocked with air as its replacement.
     */
    private static void reloadConfig() {
        BLOCKED_TAGS.clear();
        FULL_BLOCKED_TAGS.clear();
        REPLACE_TAGS.clear();
        for (String entry : Config.TAG_BLOCKED) {
            String[] parts = entry.trim().split(" ", 2);
            String tagId = parts[0];
            if (class_2960.method_12829(tagId) == null) continue;

            if (parts.length == 1) {
                FULL_BLOCKED_TAGS.add(tagId);
                // A bare tag gets every action letter plus R, so its blocks are also cleared to
                // air; Q is not included.
                Set<Character> flags = new HashSet<>("DUIPBAHZR".chars().mapToObj(ch -> (char) ch).toList());
                BLOCKED_TAGS.put(tagId, flags);
                REPLACE_TAGS.put(tagId, "minecraft:air");
                replaceBlocksTriggered = true;
            } else {
                String[] flagParts = parts[1].split(" ");
                Set<Character> flags = new HashSet<>();
                String replaceBlock = "minecraft:air";
                // R tokens are matched case-sensitively, while every other token is uppercased and
                // each character is kept only if it is an action letter or Q, so unknown
                // characters are dropped silently.
                for (String f : flagParts) {
                    if (f.equals("R")) {
                        flags.add('R');
                    } else if (f.startsWith("R:")) {
                        // A later R: token overwrites an earlier one; the id is only resolved when
                        // used, where an unresolved id is skipped.
                        replaceBlock = f.substring(2);
                        flags.add('R');
                    } else {
                        for (char c : f.toUpperCase().toCharArray()) {
                            if ("DUIPBAHZQ".indexOf(c) != -1) flags.add(c);
                        }
                    }
                }
                // An entry whose tokens produced no letters is left out of the map entirely.
                if (!flags.isEmpty()) BLOCKED_TAGS.put(tagId, flags);
                if (flags.contains('R')) {
                    REPLACE_TAGS.put(tagId, replaceBlock);
                    replaceBlocksTriggered = true;
                }
            }
        }
    }

    /**
     * Checks the fully blocked tags first, where membership alone blocks, then the flagged tags
     * for the requested letter. On the first match it returns the negation of ItemBlocker's 'Q'
     * check on the item's registry id, so a 'Q' hit exempts the item even though a tag matched.
     * The tag key is rebuilt from its string on every call.
     */
    private static boolean isTagBlocked(class_1792 item, char flag) {
        for (String tagId : FULL_BLOCKED_TAGS) {
            class_6862<class_1792> tag = class_6862.method_40092(class_7923.field_41178.method_30517(), class_2960.method_60654(tagId));
            if (item.method_40131().method_40220(tag)) {
                return !ItemBlocker.isBlocked(class_7923.field_41178.method_10221(item).toString(), 'Q');
            }
        }
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_TAGS.entrySet()) {
            class_6862<class_1792> tag = class_6862.method_40092(class_7923.field_41178.method_30517(), class_2960.method_60654(entry.getKey()));
            if (item.method_40131().method_40220(tag) && entry.getValue().contains(flag)) {
                return !ItemBlocker.isBlocked(class_7923.field_41178.method_10221(item).toString(), 'Q');
            }
        }
        return false;
    }

    /**
     * Same lookup as isTagBlocked, but against block tags and the block registry id, for checks
     * where the target block rather than the held item decides.
     */
    private static boolean isTagBlockedBlock(class_2248 block, char flag) {
        for (String tagId : FULL_BLOCKED_TAGS) {
            class_6862<class_2248> tag = class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60654(tagId));
            if (block.method_40142().method_40220(tag)) {
                return !ItemBlocker.isBlocked(class_7923.field_41175.method_10221(block).toString(), 'Q');
            }
        }
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_TAGS.entrySet()) {
            class_6862<class_2248> tag = class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60654(entry.getKey()));
            if (block.method_40142().method_40220(tag) && entry.getValue().contains(flag)) {
                return !ItemBlocker.isBlocked(class_7923.field_41175.method_10221(block).toString(), 'Q');
            }
        }
        return false;
    }

    private static void registerEvents() {
        // On every 20th tick while a replacement is pending, scans the 5 by 5 chunks around each
        // player's chunk over the full world height, replacing every block in a replace tag. A
        // player in chunk (3, -1) gets chunks x 1..5 and z -3..1 scanned, with chunk x 3 covering
        // block x 48..63.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            if (!replaceBlocksTriggered || REPLACE_TAGS.isEmpty() || tickCounter % 20 != 0) return;
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    int chunkX = player.method_31476().field_9181;
                    int chunkZ = player.method_31476().field_9180;
                    for (int x = chunkX - 2; x <= chunkX + 2; x++) {
                        for (int z = chunkZ - 2; z <= chunkZ + 2; z++) {
                            // Only chunks reported as loaded are scanned.
                            if (!world.method_8393(x, z)) continue;
                            for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                                class_6862<class_2248> tag = class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60654(entry.getKey()));
                                class_2248 replacementBlock = class_7923.field_41175.method_17966(class_2960.method_12829(entry.getValue())).orElse(null);
                                if (replacementBlock == null) continue;
                                for (class_2338 pos : class_2338.method_10094(x << 4, world.method_31607(), z << 4, (x << 4) + 15, world.method_31600(), (z << 4) + 15)) {
                                    class_2248 currentBlock = world.method_8320(pos).method_26204();
                                    if (currentBlock.method_40142().method_40220(tag)) {
                                        world.method_8652(pos, replacementBlock.method_9564(), 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Cleared after one complete pass, so later sweeps wait for a new trigger.
            replaceBlocksTriggered = false;
        });

        // Letter D cancels attacking an entity while the item in the attacking hand is tagged.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            class_1792 item = player.method_5998(hand).method_7909();
            if (isTagBlocked(item, 'D')) {
                ItemBlocker.sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Letter U stops using the held item, handing back the unchanged stack in the result.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();
            if (isTagBlocked(item, 'U')) {
                ItemBlocker.sendBlockedMessage(player);
                return class_1271.method_22431(stack);
            }
            return class_1271.method_22430(stack);
        });

        // Letter B checks the item the player holds, not the block being broken; returning false
        // stops the break.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            class_1792 item = player.method_6047().method_7909();
            if (isTagBlocked(item, 'B')) {
                ItemBlocker.sendBlockedMessage(player);
                return false;
            }
            return true;
        });

        UseBlockCallback.EVENT.register((player, world, hand, blockHit) -> {
            class_1792 item = player.method_5998(hand).method_7909();
            class_2248 block = world.method_8320(blockHit.method_17777()).method_26204();
            boolean isBlockItem = item instanceof class_1747;

            if (isTagBlocked(item, 'U') && hand == class_1268.field_5808) {
                ItemBlocker.sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            if (isTagBlocked(item, 'P') && isBlockItem && hand == class_1268.field_5808) {
                ItemBlocker.sendBlockedMessage(player);
                return class_1269.field_5814;
            }
            if (isTagBlockedBlock(block, 'I')) {
                if (player.method_5715() && isBlockItem) return class_1269.field_5811; // Allow sneaking to place
                ItemBlocker.sendBlockedMessage(player);
                return class_1269.field_5814;
            }

            // A main-hand block item in a replace tag is swapped. Its replacement goes into the
            // neighbour of the clicked block on the hit side, one item is consumed unless
            // method_7337 holds, and the sweep is re-armed. field_5812 is returned on any tag
            // match, even when the replacement id doesn't resolve, so the normal placement is
            // skipped in that case too.
            if (hand == class_1268.field_5808 && isBlockItem) {
                for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                    class_6862<class_1792> tag = class_6862.method_40092(class_7923.field_41178.method_30517(), class_2960.method_60654(entry.getKey()));
                    if (item.method_40131().method_40220(tag)) {
                        class_2248 replacementBlock = class_7923.field_41175.method_17966(class_2960.method_12829(entry.getValue())).orElse(null);
                        if (replacementBlock != null) {
                            class_2338 placePos = blockHit.method_17777().method_10093(blockHit.method_17780());
                            world.method_8652(placePos, replacementBlock.method_9564(), 2);
                            if (!player.method_7337()) player.method_5998(hand).method_7934(1);
                            replaceBlocksTriggered = true;
                        }
                        return class_1269.field_5812;
                    }
                }
            }
            return class_1269.field_5811;
        });

        // At each tick start, this runs for every online player. If the open handler is a
        // class_1714, slot 0 is read as the result and slots 1 to 9 as the grid. A result carrying
        // letter H is cleared, the grid inputs are dropped at the player and emptied, and the
        // screen is closed. onPlayerTick then runs for the player either way.
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player.field_7512 instanceof class_1714) {
                    class_1735 resultSlot = player.field_7512.method_7611(0);
                    class_1799 resultStack = resultSlot.method_7677();
                    if (!resultStack.method_7960()) {
                        class_1792 item = resultStack.method_7909();
                        if (isTagBlocked(item, 'H')) {
                            resultSlot.method_53512(class_1799.field_8037);
                            ItemBlocker.sendBlockedMessage(player);
                            for (int i = 1; i <= 9; i++) {
                                class_1735 slot = player.field_7512.method_7611(i);
                                class_1799 stack = slot.method_7677();
                                if (!stack.method_7960()) {
                                    player.method_5699(stack, 0.5F);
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
     * Removes tagged items from the player, then on every 20th tick may replace one random nearby
     * block. Letter Z deletes an inventory stack outright without a message. Letter A on an armor
     * item in an equipment slot or either hand drops a copy at the player, empties the slot and
     * sends the message.
     */
    public static void onPlayerTick(class_3222 player) {
        class_3218 world = player.method_51469();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                class_1792 item = stack.method_7909();
                if (isTagBlocked(item, 'Z')) {
                    player.method_31548().method_5447(i, class_1799.field_8037);
                }
            }
        }

        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = player.method_6118(slot);
            if (!stack.method_7960()) {
                class_1792 item = stack.method_7909();
                if (item instanceof class_1738 && isTagBlocked(item, 'A')) {
                    player.method_5673(slot, class_1799.field_8037);
                    // The original stack is emptied right after, so the drop has to use the copy
                    // taken here.
                    player.method_5699(stack.method_7972(), 0.5F);
                    ItemBlocker.sendBlockedMessage(player);
                    stack.method_7939(0);
                }
            }
        }

        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_7960()) {
                class_1792 item = stack.method_7909();
                if (item instanceof class_1738 && isTagBlocked(item, 'A')) {
                    // The main hand maps to the selected hotbar index, and the other hand to
                    // inventory index 40.
                    int slot = (hand == class_1268.field_5808) ? player.method_31548().field_7545 : 40;
                    player.method_31548().method_5447(slot, class_1799.field_8037);
                    player.method_5699(stack.method_7972(), 0.5F);
                    ItemBlocker.sendBlockedMessage(player);
                    stack.method_7939(0);
                }
            }
        }

        // Picks one position offset -2..+2 on each axis from the player, so with the player at x
        // 10, nextInt(5) - 2 gives x 8 to 12. The chunk check uses >> 4, so x -1 falls in chunk
        // -1, and an unloaded chunk ends the method.
        if (!REPLACE_TAGS.isEmpty() && tickCounter % 20 == 0) {
            class_2338 playerPos = player.method_24515();
            int x = playerPos.method_10263() + RANDOM.nextInt(5) - 2;
            int y = playerPos.method_10264() + RANDOM.nextInt(5) - 2;
            int z = playerPos.method_10260() + RANDOM.nextInt(5) - 2;
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) return;
            class_2248 currentBlock = world.method_8320(pos).method_26204();
            // Only the first matching tag is applied
            for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                class_6862<class_2248> tag = class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60654(entry.getKey()));
                if (!currentBlock.method_40142().method_40220(tag)) continue;
                class_2248 replacementBlock = class_7923.field_41175.method_17966(class_2960.method_12829(entry.getValue())).orElse(null);
                if (replacementBlock != null) world.method_8652(pos, replacementBlock.method_9564(), 2);
                break;
            }
        }
    }
}
