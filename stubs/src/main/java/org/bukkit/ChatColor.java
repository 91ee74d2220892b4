// Stand-in for the Bukkit API, not the real thing: the colour-code helpers of ChatColor.
package org.bukkit;

public enum ChatColor {
	;

	/** The section sign that starts a colour or format code. */
	public static final char COLOR_CHAR = '\u00A7';

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

	/**
	 * Turns every altColorChar that is followed by a code character into the section sign, with
	 * the code lower-cased.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	/**
	 * Removes every colour and format code; null stays null.
	 */
	public static String stripColor(String input) {
		if (input == null) {
			return null;
		}
		return input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
	}
}
