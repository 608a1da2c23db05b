package de.sydetra.core.module;

/**
 * Base class of a module's main class, the one named in its module.yml. The ModuleManager creates
 * it, calls init with the description and then onEnable.
 */
public abstract class Module {

	private ModuleDescription description;

	public final void init(ModuleDescription description) {
		this.description = description;
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public ModuleDescription getDescription() {
		return description;
	}
}
