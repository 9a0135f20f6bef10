/*
 * Keeps the mod's settings in public static fields and mirrors them to a pretty-printed JSON file
 * under config/. loadConfig writes a default file when none exists and then reads the file into
 * the fields, and saveConfig writes the fields back out. checkAndReloadConfig polls the file's
 * modification time at most once per five seconds. When the time is newer, it reloads the fields
 * and re-initialises the three blockers, which build their lookup tables from these lists.
 */
package com.example.universalblocking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File("config/universalblocking.json");

    public static List<String> MOB_BLOCKED = new ArrayList<>();
    /**
     * A negative value turns off the overall mob cap, because MobBlocker applies the cap only when
     * it is zero or more.
     */
    public static int ALL_MOBS_LIMIT = -1;
    public static List<String> ITEM_BLOCKED = new ArrayList<>();
    public static List<String> TAG_BLOCKED = new ArrayList<>();
    public static boolean SHOW_BLOCKED_MESSAGES = true;

    /**
     * Disk timestamp of the file as last read or written, compared with the current one to detect
     * outside edits.
     */
    private static long lastModifiedTime = 0;
    private static long lastCheckTime = 0;

    public static void loadConfig() {
        if (!CONFIG_FILE.getParentFile().exists()) {
            CONFIG_FILE.getParentFile().mkdirs();
        }
        // On first run this writes the current field values as defaults, so the read below has a
        // file to parse.
        if (!CONFIG_FILE.exists()) {
            saveConfig();
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // Each missing or null key falls back to its default rather than leaving the field
            // null. An empty file makes Gson return null, so this line throws, the catch logs it,
            // and every field keeps its previous value.
            MOB_BLOCKED = data.mobBlocked != null ? data.mobBlocked : new ArrayList<>();
            ALL_MOBS_LIMIT = data.allMobsLimit != null ? data.allMobsLimit : -1;
            ITEM_BLOCKED = data.itemBlocked != null ? data.itemBlocked : new ArrayList<>();
            TAG_BLOCKED = data.tagBlocked != null ? data.tagBlocked : new ArrayList<>();
            SHOW_BLOCKED_MESSAGES = data.showBlockedMessages != null ? data.showBlockedMessages : true;
            lastModifiedTime = Files.getLastModifiedTime(CONFIG_FILE.toPath()).toMillis();
        } catch (Exception e) {
            UniversalBlocking.LOGGER.error("Failed to load config: ", e);
        }
    }

    public static void saveConfig() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            ConfigData data = new ConfigData();
            data.mobBlocked = MOB_BLOCKED;
            data.allMobsLimit = ALL_MOBS_LIMIT;
            data.itemBlocked = ITEM_BLOCKED;
            data.tagBlocked = TAG_BLOCKED;
            data.showBlockedMessages = SHOW_BLOCKED_MESSAGES;
            GSON.toJson(data, writer);
            lastModifiedTime = Files.getLastModifiedTime(CONFIG_FILE.toPath()).toMillis();
        } catch (Exception e) {
            UniversalBlocking.LOGGER.error("Failed to save config: ", e);
        }
    }

    public static boolean checkAndReloadConfig() {
        long currentTime = System.currentTimeMillis();
        // Calls within 5000 ms of the last real check return false without reading the disk. For
        // example, after a check at 12000 every call before 17000 is skipped.
        if (currentTime - lastCheckTime < 5000) {
            return false;
        }
        lastCheckTime = currentTime;

        try {
            long modifiedTime = Files.getLastModifiedTime(CONFIG_FILE.toPath()).toMillis();
            if (modifiedTime > lastModifiedTime) {
                lastModifiedTime = modifiedTime;
                // Loading must come first, because each blocker's init reads the Config lists.
                loadConfig();
                ItemBlocker.init();
                MobBlocker.init();
                TagBlocker.init();
                return true;
            }
            return false;
        } catch (Exception e) {
            UniversalBlocking.LOGGER.error("Failed to check config file: ", e);
            return false;
        }
    }

    /**
     * Gson maps JSON keys to these field names, and the boxed types let an explicit JSON null be
     * detected in loadConfig.
     */
    private static class ConfigData {
        List<String> mobBlocked = new ArrayList<>();
        Integer allMobsLimit = -1;
        List<String> itemBlocked = new ArrayList<>();
        List<String> tagBlocked = new ArrayList<>();
        Boolean showBlockedMessages = true;
    }
}
