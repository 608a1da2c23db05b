/*
 * Sets, removes and tests boolean marker metadata on entities under a key, with the core plugin as
 * owner of the values it sets.
 */
package de.sydetra.core.entity;

import de.sydetra.core.Core;

import org.bukkit.entity.Entity;
import org.bukkit.metadata.FixedMetadataValue;

public class MetadataManager {

	public static void setMetadata(Entity en, String data) {
		// An existing key from any plugin skips setting.
		if(!hasMetadata(en, data))
			en.setMetadata(data, new FixedMetadataValue(Core.getInstance(), true));
	}
	
	public static void removeMetadata(Entity en, String data) {
		if(hasMetadata(en, data))
			en.removeMetadata(data, Core.getInstance());
	}
	
	public static boolean hasMetadata(Entity en, String data) {
		return en.hasMetadata(data);
	}
	
}
