/*
 * Limits living non-player entities as they load into a server world. Each load first applies the
 * overall cap from Config.ALL_MOBS_LIMIT and then the per-type limit built from
 * Config.MOB_BLOCKED. The entity is removed when either limit is exceeded. init rebuilds the
 * limits on every call but registers the listener only once.
 */
package com.example.universalblocking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class MobBlocker {
    /**
     * Maps each entity type id to its allowed count. A count of 0 removes every entity of that
     * type on load.
     */
    private static final Map<String, Integer> MOB_LIMITS = new HashMap<>();
    private static boolean eventsRegistered = false;

    public static void init() {
        reloadConfig();
        // Listeners are registered once; later calls only reload the config
        if (!eventsRegistered) {
            registerEvents();
            eventsRegistered = true;
        }
    }

    private static void reloadConfig() {
        MOB_LIMITS.clear();
        for (String entry : Config.MOB_BLOCKED) {
            // Entries take the form "id count": "minecraft:zombie 5" gives 5, and a bare
            // "minecraft:bat" gives 0. Tokens after the count are ignored, and a non-numeric count
            // makes Integer.parseInt throw.
            String[] parts = entry.split(" ");
            MOB_LIMITS.put(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        }
    }

    private static void registerEvents() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(entity instanceof class_1309 mob) || entity instanceof class_1657 || !(world instanceof class_3218 serverWorld)) return;

            String mobId = class_7923.field_41177.method_10221(mob.method_5864()).toString();

            if (Config.ALL_MOBS_LIMIT >= 0) {
                // Counts every non-player living entity in the box from
                // mob.method_5829().method_1014(1000). With a limit of 50, finding 51 removes the
                // newcomer, and with a limit of 0 any find removes it.
                List<class_1309> allMobs = serverWorld.method_8390(class_1309.class, mob.method_5829().method_1014(1000), e -> !(e instanceof class_1657));
                if (allMobs.size() > Config.ALL_MOBS_LIMIT) {
                    entity.method_31472(); // Удаляем моба, если лимит превышен
                    return;
                }
            }

            if (MOB_LIMITS.containsKey(mobId)) {
                int limit = MOB_LIMITS.get(mobId);
                if (limit == 0) {
                    entity.method_31472(); // Блокируем спавн
                } else {
                    // Counts entities of the mob's Java class whose type matches. With a limit of
                    // 5, a count of 6 removes the entity just loaded.
                    int mobsOfType = serverWorld.method_8390(mob.getClass(), mob.method_5829().method_1014(1000), e -> e.method_5864() == mob.method_5864()).size();
                    if (mobsOfType > limit) {
                        entity.method_31472(); // Удаляем, если лимит превышен
                    }
                }
            }
        });
    }
}
