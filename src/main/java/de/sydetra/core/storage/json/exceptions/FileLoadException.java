/*
 * Checked exception JsonStorage throws for an already registered name; the message shows it as
 * name.json.
 */
package de.sydetra.core.storage.json.exceptions;

public class FileLoadException extends Exception {

    private static final long serialVersionUID = 12930275846413931L;

    public FileLoadException(String name) {
        super("[RaysCore] The file '" + name + ".json' is already loaded!");
    }
}
