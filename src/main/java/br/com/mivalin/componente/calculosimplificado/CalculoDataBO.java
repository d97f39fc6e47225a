/*
 * Shifts a date to a business day, backward or forward, skipping weekends and any date the
 * injected holiday repository reports.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.corporativo.feriado.FeriadoCorporativoRepository;

import java.time.DayOfWeek;
import java.time.LocalDate;

import javax.inject.Inject;

public class CalculoDataBO {
	
	@Inject
	private FeriadoCorporativoRepository feriadoCorporativoRepository;
	
	/**
	 * Walks back: Saturday becomes Friday, Sunday jumps two days to Friday, and a holiday steps
	 * one day back and is rechecked; a null date comes back as null.
	 */
	public LocalDate recuperaAnteriorDiaUtil(LocalDate dataCalculo) { 
		if(dataCalculo != null) {
			boolean diaUtil = false;
			while(!diaUtil) {
				if(dataCalculo.getDayOfWeek() == DayOfWeek.SATURDAY) {
					dataCalculo = dataCalculo.minusDays(1);
				} else if(dataCalculo.getDayOfWeek() == DayOfWeek.SUNDAY) {
					dataCalculo = dataCalculo.minusDays(2);
				} else {
					diaUtil = !feriadoCorporativoRepository.existeFeriadoPorData(dataCalculo);
					if(diaUtil) {
						return dataCalculo;
					} else {
						dataCalculo = dataCalculo.minusDays(1);
					}
				}
			}
		}
		
		return dataCalculo;
	}	

	/**
	 * Same walk forward, landing on Monday or later; it expects a non-null date and loops until a
	 * weekday that is not a holiday.
	 */
	public LocalDate recuperaDiaUtil(LocalDate dataCalculo) {
		while (true) {
			if (dataCalculo.getDayOfWeek() == DayOfWeek.SATURDAY) {
				dataCalculo = dataCalculo.plusDays(2);
			} else if (dataCalculo.getDayOfWeek() == DayOfWeek.SUNDAY) {
				dataCalculo = dataCalculo.plusDays(1);
			} else {
				if (!feriadoCorporativoRepository.existeFeriadoPorData(dataCalculo)) {
					return dataCalculo;
				}
				dataCalculo = dataCalculo.plusDays(1);
			}
		}
	}	
}
