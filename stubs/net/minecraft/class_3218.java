package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218): a world with its entities and players.
public class class_3218 extends class_1937 {
    final List<class_1297> entities = new ArrayList<>();

    // spawnEntity: the entity is in the world, then ENTITY_LOAD fires, as in the game
    public void addEntity(class_1297 entity) {
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /**
     * Gives a new unmodifiable list on each call; the game returns the world's own player list.
     */
    public List<class_3222> method_18456() { // getPlayers
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    // getEntitiesByClass
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entityClass.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(entityClass.cast(entity))) {
                found.add(entityClass.cast(entity));
            }
        }
        return found;
    }
}
