package br.com.jarch.util;

import java.util.logging.Logger;

/**
 * Stand-in for the JArch class of the same name, which no registry here serves: logs the text.
 */
public final class LogUtils {

	private static final Logger LOGGER = Logger.getLogger(LogUtils.class.getName());

	private LogUtils() {
	}

	public static void generate(String texto) {
		LOGGER.info(texto);
	}
}
