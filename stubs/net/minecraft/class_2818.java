package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft 1.21.1's WorldChunk (class_2818): the blocks and block entities of a 16x16 column.
public class class_2818 {
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public Map<class_2338, class_2586> method_12214() { // getBlockEntities
        return blockEntities;
    }
}
