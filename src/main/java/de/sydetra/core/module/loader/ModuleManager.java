/*
 * Keeps loaded modules in a map keyed by the name from each jar's module.yml. loadAll scans a
 * folder for .jar files and hands each one to loadModule. loadModule reads the description,
 * refuses names already in the map, builds a ModuleClassLoader over the manager's own class
 * loader, and stores the module before enabling it. Unloading calls onDisable and drops the map
 * entry; unloadAll disables every module and then clears the map.
 */
package de.sydetra.core.module.loader;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.module.Module;
import de.sydetra.core.module.ModuleDescription;
import de.sydetra.core.plugin.RaysPlugin;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ModuleManager{

	private HashMap<String, Module> modules = new HashMap<String, Module>();
	private File moduleFolder;
	private RaysPlugin plugin;

	public ModuleManager(RaysPlugin plugin){
		this.plugin = plugin;
		this.modules = new HashMap<String, Module>();
	}

	public void loadAll(File moduleFolder){
		this.moduleFolder = moduleFolder;
		loadAll();
	}

	/**
	 * Needs moduleFolder set by loadAll(File) first. A missing folder is created and then listed;
	 * subfolders and names not ending in .jar are passed over, and the check is case-sensitive, so
	 * a file named a.JAR is skipped.
	 */
	public void loadAll(){
		if(!this.moduleFolder.exists())
			this.moduleFolder.mkdirs();
		for(File file : this.moduleFolder.listFiles()){
			if(file.isDirectory())
				continue;
			if(!file.getName().endsWith(".jar"))
				continue;
			loadModule(file);
		}
	}

	public File getModuleFolder(){
		return this.moduleFolder;
	}

	public Module loadModule(File file){
		ModuleDescription desc = getModuleDescription(file);
		// the description could not be read; the error is already logged
		if(desc == null)
			return null;
		// Duplicates are found by description name, not by file, so of two jars that declare the
		// same name only the first one listed is loaded.
		if(!modules.containsKey(desc.getName())){
			try{
				// The manager's own class loader is the parent, so module classes can resolve the
				// core classes through it.
				ModuleClassLoader loader = new ModuleClassLoader(this, getClass().getClassLoader(), file, desc, this.plugin);
				Module module = loader.getModule();
				// The loader has logged why there is no module; a null in the map would break unloadAll.
				// The loader is closed, so it lets go of the jar.
				if(module == null){
					loader.close();
					return null;
				}
				// The module is stored before onEnable runs, so it already counts as loaded during
				// its own enable.
				modules.put(desc.getName(), module);
				module.onEnable();
				return module;
			}catch(Exception ex){
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while loading Module: " + ex.getMessage(), ex);
				return null;
			}
		}else{
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Module \"" + desc.getName() + "\" is already loaded!");
			return null;
		}
	}

	public void unloadModule(Module module){
		module.onDisable();
		if(isLoaded(module)){
			modules.remove(module.getDescription().getName());
		}else{
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Module \"" + module.getDescription().getName() + "\" is not loaded!");
		}
	}

	/**
	 * Looks the module up by name and hands it to the Module overload, which disables it and
	 * removes the entry.
	 */
	public void unloadModule(String name){
		if(isLoaded(name)){
			unloadModule(modules.get(name));
		}else{
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Module \"" + name + "\" is not loaded!");
		}
	}

	public boolean isLoaded(Module module){
		return isLoaded(module.getDescription().getName());
	}

	public boolean isLoaded(String name){
		return modules.containsKey(name);
	}

	public Collection<Module> getModules(){
		return modules.values();
	}

	public void unloadAll(){
		if(modules != null && !modules.isEmpty()){
			// Every module is disabled in map order and the map is cleared in one step afterwards,
			// so no entry is removed while the values view is being iterated.
			for(Module module : modules.values()){
				module.onDisable();
			}
			modules.clear();
		}else{
			return;
		}
	}

	/**
	 * Expects module.yml at the jar root. Any exception is logged and turns into null. The jar is
	 * closed once the description is read.
	 */
	private ModuleDescription getModuleDescription(File file){
		try(JarFile jar = new JarFile(file)){
			JarEntry entry = jar.getJarEntry("module.yml");
			InputStream is = jar.getInputStream(entry);
			return new ModuleDescription(is);
		}catch(Exception ex){
			this.plugin.getPluginLogger().log(RLogger.Priority.SEVERE, "Can't load the Description of the Module \"" + file.getName() + "\": " + ex.getMessage(), ex);
			return null;
		}
	}

}
