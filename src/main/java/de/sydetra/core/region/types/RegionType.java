package de.sydetra.core.region.types;

/**
 * Saves you the hassle of typing everything each time you want to check the
 * region type.
 *
 */

public enum RegionType {

	/**
	 * One constant per shape; Cylinder.getType returns Cylinder.
	 */
	Cuboid, Sphere, Cylinder;

}
