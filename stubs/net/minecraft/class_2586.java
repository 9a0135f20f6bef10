package net.minecraft;

// Stand-in for Minecraft 1.21.1's BlockEntity (class_2586).
public abstract class class_2586 {
    private final class_2338 pos;

    protected class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 getPos() {
        return pos;
    }
}
