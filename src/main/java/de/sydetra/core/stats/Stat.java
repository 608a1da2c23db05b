package de.sydetra.core.stats;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.utils.MathUtils;

/**
 * A named value whose accepted Java class is set by its StatType. The value stays null until set.
 */
public class Stat {

	private StatType type = StatType.STRING;
	private String statName;

	private Object value;

	public Stat(String statName, StatType type) {
		this.type = type;
		this.statName = statName;
	}
	
	public StatType getType() {
		return type;
	}

	public String getName() {
		return statName;
	}

	/**
	 * Sets the Value of the Stat
	 * 
	 * @param value the Value to set
	 */
	public void set(Object value) {
		this.setValue(value);
	}

	/**
	 * Sets the Value of the Stat
	 * 
	 * @param value the Value to set
	 */
	public void setValue(Object value) {
		// A value is kept only if its class is assignable from the type's class. Otherwise it is
		// logged and the previous value stays. A null argument throws here.
		if (value.getClass().isAssignableFrom(type.getTypeClass())) {
			this.value = value;
		} else {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The value " + value.toString() + " is not a assignable from the Type " + type.name());
		}
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value as Integer
	 */
	public int getInt() {
		if (value != null) {
			if (type == StatType.INTEGER) {
				// The cast relies on setValue having accepted the value for this type. Other types
				// are parsed from their text instead.
				return (int) value;
			} else {
				if (MathUtils.isInteger(value.toString()))
					return Integer.valueOf(value.toString());
				else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Stat " + statName + " is not a valid Integer!");
				}
			}
		}

		// Returns 0 both when no value is set and when the text does not parse.
		return 0;
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value as float
	 */
	public float getFloat() {
		if (value != null) {
			if (type == StatType.FLOAT) {
				return (float) value;
			} else {
				if (MathUtils.isFloat(value.toString()))
					return Float.valueOf(value.toString());
				else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Stat " + statName + " is not a valid " + type.name() + "!");
				}
			}
		}

		return 0;
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value as double
	 */
	public double getDouble() {
		if (value != null) {
			if (type == StatType.DOUBLE) {
				return (double) value;
			} else {
				if (MathUtils.isDouble(value.toString()))
					return Double.valueOf(value.toString());
				else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Stat " + statName + " is not a valid Double!");
				}
			}
		}

		return 0;
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value as Long
	 */
	public long getLong() {
		if (value != null) {
			if (type == StatType.LONG) {
				return (long) value;
			} else {
				if (MathUtils.isLong(value.toString()))
					return Long.valueOf(value.toString());
				else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Stat " + statName + " is not a valid Long!");
				}
			}
		}

		return 0;
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value as boolean
	 */
	public boolean getBoolean() {
		if (value != null) {
			if (type == StatType.BOOLEAN) {
				return (boolean) value;
			} else {
				// Text other than "true" (ignoring case) reads as false.
				if (isBoolean(value.toString()))
					return Boolean.valueOf(value.toString());
				else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The Stat " + statName + " is not a valid Boolean!");
				}
			}
		}

		return false;
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value as String
	 */
	public String getString() {
		if (value != null) {
			if (type == StatType.STRING) {
				return (String) value;
			} else {
				return value.toString();
			}
		}
		
		// Returns null, not an empty string, when no value was set.
		return null;
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value
	 */
	public Object get() {
		return getValue();
	}

	/**
	 * Gets the current Value of the Stat
	 * 
	 * @return the Value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Adds a Specific Value of the Stat
	 * 
	 * @param value the Value to add
	 */
	public void add(Object value) {
		// The argument must pass the same class check as setValue. An unset value counts as 0. For
		// example, an INTEGER stat holding 5 with add(3) stores 8.
		if (value.getClass().isAssignableFrom(type.getTypeClass())) {
			if (type != StatType.STRING && type != StatType.BOOLEAN) {
				if (type == StatType.INTEGER) {
					this.setValue(getInt() + Integer.valueOf(value.toString()));
				} else if (type == StatType.DOUBLE) {
					this.setValue(getDouble() + Double.valueOf(value.toString()));
				} else if (type == StatType.FLOAT) {
					this.setValue(getFloat() + Float.valueOf(value.toString()));
				} else if (type == StatType.LONG) {
					this.setValue(getLong() + Long.valueOf(value.toString()));
				} else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't add the value " + value.toString() + " to the Stat " + statName + ".");
				}
			} else {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't add a value to the StatType " + type.name() + ".");
			}
		} else {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The value " + value.toString() + " is not a assignable from the Type " + type.name());
		}
	}

	/**
	 * Adds 1 to the Stat
	 */
	public void add() {
		// Each literal matches its stat type (1, 1.0, 1f, 1l), so add(Object) accepts it. A
		// literal of another type would fail the class check.
		if (type != StatType.STRING && type != StatType.BOOLEAN) {
			if (type == StatType.INTEGER) {
				this.add(1);
			} else if (type == StatType.DOUBLE) {
				this.add(1.0);
			} else if (type == StatType.FLOAT) {
				this.add(1f);
			} else if (type == StatType.LONG) {
				this.add(1l);
			} else {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't add to the Stat " + statName + ".");
			}
		} else {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't add a value to the StatType " + type.name() + ".");
		}
	}

	/**
	 * Removes a Specific Value of the Stat
	 * 
	 * @param value the Value to remove
	 */
	public void remove(Object value) {
		if (value.getClass().isAssignableFrom(type.getTypeClass())) {
			if (type != StatType.STRING && type != StatType.BOOLEAN) {
				if (type == StatType.INTEGER) {
					// For example, 5 minus 3 stores 2. There is no lower bound, so values can go
					// negative, and int and long arithmetic wraps on overflow.
					this.setValue(getInt() - Integer.valueOf(value.toString()));
				} else if (type == StatType.DOUBLE) {
					this.setValue(getDouble() - Double.valueOf(value.toString()));
				} else if (type == StatType.FLOAT) {
					this.setValue(getFloat() - Float.valueOf(value.toString()));
				} else if (type == StatType.LONG) {
					this.setValue(getLong() - Long.valueOf(value.toString()));
				} else {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't remove the value " + value.toString() + " from the Stat " + statName + ".");
				}
			} else {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't remove a value from the StatType " + type.name() + ".");
			}
		} else {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "The value " + value.toString() + " is not a assignable from the Type " + type.name());
		}
	}

	/**
	 * Removes 1 from the Stat
	 */
	public void remove() {
		// Each literal matches its stat type, so remove(Object) accepts it.
		if (type != StatType.STRING && type != StatType.BOOLEAN) {
			if (type == StatType.INTEGER) {
				this.remove(1);
			} else if (type == StatType.DOUBLE) {
				this.remove(1.0);
			} else if (type == StatType.FLOAT) {
				this.remove(1f);
			} else if (type == StatType.LONG) {
				this.remove(1l);
			} else {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't remove from the Stat " + statName + ".");
			}
		} else {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Can't remove a value from the StatType " + type.name() + ".");
		}
	}

	private boolean isBoolean(String in) {
		try {
			Boolean.valueOf(in);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
