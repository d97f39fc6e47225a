/*
 * Static helpers that set a BigDecimal to a fixed scale, rounding half up or cutting digits off;
 * cutting goes toward zero for negatives too, so -2.929 gives -2.92.
 */
package br.com.mivalin.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Both return the value at exactly the given scale.
 */
public final class CalculoUtils {

	private CalculoUtils() {
	}

	/**
	 * HALF_UP: 2.925 at 2 places gives 2.93.
	 */
	public static BigDecimal round(BigDecimal valor, int escala) {
		return valor.setScale(escala, RoundingMode.HALF_UP);
	}

	/**
	 * Toward zero: 2.929 at 2 places gives 2.92.
	 */
	public static BigDecimal trunc(BigDecimal valor, int escala) {
		return valor.setScale(escala, RoundingMode.DOWN);
	}
}
