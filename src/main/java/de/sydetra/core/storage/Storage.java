/*
 * Contract for a store that can save, load and reload its data.
 */
package de.sydetra.core.storage;

public interface Storage {

    public void save();

    public void load();

    public void reload();
}
