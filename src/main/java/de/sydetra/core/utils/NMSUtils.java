/*
 * Builds class names from the server's versioned package and reaches internal objects by
 * reflection. getHandle turns a Bukkit wrapper into its internal object, getValue and getField
 * read fields up the class tree, and sendPacket calls sendPacket on the player's connection. The
 * NBT helpers turn a Bukkit ItemStack into an internal copy through CraftItemStack, read or change
 * its tag, and turn it back. Nothing is cached: each call repeats the version and member lookups,
 * and error logs with SEVERE priority through the core logger.
 */
package de.sydetra.core.utils;

import com.mojang.authlib.GameProfile;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Reaches the internals of the running server (net.minecraft.server and org.bukkit.craftbukkit of
 * its version) by reflection. Failures are logged and give null, 0 or false.
 */
public class NMSUtils {

    /**
     * The version part of the server's package, e.g. "v1_10_R1".
     */
    private static String getVersion() {
        // Takes the last segment of the server class's package and recomputes it on every class
        // lookup.
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * A dot in the name means a nested class: "IChatBaseComponent.ChatSerializer" gives
     * IChatBaseComponent$ChatSerializer.
     */
    public static Class<?> getNMSClass(String name) {
        // Every dot becomes $, so only classes that sit directly in the versioned package can be
        // named here.
        return getClass("net.minecraft.server." + getVersion() + "." + name.replace('.', '$'));
    }

    /**
     * A dot in the name means a sub package, e.g. "inventory.CraftItemStack".
     */
    public static Class<?> getOBCClass(String name) {
        return getClass("org.bukkit.craftbukkit." + getVersion() + "." + name);
    }

    private static Class<?> getClass(String name) {
        try {
            // A missing class is logged and gives null instead of an exception.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            error("Can't find the class " + name, ex);
            return null;
        }
    }

    /**
     * The internal object behind a Bukkit object (player, world, ...), through its getHandle().
     */
    public static Object getHandle(Object obj) {
        try {
            // getMethod finds only public methods, declared or inherited. Any failure, including a
            // null obj, is logged and gives null.
            return obj.getClass().getMethod("getHandle").invoke(obj);
        } catch (Exception ex) {
            error("Can't get the handle of " + obj, ex);
            return null;
        }
    }

    /**
     * The internal MinecraftServer behind the Bukkit server.
     */
    public static Object getServer(Object server) {
        try {
            // The same reflective call as getHandle, using the public getServer method of the
            // given object.
            return server.getClass().getMethod("getServer").invoke(server);
        } catch (Exception ex) {
            error("Can't get the internal server", ex);
            return null;
        }
    }

    public static Object getPlayerConnection(Player p) {
        return getValue(getHandle(p), "playerConnection");
    }

    public static Object getNetworkManager(Player p) {
        return getValue(getPlayerConnection(p), "networkManager");
    }

    public static void sendPacket(Player p, Object packet) {
        try {
            Object connection = getPlayerConnection(p);
            // The method is looked up with the internal Packet class as its parameter type, so the
            // packet must be an instance of it. Any failure is logged and the packet is not sent.
            connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
        } catch (Exception ex) {
            error("Error while sending a packet to " + p.getName(), ex);
        }
    }

    /**
     * Sends the packet to every online player.
     */
    public static void sendPacket(Object packet) {
        // Each player is handled by its own call, which catches its own errors, so a failure for
        // one player is logged and the loop goes on.
        for (Player pl : Bukkit.getOnlinePlayers()) {
            sendPacket(pl, packet);
        }
    }

    /**
     * The field declared in the class or in one of its superclasses, made accessible.
     */
    public static Field getField(Class<?> clazz, String name) {
        // Walks from the class up to Object because getDeclaredField sees only one class's own
        // fields. The first match wins, so a field in a subclass hides a field of the same name
        // higher up.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return AccessUtils.setAccessible(c.getDeclaredField(name));
            } catch (NoSuchFieldException ex) {
            }
        }
        // Reached only when no class in the chain declares the name.
        Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't find the field " + name + " in " + clazz.getName());
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Field field, Object obj) {
        try {
            // The cast is unchecked, so a wrong T fails at the caller's assignment, not here.
            return (T) field.get(obj);
        } catch (Exception ex) {
            error("Can't read the field " + field, ex);
            return null;
        }
    }

    public static Object getValue(Object obj, String name) {
        Field field = getField(obj.getClass(), name);
        // A missing field gives null; getField has already logged it, so there is no second log
        // entry.
        return field == null ? null : getFieldValue(field, obj);
    }

    public static void setValue(Object obj, String name, Object value) {
        try {
            // A missing field makes getField return null; the resulting exception from set is
            // caught and logged here.
            getField(obj.getClass(), name).set(obj, value);
        } catch (Exception ex) {
            error("Can't set the field " + name + " of " + obj.getClass().getName(), ex);
        }
    }

    /**
     * The method declared in the class or in one of its superclasses, made accessible.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        // The parameter types must match the declared ones exactly; the search climbs the
        // superclasses just as getField does.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ex) {
            }
        }
        Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't find the method " + name + " in " + clazz.getName());
        return null;
    }

    public static GameProfile getGameProfile(Player p) {
        try {
            Object handle = getHandle(p);
            // getProfile is looked up as a public method on the handle's runtime class.
            return (GameProfile) handle.getClass().getMethod("getProfile").invoke(handle);
        } catch (Exception ex) {
            error("Can't get the GameProfile of " + p.getName(), ex);
            return null;
        }
    }

    public static int getPing(Player p) {
        Object ping = getValue(getHandle(p), "ping");
        // A field that can't be found or read gives 0.
        return ping == null ? 0 : (Integer) ping;
    }

    /**
     * The internal game mode enum constant of the player.
     */
    public static Object getGameMode(Player p) {
        try {
            // Reads the playerInteractManager field, then calls its public getGameMode method.
            Object manager = getValue(getHandle(p), "playerInteractManager");
            return manager.getClass().getMethod("getGameMode").invoke(manager);
        } catch (Exception ex) {
            error("Can't get the game mode of " + p.getName(), ex);
            return null;
        }
    }

    /**
     * The language the client has set, e.g. "en_US".
     */
    public static String getClientLanguage(Player p) {
        // Reads the handle's locale field directly; gives null when the field can't be found.
        return (String) getValue(getHandle(p), "locale");
    }

    public static void setDisplayName(Player p, String name) {
        // Only the Bukkit display name is set; no reflection is involved.
        p.setDisplayName(name);
    }

    // NBT: the setters return a new stack carrying the changed tag; the getters read an empty tag
    // when the stack has none, so they give "", 0 or false for a missing key.

    public static ItemStack setNBTString(ItemStack item, String key, String value) {
        // Passes the setter's name and its value type, so setNBT looks up setString(String,
        // String) on the tag.
        return setNBT(item, "setString", key, String.class, value);
    }

    public static String getNBTString(ItemStack item, String key) {
        return (String) getNBT(item, "getString", key);
    }

    public static ItemStack setNBTInt(ItemStack item, String key, int value) {
        // int.class, not Integer.class, because the tag's setter takes a primitive; invoke unboxes
        // the value.
        return setNBT(item, "setInt", key, int.class, value);
    }

    public static int getNBTInt(ItemStack item, String key) {
        Object value = getNBT(item, "getInt", key);
        // invoke returns the int boxed; null comes only after a logged failure, and then 0 is
        // returned.
        return value == null ? 0 : (Integer) value;
    }

    public static ItemStack setNBTDouble(ItemStack item, String key, double value) {
        return setNBT(item, "setDouble", key, double.class, value);
    }

    public static double getNBTDouble(ItemStack item, String key) {
        Object value = getNBT(item, "getDouble", key);
        return value == null ? 0 : (Double) value;
    }

    public static ItemStack setNBTBoolean(ItemStack item, String key, boolean value) {
        return setNBT(item, "setBoolean", key, boolean.class, value);
    }

    public static boolean getNBTBoolean(ItemStack item, String key) {
        Object value = getNBT(item, "getBoolean", key);
        // null after a logged failure counts as false.
        return value != null && (Boolean) value;
    }

    public static boolean hasNBTKey(ItemStack item, String key) {
        Object value = getNBT(item, "hasKey", key);
        return value != null && (Boolean) value;
    }

    /**
     * Removes the key from the given stack itself; the same stack is returned.
     */
    public static ItemStack removeNBTKey(ItemStack item, String key) {
        try {
            // asNMSCopy works on a copy, so the edit is carried back by putting the edited copy's
            // meta onto the given stack.
            Object nmsItem = asNMSCopy(item);
            Object tag = getTag(nmsItem);
            tag.getClass().getMethod("remove", String.class).invoke(tag, key);
            setTag(nmsItem, tag);
            item.setItemMeta(asBukkitCopy(nmsItem).getItemMeta());
        } catch (Exception ex) {
            error("Can't remove the NBT key " + key, ex);
        }
        return item;
    }

    @SuppressWarnings("unchecked")
    public static Set<String> getNBTKeys(ItemStack item) {
        try {
            Object tag = getTag(asNMSCopy(item));
            return (Set<String>) tag.getClass().getMethod("c").invoke(tag);
        } catch (Exception ex) {
            error("Can't read the NBT keys", ex);
            return null;
        }
    }

    /**
     * Works on a copy. The given item is left unchanged and the returned stack carries the new
     * value; on failure the given item comes back unchanged.
     */
    private static ItemStack setNBT(ItemStack item, String setter, String key, Class<?> type, Object value) {
        try {
            Object nmsItem = asNMSCopy(item);
            Object tag = getTag(nmsItem);
            // The setter is looked up on the tag's runtime class with (String, type) parameters.
            tag.getClass().getMethod(setter, String.class, type).invoke(tag, key, value);
            // Needed because getTag may have built a new tag that is not yet attached to the
            // stack.
            setTag(nmsItem, tag);
            return asBukkitCopy(nmsItem);
        } catch (Exception ex) {
            error("Can't set the NBT key " + key, ex);
            return item;
        }
    }

    private static Object getNBT(ItemStack item, String getter, String key) {
        try {
            Object tag = getTag(asNMSCopy(item));
            return tag.getClass().getMethod(getter, String.class).invoke(tag, key);
        } catch (Exception ex) {
            error("Can't read the NBT key " + key, ex);
            return null;
        }
    }

    private static Object asNMSCopy(ItemStack item) throws Exception {
        // asNMSCopy is static, so invoke gets null as its target.
        return getOBCClass("inventory.CraftItemStack").getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
    }

    private static ItemStack asBukkitCopy(Object nmsItem) throws Exception {
        return (ItemStack) getOBCClass("inventory.CraftItemStack").getMethod("asBukkitCopy", getNMSClass("ItemStack")).invoke(null, nmsItem);
    }

    /**
     * The stack's tag, or a new empty one when it has none.
     */
    private static Object getTag(Object nmsItem) throws Exception {
        // A stack without a tag gets a new compound from the public no-argument constructor.
        if ((Boolean) nmsItem.getClass().getMethod("hasTag").invoke(nmsItem)) {
            return nmsItem.getClass().getMethod("getTag").invoke(nmsItem);
        }
        return getNMSClass("NBTTagCompound").getConstructor().newInstance();
    }

    private static void setTag(Object nmsItem, Object tag) throws Exception {
        nmsItem.getClass().getMethod("setTag", getNMSClass("NBTTagCompound")).invoke(nmsItem, tag);
    }

    private static void error(String message, Exception ex) {
        // The exception is passed along with the message, so the log keeps its stack trace.
        Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, message + ": " + ex.getMessage(), ex);
    }
}
