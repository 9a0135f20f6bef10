package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657): its inventory, open screen, sneaking,
// creative mode, and what it dropped and was sent.
public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    public final class_1703 playerScreenHandler = new class_1703() {};
    public class_1703 field_7512 = playerScreenHandler; // currentScreenHandler
    public boolean sneaking;
    public boolean creative;
    public final List<class_1799> dropped = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();

    public record Message(class_2561 text, boolean overlay) {}

    public class_1661 method_31548() { // getInventory
        return inventory;
    }

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return method_6118(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND);
    }

    public class_1799 method_6047() { // getMainHandStack
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return inventory.method_5438(inventoryIndex(slot));
    }

    public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        inventory.method_5447(inventoryIndex(slot), stack);
    }

    private int inventoryIndex(class_1304 slot) {
        return switch (slot) {
            case MAINHAND -> inventory.field_7545;
            case OFFHAND -> 40;
            default -> 36 + slot.method_5927();
        };
    }

    public boolean method_5715() { // isSneaking
        return sneaking;
    }

    public boolean method_7337() { // isCreative
        return creative;
    }

    /**
     * This stub only records the stack in dropped; Minecraft's dropStack spawns an item entity in
     * the world.
     */
    public void method_5699(class_1799 stack, float yOffset) { // dropStack
        dropped.add(stack);
    }

    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        messages.add(new Message(message, overlay));
    }

    public void method_7346() { // closeHandledScreen
        field_7512 = playerScreenHandler;
    }
}
