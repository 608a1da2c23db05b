/*
 * Holds the one cached thread pool that JsonStorage submits file reads to; the private constructor
 * prevents instances.
 */
package de.sydetra.core.storage.json;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JsonStorageThreadPool {

	private static ExecutorService pool = Executors.newCachedThreadPool();

	private JsonStorageThreadPool() {
	}

	public static ExecutorService getPool() {
		return pool;
	}
}
