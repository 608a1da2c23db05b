/*
 * Keeps every arena in a static map by name, and each player's current arena in a second static
 * map from UUID string to arena name. Arena.addPlayer and Arena.removePlayer keep that player map
 * current, and hide sets visibility so that only players sharing an arena, or sharing none, see
 * each other.
 */
package de.sydetra.core.arena;

import de.sydetra.core.region.types.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ArenaManager {

    private static HashMap<String, Arena> arenas = new HashMap<String, Arena>();
    private static HashMap<String, String> playerArenas = new HashMap<String, String>();

    public static void createArena(String name, World world, Region region) {
        // A name already in use leaves the existing arena in place.
        if (!(arenas.containsKey(name))) {
            Arena arena = new Arena(name, region);
            arenas.put(name, arena);
        }
    }

    public static Collection<Arena> getArenas() {
        return arenas.values();
    }

    /**
     * Returns the live map, so callers can add or remove arenas directly.
     */
    public static HashMap<String, Arena> getArenasMap() {
        return arenas;
    }

    public static ArrayList<String> getArenasName() {
        ArrayList<String> output = new ArrayList<String>();
        if (!(arenas.isEmpty())) {
            for (String s : arenas.keySet()) {
                output.add(s);
            }
        }
        return output;
    }

    public static Arena getArenaByName(String name) {
        Arena arena = null;
        if (arenas.containsKey(name)) {
            arena = arenas.get(name);
        }
        return arena;
    }

    public static HashMap<String, String> getPlayerArenas() {
        return playerArenas;
    }

    /**
     * Resolves through the stored name, so it returns null when the player has no entry or that
     * name is not in the arena map.
     */
    public static Arena getPlayerArena(Player p) {
        Arena arena = null;
        if (playerArenas.containsKey(p.getUniqueId().toString())) {
            arena = getArenaByName(playerArenas.get(p.getUniqueId().toString()));
        }
        return arena;
    }

    public static void setPlayerArena(Player p, Arena arena) {
        // A player already mapped is first taken out of that arena, which restores their saved
        // state.
        if (playerArenas.containsKey(p.getUniqueId().toString())) {
            getPlayerArena(p).removePlayer(p);
        }
        playerArenas.put(p.getUniqueId().toString(), arena.getName());
    }

    /**
     * Only drops the mapping; it restores nothing and changes no visibility.
     */
    public static void removePlayer(Player p) {
        if (playerArenas.containsKey(p.getUniqueId().toString())) {
            playerArenas.remove(p.getUniqueId().toString());
        }
    }

    public static void hide(Player p) {
        Arena arena = getPlayerArena(p);
        for (Player pl : Bukkit.getOnlinePlayers()) {
            // Compares arena references; two players in no arena both get null and so see each
            // other.
            if (arena != getPlayerArena(pl)) {
                pl.hidePlayer(p);
                p.hidePlayer(pl);
            } else {
                pl.showPlayer(p);
                p.showPlayer(pl);
            }
        }
    }

}
