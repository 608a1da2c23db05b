// Stand-in for the Bukkit plugin class loader: one loader per plugin jar or classes folder; classes of other
// plugins are found through their loaders, as plugins depending on each other expect.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginClassLoader extends URLClassLoader {
    private static final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();
    private final File file;

    public PluginClassLoader(ClassLoader parent, File file) throws MalformedURLException {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.file = file;
        loaders.removeIf(l -> l.file.equals(file));
        loaders.add(this);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            for (PluginClassLoader other : loaders) {
                if (other != this) {
                    try {
                        return other.findOwn(name);
                    } catch (ClassNotFoundException ignored) {
                        // try the next plugin
                    }
                }
            }
            throw e;
        }
    }

    private Class<?> findOwn(String name) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            return c != null ? c : super.findClass(name);
        }
    }
}
