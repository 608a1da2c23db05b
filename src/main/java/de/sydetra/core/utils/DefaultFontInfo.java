package de.sydetra.core.utils;

import org.bukkit.ChatColor;

/**
 * Character widths of the default chat font, used to center chat lines.
 */
public class DefaultFontInfo {

    /**
     * Half the width of the chat window in pixels.
     */
    private static final int CENTER_PX = 154;

    /**
     * Width of a character in pixels, without the one pixel gap that follows every character.
     */
    public static int getLength(char c) {
        switch (c) {
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 1;
            case '`': case 'l':
                return 2;
            case ' ': case 'I': case '[': case ']': case 't':
                return 3;
            case '"': case '(': case ')': case '*': case '<': case '>': case 'f': case 'k': case '{': case '}':
                return 4;
            case '@': case '~':
                return 6;
            default:
                return 5;
        }
    }

    /**
     * Puts spaces in front of the message so it stands in the middle of the chat. Colour and
     * format codes take no room; bold characters are one pixel wider.
     */
    public static String center(String message) {
        int px = 0;
        boolean code = false;
        boolean bold = false;
        for (char c : message.toCharArray()) {
            if (c == ChatColor.COLOR_CHAR) {
                code = true;
            } else if (code) {
                code = false;
                char lower = Character.toLowerCase(c);
                if (lower == 'l') {
                    bold = true;
                } else if (lower == 'r' || (lower >= '0' && lower <= '9') || (lower >= 'a' && lower <= 'f')) {
                    bold = false;
                }
            } else {
                px += getLength(c) + (bold ? 1 : 0) + 1;
            }
        }
        int toCompensate = CENTER_PX - px / 2;
        int spaceLength = getLength(' ') + 1;
        StringBuilder sb = new StringBuilder();
        for (int compensated = 0; compensated < toCompensate; compensated += spaceLength) {
            sb.append(' ');
        }
        return sb.toString() + message;
    }
}
