/*
 * One dated value of an index, kept to eight decimal places; the repository filters and orders
 * these by dataReferencia, and only that date and the value are read out.
 */
package br.com.mivalin.corporativo.indice;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An index's value at a reference date.
 */
@Entity
@Table(name = "indice_valor")
public class IndiceValorCorporativoEntity {

	@Id
	private Long id;

	@ManyToOne
	private IndiceCorporativoEntity indice;

	private LocalDate dataReferencia;

	@Column(precision = 19, scale = 8)
	private BigDecimal valor;

	public LocalDate getDataReferencia() {
		return dataReferencia;
	}

	public BigDecimal getValor() {
		return valor;
	}
}
