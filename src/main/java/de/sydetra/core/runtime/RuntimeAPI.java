package de.sydetra.core.runtime;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;

import org.bukkit.Bukkit;

/**
 * Get different data about how your server is handling
 * 
 */
public class RuntimeAPI {

	/**
	 * The runtime and beans are fetched once at class load and reused by every call.
	 */
	private static Runtime runtime = Runtime.getRuntime();
	private static OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
	private static RuntimeMXBean java = ManagementFactory.getRuntimeMXBean();

	// Ram
	/**
	 * Returns the free RAM of the JVM
	 * 
	 * @return The free RAM in MB
	 */
	public static long getFreeRam() {
		// 1048576 is 2^20, so values are whole mebibytes, rounded down; 1,572,864 bytes gives 1.
		return runtime.freeMemory() / 1048576L;
	}

	/**
	 * Returns the maximal RAM the JVM can use
	 * 
	 * @return The maximal RAM in MB
	 */
	public static long getMaxRam() {
		return runtime.maxMemory() / 1048576L;
	}

	/**
	 * Returns the total RAM currently allocated by the JVM
	 * 
	 * @return The total RAM in MB
	 */
	public static long getTotalRam() {
		return runtime.totalMemory() / 1048576L;
	}

	// Processors
	/**
	 * Get the available processors for the Java process
	 * 
	 * @return The available processors for the Java process
	 */
	public static int getAviableProcessors() {
		return runtime.availableProcessors();
	}

	// Hard drive
	/**
	 * Get the available space on the hard drive the server runs on
	 * 
	 * @return The available space on the hard drive the server runs on
	 */
	public static long getUsableSpace() {
		// Disk sizes use decimal megabytes, unlike the RAM methods; 5,000,000,000 bytes gives
		// 5000. Usable space can be below free space because it counts only what this JVM may
		// write.
		return Bukkit.getWorldContainer().getUsableSpace() / 1000000L;
	}

	/**
	 * Get the free space on the hard drive the server runs on
	 * 
	 * @return The free space on the hard drive the server runs on
	 */
	public static long getFreeSpace() {
		return Bukkit.getWorldContainer().getFreeSpace() / 1000000L;
	}

	/**
	 * Get the total space on the hard drive the server runs on
	 * 
	 * @return The total space on the hard drive the server runs on
	 */
	public static long getTotalSpace() {
		return Bukkit.getWorldContainer().getTotalSpace() / 1000000L;
	}

	// Java
	/**
	 * Returns the currently Java version used
	 * 
	 * @return The currently Java version used
	 */
	public static String getJavaVersion() {
		return System.getProperty("java.version");
	}

	/**
	 * Returns the currently Java version number used. E.g. 1.7/1.8
	 * 
	 * @return The currently Java version number used
	 */
	public static String getPreJavaVersion() {
		// Keeps everything before the first underscore: "1.8.0_151" gives "1.8.0"; a version
		// without one is returned whole.
		return getJavaVersion().split("_")[0];
	}

	/**
	 * Check if the server's Java version starts with the given version
	 * 
	 * @param version
	 *            For example: 1.8 or 1.7
	 * @return If the server runs this java version
	 */
	public static boolean hasJava(String version) {
		// Plain prefix match against java.version, so "1.8" matches "1.8.0_151".
		return getJavaVersion().startsWith(version);
	}

	// OS
	/**
	 * The system name the Java process runs on
	 * 
	 * @return The system name the Java process runs on
	 */
	public static String getOSName() {
		return os.getName();
	}

	/**
	 * The system version the Java process runs on
	 * 
	 * @return The system version the Java process runs on
	 */
	public static String getOSVersion() {
		return os.getVersion();
	}

	/**
	 * Get the system architecture the Java process runs on
	 * 
	 * @return The system architecture the Java process runs on
	 */
	public static String getOSArch() {
		return os.getArch();
	}

	/**
	 * Get the available processors for the whole operating system
	 * 
	 * @return The available processors for the whole operating system
	 */
	public static int getOSAvailableProcessors() {
		return os.getAvailableProcessors();
	}

	/**
	 * Get the system load of the last minute average. The value is a moving
	 * average for one minute.
	 * 
	 * @return The system load of the last minute average
	 */
	public static double getAverageSystemLoad() {
		// Negative when the platform cannot report a load average.
		return os.getSystemLoadAverage();
	}

	/**
	 * Returns the CPU identifier of the OS the Java process is running
	 * 
	 * @return The CPU identifier of the OS the Java proces is running
	 */
	public static String getCPU() {
		// Read from the environment; null when the variable is not set.
		return System.getenv("PROCESSOR_IDENTIFIER");
	}

	// Java VM
	/**
	 * Returns the name of the Java VM
	 * 
	 * @return The name of the Java VM
	 */
	public static String getJavaVM() {
		return java.getVmName();
	}
}
