package net.minecraft;

import java.util.function.UnaryOperator;

// Stand-in for Minecraft 1.21.1's MutableText (class_5250): a string with a style.
public class class_5250 implements class_2561 {
    private final String string;
    private class_2583 style = new class_2583(null);

    public class_5250(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { // styled
        style = styleUpdater.apply(style);
        return this;
    }
}
