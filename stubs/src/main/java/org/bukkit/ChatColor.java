// Stand-in for the Bukkit API: only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GOLD('6'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The section sign and the colour's code, which a client reads as a colour change. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
