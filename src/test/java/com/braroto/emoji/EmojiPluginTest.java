/*
 * Each test feeds typed lines to Server.run with a chosen set of player permissions and compares
 * every printed line. Together the tests cover the whole path, from loading plugin.yml through
 * Main's registrations to the command executor and the chat listener. Command rejections are
 * expected to print the executor's message followed by the usage line.
 */
package com.braroto.emoji;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/**
 * Drives the stand-in server as the start does: it loads plugin.yml and Main, then takes typed
 * lines; each test checks the printed lines.
 */
class EmojiPluginTest {

    /**
     * The usage line the server prints when the executor returns false, so every rejected command
     * is followed by it.
     */
    private static final String USAGE = "/emojis <page>";

    /**
     * Runs a fresh server over the given lines and returns what it printed, one element per line.
     * The permissions become the player's, while console lines pass every permission check.
     */
    private static List<String> type(String lines, String... permissions) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Server.run(new BufferedReader(new StringReader(lines)),
                new PrintStream(printed, true, StandardCharsets.UTF_8), permissions);
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void listsAPage() throws Exception {
        // Page 6 is expected to hold five entries, with the header in gold (§6) and each entry in
        // yellow (§e).
        assertEquals(List.of("§6Emojis Page 6:", "§e:69:", "§e:yinyang:", "§e:hazard:", "§e:radiation:",
                "§e:snowman:"), type("/emojis 6\n", "emoji.list"));
    }

    @Test
    void rejectsWithItsMessageThenTheUsage() throws Exception {
        // The console is rejected by the player check even though it holds every permission.
        assertEquals(List.of("§4You must be a player to use this command!", USAGE),
                type("console emojis 1\n"));
        // emoji.use alone does not allow the command; listsAPage succeeds with emoji.list.
        assertEquals(List.of("§4You do not have permission to use this command!", USAGE),
                type("/emojis 1\n", "emoji.use"));
        String wrong = "§cCorrect Usage: /emojis <page number>";
        // A missing page, an extra argument, an out-of-range page and a zero-padded number are all
        // expected to give the same message.
        assertEquals(List.of(wrong, USAGE, wrong, USAGE, wrong, USAGE, wrong, USAGE),
                type("/emojis\n/emojis 1 2\n/emojis 7\n/emojis 01\n", "emoji.list"));
    }

    @Test
    void rewritesShortcutsInChat() throws Exception {
        // Shortcuts are matched case-sensitively: :Heart: stays as typed, while :heart: and <3
        // both become a heart.
        assertEquals(List.of("<Steve> hi ❤ ❤ [$(100)$] ʘ‿ʘ •ᴗ• ❄ ☃ Ð (✖╭╮✖) :Heart: bye"),
                type("hi :heart: <3 :money: :smile: :smile2: :snow: :snowman: :d: :dead: :Heart: bye\n",
                        "emoji.use"));
    }

    @Test
    void leavesChatAsTypedWithoutPermission() throws Exception {
        // Without emoji.use, the listener leaves the message untouched.
        assertEquals(List.of("<Steve> hi :heart:"), type("hi :heart:\n", "emoji.list"));
    }
}
