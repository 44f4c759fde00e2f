// Stand-in for Minecraft's Item: an item kind, food or not.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

public record Item(String name, FoodProperties food) {
}
