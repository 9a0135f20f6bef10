package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

// Stand-in for the Fabric API's Event: it keeps its listeners in order, and its invoker calls them;
// a listener registered while the event runs is called from the next time on.
public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    protected volatile T invoker;

    // invokerFactory makes the invoker from the live list of listeners
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public final T invoker() {
        return invoker;
    }

    public void register(T listener) {
        listeners.add(listener);
    }
}
