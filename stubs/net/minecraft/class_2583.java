package net.minecraft;

// Stand-in for Minecraft 1.21.1's Style (class_2583): here only the color, as 0xRRGGBB.
public record class_2583(Integer color) {
    public class_2583 method_36139(int rgbColor) { // withColor
        return new class_2583(rgbColor);
    }
}
