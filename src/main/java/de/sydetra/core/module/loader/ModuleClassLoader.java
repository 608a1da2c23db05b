/*
 * Loads one module jar in its own class loader: the constructor loads the main class named in the
 * description through that loader, creates an instance and calls init on it, and on any failure
 * logs the error and leaves getModule returning null.
 */
package de.sydetra.core.module.loader;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.module.Module;
import de.sydetra.core.module.ModuleDescription;
import de.sydetra.core.plugin.RaysPlugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class ModuleClassLoader extends URLClassLoader {

	private Module module;
	
	static{
		try{
			// registerAsParallelCapable is protected, so it is reached by reflection and the
			// accessible flag is set back afterwards; a missing method is ignored and any other
			// error is only logged.
			Method method = ClassLoader.class.getDeclaredMethod("registerAsParallelCapable");
			if(method != null){
				boolean oldAccessible = method.isAccessible();
				method.setAccessible(true);

				method.invoke(null);

				method.setAccessible(oldAccessible);
			}
		}catch(NoSuchMethodException e){
		}catch(Exception ex){
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while setting ModuleClassLoader as parallel capable: " + ex.getMessage(), ex);
		}
	}

	public ModuleClassLoader(ModuleManager loader, ClassLoader parent, File file, ModuleDescription desc, RaysPlugin plugin) throws MalformedURLException{
		// The jar is the loader's only URL, and as in any URLClassLoader the parent is asked
		// first.
		super(new URL[]{ file.toURI().toURL()}, parent);
		try{
			Class<?> jarClass = Class.forName(desc.getMainClass(), true, this);
			Class<? extends Module> moduleClass = jarClass.asSubclass(Module.class);
			if(moduleClass != null){
				module = moduleClass.newInstance();
				module.init(desc);
			}else{
				plugin.getPluginLogger().log(RLogger.Priority.SEVERE, "Error while loading Module: Invalid Main Class!");
			}
		}catch(Exception ex){
			plugin.getPluginLogger().log(RLogger.Priority.SEVERE, "Error while loading Module: " + ex.getMessage(), ex);
		}
	}

	public Module getModule(){
		return module;
	}

}
