package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1's ScreenHandler (class_1703): the slots of an open screen.
public abstract class class_1703 {
    protected final List<class_1735> slots = new ArrayList<>();

    public class_1735 method_7611(int index) { // getSlot
        return slots.get(index);
    }

    public void method_34252() { // syncState: the stand-in has no client to send the slots to
    }
}
