package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

// Stand-in for Minecraft 1.21.1's MinecraftServer: its worlds, its players, and the tick that fires the tick events.
public class MinecraftServer {
    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager = new class_3324();

    public Iterable<class_3218> method_3738() { // getWorlds
        return worlds;
    }

    public class_3324 method_3760() { // getPlayerManager
        return playerManager;
    }

    public class_3218 addWorld() {
        class_3218 world = new class_3218();
        worlds.add(world);
        return world;
    }

    // a player joins: on the player list, then in its world
    public void addPlayer(class_3222 player) {
        playerManager.method_14571().add(player);
        player.method_51469().addEntity(player);
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        // Nothing runs between the two events here; the game ticks its worlds in between.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
