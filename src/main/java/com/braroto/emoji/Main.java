package com.braroto.emoji;

import com.braroto.emoji.commands.Emoji;
import com.braroto.emoji.event.PlayerChat;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml: hands /emojis to Emoji and registers the chat
 * listener.
 */
public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("emojis").setExecutor(new Emoji());
        getServer().getPluginManager().registerEvents(new PlayerChat(), this);
    }
}
