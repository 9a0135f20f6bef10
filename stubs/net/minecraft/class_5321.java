package net.minecraft;

// Stand-in for Minecraft 1.21.1's RegistryKey (class_5321), here only as a registry's key.
public record class_5321<T>(class_2960 id) {
}
