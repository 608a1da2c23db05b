/*
 * RConfig subclass declaring one String option, stored at path test.String with default
 * testString.
 */
package de.sydetra.core.storage.config;

import java.io.File;

public class TestConf extends RConfig {

    protected TestConf(File configFile) {
        super(configFile);
    }

    @ConfigOptions(path = "test.String")
    private String test = "testString";
}
