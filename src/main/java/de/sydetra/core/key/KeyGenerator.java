/*
 * Produces random strings from one shared SecureRandom. The generateKey methods draw from fixed
 * character pools, and the grouped variant joins equal-length groups with dashes. generateRandomID
 * builds a string one character at a time, each taken from the character classes the flags allow.
 */
package de.sydetra.core.key;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class KeyGenerator.
 */
public class KeyGenerator {

    /**
     * POOL holds 62 symbols: lowercase, digits and uppercase. CPOOL holds the 36 digits and
     * uppercase letters and is used when caps is true.
     */
    private static final char[] POOL = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    private static final char[] CPOOL = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static char randomChar(boolean caps) {
        return caps ? CPOOL[RANDOM.nextInt(CPOOL.length)]
                : POOL[RANDOM.nextInt(POOL.length)];
    }

    /**
     * Generate a Key with the defined length and only chars/digits
     *
     * @param length The length of the key
     * @return The key
     */
    public static String generateKey(int length, boolean caps) {
        StringBuilder sb = new StringBuilder();
        // A length of zero or less leaves the loop unrun and returns an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(randomChar(caps));
        }
        return sb.toString();
    }

    /**
     * Generate a Key with the defined length and only chars/digits
     *
     * @param pathlength The length of a path
     * @param paths      The number of paths
     * @return The key
     */
    public static String generateKey(int pathlength, int paths, boolean caps) {
        StringBuilder sb = new StringBuilder();
        // Example: pathlength 5 and paths 3 give three groups of five joined by two dashes, 17
        // characters in all. A paths value of zero or less returns an empty string.
        while (paths > 0) {
            sb.append(generateKey(pathlength, caps));
            // The dash is skipped for the last group, so the result never ends with a dash.
            if (paths > 1)
                sb.append("-");
            paths--;
        }
        return sb.toString();
    }

    public static String generateRandomID(int length) {
        return generateRandomID(length, true, true, true, false);
    }

    public static String generateRandomID(int length, boolean lowerCase, boolean upperCase, boolean digits, boolean symbols) {
        String res = "";

        // The flag check runs inside generateRandomCharacter, so a length of 0 returns "" even
        // when all flags are false.
        for (int i = 0; i < length; i++) {
            res += generateRandomCharacter(lowerCase, upperCase, digits, symbols);
        }
        return res;
    }

    private static char generateRandomCharacter(boolean lowerCase, boolean upperCase, boolean digits, boolean symbols) throws IllegalArgumentException {
        // This check stops nextInt from being called on an empty list.
        if (!lowerCase && !upperCase && !digits && !symbols) {
            throw new IllegalArgumentException("You must allow least one of the allowed types of characters.");
        }
        List<Character> allowedCharacters = new ArrayList<Character>();

        String letters = "abcdefghijklmnopqrstuvwxyz";

        if (lowerCase) {
            allowedCharacters = addAll(letters.toCharArray(), allowedCharacters);
        }

        if (upperCase) {
            allowedCharacters = addAll(letters.toUpperCase().toCharArray(), allowedCharacters);
        }

        if (digits) {
            allowedCharacters = addAll("0123456789".toCharArray(), allowedCharacters);
        }

        if (symbols) {
            allowedCharacters = addAll(",./<>?;':[]{}|`~!@#$%^&*()_+-=".toCharArray(), allowedCharacters);
        }

        // The shuffled list is still read at a uniform random index, so each allowed character has
        // chance 1/size. With lower, upper and digits on, that is 1/62.
        Collections.shuffle(allowedCharacters, RANDOM);

        return allowedCharacters.get(RANDOM.nextInt(allowedCharacters.size()));
    }

    /**
     * Appends to the list it is given and returns that same list, so the caller's list grows.
     */
    private static List<Character> addAll(char[] array, List<Character> list) {

        for (char c : array) {
            list.add(c);
        }
        return list;
    }


}
