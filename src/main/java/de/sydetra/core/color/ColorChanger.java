/*
 * Produces a slowly cycling RGB color from three phase-shifted sine waves of a position counter;
 * nextColor converts the current position and then steps it, and getColor returns the last result,
 * or null before the first call.
 */
package de.sydetra.core.color;

import de.sydetra.core.utils.MathUtils;

import java.beans.ConstructorProperties;

import org.bukkit.Color;

public class ColorChanger {

    private int pos = 0;
    private double freq = 0.03;
    private Color color;
    private boolean next = true;

    public ColorChanger() {
        this.pos = 0;
    }

    @ConstructorProperties("position")
    public ColorChanger(int position) {
        this.pos = position;
    }

    public void reset() {
        this.pos = 0;
        this.next = true;
    }

    /**
     * Bounces pos between 0 and 64, rising while next is set, falling after 64 is reached and
     * rising again after 0.
     */
    private void increment() {

        if (pos < 64 && next) {
            pos++;
        } else {
            next = false;
            if (pos > 0) {
                pos--;
            } else {
                next = true;
                pos++;
            }
        }

    }

    public Color nextColor() {

        // Phases 0, 2 and 4 offset the channels, and sin * 127 + 128 keeps each within 1 to 255;
        // pos 0 gives red 128, green about 243.5 and blue about 31.9.
        double red = Math.sin(freq * pos + 0) * 127 + 128;
        double green = Math.sin(freq * pos + 2) * 127 + 128;
        double blue = Math.sin(freq * pos + 4) * 127 + 128;

        this.increment();

        this.color = Color.fromRGB(MathUtils.round(red), MathUtils.round(green), MathUtils.round(blue));
        return color;
    }

    public Color getColor() {
        return color;
    }

}
