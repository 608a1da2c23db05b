/*
 * Evaluates arithmetic text with the JavaScript script engine after a character and length check,
 * draws random numbers from the Random that Core supplies, and tests whether strings parse as
 * number types. calculate returns 0 both when protect rejects the input and when evaluation fails,
 * logging only the failure.
 */
package de.sydetra.core.utils;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.util.Random;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class MathUtils {

    private static ScriptEngineManager manager = new ScriptEngineManager();

    /**
     * getEngineByName returns null when no JavaScript engine is available; eval then fails inside
     * calculate's try, which logs and returns 0.
     */
    private static ScriptEngine engine = manager.getEngineByName("JavaScript");

    private static Random rnd = Core.getRandom();

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static double calculate(String calculation) {
        try {
            if (!protect(calculation, 100)) return 0.0;
            Object calcul = engine.eval(calculation);
            // The result is parsed from its string form, so 7 becomes 7.0 and a non-numeric result
            // ends in the catch.
            return Double.valueOf(String.valueOf(calcul));
        } catch (Exception ex) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while calculating: " + ex.getMessage(), ex);
        }
        return 0;
    }

    private static boolean protect(String input, int maxlength) {
        String regex = "[^0-9]";
        Pattern prot = Pattern.compile(regex);
        // Allowed operator characters become 0, so any remaining non-digit, such as a space or
        // '^', rejects the input; "2*(3+4)" turns into "2030040" and passes. Each replacement
        // keeps one character, so the length limit applies to the original text.
        String replace = input.replace("+", "0").replace("-", "0").replace("/", "0").replace("*", "0").replace("(", "0").replace(")", "0").replace(",", "0").replace(".", "0");
        int length = replace.length();
        if (prot.matcher(replace).find()) {
            return false;
        }
        if (length > maxlength) {
            return false;
        }
        return true;
    }

    public static int randomIntLength(int length) {
        int number = 0;
        // Builds the number from length random digits. The first digit is never 0, so length 3
        // yields 100 to 999.
        for (int i = 0; i < length; i++) {
            number *= 10;
            number += i == 0 ? rnd.nextInt(9) + 1 : rnd.nextInt(10);
        }
        return number;
    }

    public static long randomLongLength(int length) {
        long number = 0;
        for (int i = 0; i < length; i++) {
            number *= 10;
            // As in randomIntLength, the first digit is 1–9 and the others 0–9.
            number += i == 0 ? rnd.nextInt(9) + 1 : rnd.nextInt(10);
        }
        return number;
    }


    public static double randomDouble(double min, double max) {
        // The coin flip picks between 1 − r, in (0, 1], and r, in [0, 1), so results can land on
        // min or max; for 1 and 3 with r = 0.25 the result is 2.5 or 1.5.
        return (rnd.nextDouble() < 0.5 ? ((1 - rnd.nextDouble()) * (max - min) + min) : (rnd.nextDouble() * (max - min) + min));
    }

    public static float randomFloat(float min, float max) {
        return (float) (rnd.nextDouble() < 0.5 ? ((1 - rnd.nextDouble()) * (max - min) + min) : (rnd.nextDouble() * (max - min) + min));
    }

    public static int randomInt(int min, int max) {
        // The cast truncates toward zero, so max comes out only when the first branch draws r = 0.
        return (int) (rnd.nextDouble() < 0.5 ? ((1 - rnd.nextDouble()) * (max - min) + min) : (rnd.nextDouble() * (max - min) + min));
    }

    /**
     * Null or non-numeric text makes the parse throw, which gives false; the other is-methods work
     * the same way.
     */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isDouble(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isFloat(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isLong(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
