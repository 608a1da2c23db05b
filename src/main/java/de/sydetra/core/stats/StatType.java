package de.sydetra.core.stats;

/**
 * Type of the Stat
 */
public enum StatType {

    INTEGER(Integer.class, "INTEGER", "0"),
    STRING(String.class, "LONGTEXT", "''"),
    LONG(Long.class, "BIGINT", "0"),
    FLOAT(Float.class, "FLOAT", "0"),
    BOOLEAN(Boolean.class, "BIT", "0"),
    DOUBLE(Double.class, "DOUBLE", "0");

    private Class<?> clazz;
    private String databaseType;
    private String defaultValue;

    StatType(Class<?> clazz, String databaseType, String defaultValue) {
        this.clazz = clazz;
        this.databaseType = databaseType;
        this.defaultValue = defaultValue;
    }

    /**
     * Gets the Class of the Value
     *
     * @return The Class of the Value
     */
    public Class<?> getTypeClass() {
        return clazz;
    }

    /**
     * Gets the Database Type of the Value
     *
     * @return The Database Type of the Value
     */
    public String getDatabaseType() {
        return databaseType;
    }

    /**
     * Gets the Default Value of the Value for the Database
     *
     * @return The Default Value of the Value for the Database
     */
    public String getDefaultValue() {
        return defaultValue;
    }

}
