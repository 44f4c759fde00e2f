// Stand-in host: starts the mod as NeoForge would, then runs an integrated world that reads console commands.
package standin;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Host {
    private static final ArgumentType<String> WORD = StringReader::readUnquotedString;
    private static final ArgumentType<String> REST = StringReader::readRemaining;
    private static final ArgumentType<Double> NUMBER = reader -> {
        String word = reader.readUnquotedString();
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid number '" + word + "'");
        }
    };
    private static final Map<String, EntityType<?>> MOBS =
            Map.of("zombie", EntityType.ZOMBIE, "creeper", EntityType.CREEPER, "cow", EntityType.COW);

    private final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    private Host(PrintStream out) {
        server = new MinecraftServer(out);
    }

    /** Constructs the @Mod class with the mod bus, posts the mod bus events, starts the server and reads the console. */
    public static void run(String modClass, BufferedReader in, PrintStream out, String[] players) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        // Only a public constructor taking just the mod bus is accepted, while FML also allows
        // ModContainer and Dist parameters.
        Class.forName(modClass).getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().gui));
        new Host(out).start(players).console(in);
    }

    private Host start(String[] players) {
        registerCommands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        for (int i = 0; i < players.length; i++) {
            ServerPlayer player = new ServerPlayer(server, players[i], i == 0 ? 4 : 0);
            if (i == 0) Minecraft.getInstance().player = player;
            server.print(players[i] + " joined the game");
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
        return this;
    }

    private void console(BufferedReader in) throws Exception {
        CommandSourceStack console = new CommandSourceStack(server, null, 4);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("/")) line = line.substring(1);
            server.print("> " + line);
            if (line.equals("stop")) break;
            execute(line, console);
        }
    }

    private void execute(String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private void registerCommands() {
        dispatcher.register(literal("tick").then(argument("n", integer(0, Integer.MAX_VALUE)).executes(c -> {
            for (int i = 0; i < getInteger(c, "n"); i++) server.tickServer();
            return 1;
        })));
        dispatcher.register(literal("time").then(literal("set").then(argument("time", integer(0, Integer.MAX_VALUE))
                .executes(c -> {
                    // Only the overworld's time is set, while vanilla /time set sets every level's
                    // time.
                    server.overworld().setDayTime(getInteger(c, "time"));
                    return say(c, "Set the time to " + getInteger(c, "time"));
                }))));
        dispatcher.register(literal("tp").then(player().then(argument("x", NUMBER).then(argument("y", NUMBER)
                .then(argument("z", NUMBER).executes(c -> {
                    ServerPlayer p = player(c);
                    p.teleportTo(c.getArgument("x", Double.class), c.getArgument("y", Double.class), c.getArgument("z", Double.class));
                    return say(c, String.format("Teleported %s to %.2f %.2f %.2f", p, p.getX(), p.getY(), p.getZ()));
                }))))));
        dispatcher.register(literal("dim").then(player().then(argument("level", WORD).executes(c -> {
            ServerPlayer player = player(c);
            ServerLevel to = server.getLevel(ResourceKey.create(c.getArgument("level", String.class)));
            if (to == null) throw new CommandSyntaxException("Unknown level " + c.getArgument("level", String.class));
            ResourceKey<Level> from = player.level().dimension();
            player.changeLevel(to);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to.dimension()));
            return say(c, player + " is now in " + to.dimension());
        }))));
        dispatcher.register(literal("summon").then(argument("type", WORD).then(argument("x", NUMBER)
                .then(argument("y", NUMBER).then(argument("z", NUMBER).executes(c -> {
                    EntityType<?> type = MOBS.get(c.getArgument("type", String.class));
                    if (type == null) throw new CommandSyntaxException("Unknown entity " + c.getArgument("type", String.class));
                    // Mobs are always created in the overworld, while vanilla /summon uses the
                    // source's level.
                    Entity mob = type.create(server.overworld());
                    mob.teleportTo(c.getArgument("x", Double.class), c.getArgument("y", Double.class),
                            c.getArgument("z", Double.class));
                    server.overworld().addFreshEntity(mob);
                    return say(c, "Summoned id " + mob.id);
                }))))));
        dispatcher.register(literal("kill").then(argument("target", WORD).executes(c -> {
            String target = c.getArgument("target", String.class);
            Entity entity = server.getPlayerByName(target);
            // A name that matches no player is looked up as a numeric entity id, while vanilla
            // /kill takes entity selectors.
            if (entity == null) entity = entity(target);
            if (!(entity instanceof LivingEntity living)) throw new CommandSyntaxException("No entity was found");
            living.die();
            return say(c, "Killed " + target);
        })));
        dispatcher.register(literal("give").then(player().then(argument("item", WORD).executes(c -> give(c, 1))
                .then(argument("count", integer(1, 64)).executes(c -> give(c, getInteger(c, "count")))))));
        dispatcher.register(literal("eat").then(player().executes(c -> {
            ServerPlayer player = player(c);
            ItemStack stack = player.getMainHandItem();
            FoodProperties food = stack.getFoodProperties(player);
            if (food == null) throw new CommandSyntaxException("Cannot eat " + stack);
            ItemStack eaten = stack.copy();
            player.getFoodData().eat(food);
            stack.shrink(1);
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, eaten));
            return say(c, player + " ate " + eaten.copyWithCount(1));
        })));
        dispatcher.register(literal("interact").then(player().then(argument("id", WORD).executes(c -> {
            Entity target = entity(c.getArgument("id", String.class));
            if (target == null) throw new CommandSyntaxException("No entity was found");
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player(c), target));
            return say(c, player(c) + " interacted with " + target);
        }))));
        dispatcher.register(literal("sleep").then(player().executes(c -> {
            ServerPlayer player = player(c);
            if (player.level() != server.overworld()) throw new CommandSyntaxException("You can't sleep here");
            if (server.overworld().isDay()) throw new CommandSyntaxException("You can sleep only at night");
            player.startSleeping();
            return say(c, player + " is sleeping");
        })));
        dispatcher.register(literal("food").then(player().then(argument("level", integer(0, 20)).executes(c -> {
            player(c).getFoodData().setFoodLevel(getInteger(c, "level"));
            return say(c, "Set food of " + player(c) + " to " + getInteger(c, "level"));
        }))));
        dispatcher.register(literal("as").then(player().then(argument("command", REST).executes(c -> {
            ServerPlayer player = player(c);
            execute(c.getArgument("command", String.class), new CommandSourceStack(server, player, player.permissionLevel));
            return 1;
        }))));
        dispatcher.register(literal("status").then(player().executes(this::status)));
        dispatcher.register(literal("hud").then(argument("file", WORD).executes(c -> {
            Minecraft mc = Minecraft.getInstance();
            GuiGraphics graphics = new GuiGraphics(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
            mc.gui.render(graphics, DeltaTracker.ZERO);
            File file = new File(c.getArgument("file", String.class)).getAbsoluteFile();
            try {
                ImageIO.write(graphics.image(), "png", file);
            } catch (java.io.IOException e) {
                throw new CommandSyntaxException("Cannot write " + file + ": " + e.getMessage());
            }
            return say(c, "HUD written to " + file);
        })));
    }

    private int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        String name = c.getArgument("item", String.class);
        Item item = Items.ALL.stream().filter(i -> i.name().equals(name)).findFirst()
                .orElseThrow(() -> new CommandSyntaxException("Unknown item " + name));
        ServerPlayer player = player(c);
        // The new stack goes only into the first empty hotbar slot and fails if none is free,
        // while vanilla /give adds to the whole inventory and drops what does not fit.
        for (int slot = 0; slot < 9; slot++) {
            if (!player.getInventory().getItem(slot).isEmpty()) continue;
            player.getInventory().setItem(slot, new ItemStack(item, count));
            return say(c, "Gave " + count + " " + name + " to " + player + " in slot " + slot);
        }
        throw new CommandSyntaxException("No empty hotbar slot");
    }

    @SuppressWarnings("unchecked")
    private int status(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = player(c);
        ServerLevel level = server.overworld();
        say(c, String.format("%s in %s at %.2f %.2f %.2f, chunk %d %d", p, p.level().dimension(), p.getX(), p.getY(),
                p.getZ(), p.chunkPosition().x, p.chunkPosition().z));
        say(c, "  food " + p.getFoodData().getFoodLevel() + ", sleeping " + p.isSleeping() + ", fire ticks "
                + p.getRemainingFireTicks());
        StringBuilder hotbar = new StringBuilder("  hotbar:");
        for (int slot = 0; slot < 9; slot++) hotbar.append(" ").append(p.getInventory().getItem(slot));
        say(c, hotbar.toString());
        p.getActiveEffects().values().forEach(e -> say(c, "  effect " + e));
        NeoForgeRegistries.ATTACHMENT_TYPES.entries().forEach((id, type) -> say(c, "  " + id + " = " + p.getData(() -> (AttachmentType<Object>) type)));
        return say(c, "  day time " + level.getDayTime() + ", tick rate " + server.tickRateManager().tickrate()
                + ", sprinting " + server.tickRateManager().isSprinting());
    }

    private static RequiredArgumentBuilder<CommandSourceStack, String> player() {
        return argument("player", EntityArgument.player());
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        return EntityArgument.getPlayer(c, "player");
    }

    private Entity entity(String id) {
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.entities()) if (String.valueOf(e.id).equals(id)) return e;
        }
        return null;
    }

    private static int say(CommandContext<CommandSourceStack> c, String text) {
        c.getSource().sendSuccess(() -> Component.literal(text), false);
        return 1;
    }
}
