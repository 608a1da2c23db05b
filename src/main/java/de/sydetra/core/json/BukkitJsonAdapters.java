/*
 * register adds three adapters to a GsonBuilder. When writing, each adapter turns its type into
 * JSON. When reading, the same adapter turns that JSON back into the type. For serialisable
 * objects, reading goes through toObject, which rebuilds nested maps from the inside out, so inner
 * objects are restored before the outer one.
 */
package de.sydetra.core.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import de.sydetra.core.region.types.Cylinder;
import de.sydetra.core.region.types.Region;
import de.sydetra.core.region.types.RegionType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

/**
 * Gson adapters for the Bukkit types that items and arenas hold. What serialises itself for
 * Bukkit's config files (ItemStack, ItemMeta, PotionEffect, Location) is written as that same map,
 * its alias under "=="; a Region as the class its RegionType names; a BlockState as world,
 * position, type and data.
 */
public final class BukkitJsonAdapters {

    private BukkitJsonAdapters() {
    }

    public static GsonBuilder register(GsonBuilder builder) {
        // The hierarchy adapters also match subclasses and implementations, so the runtime classes
        // behind ItemStack or BlockState reach them. The Region adapter applies only where the
        // declared type is Region itself.
        return builder.registerTypeHierarchyAdapter(ConfigurationSerializable.class, new SerializableAdapter())
                .registerTypeAdapter(Region.class, new RegionAdapter())
                .registerTypeHierarchyAdapter(BlockState.class, new BlockStateAdapter());
    }

    private static class SerializableAdapter implements JsonSerializer<ConfigurationSerializable>, JsonDeserializer<ConfigurationSerializable> {

        @Override
        public JsonElement serialize(ConfigurationSerializable src, Type type, JsonSerializationContext context) {
            // A linked map keeps the alias first, ahead of the entries from serialize().
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(src.getClass()));
            // Values inside the map, such as an ItemMeta inside an ItemStack map, are serialised
            // by Gson through their runtime types, which brings serialisable ones back to this
            // adapter.
            map.putAll(src.serialize());
            return context.serialize(map);
        }

        @Override
        public ConfigurationSerializable deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // When the top object has no "==" key, toObject returns a plain map, and this cast
            // throws ClassCastException.
            return (ConfigurationSerializable) toObject(json);
        }
    }

    /**
     * JSON back to the maps, lists and values that serialize() gave; a map with an alias becomes
     * its object. Whole numbers come back as Integer (Long when larger), as Bukkit reads them.
     */
    private static Object toObject(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), toObject(e.getValue()));
            }
            // Children are converted first, so any inner map that has an alias is already an
            // object when the outer map is passed to deserializeObject.
            return map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(map) : map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement e : json.getAsJsonArray()) {
                list.add(toObject(e));
            }
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        // Only plain digit strings count as whole numbers, so "2.0" or "1e3" go to getAsDouble.
        // For example, 5 gives Integer 5 and 3000000000 gives Long 3000000000.
        if (p.getAsString().matches("-?\\d+")) {
            long l = p.getAsLong();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        return p.getAsDouble();
    }

    private static class RegionAdapter implements JsonSerializer<Region>, JsonDeserializer<Region> {

        @Override
        public JsonElement serialize(Region src, Type type, JsonSerializationContext context) {
            // Serialising with the runtime class avoids calling this adapter again, since it is
            // registered for Region only. The "type" property is then added beside the fields.
            JsonObject json = context.serialize(src, src.getClass()).getAsJsonObject();
            json.addProperty("type", src.getType().name());
            return json;
        }

        @Override
        public Region deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // valueOf throws IllegalArgumentException for a name that RegionType does not have.
            RegionType regionType = RegionType.valueOf(json.getAsJsonObject().get("type").getAsString());
            // Cylinder is the only shape with a class.
            if (regionType != RegionType.Cylinder) {
                throw new JsonParseException("No class for the region type " + regionType);
            }
            return context.deserialize(json, Cylinder.class);
        }
    }

    private static class BlockStateAdapter implements JsonSerializer<BlockState>, JsonDeserializer<BlockState> {

        @Override
        public JsonElement serialize(BlockState src, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("world", src.getBlock().getWorld().getName());
            json.addProperty("x", src.getBlock().getX());
            json.addProperty("y", src.getBlock().getY());
            json.addProperty("z", src.getBlock().getZ());
            json.addProperty("type", src.getType().name());
            // The block is stored by its coordinates, its Material name and its raw data byte.
            json.addProperty("data", src.getRawData());
            return json;
        }

        @Override
        public BlockState deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            // The world must be loaded under the stored name. The result is the current state of
            // the block there, with only its type and data changed in the state object; the world
            // itself stays unchanged until that state is updated.
            BlockState state = Bukkit.getWorld(o.get("world").getAsString())
                    .getBlockAt(o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("z").getAsInt()).getState();
            state.setType(Material.valueOf(o.get("type").getAsString()));
            state.setRawData(o.get("data").getAsByte());
            return state;
        }
    }
}
