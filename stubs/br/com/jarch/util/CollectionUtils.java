package br.com.jarch.util;

import java.util.Collection;

/**
 * Stand-in for the JArch class of the same name, which no registry here serves.
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	public static boolean isNullOrEmpty(Collection<?> colecao) {
		return colecao == null || colecao.isEmpty();
	}
}
