// Stand-in for Minecraft's Items: the items the host can give.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item COOKED_BEEF = new Item("cooked_beef", new FoodProperties(8, 12.8f));
    public static final Item COOKIE = new Item("cookie", new FoodProperties(2, 0.4f));
    public static final Item DIRT = new Item("dirt", null);
    public static final List<Item> ALL = List.of(COOKED_BEEF, COOKIE, DIRT);
}
