/*
 * The constructor scales the image once, maps each pixel to the closest of sixteen chat colours
 * and stores the finished lines. sendPlayer then sends each stored line as its own chat message.
 */
package de.sydetra.core.messages.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * An image drawn in chat: height lines, each pixel one character in the nearest chat colour.
 */
public class ImageMessage {

	/**
	 * Colour codes 0-f and their RGB values.
	 */
	private static final char[] CODES = "0123456789abcdef".toCharArray();
	private static final int[] COLORS = { 0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
			0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF };

	private String[] lines;

	/**
	 * The image is scaled to height lines, keeping its aspect ratio.
	 */
	public ImageMessage(BufferedImage image, int height, char imgChar) {
		// The width follows the aspect ratio in whole pixels and is at least 1, so a 64x32 image
		// at height 8 gets width 64 * 8 / 32 = 16.
		int width = Math.max(1, image.getWidth() * height / image.getHeight());
		// TYPE_INT_RGB has no alpha, so transparent pixels are drawn onto the black start colour
		// and come out as code 0.
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();

		lines = new String[height];
		for (int y = 0; y < height; y++) {
			StringBuilder sb = new StringBuilder();
			for (int x = 0; x < width; x++) {
				// Each pixel adds three characters: the colour sign, the colour code and imgChar.
				sb.append(ChatColor.COLOR_CHAR).append(nearestCode(scaled.getRGB(x, y))).append(imgChar);
			}
			lines[y] = sb.toString();
		}
	}

	private static char nearestCode(int rgb) {
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < COLORS.length; i++) {
			int dr = ((rgb >> 16) & 0xFF) - ((COLORS[i] >> 16) & 0xFF);
			int dg = ((rgb >> 8) & 0xFF) - ((COLORS[i] >> 8) & 0xFF);
			int db = (rgb & 0xFF) - (COLORS[i] & 0xFF);
			// This is the squared distance in RGB. For 0x808080, the distance to 0x555555 is 3 *
			// 43² = 5547 and to 0xAAAAAA is 3 * 42² = 5292, so the code is 7. Because of the
			// strict < check, a tie keeps the earlier colour.
			int distance = dr * dr + dg * dg + db * db;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return CODES[best];
	}

	public void sendPlayer(Player p) {
		for (String line : lines) {
			p.sendMessage(line);
		}
	}
}
