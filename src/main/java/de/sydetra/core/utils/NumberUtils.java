/*
 * Static helpers that test whether a string parses as a Java numeric type and convert numbers
 * between plain doubles, E-notation strings, US comma-grouped strings and short suffixed forms
 * such as "12.35M". letterConvert passes the scientific string from convertToE to letterConvertE,
 * which reads the exponent after the uppercase "E" to choose a suffix and scale the mantissa.
 * convertComma strips the grouping commas that commaConvert adds. No state is kept; each method
 * works only on its argument.
 */
package de.sydetra.core.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

	/**
	 * Accepts only values in int range with an optional sign, so "2147483648" returns false;
	 * Integer.parseInt reports a null or empty string as NumberFormatException, which also yields
	 * false.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException ex) {
		}
		return false;
	}

	/**
	 * Same check against the short range of -32768 to 32767, so "40000" returns false.
	 */
	public static boolean isShort(String s) {
		try {
			Short.parseShort(s);
			return true;
		} catch (NumberFormatException ex) {
		}
		return false;
	}

	/**
	 * Same check for the long range; a trailing "L" as written in Java source is rejected.
	 */
	public static boolean isLong(String s) {
		try {
			Long.parseLong(s);
			return true;
		} catch (NumberFormatException ex) {
		}
		return false;
	}

	/**
	 * Double.parseDouble also accepts surrounding whitespace, "NaN", "Infinity" and suffixes like
	 * "1.5d", so those return true. Only NumberFormatException is caught, and parseDouble throws
	 * NullPointerException for null, so a null argument throws rather than returning false.
	 */
	public static boolean isDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException ex) {
		}
		return false;
	}

	/**
	 * Uses the same grammar as isDouble, so values beyond float range such as "1E50" still return
	 * true, because they parse to infinity.
	 */
	public static boolean isFloat(String s) {
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException ex) {
		}
		return false;
	}

	/**
	 * Splits at the first "E" and multiplies the mantissa by ten to the exponent, so "3E4" gives
	 * 30000.0 and "1.5E7" gives 15000000.0. The exponent goes through Integer.parseInt.
	 */
	public static double convertE(String s) {
		// The string must contain an uppercase "E"; without one indexOf gives -1 and substring
		// throws StringIndexOutOfBoundsException, and a lowercase "e" is not found.
		return Double.parseDouble(s.substring(0, s.indexOf("E"))) * Math.pow(10, Integer.parseInt(s.substring(s.indexOf("E") + 1)));
	}

	/**
	 * Computes the same value as convertE, then formats it with US grouping and at most three
	 * fraction digits, so "1.5E7" gives "15,000,000" and "1.23456E0" gives "1.235".
	 */
	public static String commaConvertE(String s) {
		double value = Double.parseDouble(s.substring(0, s.indexOf("E"))) * Math.pow(10, Integer.parseInt(s.substring(s.indexOf("E") + 1)));
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
		return numberFormat.format(value);
	}

	// Shortens a number in E notation with a suffix (M, B, T, Q, Quint) for exponents 6 to 20,
	// otherwise formats it with grouping separators
	public static String letterConvertE(String s) {
		// The exponent is read here as a double but below with Integer.parseInt, so it must be a
		// whole number or the range checks throw NumberFormatException.
		double zeros = Math.pow(10, Double.parseDouble(s.substring(s.indexOf("E") + 1)));
		int index = s.indexOf("E");
		// Rounding the power to two decimals turns 10^-3 and smaller into 0.0, so "5.0E-3" ends as
		// "0". Only the two fallback formats below use the value derived from this factor.
		Double factor = Double.parseDouble(String.format(Locale.US, "%.2f", zeros));
		double converted = Double.parseDouble(s.substring(0, index)) * factor;
		// %.0f rounds half up to a whole number, e.g. "1.2346E3" gives 1234.6 and then "1235",
		// which the fallback branches print as "1,235".
		String str = String.format(Locale.US, "%.0f", converted);
		double rounded = Double.parseDouble(str);
		// Exponents below 6, including negative ones, skip the suffixes and fall through to the
		// grouped whole-number format at the end.
		if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) >= 6) {
			if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) >= 6 && Integer.parseInt(s.substring(s.indexOf("E") + 1)) <= 8) {
				// convertToE always writes a decimal point, so input from letterConvert takes
				// the else branch. The no-dot form only appends zeros, e.g. "5E7" gives "50M".
				if (!s.contains(".")) {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 6) {
						return s.substring(0, s.indexOf("E")) + "M";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 7) {
						return s.substring(0, s.indexOf("E")) + 0 + "M";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 8) {
						return s.substring(0, s.indexOf("E")) + "00" + "M";
					}
				} else {
					// Within a group the mantissa is scaled by 1, 10 or 100 so the suffix unit
					// stays fixed, e.g. "1.2345678E7" gives 12.345678 and then "12.35M".
					// String.format here uses the default locale, so the decimal separator can
					// differ from the US formats used elsewhere.
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 6) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E")));
						return String.format("%.2f", number) + "M";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 7) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 10;
						return String.format("%.2f", number) + "M";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 8) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 100;
						return String.format("%.2f", number) + "M";
					}
				}
			} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) >= 9 && Integer.parseInt(s.substring(s.indexOf("E") + 1)) <= 11) {
				if (!s.contains(".")) {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 9) {
						return s.substring(0, s.indexOf("E")) + "B";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 10) {
						return s.substring(0, s.indexOf("E")) + 0 + "B";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 11) {
						return s.substring(0, s.indexOf("E")) + "00" + "B";
					}
				} else {
					// The billion, trillion, Q and Quint groups repeat this pattern with the unit
					// moved up three exponents each time, e.g. "2.5E10" gives "25.00B".
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 9) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E")));
						return String.format("%.2f", number) + "B";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 10) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 10;
						return String.format("%.2f", number) + "B";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 11) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 100;
						return String.format("%.2f", number) + "B";
					}
				}
			} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) >= 12 && Integer.parseInt(s.substring(s.indexOf("E") + 1)) <= 14) {
				if (!s.contains(".")) {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 12) {
						return s.substring(0, s.indexOf("E")) + "T";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 13) {
						return s.substring(0, s.indexOf("E")) + 0 + "T";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 14) {
						return s.substring(0, s.indexOf("E")) + "00" + "T";
					}
				} else {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 12) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E")));
						return String.format("%.2f", number) + "T";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 13) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 10;
						return String.format("%.2f", number) + "T";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 14) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 100;
						return String.format("%.2f", number) + "T";
					}
				}
			} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) >= 15 && Integer.parseInt(s.substring(s.indexOf("E") + 1)) <= 17) {
				if (!s.contains(".")) {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 15) {
						return s.substring(0, s.indexOf("E")) + "Q";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 16) {
						return s.substring(0, s.indexOf("E")) + 0 + "Q";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 17) {
						return s.substring(0, s.indexOf("E")) + "00" + "Q";
					}
				} else {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 15) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E")));
						return String.format("%.2f", number) + "Q";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 16) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 10;
						return String.format("%.2f", number) + "Q";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 17) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 100;
						return String.format("%.2f", number) + "Q";
					}
				}
			} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) >= 18 && Integer.parseInt(s.substring(s.indexOf("E") + 1)) <= 20) {
				if (!s.contains(".")) {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 18) {
						return s.substring(0, s.indexOf("E")) + "Quint";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 19) {
						return s.substring(0, s.indexOf("E")) + 0 + "Quint";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 20) {
						return s.substring(0, s.indexOf("E")) + "00" + "Quint";
					}
				} else {
					if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 18) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E")));
						return String.format("%.2f", number) + "Quint";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 19) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 10;
						return String.format("%.2f", number) + "Quint";
					} else if (Integer.parseInt(s.substring(s.indexOf("E") + 1)) == 20) {
						double number = Double.parseDouble(s.substring(0, s.indexOf("E"))) * 100;
						return String.format("%.2f", number) + "Quint";
					}
				}
			} else {
				// Exponents above 20 have no suffix and print the whole rounded value, e.g.
				// "1.0E21" gives "1,000,000,000,000,000,000,000".
				NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
				return numberFormat.format(rounded);
			}
		} else {
			NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
			return numberFormat.format(rounded);
		}
		// Every exponent from 6 to 20 returns in one of the branches above, so this line is not
		// reached for input that parses.
		return null;
	}

	/**
	 * Formats with US comma grouping and at most three fraction digits, so 1234567.891 gives
	 * "1,234,567.891"; convertComma reverses this.
	 */
	public static String commaConvert(double d) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
		return numberFormat.format(d);
	}

	/**
	 * The pattern keeps one integer digit, one to seventeen fraction digits and an unsigned
	 * exponent, so 1234 gives "1.234E3", 5 gives "5.0E0" and 0.0015 gives "1.5E-3"; US symbols
	 * keep the point that letterConvertE parses.
	 */
	public static String convertToE(double d) {
		return new DecimalFormat("0.0################E0", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
	}

	/**
	 * For example 2500000000 becomes "2.5E9" and then "2.50B", while 1234 becomes "1.234E3" and
	 * then "1,234".
	 */
	public static String letterConvert(double d) {
		String s = NumberUtils.convertToE(d);
		return NumberUtils.letterConvertE(s);
	}

	/**
	 * Only commas are removed, so commaConvert output like "1,234.5" parses as 1234.5, but
	 * suffixed text such as "12.35M" throws NumberFormatException.
	 */
	public static double convertComma(String s) {
		return Double.parseDouble(s.replace(",", ""));
	}

}
