/*
 * Resets a loaded world to a template folder while keeping its settings. regenerateWorld checks
 * its arguments and records the world's seed, environment, type, gameplay settings, time, weather,
 * border and game rules. It then unloads the world with saving, deletes its folder and copies the
 * template in without uid.dat and session.dat. Next it recreates the world under the same name,
 * reapplies the recorded values and saves. Failed argument checks throw to the caller; any
 * exception after them, including a refused unload, is caught and logged instead.
 */
package de.sydetra.core.world;

import de.sydetra.core.Core;
import de.sydetra.core.files.RFile;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.nms.NMSVersion;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;

public class WorldBackup
{
	public static void regenerateWorld(World world, File defaultWorldFolder)
	{
		// These checks run outside the try block, so their exceptions reach the caller.
		if (world == null) { throw new NullPointerException("world cannot be null!"); }
		if (defaultWorldFolder == null) { throw new NullPointerException("defaultWorldFile cannot be null!"); }
		if (!defaultWorldFolder.exists() || !defaultWorldFolder.isDirectory()) { throw new IllegalArgumentException(
				"defaultWorldFile isn't a valid folder!"); }

		// Bukkit refuses to unload a world while players are on it.
		if (!world.getPlayers().isEmpty()) { throw new IllegalArgumentException(
				"There are still players on this world!"); }
		try
		{
			// The folder and name are read before unloading; both are needed afterwards to delete
			// the folder, copy into it and recreate the world under the same name.
			File worldFolder = world.getWorldFolder();
			String worldName = world.getName();

			// Save old values
			long seed = world.getSeed();
			World.Environment environment = world.getEnvironment();
			WorldType type = world.getWorldType();
			Difficulty difficulty = world.getDifficulty();
			Location spawnLocation = world.getSpawnLocation();
			boolean keepSpawnInMemory = world.getKeepSpawnInMemory();
			boolean PVP = world.getPVP();
			boolean autoSave = world.isAutoSave();
			int ambiantSpawnLimit = world.getAmbientSpawnLimit();
			int animalSpawnLimit = world.getAnimalSpawnLimit();
			int monstersSpawnLimit = world.getMonsterSpawnLimit();
			long ticksPerAnimalSpawns = world.getTicksPerAnimalSpawns();
			long ticksPerMonsterSpawns = world.getTicksPerMonsterSpawns();
			long fullTime = world.getFullTime();
			long time = world.getTime();
			boolean thunder = world.isThundering();
			boolean storm = world.hasStorm();
			int thunderDuration = world.getThunderDuration();
			int weatherDuration = world.getWeatherDuration();

			// World borders only exist on versions newer than 1.7
			Object border = null;
			// border is set only when the version is newer than v1_7_R4. The same check below
			// guards the casts, so they run only when border was captured.
			if (NMSVersion.getCurrentVersion().isNewerThan(NMSVersion.v1_7_R4))
			{
				border = world.getWorldBorder();
			}

			Map<String, String> gameRules = new HashMap<String, String>();
			// Each rule name is stored with its current value as a string and reapplied after
			// recreation.
			for (String gameRule : world.getGameRules())
			{
				gameRules.put(gameRule, world.getGameRuleValue(gameRule));
			}

			// Must run before the folder is deleted so the server no longer holds its files. A world
			// the server refuses to unload (e.g. the main world) keeps its folder.
			if (!Bukkit.unloadWorld(world, true)) { throw new IllegalStateException(
					"The server refused to unload the world!"); }

			// Delete old World
			RFile.deleteFolder(worldFolder);

			// Copy default world
			RFile.copyFolder(defaultWorldFolder, worldFolder, Arrays.asList(new String[]
			{ "uid.dat", "session.dat" }));

			// Recreate world and restore old values
			WorldCreator worldCreator = new WorldCreator(worldName);

			worldCreator.environment(environment);
			// Structures are turned off for the new world whatever the old setting was, while the
			// seed and type match the old world.
			worldCreator.generateStructures(false);
			worldCreator.seed(seed);
			worldCreator.type(type);

			// From here world refers to the new world; the catch below logs its name, which is the
			// same as the old one.
			world = worldCreator.createWorld();

			world.setDifficulty(difficulty);
			// Only block coordinates are restored, so the spawn's fractional position, yaw and
			// pitch are dropped.
			world.setSpawnLocation(spawnLocation.getBlockX(), spawnLocation.getBlockY(), spawnLocation.getBlockZ());
			world.setKeepSpawnInMemory(keepSpawnInMemory);
			world.setPVP(PVP);
			world.setAutoSave(autoSave);
			world.setAmbientSpawnLimit(ambiantSpawnLimit);
			world.setAnimalSpawnLimit(animalSpawnLimit);
			world.setMonsterSpawnLimit(monstersSpawnLimit);
			// The tick values were read as long and are narrowed to int for these setters.
			world.setTicksPerAnimalSpawns((int) ticksPerAnimalSpawns);
			world.setTicksPerMonsterSpawns((int) ticksPerMonsterSpawns);
			world.setFullTime(fullTime);
			world.setTime(time);
			world.setThundering(thunder);
			world.setStorm(storm);
			world.setThunderDuration(thunderDuration);
			world.setWeatherDuration(weatherDuration);

			if (NMSVersion.getCurrentVersion().isNewerThan(NMSVersion.v1_7_R4))
			{
				// Each property is read from the border captured before unloading.
				world.getWorldBorder().setCenter(((WorldBorder) border).getCenter());
				world.getWorldBorder().setDamageAmount(((WorldBorder) border).getDamageAmount());
				world.getWorldBorder().setDamageBuffer(((WorldBorder) border).getDamageBuffer());
				world.getWorldBorder().setSize(((WorldBorder) border).getSize());
				world.getWorldBorder().setWarningDistance(((WorldBorder) border).getWarningDistance());
				world.getWorldBorder().setWarningTime(((WorldBorder) border).getWarningTime());
			}

			for (String gameRule : gameRules.keySet())
			{
				world.setGameRuleValue(gameRule, gameRules.get(gameRule));
			}

			// Writes the restored settings and time into the copied world.
			world.save();
			return;
		}
		catch (Exception ex)
		{
			// The error is logged at SEVERE with the exception, and the method returns normally
			// without rethrowing.
			Core.getInstance()
					.getCoreLogger()
					.log(RLogger.Priority.SEVERE,
							"Error while backing up World (" + world.getName() + "): " + ex.getMessage(), ex);
		}
	}

}
