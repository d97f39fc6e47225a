/*
 * Works out accumulated index factors for a date range. The public entry point first moves the
 * reference date to the start of the index's period (year, month or day). It then loads that
 * index's values between the adjusted date and the calculation date from
 * IndiceValorCorporativoRepository. Next it checks for gaps in the data, which give the fixed
 * results 1, 1.01 or -1. Otherwise it sums or multiplies the values according to the index's
 * accumulator type. A second entry point first moves a calculation date that lies in a future
 * month back to a business day, and a third simply sums the values over a period.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.corporativo.indice.AcumuladorIndicadorEconomicoType;
import br.com.mivalin.corporativo.indice.IndiceCorporativoEntity;
import br.com.mivalin.corporativo.indice.IndiceValorCorporativoEntity;
import br.com.mivalin.corporativo.indice.IndiceValorCorporativoRepository;
import br.com.mivalin.corporativo.indice.PeriodicidadeIndicadorEconomicoType;
import br.com.mivalin.util.CalculoUtils;
import br.com.jarch.util.CharacterUtils;
import br.com.jarch.util.CollectionUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import javax.inject.Inject;

public class IndiceValorCorporativoUBO {

	@Inject
	private CalculoDataBO calculoDataBO;

	@Inject private IndiceValorCorporativoRepository indiceValorCorporativoRepository;	

	/**
	 * Returns null when the index or either date is null. Otherwise the SELIC accumulator takes
	 * its own path, and every other accumulator goes through the IP path.
	 */
	public BigDecimal recuperaValorIndicadorAcumulado(IndiceCorporativoEntity indice, LocalDate dataReferencia, LocalDate dataCalculo) {

		BigDecimal percentualAcumulado = null;

		if (indice != null && dataReferencia != null && dataCalculo != null) {

			// The adjusted date is passed on together with the original reference date, because
			// the gap check compares against the adjusted one.
			LocalDate dataReferenciaEncontrada = montaDataReferenciaPorPeriodicidade(indice, dataReferencia);

			List<IndiceValorCorporativoEntity> listIndiceValor 
				= indiceValorCorporativoRepository.recuperaListaIndiceValorPorIndiceDataReferencia(indice, 
						dataReferenciaEncontrada, dataCalculo);

			if (AcumuladorIndicadorEconomicoType.SELIC.equals(indice.getTipoAcumulador())) {
				percentualAcumulado = recuperaValorIndicadorAcumuladoSelic(indice, dataReferencia, dataCalculo,
						dataReferenciaEncontrada, listIndiceValor);
			} else {
				percentualAcumulado = recuperaValorIndicadorAcumuladoIP(indice, dataReferencia, dataCalculo,
						dataReferenciaEncontrada, listIndiceValor);
			}
		}

		return percentualAcumulado;
	}

	private BigDecimal recuperaValorIndicadorAcumuladoIP(IndiceCorporativoEntity indice, LocalDate dataReferencia,
			LocalDate dataCalculo, LocalDate dataReferenciaEncontrada,
			List<IndiceValorCorporativoEntity> listIndiceValor) {
		BigDecimal percentualAcumulado = null;

		if (indice != null && dataReferencia != null && dataCalculo != null) {

			percentualAcumulado = trataInconsistenciaMaiorDataReferencia(dataReferencia, dataCalculo,
					dataReferenciaEncontrada, listIndiceValor);

			if (percentualAcumulado == null) {
				// A tipoAcumulador that is neither SIMPLES nor COMPOSTO leaves the result null.
				if (AcumuladorIndicadorEconomicoType.SIMPLES.equals(indice.getTipoAcumulador())) {
					percentualAcumulado = recuperaValorIndicadorAcumuladoIPSimples(indice, dataReferencia, dataCalculo, listIndiceValor);
				} else if (AcumuladorIndicadorEconomicoType.COMPOSTO.equals(indice.getTipoAcumulador())) {
					percentualAcumulado = recuperaValorIndicadorAcumuladoIPComposto(indice, listIndiceValor);
				}
			}

		}

		return percentualAcumulado;

	}

	private BigDecimal recuperaValorIndicadorAcumuladoIPComposto(IndiceCorporativoEntity indice,
			List<IndiceValorCorporativoEntity> listIndiceValor) {
		// Keeps only values on or after the index's dataInicio. It turns each value into a factor
		// rounded to 6 places and multiplies the factors together. For example, 0.5 and 1.0 give
		// 1.005 × 1.01 = 1.01505, and no values give 1.
		BigDecimal percentualAcumulado = listIndiceValor
			.stream()
			.filter(indiceValor -> indiceValor.getDataReferencia().compareTo(indice.getDataInicio()) >= 0)
			.map(valorIndice -> CalculoUtils.round(valorIndice.getValor().divide(new BigDecimal(100)).add(BigDecimal.ONE), 6))
			.reduce(BigDecimal::multiply).orElse(BigDecimal.ONE);

		// The additional value is treated as a percentage here: it is divided by 100 and then
		// added, with the sum rounded to 12 places.
		if (indice.getValorAdicional() != null) {
			percentualAcumulado = CalculoUtils.round(
					percentualAcumulado.add(indice.getValorAdicional().divide(new BigDecimal(100))), 12);
		}
		return percentualAcumulado;
	}

	private BigDecimal recuperaValorIndicadorAcumuladoIPSimples(IndiceCorporativoEntity indice,
			LocalDate dataReferencia, LocalDate dataCalculo, List<IndiceValorCorporativoEntity> listIndiceValor) {
		BigDecimal percentualAnterior = BigDecimal.ZERO;
		BigDecimal percentualAcumulado;
		Integer anoReferencia = dataReferencia.getYear();
		Integer anoInicio = indice.getDataInicio().getYear();
		Integer mesReferencia = null;

		// When the reference year is before the index's start year, this counts the months from
		// the reference month up to December of the year before the start. For a start year Y and
		// March of Y−2: (Y−1)·12 + 12 − (Y−2)·12 − 3 + 1 = 22.
		if (anoReferencia < anoInicio) {
			anoInicio = anoInicio - 1;
			mesReferencia = dataReferencia.getMonth().getValue();
			percentualAnterior = new BigDecimal(anoInicio).multiply(new BigDecimal(12)).add(new BigDecimal(12))
					.subtract(new BigDecimal(anoReferencia).multiply(new BigDecimal(12)))
					.subtract(new BigDecimal(mesReferencia)).add(BigDecimal.ONE);
		}

		percentualAcumulado = listIndiceValor
			.stream()
			.filter(indiceValor -> indiceValor.getDataReferencia().compareTo(indice.getDataInicio()) >= 0)
			.map(valorIndice -> valorIndice.getValor())
			.reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

		// Applies (months + sum of values + 1) / 100 + 1 and truncates to 6 places. For example,
		// 22 months and values summing to 3.5 give 26.5 / 100 + 1 = 1.265.
		percentualAcumulado = percentualAnterior.add(percentualAcumulado).add(BigDecimal.ONE)
					.divide(new BigDecimal(100)).add(BigDecimal.ONE);

		percentualAcumulado = CalculoUtils.trunc(percentualAcumulado, 6);

		// Unlike the composite path, the additional value is added as it is, without dividing it
		// by 100.
		if (indice.getValorAdicional() != null) {
			percentualAcumulado = percentualAcumulado.add(indice.getValorAdicional());
		}
		return percentualAcumulado;
	}

	private BigDecimal recuperaValorIndicadorAcumuladoSelic(IndiceCorporativoEntity indice, LocalDate dataReferencia,
			LocalDate dataCalculo, LocalDate dataReferenciaEncontrada,
			List<IndiceValorCorporativoEntity> listIndiceValor) {

		BigDecimal percentualAcumulado = null;

		if (indice != null && dataReferencia != null && dataCalculo != null) {

			percentualAcumulado = trataInconsistenciaMaiorDataReferencia(dataReferencia, dataCalculo,
					dataReferenciaEncontrada, listIndiceValor);

			// 1 + (SOMA DOS PERCENTUAIS + 1) / 100
			if (percentualAcumulado == null) {

				// Sums every loaded value with no filter on dataInicio, then applies (sum + 1) /
				// 100 + 1 truncated to 6 places. A sum of 4.2 gives 1.052, and an empty list never
				// reaches this point because the gap check already returned a value.
				percentualAcumulado = listIndiceValor
					.stream()
					.map(valorIndice -> valorIndice.getValor())
					.reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

				percentualAcumulado = percentualAcumulado.add(BigDecimal.ONE).divide(new BigDecimal(100))
						.add(BigDecimal.ONE);

				percentualAcumulado = CalculoUtils.trunc(percentualAcumulado, 6);
			}

		}

		return percentualAcumulado;

	}

	/**
	 * Null means the caller should accumulate normally. With no values found, the result is 1,
	 * 1.01 or −1 depending on how the dates fall; values that end before the month before the
	 * calculation also give −1.
	 */
	private BigDecimal trataInconsistenciaMaiorDataReferencia(LocalDate dataReferencia, LocalDate dataCalculo,
			LocalDate dataReferenciaEncontrada, List<IndiceValorCorporativoEntity> listIndiceValor) {
		LocalDate maiorDataReferencia = encontraMaiorDataReferencia(listIndiceValor);
		// The first day of the month before the calculation. For a calculation on the 15th of
		// month M, this is the 1st of M−1.
		LocalDate dataCalculoMesAnterior = dataCalculo.minusMonths(1).with(TemporalAdjusters.firstDayOfMonth());

		BigDecimal percentualAcumulado = null;

		// Não encontrou nenhum índice
		if (maiorDataReferencia == null) {
			percentualAcumulado = BigDecimal.ONE;

			// With no values at all: if the adjusted reference date is still on or before that
			// previous month, the result is -1. If it is later, the result is 1.01 when the
			// reference date is before the calculation date, and 1 otherwise.
			if (dataReferenciaEncontrada.compareTo(dataCalculoMesAnterior) > 0) {
				if (dataReferencia.compareTo(dataCalculo) < 0) {
					// Data referência < que data cálculo
					percentualAcumulado = new BigDecimal("1.01");
				}
			} else {
				// Data referência encontrada <= mês anterior da data cálculo
				percentualAcumulado = new BigDecimal(-1);
			}
		} else if (maiorDataReferencia != null && maiorDataReferencia.compareTo(dataCalculoMesAnterior) < 0) {
			// Maior data referência < mês anterior da data cálculo
			percentualAcumulado = new BigDecimal(-1);
		}
		return percentualAcumulado;
	}

	private LocalDate encontraMaiorDataReferencia(List<IndiceValorCorporativoEntity> listIndiceValor) {
		
		LocalDate maiorDataReferencia = null;
		
		if (!CollectionUtils.isNullOrEmpty(listIndiceValor)) {
			
			// get() cannot fail here, because the list was just checked to be non-empty. The
			// latest date is then moved to the first of its month so that it lines up with
			// dataCalculoMesAnterior.
			maiorDataReferencia = listIndiceValor
				.stream()
				.map(indiceValor -> indiceValor.getDataReferencia())
				.max(LocalDate::compareTo)
				.get();
			
			maiorDataReferencia = maiorDataReferencia.with(TemporalAdjusters.firstDayOfMonth());
		}
		
		return maiorDataReferencia;		
	}

	/**
	 * ANO gives January 1 of the reference year and MES gives the first of its month, moved one
	 * month later for SELIC. DIA keeps the exact day, and any other periodicity returns null.
	 */
	private LocalDate montaDataReferenciaPorPeriodicidade(IndiceCorporativoEntity indice, LocalDate dataReferencia) {

		LocalDate dataReferenciaEncontrada = null;

		if (PeriodicidadeIndicadorEconomicoType.ANO.equals(indice.getTipoPeriodicidade())) {
			dataReferenciaEncontrada = LocalDate.of(dataReferencia.getYear(), 1, 1);
		} else if (PeriodicidadeIndicadorEconomicoType.MES.equals(indice.getTipoPeriodicidade())) {
			dataReferenciaEncontrada = LocalDate.of(dataReferencia.getYear(), dataReferencia.getMonth(), 1);
			//Para o índice SELIC a referência passa para o mês seguinte
			if (AcumuladorIndicadorEconomicoType.SELIC.equals(indice.getTipoAcumulador())) {
				dataReferenciaEncontrada = dataReferenciaEncontrada.plusMonths(1);
			}
		} else if (PeriodicidadeIndicadorEconomicoType.DIA.equals(indice.getTipoPeriodicidade())) {
			dataReferenciaEncontrada = LocalDate.of(dataReferencia.getYear(), dataReferencia.getMonth(),
					dataReferencia.getDayOfMonth());
		}

		return dataReferenciaEncontrada;
	}

	public BigDecimal recuperaValorIndicadorAcumuladoAtualizaDataCalculo(IndiceCorporativoEntity indice, LocalDate dataReferencia, LocalDate dataCalculo) {
		
		BigDecimal valorIndicador = null;		
		
		if (indice!=null && dataReferencia!=null && dataCalculo!=null) {
			LocalDate dataSistema = LocalDate.now();
			
			// The year and padded month of the calculation date and of today's date are joined and
			// parsed as integers, so that the two can be compared as months rather than days.
			Integer mesAnoCalculo = Integer.parseInt(dataCalculo.getYear() +
					CharacterUtils.alignTextLeft(dataCalculo.getMonthValue()+"", 2, "0"));
			Integer mesAnoSistema = Integer.parseInt(dataSistema.getYear() +
					CharacterUtils.alignTextLeft(dataSistema.getMonthValue()+"", 2, "0"));
				
			LocalDate novaDataCalculo = dataCalculo;
			
			//Caso ano/mês do Cálculo seja maior que o atual, usa o dia útil anterior a dataCalculo - 1 dia
			if(mesAnoCalculo>mesAnoSistema) {
				novaDataCalculo = calculoDataBO.recuperaAnteriorDiaUtil(dataCalculo.minusDays(1));
			}
			
			valorIndicador = recuperaValorIndicadorAcumulado(indice, dataReferencia, novaDataCalculo);
			
			//Caso valor índice nulo ou > Zero e dataReferencia posterior à data atual
			if(valorIndicador == null || BigDecimal.ZERO.compareTo(valorIndicador) <0 ) {
				if(dataReferencia.isAfter(dataSistema)) {
					valorIndicador = BigDecimal.ONE;
				}
			}
		}
		
		return valorIndicador;
	}

	/**
	 * Has no null checks and skips the gap handling. It sums the values the repository returns for
	 * the period and divides the sum by 100, so a sum of 2.5 gives 0.025 and an empty list gives
	 * 0.
	 */
	public BigDecimal recuperaValorIndicadorAcumuladoPeriodo(IndiceCorporativoEntity indice,
			LocalDate vencimentoParaCalculo, LocalDate dataCalculo) {
		
		List<IndiceValorCorporativoEntity> listIndiceValor 
			= indiceValorCorporativoRepository.recuperaListaIndiceValorPorIndiceDataReferencia(indice, vencimentoParaCalculo, dataCalculo);
		
		BigDecimal valorIndicador = listIndiceValor
			.stream()
			.map(valorIndice -> valorIndice.getValor())
			.reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
		
		valorIndicador = valorIndicador.divide(new BigDecimal(100));
		
		return valorIndicador;
	}

}
