/*
 * Describes a vertical cylinder region with a center, an integer radius and a y range kept ordered
 * so ymin never exceeds ymax. getLocations fills and caches block locations through GeoUtils.
 * containsLoc tests a point by world, height and horizontal distance.
 */
package de.sydetra.core.region.types;

import de.sydetra.core.utils.GeoUtils;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Cylinder implements Region {

	private Location center;
	private int radius;
	private double ymax, ymin;

	private List<Location> locs = new ArrayList<Location>();

	@ConstructorProperties({ "centerLoc", "yStart", "yEnd", "radius" })
	public Cylinder(Location center, double y1, double y2, int radius) {
		this.center = center;
		// Either argument order is accepted: y values 70 and 64 give ymax 70 and ymin 64.
		if (y1 > y2) {
			this.ymax = y1;
			this.ymin = y2;
		} else {
			this.ymax = y2;
			this.ymin = y1;
		}
		this.radius = radius;
	}

	@Override
	public List<Location> getLocations() {
		// The first non-empty result is cached and returned on later calls, until setRadius or setY
		// clears it.
		if (locs != null && !locs.isEmpty()) {
			return locs;
		}

		Location loc = center.clone();
		loc.setY(ymin);

		// Height is rounded from the span, so ymin 10.2 and ymax 14.7 give round(4.5) = 5. The
		// cylinder is built upward from a center moved down to ymin.
		locs = GeoUtils.getFilledCylinder(loc, radius, (int) Math.round(ymax - ymin));

		return locs;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		locs = null;
	}

	public int getRadius() {
		return radius;
	}

	public void setY(double y1, double y2) {
		if (y1 > y2) {
			this.ymax = y1;
			this.ymin = y2;
		} else {
			this.ymax = y2;
			this.ymin = y1;
		}
		locs = null;
	}

	public double getYmax() {
		return ymax;
	}

	public double getYmin() {
		return ymin;
	}

	public Location getCenterLocation() {
		return center;
	}
	
	public double getHight() {
		return ymax - ymin;
	}
	
	public World getWorld() {
		return center.getWorld();
	}
	
	public boolean containsLoc(Location loc) {
		if (!loc.getWorld().equals(center.getWorld())) {
			return false;
		}

		if (!(loc.getY() >= ymin) || !(loc.getY() <= ymax)) {
			return false;
		}
		
		// Moving the center to the point's height makes the distance purely horizontal. With
		// center (0,64,0) and radius 5, point (3,70,4) is at distance 5, so it is inside if 70 is
		// within the y range.
		Location dis = center.clone();
		dis.setY(loc.getY());

		if (loc.distance(dis) <= radius) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public RegionType getType() {
		return RegionType.Cylinder;
	}

}
