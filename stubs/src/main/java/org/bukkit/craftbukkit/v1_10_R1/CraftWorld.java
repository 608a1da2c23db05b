// Stand-in server: a world of the stand-in CraftServer; blocks held in memory, saved to its folder on disk.
package org.bukkit.craftbukkit.v1_10_R1;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.world.ChunkLoadEvent;
public class CraftWorld implements World {
    /** File in the world folder that save() writes and the constructor reads: one "x y z TYPE data" per block. */
    public static final String BLOCKS_FILE = "blocks.txt";
    private final CraftServer server;
    private final String name;
    private final net.minecraft.server.v1_10_R1.World handle = new net.minecraft.server.v1_10_R1.World(this);
    private final File folder;
    private final Map<Long, Material> types = new ConcurrentHashMap<>();
    private final Map<Long, Byte> datas = new ConcurrentHashMap<>();
    private final Map<Long, Biome> biomes = new ConcurrentHashMap<>();
    private final Map<Long, CraftChunk> chunks = new ConcurrentHashMap<>();
    /** Entities other than players (launched projectiles). */
    public final List<Entity> entities = new CopyOnWriteArrayList<>();
    /** Effects played in this world, as "EFFECT x,y,z data". */
    public final List<String> effects = new CopyOnWriteArrayList<>();
    private final Map<String, String> gameRules = new LinkedHashMap<>();
    private final Border border = new Border();
    private long seed = new Random().nextLong();
    private Environment environment = Environment.NORMAL;
    private WorldType worldType = WorldType.NORMAL;
    private boolean structures = true, keepSpawn = true, pvp = true, autoSave = true, thundering, storm;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int spawnX, spawnY = 64, spawnZ, ambientLimit = 15, animalLimit = 15, monsterLimit = 70, thunderDuration, weatherDuration;
    private long ticksAnimal = 400, ticksMonster = 1, fullTime;
    public CraftWorld(CraftServer server, String name, File folder) {
        this.server = server;
        this.name = name;
        this.folder = folder;
        folder.mkdirs();
        // Only these seven rules exist in this stub, so getGameRuleValue gives null and
        // setGameRuleValue gives false for any other rule a real server knows, such as
        // commandBlockOutput.
        String[] r = "doDaylightCycle true doFireTick true doMobSpawning true keepInventory false mobGriefing true naturalRegeneration true randomTickSpeed 3".split(" ");
        for (int i = 0; i < r.length; i += 2) gameRules.put(r[i], r[i + 1]);
        File f = new File(folder, BLOCKS_FILE);
        try {
            if (f.isFile()) for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.trim().split(" ");
                if (p.length == 5) setBlock(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Material.valueOf(p[3]), Byte.parseByte(p[4]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + f, e);
        }
    }
    /** A world as a WorldCreator describes it, in a folder of that name in the server's world container. */
    public CraftWorld(CraftServer server, WorldCreator creator) {
        this(server, creator.name(), new File(server.getWorldContainer(), creator.name()));
        seed = creator.seed();
        environment = creator.environment();
        worldType = creator.type();
        structures = creator.generateStructures();
    }
    public net.minecraft.server.v1_10_R1.World getHandle() { return handle; }
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) y & 0xFFF) << 26 | ((long) z & 0x3FFFFFF);
    }
    public Material getTypeAt(int x, int y, int z) {
        Material m = types.get(key(x, y, z));
        return m == null ? Material.AIR : m;
    }
    public byte getDataAt(int x, int y, int z) {
        Byte b = datas.get(key(x, y, z));
        return b == null ? 0 : b;
    }
    /** Sets a block; AIR (or null) clears the position. */
    public void setBlock(int x, int y, int z, Material type, byte data) {
        long k = key(x, y, z);
        if (type == null || type == Material.AIR) { types.remove(k); datas.remove(k); return; }
        types.put(k, type);
        if (data == 0) datas.remove(k); else datas.put(k, data);
    }
    public Biome getBiomeAt(int x, int z) {
        Biome b = biomes.get(key(x, 0, z));
        return b == null ? Biome.PLAINS : b;
    }
    public void setBiomeAt(int x, int z, Biome biome) {
        if (biome == null || biome == Biome.PLAINS) biomes.remove(key(x, 0, z)); else biomes.put(key(x, 0, z), biome);
    }
    public String getName() { return name; }
    public File getWorldFolder() { return folder; }
    public List<Player> getPlayers() {
        List<Player> out = new ArrayList<>();
        for (CraftPlayer p : server.getPlayersList()) if (p.getWorld() == this) out.add(p);
        return out;
    }
    public List<Entity> getEntities() {
        List<Entity> out = new ArrayList<Entity>(getPlayers());
        out.addAll(entities);
        return out;
    }
    public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    /** Loads the chunk if it is not loaded, which fires a ChunkLoadEvent. */
    public Chunk getChunkAt(int x, int z) {
        CraftChunk c = chunks.computeIfAbsent(((long) x << 32) | (z & 0xFFFFFFFFL), k -> new CraftChunk(this, x, z));
        c.load();
        return c;
    }
    public Chunk getChunkAt(Location l) { return getChunkAt(l.getBlockX() >> 4, l.getBlockZ() >> 4); }
    public long getSeed() { return seed; }
    public Environment getEnvironment() { return environment; }
    public WorldType getWorldType() { return worldType; }
    public boolean canGenerateStructures() { return structures; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty d) { difficulty = d; }
    public Location getSpawnLocation() { return new Location(this, spawnX, spawnY, spawnZ); }
    public boolean setSpawnLocation(int x, int y, int z) { spawnX = x; spawnY = y; spawnZ = z; return true; }
    public boolean getKeepSpawnInMemory() { return keepSpawn; }
    public void setKeepSpawnInMemory(boolean keep) { keepSpawn = keep; }
    public boolean getPVP() { return pvp; }
    public void setPVP(boolean pvp) { this.pvp = pvp; }
    public boolean isAutoSave() { return autoSave; }
    public void setAutoSave(boolean value) { autoSave = value; }
    public int getAmbientSpawnLimit() { return ambientLimit; }
    public void setAmbientSpawnLimit(int limit) { ambientLimit = limit; }
    public int getAnimalSpawnLimit() { return animalLimit; }
    public void setAnimalSpawnLimit(int limit) { animalLimit = limit; }
    public int getMonsterSpawnLimit() { return monsterLimit; }
    public void setMonsterSpawnLimit(int limit) { monsterLimit = limit; }
    public long getTicksPerAnimalSpawns() { return ticksAnimal; }
    public void setTicksPerAnimalSpawns(int ticks) { ticksAnimal = ticks; }
    public long getTicksPerMonsterSpawns() { return ticksMonster; }
    public void setTicksPerMonsterSpawns(int ticks) { ticksMonster = ticks; }
    public long getFullTime() { return fullTime; }
    public void setFullTime(long time) { fullTime = time; }
    public long getTime() { return fullTime % 24000; }
    /** Moves forward to the given time of day. */
    public void setTime(long time) { setFullTime(fullTime + Math.floorMod(time - getTime(), 24000L)); }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    public boolean hasStorm() { return storm; }
    /**
     * These setters only store the flag; on a CraftBukkit server a change fires ThunderChangeEvent
     * or WeatherChangeEvent, which plugins can cancel.
     */
    public void setStorm(boolean storm) { this.storm = storm; }
    public int getThunderDuration() { return thunderDuration; }
    public void setThunderDuration(int duration) { thunderDuration = duration; }
    public int getWeatherDuration() { return weatherDuration; }
    public void setWeatherDuration(int duration) { weatherDuration = duration; }
    public WorldBorder getWorldBorder() { return border; }
    public String[] getGameRules() { return gameRules.keySet().toArray(new String[0]); }
    public String getGameRuleValue(String rule) { return rule == null ? null : gameRules.get(rule); }
    public boolean setGameRuleValue(String rule, String value) {
        if (rule == null || value == null || !gameRules.containsKey(rule)) return false;
        gameRules.put(rule, value);
        return true;
    }
    /** Writes the blocks to the world folder. */
    public void save() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, Material> e : types.entrySet()) {
            long k = e.getKey();
            int x = (int) (k >> 38), y = (int) (k << 26 >> 52), z = (int) (k << 38 >> 38);
            sb.append(x).append(' ').append(y).append(' ').append(z).append(' ').append(e.getValue().name()).append(' ').append(getDataAt(x, y, z)).append('\n');
        }
        try {
            folder.mkdirs();
            Files.write(new File(folder, BLOCKS_FILE).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save world " + name, e);
        }
    }
    public <T> void playEffect(Location l, Effect effect, T data) {
        // The effect is only added to effects; no player is sent anything, unlike a real server.
        effects.add(effect + " " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ() + " " + data);
    }
    /** Played to every player of this world within 16 blocks per unit of volume (at least 16). */
    public void playSound(Location l, Sound sound, float volume, float pitch) {
        double range = 16 * Math.max(1, volume);
        for (Player p : getPlayers()) if (p.getLocation().distanceSquared(l) <= range * range) p.playSound(l, sound, volume, pitch);
    }
    @Override public String toString() { return "CraftWorld{name=" + name + "}"; }
    /** Stand-in for a chunk: loading it the first time fires ChunkLoadEvent with newChunk true. */
    public static class CraftChunk implements Chunk {
        private final CraftWorld world;
        private final int x, z;
        private boolean loaded, generated;
        CraftChunk(CraftWorld world, int x, int z) { this.world = world; this.x = x; this.z = z; }
        public int getX() { return x; }
        public int getZ() { return z; }
        public World getWorld() { return world; }
        public synchronized boolean isLoaded() { return loaded; }
        public boolean load() {
            boolean fresh;
            synchronized (this) {
                if (loaded) return true;
                loaded = true;
                fresh = !generated;
                generated = true;
            }
            world.server.getPluginManager().callEvent(new ChunkLoadEvent(this, fresh));
            return true;
        }
        /**
         * Unloading fires no ChunkUnloadEvent here, unlike CraftBukkit.
         */
        public synchronized boolean unload() { loaded = false; return true; }
        @Override public boolean equals(Object o) {
            return o instanceof CraftChunk && ((CraftChunk) o).world == world && ((CraftChunk) o).x == x && ((CraftChunk) o).z == z;
        }
        @Override public int hashCode() { return 31 * (31 * world.name.hashCode() + x) + z; }
        @Override public String toString() { return "CraftChunk{world=" + world.name + ",x=" + x + ",z=" + z + "}"; }
    }
    private class Border implements WorldBorder {
        private double centerX, centerZ, size = 6.0E7, damageAmount = 0.2, damageBuffer = 5;
        private int warningDistance = 5, warningTime = 15;
        public Location getCenter() { return new Location(CraftWorld.this, centerX, 0, centerZ); }
        public void setCenter(Location l) { setCenter(l.getX(), l.getZ()); }
        public void setCenter(double x, double z) { centerX = x; centerZ = z; }
        public double getSize() { return size; }
        public void setSize(double newSize) { size = Math.min(6.0E7, Math.max(1, newSize)); }
        public double getDamageAmount() { return damageAmount; }
        public void setDamageAmount(double damage) { damageAmount = damage; }
        public double getDamageBuffer() { return damageBuffer; }
        public void setDamageBuffer(double blocks) { damageBuffer = blocks; }
        public int getWarningDistance() { return warningDistance; }
        public void setWarningDistance(int distance) { warningDistance = distance; }
        public int getWarningTime() { return warningTime; }
        public void setWarningTime(int seconds) { warningTime = seconds; }
    }
}
