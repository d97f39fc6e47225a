package br.com.jarch.util;

/**
 * Stand-in for the JArch class of the same name, which no registry here serves.
 */
public final class CharacterUtils {

	private CharacterUtils() {
	}

	/**
	 * Pads the text on the left with the fill up to the size: ("3", 2, "0") gives "03".
	 */
	public static String alignTextLeft(String texto, int tamanho, String preenchimento) {
		StringBuilder alinhado = new StringBuilder(texto);

		while (alinhado.length() < tamanho) {
			alinhado.insert(0, preenchimento);
		}

		return alinhado.toString();
	}
}
