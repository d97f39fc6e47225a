/*
 * Static date arithmetic on ChronoUnit: signed day counts, and month counts with an option to
 * count a begun month as whole.
 */
package br.com.mivalin.util;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class DataUtils {

	private DataUtils() {
	}

	/**
	 * Days from the first date to the second, negative when the second comes first.
	 */
	public static Long quantidadeDiasEntre(LocalDate dataInicial, LocalDate dataFinal) {
		return ChronoUnit.DAYS.between(dataInicial, dataFinal);
	}

	/**
	 * Whole months from inicio to fim. With fracaoMes a month begun counts as a whole month:
	 * 2019-01-10 to 2019-03-11 gives 2, or 3 with fracaoMes.
	 */
	public static Integer calcularQuantidadeMeses(LocalDate inicio, LocalDate fim, boolean fracaoMes) {
		// MONTHS.between counts completed months only, and the plusMonths test finds any leftover
		// part, so 2019-01-10 to 2019-03-10 stays 2 even with fracaoMes.
		long meses = ChronoUnit.MONTHS.between(inicio, fim);

		if (fracaoMes && inicio.plusMonths(meses).isBefore(fim)) {
			meses++;
		}

		return (int) meses;
	}
}
