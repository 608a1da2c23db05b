package de.sydetra.core.utils;

import java.lang.reflect.Field;

public class AccessUtils {

    /**
     * Makes the field accessible and returns it, so a get or set can follow in one line.
     */
    public static Field setAccessible(Field field) {
        field.setAccessible(true);
        return field;
    }
}
