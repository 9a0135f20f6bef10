package net.minecraft.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

// Stand-in for a Fabric dedicated server on Minecraft 1.21.1: it plays the host's part for the mod. It loads the mods that
// fabric.mod.json names, makes one world with a player and a chest, fires the Fabric events for the player's actions as the
// game does and honours their answers, and ticks. main prints what the mod lets through.
public class ExampleServer {
    public static final class_2338 DIRT = new class_2338(8, 0, 11);
    public static final class_2338 STONE = new class_2338(11, 0, 8);
    public static final class_2338 OWN_BLOCK = new class_2338(5, 1, 8);
    private static final String ROW = "%-26s %-8s %-8s %-16s %-8s %-8s %-8s %-8s %s%n";

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.addWorld();
    public final class_3222 player = new class_3222(world, 8.5, 1, 8.5);
    public final class_2595 chest = new class_2595(new class_2338(8, 1, 5));

    public ExampleServer() {
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) world.loadChunk(x, z);
        world.method_8652(chest.getPos(), block("minecraft:chest").method_9564(), 3);
        world.addBlockEntity(chest);
        server.addPlayer(player);
    }

    // As Fabric Loader does: each class under entrypoints.main of each fabric.mod.json is made and initialized
    public static void loadMods() throws Exception {
        Enumeration<URL> manifests = ExampleServer.class.getClassLoader().getResources("fabric.mod.json");
        while (manifests.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(manifests.nextElement().openStream())) {
                // Unlike Fabric Loader, only plain class-name strings under entrypoints.main are
                // read; the loader also accepts object entries with an adapter and value, and on a
                // dedicated server it runs the server entrypoints too.
                for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        }
    }

    public static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    public static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }

    public static class_1799 stack(String id) {
        return new class_1799(item(id), 1);
    }

    public void hold(class_1799 stack) {
        player.method_31548().method_5447(player.method_31548().field_7545, stack);
    }

    public void setBlock(class_2338 pos, String id) {
        world.method_8652(pos, block(id).method_9564(), 3);
    }

    public class_1297 spawn(String typeId, double x, double z) {
        class_1297 entity = class_7923.field_41177.method_10223(class_2960.method_60654(typeId)).create(world, x, 1, z);
        world.addEntity(entity);
        return entity;
    }

    // three of a type in a row, through the world; how many of them stay
    public int spawnThree(String typeId) {
        int stay = 0;
        for (int i = 0; i < 3; i++) {
            if (!spawn(typeId, 3.5 + 2 * i, 3.5).isRemoved()) stay++;
        }
        return stay;
    }

    public String blockAt(class_2338 pos) {
        return class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString();
    }

    // The player's actions: each fires its event, and the game goes on only where the answer lets it.
    public boolean attack(class_1297 target) {
        // Only the event's answer is returned; on PASS the game would go on to attack the target,
        // which does not happen here.
        return AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, new class_3966(target)) == class_1269.field_5811;
    }

    public boolean use() {
        // On PASS the game would then call the held item's own use action; here nothing follows
        // the event.
        return UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808).result() == class_1269.field_5811;
    }

    // on PASS, a block item in the main hand places its block beside the side that was used
    public class_1269 useOn(class_2338 pos, class_2350 side) {
        // Unlike the game, the used block's own action and the placement checks are skipped: on
        // PASS the block goes into the neighbouring position whatever is there, and the event's
        // answer is returned unchanged.
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(pos, side));
        if (result == class_1269.field_5811 && player.method_6047().method_7909() instanceof class_1747 blockItem) {
            world.method_8652(pos.method_10093(side), blockItem.getBlock().method_9564(), 3);
        }
        return result;
    }

    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state,
                world.method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4).method_12214().get(pos))) return false;
        // Unlike the game, neither PlayerBlockBreakEvents.AFTER nor CANCELED fires here, and
        // nothing drops.
        return world.method_8652(pos, block("minecraft:air").method_9564(), 3);
    }

    // an open crafting table with the result in slot 0 and a stick in each grid slot, for one tick
    public class_1714 craft(class_1799 result) {
        class_1714 table = new class_1714();
        table.method_7611(0).method_53512(result);
        for (int i = 1; i <= 9; i++) table.method_7611(i).method_53512(stack("minecraft:stick"));
        player.field_7512 = table;
        server.tick();
        return table;
    }

    private void reset() {
        setBlock(DIRT, "minecraft:dirt");
        setBlock(DIRT.method_10093(class_2350.UP), "minecraft:air");
        setBlock(STONE, "minecraft:stone");
        setBlock(OWN_BLOCK, "minecraft:air");
        for (int i = 0; i < 41; i++) player.method_31548().method_5447(i, class_1799.field_8037);
        for (int i = 0; i < chest.method_5439(); i++) chest.method_5447(i, class_1799.field_8037);
        player.method_7346();
    }

    private Map<class_2338, class_2248> blocksNearPlayer() {
        Map<class_2338, class_2248> blocks = new HashMap<>();
        class_2338 at = player.method_24515();
        for (class_2338 pos : class_2338.method_10094(at.x() - 16, 0, at.z() - 16, at.x() + 16, 15, at.z() + 16)) {
            blocks.put(pos, world.method_8320(pos).method_26204());
        }
        return blocks;
    }

    private static String cell(boolean ok) {
        return ok ? "ok" : "BLOCKED";
    }

    private static String text(class_1657.Message message) {
        return (message.overlay() ? "action bar: " : "chat: ") + message.text().getString();
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        ExampleServer example = new ExampleServer();
        class_3222 player = example.player;
        // one block of each kind in a row, for the replacement rules
        int x = 0;
        for (class_2960 id : class_7923.field_41175.ids()) example.setBlock(new class_2338(x++, 1, 14), id.toString());
        example.reset();
        Map<class_2338, class_2248> before = example.blocksNearPlayer();
        class_1297 pig = example.spawn("minecraft:pig", 6.5, 6.5);

        System.out.printf(ROW, "item", "attack", "use", "use on dirt", "break", "interact", "craft", "keep", "wear");
        for (class_2960 id : class_7923.field_41178.ids()) {
            String itemId = id.toString();
            if (itemId.equals("minecraft:air")) continue;
            List<Object> cells = new ArrayList<>(List.of(itemId));
            example.hold(stack(itemId));
            cells.add(cell(example.attack(pig)));
            example.hold(stack(itemId));
            cells.add(cell(example.use()));
            example.hold(stack(itemId));
            class_1269 placed = example.useOn(DIRT, class_2350.UP);
            cells.add(placed == class_1269.field_5812 ? example.blockAt(DIRT.method_10093(class_2350.UP)) : cell(placed != class_1269.field_5814));
            example.hold(stack(itemId));
            cells.add(cell(example.breakBlock(STONE)));
            if (item(itemId) instanceof class_1747 blockItem) {
                example.world.method_8652(OWN_BLOCK, blockItem.getBlock().method_9564(), 3);
                example.hold(class_1799.field_8037);
                cells.add(cell(example.useOn(OWN_BLOCK, class_2350.UP) != class_1269.field_5814));
            } else {
                cells.add("-");
            }
            example.reset();
            cells.add(cell(!example.craft(stack(itemId)).method_7611(0).method_7677().method_7960()));
            example.reset();
            player.method_31548().method_5447(9, stack(itemId));
            example.chest.method_5447(0, stack(itemId));
            example.server.tick();
            cells.add(cell(!player.method_31548().method_5438(9).method_7960() && !example.chest.method_5438(0).method_7960()));
            example.reset();
            if (item(itemId) instanceof class_1738 armor) {
                int slot = 36 + armor.getSlotType().method_5927();
                player.method_31548().method_5447(slot, stack(itemId));
                example.server.tick();
                cells.add(cell(!player.method_31548().method_5438(slot).method_7960()));
            } else {
                cells.add("-");
            }
            example.reset();
            System.out.printf(ROW, cells.toArray());
        }

        for (class_2960 id : class_7923.field_41177.ids()) {
            if (!id.toString().equals("minecraft:player")) System.out.println(id + ": " + example.spawnThree(id.toString()) + " of 3 stay");
        }

        for (int tick = 0; tick < 20; tick++) example.server.tick();
        Map<class_2338, class_2248> after = example.blocksNearPlayer();
        before.forEach((pos, block) -> {
            if (after.get(pos) != block) {
                System.out.println("block at " + pos.x() + " " + pos.y() + " " + pos.z() + ": " + class_7923.field_41175.method_10221(block)
                        + " -> " + class_7923.field_41175.method_10221(after.get(pos)));
            }
        });

        for (class_1657.Message message : player.messages) System.out.println(text(message));
        if (args.length > 0) {
            int seen = player.messages.size();
            long end = System.currentTimeMillis() + Long.parseLong(args[0]) * 1000;
            while (System.currentTimeMillis() < end) {
                example.server.tick();
                while (seen < player.messages.size()) System.out.println(text(player.messages.get(seen++)));
                Thread.sleep(50);
            }
        }
    }
}
