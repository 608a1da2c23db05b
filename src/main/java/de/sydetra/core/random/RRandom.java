package de.sydetra.core.random;

import java.util.Random;

/**
 * 
 * Advanced Random-Class
 *
 */
public class RRandom extends Random {

	private static final long serialVersionUID = -5231136813490124778L;

	/**
	 * Generates a random (int) in range: {min,...,max}
	 * 
	 * @param min Minimum value (included)
	 * @param max Maximum value (include)
	 * @return random (int) in a range
	 */
	public int nextInt(int min, int max) {
		if (min == max)
			return min;
		return nextInt(max - min + 1) + min;
	}

	/**
	 * Generates a random (double) in specific range: [min,max]
	 * 
	 * @param min From
	 * @param max To
	 * @return random (double) in a range
	 */
	public double nextDouble(double min, double max) {
		return (nextDouble() < 0.5) ? ((1 - nextDouble()) * (max - min) + min) : (nextDouble() * (max - min) + min);
	}

	/**
	 * Generates a random (float) in specific range: [min,max]
	 * 
	 * @param min From
	 * @param max To
	 * @return random (float) in a range
	 */
	public float nextFloat(float min, float max) {
		return (float) ((nextDouble() < 0.5) ? ((1 - nextDouble()) * (max - min) + min)
				: (nextDouble() * (max - min) + min));
	}

	/**
	 * Generates a random (int) with specific value of digits
	 * 
	 * @param length Value of digits
	 * @return random (int) with the length of digits
	 */
	public int nextIntLength(int length) {
		int number = 0;
		for (int i = 0; i < length; i++) {
			number *= 10;
			number += i == 0 ? nextInt(9) + 1 : nextInt(10);
		}
		return number;
	}
}
