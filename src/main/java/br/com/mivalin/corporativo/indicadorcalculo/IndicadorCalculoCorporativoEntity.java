/*
 * Holds only an identity: its percentages are IndicadorCalculoValorCorporativoEntity rows that
 * point to it through indicadorCalculo.
 */
package br.com.mivalin.corporativo.indicadorcalculo;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A by-days table: its values give a percentage for a range of days late.
 */
@Entity
@Table(name = "indicador_calculo")
public class IndicadorCalculoCorporativoEntity {

	@Id
	private Long id;
}
