package net.minecraft;

// Stand-in for Minecraft 1.21.1's EquipmentSlot (class_1304): the hands and the four armor slots.
public enum class_1304 {
    /**
     * No BODY slot, unlike 1.21.1.
     */
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int entitySlotId;

    class_1304(int entitySlotId) {
        this.entitySlotId = entitySlotId;
    }

    // getEntitySlotId: the index within the slot's group (hands 0-1, armor 0-3 from the feet up)
    public int method_5927() {
        return entitySlotId;
    }
}
