// Stand-in for the Bukkit server: loads the plug-in named by plugin.yml on the class path, then
// takes lines from standard input as one online player's (or the console's) commands and chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static Server loading;

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** The program's arguments are the permissions of the online player. */
    public static void main(String[] args) throws Exception {
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(System.out, true, StandardCharsets.UTF_8), args);
    }

    /**
     * Loads the plug-in, then reads lines until the input ends: "/..." is the player's command,
     * "console ..." a command at the console, anything else the player's chat.
     */
    public static void run(BufferedReader in, PrintStream out, String... permissions) throws Exception {
        Server server = new Server();
        server.load();
        Player player = new OnlinePlayer("Steve", Set.of(permissions)::contains, out);
        CommandSender console = new Sender("CONSOLE", permission -> true, out);
        // Commands and chat are handled one line at a time on this thread, so chat listeners run
        // synchronously here, unlike a real server, which usually fires this event asynchronously.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/")) {
                server.dispatch(player, line.substring(1));
            } else if (line.startsWith("console ")) {
                server.dispatch(console, line.substring("console ".length()));
            } else {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
                server.pluginManager.callEvent(event);
                // The line is always printed as "<name> message"; the event's format is not
                // modelled.
                out.println("<" + player.getName() + "> " + event.getMessage());
            }
        }
    }

    /** The server whose plug-in is being created, for JavaPlugin to keep. */
    public static Server loading() {
        return loading;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        // Only the lower-cased name is looked up; unlike Bukkit, aliases are not consulted.
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @SuppressWarnings("unchecked")
    private void load() throws Exception {
        Map<String, Object> description;
        try (InputStream yml = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (yml == null) {
                throw new IOException("No plugin.yml on the class path");
            }
            description = new Yaml().load(yml);
        }
        Map<String, Map<String, Object>> declared =
                (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, options) -> commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(
                options == null ? "" : String.valueOf(options.getOrDefault("usage", "")))));
        loading = this;
        JavaPlugin plugin = Class.forName((String) description.get("main"), true, Server.class.getClassLoader())
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!command.getExecutor().onCommand(sender, command, words[0],
                Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty()) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    private static class Sender implements CommandSender {
        private final String name;
        private final Predicate<String> permissions;
        private final PrintStream out;

        Sender(String name, Predicate<String> permissions, PrintStream out) {
            this.name = name;
            this.permissions = permissions;
            this.out = out;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.test(permission);
        }
    }

    private static class OnlinePlayer extends Sender implements Player {
        OnlinePlayer(String name, Predicate<String> permissions, PrintStream out) {
            super(name, permissions, out);
        }
    }
}
