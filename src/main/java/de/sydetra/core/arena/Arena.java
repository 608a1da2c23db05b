/*
 * Models one arena: a bounding region, a game state, block states recorded before changes, and
 * player UUIDs with a snapshot of each player's inventory, armor, potion effects, health and food.
 * addPlayer takes the player out of any earlier arena, snapshots them, registers them with
 * ArenaManager by name and updates visibility. removePlayer restores the snapshot and drops that
 * registration. reset removes the players Bukkit resolves as online and writes the recorded blocks
 * back newest first.
 */
package de.sydetra.core.arena;

import com.google.gson.Gson;

import de.sydetra.core.Core;
import de.sydetra.core.region.types.Region;
import de.sydetra.core.region.types.RegionType;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Arena {

    private String name = null;
    private Region bounds = null;
    /**
     * Block states saved before each change, in the order recorded; several entries may point at
     * the same block.
     */
    private ArrayList<BlockState> blocks;
    private ArenaState gamestate;
    private RegionType type;

    /**
     * UUIDs rather than Player objects; getPlayers and sendMessage resolve them through Bukkit and
     * skip any player who is not online.
     */
    private ArrayList<UUID> player;
    /**
     * Snapshot maps keyed by player UUID, filled in addPlayer and read back in removePlayer.
     */
    private HashMap<UUID, ItemStack[]> player_inv;
    private HashMap<UUID, ItemStack[]> player_armor;
    private HashMap<UUID, Collection<PotionEffect>> player_effect;
    private HashMap<UUID, Double> player_hearts;
    private HashMap<UUID, Integer> player_food;

    @ConstructorProperties({"name", "region"})
    public Arena(String name, Region region) {
        // A new arena starts in LOBBY.
        this(name, region, ArenaState.LOBBY);
    }

    @ConstructorProperties({"name", "region", "gamestate"})
    public Arena(String name, Region region, ArenaState gamestate) {
        this.name = name;
        this.bounds = region;
        // The region type is read once here, so region must not be null.
        this.type = region.getType();
        this.blocks = new ArrayList<BlockState>();
        this.player = new ArrayList<UUID>();
        this.player_inv = new HashMap<UUID, ItemStack[]>();
        this.player_armor = new HashMap<UUID, ItemStack[]>();
        this.player_effect = new HashMap<UUID, Collection<PotionEffect>>();
        this.player_hearts = new HashMap<UUID, Double>();
        this.player_food = new HashMap<UUID, Integer>();

        this.gamestate = gamestate;

    }

    public RegionType getRegionType() {
        return type;
    }

    public ArenaState getGameState() {
        return gamestate;
    }

    public void setGameState(ArenaState gamestate) {
        this.gamestate = gamestate;
    }

    public Region getBounds() {
        return bounds;
    }

    /**
     * Returns the live list, so anything added or cleared through it changes what reset writes
     * back.
     */
    public ArrayList<BlockState> getChangedBlocks() {
        return blocks;
    }

    /**
     * A Block reads the world live, so its state is kept as it is now; reset writes it back.
     */
    public void addChangeBlock(Block b) {
        addChangeBlock(b.getState());
    }

    /**
     * The state must be captured before the block is altered; repeated entries for one block are
     * kept, and reset's order settles them.
     */
    public void addChangeBlock(BlockState b) {
        blocks.add(b);
    }

    public boolean isPart(Location loc) {
        return bounds.containsLoc(loc);
    }

    public World getWorld() {
        return bounds.getWorld();
    }

    public String getName() {
        return name;
    }

    public void addPlayer(Player p) {
        // Adding a player already in this arena does nothing, so the first snapshot is kept.
        if (!(player.contains(p.getUniqueId()))) {
            player.add(p.getUniqueId());
            if (player_armor.containsKey(p.getUniqueId())) {
                player_armor.remove(p.getUniqueId());
            }
            if (player_inv.containsKey(p.getUniqueId())) {
                player_inv.remove(p.getUniqueId());
            }
            if (player_effect.containsKey(p.getUniqueId())) {
                player_effect.remove(p.getUniqueId());
            }
            if (player_hearts.containsKey(p.getUniqueId())) {
                player_hearts.remove(p.getUniqueId());
            }
            if (player_food.containsKey(p.getUniqueId())) {
                player_food.remove(p.getUniqueId());
            }
            // Leaving the earlier arena restores the player's saved state there and removes their
            // ArenaManager entry, so setPlayerArena below finds no old arena.
            if (ArenaManager.getPlayerArena(p) != null) {
                ArenaManager.getPlayerArena(p).removePlayer(p);
            }
            // The snapshot is taken after the player left any previous arena, so it holds the
            // state that arena gave back.
            player_armor.put(p.getUniqueId(), copy(p.getInventory().getArmorContents()));
            player_inv.put(p.getUniqueId(), copy(p.getInventory().getContents()));
            player_effect.put(p.getUniqueId(), p.getActivePotionEffects());
            player_hearts.put(p.getUniqueId(), p.getHealth());
            player_food.put(p.getUniqueId(), p.getFoodLevel());
            // The mapping stores this arena's name and lookups go through ArenaManager's name map,
            // so the arena must be registered there to be found.
            ArenaManager.setPlayerArena(p, this);
            // Runs after the mapping is set, so this player and the other members see each other
            // and everyone else is hidden.
            ArenaManager.hide(p);
        }
    }

    /**
     * Stacks change in place while the player plays, so the snapshot keeps copies; empty slots
     * stay null.
     */
    private static ItemStack[] copy(ItemStack[] stacks) {
        ItemStack[] out = new ItemStack[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            out[i] = stacks[i] == null ? null : stacks[i].clone();
        }
        return out;
    }

    public void removePlayer(Player p) {
        // Players not in this arena are left untouched; each part of the snapshot is restored only
        // if it was recorded.
        if (player.contains(p.getUniqueId())) {
            player.remove(p.getUniqueId());
            if (player_inv.containsKey(p.getUniqueId())) {
                p.getInventory().setContents(player_inv.get(p.getUniqueId()));
            }
            if (player_armor.containsKey(p.getUniqueId())) {
                p.getInventory().setArmorContents(player_armor.get(p.getUniqueId()));
            }
            if (player_effect.containsKey(p.getUniqueId())) {
                // The effects gained in the arena are cleared first, so only the saved ones remain.
                for (PotionEffect effect : p.getActivePotionEffects()) {
                    p.removePotionEffect(effect.getType());
                }
                p.addPotionEffects(player_effect.get(p.getUniqueId()));
            }
            if (player_hearts.containsKey(p.getUniqueId())) {
                p.setHealth(player_hearts.get(p.getUniqueId()));
            }
            if (player_food.containsKey(p.getUniqueId())) {
                p.setFoodLevel(player_food.get(p.getUniqueId()));
            }
            // With the mapping gone, hide treats the player as in no arena: they see the others in
            // no arena and are hidden from players inside one.
            if (ArenaManager.getPlayerArenas().containsKey(p.getUniqueId().toString())) {
                ArenaManager.getPlayerArenas().remove(p.getUniqueId().toString());
            }
            ArenaManager.hide(p);
        }
    }

    public ArrayList<Player> getPlayers() {
        // Builds a new list on each call, holding only the UUIDs that Bukkit resolves to online
        // players.
        ArrayList<Player> output = new ArrayList<Player>();
        if (!(player.isEmpty())) {
            for (UUID uuid : player) {
                Player target = Bukkit.getPlayer(uuid);
                if (target != null) {
                    output.add(target);
                }
            }
        }
        return output;
    }

    public void reset() {
        if (!(getPlayers().isEmpty())) {
            // Loops over a fresh list from getPlayers, so removePlayer taking UUIDs out of the
            // player list does not disturb the loop.
            for (Player p : getPlayers()) {
                removePlayer(p);
            }
        }
        if (!(blocks.isEmpty())) {
            // Newest first, so a block changed twice ends in the state it had before the first change.
            for (int i = blocks.size() - 1; i >= 0; i--) {
                // For example, a block recorded as stone, then as dirt, then broken: dirt is
                // written first and stone last, so it ends as stone.
                BlockState b = blocks.get(i);
                // Forcing the update writes the saved state even when the block's current type
                // differs.
                b.update(true);
                // Plays the step-sound effect at each restored block, using the restored type.
                b.getBlock().getWorld().playEffect(b.getBlock().getLocation(), Effect.STEP_SOUND, b.getType());
            }
            // Written back, so the next round records its own changes only.
            blocks.clear();
        }
    }

    public void sendMessage(String message) {
        if (!(player.isEmpty())) {
            for (UUID uuid : player) {
                Player target = Bukkit.getPlayer(uuid);
                if (target != null) {
                    target.sendMessage(message);
                }
            }
        }
    }

    // JSON
    public String toJSON() {
        Gson gson = Core.getGson();
        return gson.toJson(this);
    }

    public static Arena fromJSON(String json) {
        Gson gson = Core.getGson();
        return gson.fromJson(json, Arena.class);
    }

}
