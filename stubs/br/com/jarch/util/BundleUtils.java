package br.com.jarch.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the JArch class of the same name, which no registry here serves: the text of a key
 * in the application message bundle (messages), or the key itself when there is none.
 */
public final class BundleUtils {

	private BundleUtils() {
	}

	public static String messageBundle(String chave) {
		try {
			return ResourceBundle.getBundle("messages").getString(chave);
		} catch (MissingResourceException e) {
			return chave;
		}
	}
}
