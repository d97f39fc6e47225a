/*
 * One range row of a by-days table; the repository matches table, start date and day range inside
 * its query, so only valor needs a getter.
 */
package br.com.mivalin.corporativo.indicadorcalculo;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A percentage (10 means 10%) of a by-days table, in force from dataInicio, for the days late from
 * quantidadeDiasInicial to quantidadeDiasFinal; a null quantidadeDiasFinal has no end.
 */
@Entity
@Table(name = "indicador_calculo_valor")
public class IndicadorCalculoValorCorporativoEntity {

	@Id
	private Long id;

	@ManyToOne
	private IndicadorCalculoCorporativoEntity indicadorCalculo;

	private LocalDate dataInicio;

	/**
	 * Inclusive: a row starting at 31 covers a debt exactly 31 days late, as does a row ending at
	 * 31.
	 */
	private Integer quantidadeDiasInicial;

	private Integer quantidadeDiasFinal;

	@Column(precision = 19, scale = 6)
	private BigDecimal valor;

	public BigDecimal getValor() {
		return valor;
	}
}
