/*
 * Finds a public method or constructor that accepts given argument objects, including ones
 * declared with primitive or supertype parameters. A lookup first tries the runtime classes with
 * wrappers turned into primitives. If that fails, add builds a candidate list for every argument,
 * and combine walks all combinations like an odometer, with check carrying an exhausted index
 * leftward.
 */
package de.sydetra.core.utils;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlgorithmUtils {

    /**
     * Holds the eight wrapper classes plus Void; only exact class matches count.
     */
    private static final Set<Class<?>> WRAPPER_TYPES = getWrapperTypes();

    public static boolean isWrapperType(Class<?> clazz) {
        return WRAPPER_TYPES.contains(clazz);
    }

    /**
     * Reads the static TYPE field, so Integer.class yields int.class; a class without that field
     * prints a stack trace and returns null.
     */
    public static Class<?> getWrapperType(Class<?> clazz) {
        try {
            return (Class<?>) clazz.getField("TYPE").get(null);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Set<Class<?>> getWrapperTypes() {
        Set<Class<?>> classSet = new HashSet<Class<?>>();
        classSet.add(Boolean.class);
        classSet.add(Byte.class);
        classSet.add(Character.class);
        classSet.add(Double.class);
        classSet.add(Float.class);
        classSet.add(Integer.class);
        classSet.add(Long.class);
        classSet.add(Short.class);
        classSet.add(Void.class);
        return classSet;
    }

    public static Method getMethod(String name, Class<?> main, Object... args) {
        // Every argument must be non-null, since its runtime class is read here; a null element
        // throws NullPointerException before the try.
        Class[] defaultParams = getDefaultParams(args);
        try {
            // First attempt: wrappers become primitives, so the arguments (5, "a") look for (int,
            // String).
            return main.getMethod(name, defaultParams);
        } catch (Exception e) {
            if (args.length == 0) {
                Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't find Method: " + e.getMessage(), e);
                return null;
            }
            Map<Integer, List<Class<?>>> classMap = new HashMap<>();
            // Built from the runtime classes, as for constructors, so an Integer argument also
            // tries int, Number and Object.
            for (int i = 0; i < defaultParams.length; i++) {
                List<Class<?>> classList = new ArrayList<>();
                classList = add(args[i].getClass(), classList);
                classMap.put(i, classList);
            }
            try {
                // The 0 passed for x is ignored: with no positions given, combine starts from the
                // last argument's index.
                return combine(name, main, classMap, 0);
            } catch (Exception e1) {
                Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while getting Method: " + e1.getMessage(), e1);
            }
            return null;
        }
    }

    /**
     * Tries one combination per call and recurses on each miss, so the recursion depth grows with
     * the number of combinations tried. For (5, "a") the lists are [Integer, int, Number, Object]
     * and [String, Object], tried as (Integer, String), (Integer, Object), (int, String), (int,
     * Object), and so on, with the last index moving fastest. When every combination fails, the
     * carry in check reaches index -1 and throws ArrayIndexOutOfBoundsException, which the public
     * callers catch and log before returning null.
     */
    private static Method combine(String name, Class<?> main, Map<Integer, List<Class<?>>> map, int x, int... pos) throws ArrayIndexOutOfBoundsException {
        if (pos.length == 0) {
            pos = new int[map.size()];
            for (int i = 0; i < pos.length; i++) {
                pos[i] = 0;
            }
            return combine(name, main, map, pos.length - 1, pos);
        }
        try {
            pos = check(x, pos, map);
        } catch (ArrayIndexOutOfBoundsException e1) {
            throw e1;
        }
        Class[] params = new Class[pos.length];
        for (int i = 0; i < pos.length; i++) {
            params[i] = map.get(i).get(pos[i]);
        }
        try {
            return main.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            pos[x]++;
            return combine(name, main, map, x, pos);
        } catch (SecurityException e) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while combining: " + e.getMessage(), e);
        }
        return null;
    }

    public static Constructor<?> getConstructorByArgs(Class<?> main, Object... args) {
        Class<?>[] defaultParams = getDefaultParams(args);
        try {
            return main.getConstructor(defaultParams);
        } catch (NoSuchMethodException e) {
            // Only a failed lookup with arguments goes on to the search; a SecurityException also
            // falls through to it.
            if (args.length == 0) {
                Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't find Method: " + e.getMessage(), e);
                return null;
            }
        } catch (SecurityException e) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while getting Constructor: " + e.getMessage(), e);
        }
        Map<Integer, List<Class<?>>> classMap = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            List<Class<?>> classList = new ArrayList<>();
            classList = add(args[i].getClass(), classList);
            classMap.put(i, classList);
        }
        try {
            return combine(main, classMap, 0);
        } catch (Exception ex) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while getting Constructor: " + ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Same odometer walk as the method variant of combine, using getConstructor instead of
     * getMethod.
     */
    private static Constructor<?> combine(Class<?> main, Map<Integer, List<Class<?>>> map, int x, int... pos) throws ArrayIndexOutOfBoundsException {
        if (pos.length == 0) {
            pos = new int[map.size()];
            for (int i = 0; i < pos.length; i++) {
                pos[i] = 0;
            }
            return combine(main, map, pos.length - 1, pos);
        }
        try {
            pos = check(x, pos, map);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        }
        Class[] params = new Class[pos.length];
        for (int i = 0; i < pos.length; i++) {
            params[i] = map.get(i).get(pos[i]);
        }
        try {
            return main.getConstructor(params);
        } catch (NoSuchMethodException e) {
            pos[x]++;
            return combine(main, map, x, pos);
        } catch (SecurityException e) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while combining: " + e.getMessage(), e);
        }
        return null;
    }

    private static Class<?>[] getDefaultParams(Object... args) {
        Class[] defaultParams = new Class[args.length];
        for (int i = 0; i < defaultParams.length; i++) {
            Class<?> clazz = args[i].getClass();
            if (isWrapperType(clazz)) {
                clazz = getWrapperType(clazz);
            }
            defaultParams[i] = clazz;
        }
        return defaultParams;
    }

    /**
     * An exhausted position resets to 0 and the one to its left advances, repeating while that one
     * is also exhausted. pos changes in place, so the recursive call's result can be dropped.
     */
    private static int[] check(int x, int[] pos, Map<Integer, List<Class<?>>> map) throws ArrayIndexOutOfBoundsException {
        if (pos[x] >= map.get(x).size()) {
            pos[x] = 0;
            x--;
            pos[x]++;
            if (x == -1) {
                return pos;
            }
            check(x, pos, map);
        }
        return pos;
    }

    /**
     * Follows only the superclass chain, not interfaces, so a String argument can match an Object
     * parameter but not a CharSequence one. A wrapper's primitive comes right after it, giving
     * [Integer, int, Number, Object] for Integer.
     */
    private static List<Class<?>> add(Class<?> main, List<Class<?>> classList) {
        classList.add(main);
        if (isWrapperType(main)) {
            classList.add(getWrapperType(main));
        }
        Class<?> superClass = main.getSuperclass();
        if (superClass != null) {
            return add(superClass, classList);
        }
        return classList;
    }
}
