// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.NBTTagCompound: an item's tags by key.
package net.minecraft.server.v1_10_R1;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
public class NBTTagCompound {
    /** Strings and numbers; a boolean is kept as the byte 1 or 0. A getter of a missing key or another kind gives "", 0 or false. */
    public final Map<String, Object> map = new LinkedHashMap<>();
    public void setString(String key, String value) { map.put(key, value); }
    public String getString(String key) { Object v = map.get(key); return v instanceof String ? (String) v : ""; }
    public void setInt(String key, int value) { map.put(key, value); }
    public int getInt(String key) { Object v = map.get(key); return v instanceof Number ? ((Number) v).intValue() : 0; }
    public void setDouble(String key, double value) { map.put(key, value); }
    public double getDouble(String key) { Object v = map.get(key); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
    public void setBoolean(String key, boolean value) { map.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return getInt(key) != 0; }
    public boolean hasKey(String key) { return map.containsKey(key); }
    public void remove(String key) { map.remove(key); }
    public Set<String> c() { return map.keySet(); }
}
