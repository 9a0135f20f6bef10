/*
 * Checks the mod's rules end to end by writing a JSON config, loading the mods and driving a fresh
 * example server. Each test goes through start, which writes the file before loadMods so the mods
 * read that config. Most asserts read what the server reports: booleans and results from use,
 * attack and useOn, what stays after spawning, and the player's dropped stacks and messages. All
 * tests share one config file on disk. JUnit runs the Order(1) test before the unannotated ones,
 * and their own order is not fixed.
 */
package com.example.universalblocking;

import static net.minecraft.server.ExampleServer.DIRT;
import static net.minecraft.server.ExampleServer.OWN_BLOCK;
import static net.minecraft.server.ExampleServer.STONE;
import static net.minecraft.server.ExampleServer.stack;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import com.google.gson.JsonParser;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.server.ExampleServer;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// What the mod does, through the example server as it loads the mod and plays the host's part.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UniversalBlockingTest {
    /**
     * Relative, so it resolves against the working directory; every test overwrites this same
     * file.
     */
    private static final Path CONFIG = Path.of("config/universalblocking.json");
    /**
     * Where a block placed on the top face of DIRT lands, so tests read it to see what placing
     * left behind.
     */
    private static final class_2338 ABOVE_DIRT = DIRT.method_10093(class_2350.UP);
    private static final class_2338 FAR = new class_2338(20, 3, 20); // out of the mod's random scan around the player

    /**
     * The file must be on disk before loadMods, because the mods read it while loading;
     * createDirectories does nothing if config already exists.
     */
    private static ExampleServer start(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, config);
        ExampleServer.loadMods();
        return new ExampleServer();
    }

    /**
     * Puts the block at FAR and counts the ticks until it changes, so a result of 20 means the
     * change came during the 20th tick.
     */
    private static int ticksUntilReplaced(ExampleServer server, String id) {
        server.setBlock(FAR, id);
        int ticks = 0;
        // The cap of 100 ends the loop when no rule ever replaces the block; a return of 100 then
        // means it was never replaced.
        while (server.blockAt(FAR).equals(id) && ticks < 100) {
            server.server.tick();
            ticks++;
        }
        return ticks;
    }

    @Test
    @Order(1) // first: a missing file is written from the rules in force, the defaults only before any load
    void loadWritesDefaultsThenUsesTheFile() throws Exception {
        // With no file present, loadMods must write one.
        Files.deleteIfExists(CONFIG);
        ExampleServer.loadMods();
        // Both sides are parsed, so key order and whitespace in the written file do not matter,
        // only keys and values.
        assertEquals(JsonParser.parseString("{\"mobBlocked\": [], \"allMobsLimit\": -1, \"itemBlocked\": [], \"tagBlocked\": [], \"showBlockedMessages\": true}"),
                JsonParser.parseString(Files.readString(CONFIG)));

        // Keys left out of this config take their defaults; a stick with no flag is blocked from
        // use, and the swords tag with D is blocked from attacking.
        ExampleServer server = start("{\"mobBlocked\": [\"minecraft:pig\"], \"itemBlocked\": [\"minecraft:stick\"], \"tagBlocked\": [\"minecraft:swords D\"]}");
        class_1297 cow = server.spawn("minecraft:cow", 6.5, 6.5);
        // A blocked mob is removed as soon as it is spawned.
        assertTrue(server.spawn("minecraft:pig", 5.5, 5.5).isRemoved());
        server.hold(stack("minecraft:stick"));
        assertFalse(server.use());
        server.hold(stack("minecraft:iron_sword"));
        assertFalse(server.attack(cow));
    }

    @Test
    void changedConfigIsReloadedOnATick() throws Exception {
        ExampleServer server = start("{}");
        // Pushing the modification time 1 s ahead makes the change visible even when this write
        // falls in the same timestamp as the one in start.
        Files.writeString(CONFIG, "{\"itemBlocked\": [\"minecraft:stick\"]}");
        Files.setLastModifiedTime(CONFIG, FileTime.fromMillis(System.currentTimeMillis() + 1000));
        long end = System.currentTimeMillis() + 7000; // the file is checked every 5 s
        // The reload message is the only sign that the file was read again, so the loop polls
        // ticks every 50 ms until it arrives or 7 s pass.
        while (server.player.messages.isEmpty() && System.currentTimeMillis() < end) {
            server.server.tick();
            Thread.sleep(50);
        }
        assertEquals("Universal Blocking config reloaded!", server.player.messages.get(0).text().getString());
        server.hold(stack("minecraft:stick"));
        assertFalse(server.use());
    }

    @Test
    void mobRulesLimitWhatStays() throws Exception {
        ExampleServer server = start("{\"mobBlocked\": [\"minecraft:creeper\", \"minecraft:zombie 2\"]}");
        // spawnThree returns how many of three spawned mobs stay: creeper with no count gives 0,
        // and "zombie 2" keeps 2.
        assertEquals(0, server.spawnThree("minecraft:creeper"));
        assertEquals(3, server.spawnThree("minecraft:husk")); // a kind of zombie, but of its own type
        assertEquals(2, server.spawnThree("minecraft:zombie"));
        assertEquals(3, server.spawnThree("minecraft:pig"));

        // players are no mobs: they neither count nor go
        server = start("{\"allMobsLimit\": 1}");
        assertEquals(1, server.spawnThree("minecraft:cow"));
        // Calling Config.loadConfig directly applies the limit of 0 at once, without waiting for
        // the timed file check.
        Files.writeString(CONFIG, "{\"allMobsLimit\": 0}");
        Config.loadConfig();
        // Even with a limit of 0, a joining player is not removed.
        class_3222 joining = new class_3222(server.world, 8.5, 1, 8.5);
        server.server.addPlayer(joining);
        assertFalse(joining.isRemoved());
    }

    @Test
    void itemActionRules() throws Exception {
        ExampleServer server = start("{\"itemBlocked\": [\"minecraft:diamond_sword D\", \"minecraft:stick U\", "
                + "\"minecraft:diamond_pickaxe B\", \"minecraft:stone P\", \"minecraft:chest I\"]}");
        class_1297 pig = server.spawn("minecraft:pig", 6.5, 6.5);
        server.hold(stack("minecraft:diamond_sword"));
        assertFalse(server.attack(pig));
        // D on the sword leaves use allowed.
        assertTrue(server.use());
        server.hold(stack("minecraft:stick"));
        assertTrue(server.attack(pig));
        assertFalse(server.use());
        // U also fails use on a block, as FAIL rather than PASS.
        assertEquals(class_1269.field_5814, server.useOn(DIRT, class_2350.UP));
        server.hold(stack("minecraft:diamond_pickaxe"));
        assertFalse(server.breakBlock(STONE));
        server.hold(stack("minecraft:stone"));
        assertEquals(class_1269.field_5814, server.useOn(DIRT, class_2350.UP));

        class_2338 chest = server.chest.getPos();
        server.hold(class_1799.field_8037);
        assertEquals(class_1269.field_5814, server.useOn(chest, class_2350.UP));
        server.hold(stack("minecraft:dirt"));
        // When sneaking with a block in hand, the chest is not opened; the answer is PASS and the
        // dirt is placed on top of the chest.
        server.player.sneaking = true;
        assertEquals(class_1269.field_5811, server.useOn(chest, class_2350.UP));
        assertEquals("minecraft:dirt", server.blockAt(chest.method_10093(class_2350.UP)));
    }

    @Test
    void blockedCraftingClearsResultDropsGridClosesScreen() throws Exception {
        ExampleServer server = start("{\"itemBlocked\": [\"minecraft:crafting_table H\"]}");
        class_1714 table = server.craft(stack("minecraft:crafting_table"));
        // The loop covers slot 0, the result, and slots 1-9, the grid, so all ten must be empty.
        for (int i = 0; i <= 9; i++) assertTrue(table.method_7611(i).method_7677().method_7960());
        // Each of the nine grid stacks went to the player's dropped list.
        assertEquals(9, server.player.dropped.size());
        // The crafting screen was closed, so the current handler is back to the player's own.
        assertSame(server.player.playerScreenHandler, server.player.field_7512);

        // A recipe that no rule names still gives a result in slot 0.
        assertFalse(server.craft(stack("minecraft:oak_planks")).method_7611(0).method_7677().method_7960());
    }

    @Test
    void holdingRules() throws Exception {
        // Z removes the stick wherever it is, including in the chest; A acts only on the helmet
        // while worn; boots with no flag are removed from armor, inventory and chest alike.
        ExampleServer server = start("{\"itemBlocked\": [\"minecraft:stick Z\", \"minecraft:iron_helmet A\", \"minecraft:iron_boots\"]}");
        class_1661 inventory = server.player.method_31548();
        inventory.method_5447(9, stack("minecraft:stick"));
        server.chest.method_5447(0, stack("minecraft:stick"));
        inventory.method_5447(39, stack("minecraft:iron_helmet"));
        inventory.method_5447(11, stack("minecraft:iron_helmet"));
        inventory.method_5447(36, stack("minecraft:iron_boots"));
        inventory.method_5447(10, stack("minecraft:iron_boots"));
        server.chest.method_5447(1, stack("minecraft:iron_boots"));
        inventory.method_5447(3, stack("minecraft:dirt"));
        // One tick is enough for the holding rules to run.
        server.server.tick();
        for (int slot : new int[] {9, 10, 36, 39}) assertTrue(inventory.method_5438(slot).method_7960(), "slot " + slot);
        assertTrue(server.chest.method_5438(0).method_7960());
        assertTrue(server.chest.method_5438(1).method_7960());
        assertFalse(inventory.method_5438(11).method_7960()); // A: only worn
        assertFalse(inventory.method_5438(3).method_7960()); // the hotbar slot of the helmet's index stays
        // Only the worn helmet is dropped; the stick and boots are removed without adding to
        // dropped.
        assertEquals("[1 minecraft:iron_helmet]", server.player.dropped.toString());
    }

    @Test
    void replacementOnPlacingAndNearThePlayer() throws Exception {
        // R with no target turns the placed block into air; R:minecraft:stone turns it into stone.
        ExampleServer server = start("{\"itemBlocked\": [\"minecraft:tnt R\", \"minecraft:oak_planks R:minecraft:stone\", \"minecraft:stick R:minecraft:stone\"]}");
        server.hold(stack("minecraft:tnt"));
        // The placing answer is still SUCCESS, even though air is left.
        assertEquals(class_1269.field_5812, server.useOn(DIRT, class_2350.UP));
        assertEquals("minecraft:air", server.blockAt(ABOVE_DIRT));
        server.hold(stack("minecraft:oak_planks"));
        assertEquals(class_1269.field_5812, server.useOn(DIRT, class_2350.UP));
        assertEquals("minecraft:stone", server.blockAt(ABOVE_DIRT));
        assertTrue(server.player.method_6047().method_7960()); // placing uses the item up
        server.player.creative = true;
        server.hold(stack("minecraft:oak_planks"));
        server.useOn(DIRT, class_2350.UP);
        assertFalse(server.player.method_6047().method_7960()); // but not in creative mode

        // FAR lies beyond the random scan, yet the planks there still turn to stone within the
        // 100-tick cap.
        ticksUntilReplaced(server, "minecraft:oak_planks");
        assertEquals("minecraft:stone", server.blockAt(FAR));
        assertEquals("minecraft:air", server.blockAt(FAR.method_10093(class_2350.UP))); // a stick is no block: air stays
    }

    @Test
    void blockedMessageAtMostOnceIn2s() throws Exception {
        ExampleServer server = start("{\"itemBlocked\": [\"minecraft:stick U\"]}");
        server.hold(stack("minecraft:stick"));
        // Two uses in quick succession send only one message.
        server.use();
        server.use();
        assertEquals(1, server.player.messages.size());
        assertEquals("The item cannot be used (BLOCKED)", server.player.messages.get(0).text().getString());
        assertTrue(server.player.messages.get(0).overlay());
        // 2.1 s passes the 2 s window, so the next blocked use sends a second message.
        Thread.sleep(2100);
        server.use();
        assertEquals(2, server.player.messages.size());

        // With showBlockedMessages false, the use is still blocked but nothing is sent.
        server = start("{\"itemBlocked\": [\"minecraft:stick U\"], \"showBlockedMessages\": false}");
        server.hold(stack("minecraft:stick"));
        assertFalse(server.use());
        assertTrue(server.player.messages.isEmpty());
    }

    @Test
    void tagRulesWithQExemption() throws Exception {
        // The swords tag has no flag, so it blocks everything; the Q entry for the iron sword
        // exempts it from that tag rule; logs block interacting (I) and are replaced by stone (R).
        ExampleServer server = start("{\"tagBlocked\": [\"minecraft:swords\", \"minecraft:logs I R:minecraft:stone\", \"minecraft:head_armor A\"], "
                + "\"itemBlocked\": [\"minecraft:iron_sword Q\"]}");
        class_1297 pig = server.spawn("minecraft:pig", 6.5, 6.5);
        server.hold(stack("minecraft:diamond_sword"));
        assertFalse(server.attack(pig));
        server.hold(stack("minecraft:iron_sword"));
        assertTrue(server.attack(pig));
        server.setBlock(OWN_BLOCK, "minecraft:birch_log");
        server.hold(class_1799.field_8037);
        assertEquals(class_1269.field_5814, server.useOn(OWN_BLOCK, class_2350.UP));
        server.hold(stack("minecraft:oak_log"));
        assertEquals(class_1269.field_5812, server.useOn(DIRT, class_2350.UP));
        assertEquals("minecraft:stone", server.blockAt(ABOVE_DIRT));
        assertTrue(server.player.method_6047().method_7960()); // placing uses the item up

        class_1661 inventory = server.player.method_31548();
        inventory.method_5447(9, stack("minecraft:iron_sword"));
        inventory.method_5447(39, stack("minecraft:iron_helmet"));
        inventory.method_5447(3, stack("minecraft:dirt"));
        server.server.tick();
        assertFalse(inventory.method_5438(9).method_7960()); // Q holds for a tag blocked in full too
        // A on the head_armor tag removes the worn helmet.
        assertTrue(inventory.method_5438(39).method_7960());
        assertFalse(inventory.method_5438(3).method_7960()); // the hotbar slot of the helmet's index stays
    }

    @Test
    void tagListenersRunOncePerTickAfterReload() throws Exception {
        ExampleServer server = start("{\"tagBlocked\": [\"minecraft:logs R\"]}");
        // The first call ends just after a replacement scan, so the second measures a full
        // interval from there.
        ticksUntilReplaced(server, "minecraft:oak_log"); // the first replacement scan sets the pace
        TagBlocker.init(); // as Config.checkAndReloadConfig() does on a changed file
        // Exactly 20 ticks ties the replacement to one scan per 20 ticks, even after init has run
        // again.
        assertEquals(20, ticksUntilReplaced(server, "minecraft:oak_log"));
    }

    @Test
    void flagParsing() throws Exception {
        // lower-case flags count, R:block names the replacement, and invalid ids, replacements too, are left out instead of failing
        ExampleServer server = start("{\"itemBlocked\": [\"minecraft:stick u\", \"minecraft:dirt R:minecraft:cobblestone\", \"Minecraft:TNT\", "
                + "\"minecraft:oak_planks R:Minecraft:Stone\"], \"tagBlocked\": [\"Minecraft:Logs\", \"minecraft:logs R:Minecraft:Stone\"]}");
        server.hold(stack("minecraft:stick"));
        // A lower-case u works like U and blocks use.
        assertFalse(server.use());
        server.hold(stack("minecraft:dirt"));
        assertEquals(class_1269.field_5812, server.useOn(DIRT, class_2350.UP));
        // The dirt block item is replaced by cobblestone as it is placed.
        assertEquals("minecraft:cobblestone", server.blockAt(ABOVE_DIRT));
        // Entries with upper-case ids or replacements are left out; placing planks and logs and
        // ticking must not throw.
        assertDoesNotThrow(() -> {
            for (String id : new String[] {"minecraft:oak_planks", "minecraft:oak_log"}) {
                server.hold(stack(id));
                server.useOn(DIRT, class_2350.UP);
            }
            // Twenty ticks matches the scan pace measured in
            // tagListenersRunOncePerTickAfterReload, so the logs tag rule with its invalid
            // replacement gets its turn.
            for (int tick = 0; tick < 20; tick++) server.server.tick();
        });
    }
}
