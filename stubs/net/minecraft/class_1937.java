package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.21.1's World (class_1937): loaded chunks with their blocks (air where none was set)
// and block entities, between a bottom and a top small enough for quick scans.
public abstract class class_1937 {
    private static final class_2680 AIR = class_7923.field_41175.method_10223(class_2960.method_60654("minecraft:air")).method_9564();
    private final Map<Long, class_2818> chunks = new HashMap<>();

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
    }

    public void loadChunk(int chunkX, int chunkZ) {
        chunks.putIfAbsent(chunkKey(chunkX, chunkZ), new class_2818());
    }

    public boolean method_8393(int chunkX, int chunkZ) { // isChunkLoaded
        return chunks.containsKey(chunkKey(chunkX, chunkZ));
    }

    public class_2818 method_8497(int chunkX, int chunkZ) { // getChunk, loading it when needed
        loadChunk(chunkX, chunkZ);
        return chunks.get(chunkKey(chunkX, chunkZ));
    }

    public int method_31607() { // getBottomY
        return 0;
    }

    /**
     * Height fixed at 0-16; the game's depends on the dimension.
     */
    public int method_31600() { // getTopY (exclusive)
        return 16;
    }

    public class_2680 method_8320(class_2338 pos) { // getBlockState
        class_2818 chunk = chunks.get(chunkKey(pos.x() >> 4, pos.z() >> 4));
        class_2680 state = chunk == null ? null : chunk.blocks.get(pos);
        return state == null ? AIR : state;
    }

    // setBlockState: a block entity goes with its block
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.y() < method_31607() || pos.y() >= method_31600()) return false;
        class_2818 chunk = method_8497(pos.x() >> 4, pos.z() >> 4);
        if (method_8320(pos).method_26204() != state.method_26204()) chunk.method_12214().remove(pos);
        if (state == AIR) chunk.blocks.remove(pos);
        else chunk.blocks.put(pos, state);
        // True even when the state is unchanged; the game then gives false.
        return true;
    }

    public void addBlockEntity(class_2586 blockEntity) {
        class_2338 pos = blockEntity.getPos();
        method_8497(pos.x() >> 4, pos.z() >> 4).method_12214().put(pos, blockEntity);
    }
}
