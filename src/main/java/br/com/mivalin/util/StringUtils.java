/*
 * One static, null-tolerant emptiness test; a blank " " counts as not empty.
 */
package br.com.mivalin.util;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String texto) {
		return texto == null || texto.isEmpty();
	}
}
