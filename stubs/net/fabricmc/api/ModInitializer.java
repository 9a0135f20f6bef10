package net.fabricmc.api;

// Stand-in for Fabric Loader's ModInitializer: the "main" entry point that the loader calls once at start.
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
