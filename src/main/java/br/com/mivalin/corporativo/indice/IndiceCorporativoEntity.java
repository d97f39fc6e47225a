/*
 * Describes an economic index: how its values read, accumulate and recur, and from when. The dated
 * values themselves are IndiceValorCorporativoEntity rows reached through
 * IndiceValorCorporativoRepository. Only getters are offered, so the code reads indices and never
 * changes them.
 */
package br.com.mivalin.corporativo.indice;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An economic index; valorAdicional is optional.
 */
@Entity
@Table(name = "indice")
public class IndiceCorporativoEntity {

	@Id
	private Long id;

	/**
	 * EnumType.STRING stores the constant names, so the three enum columns must hold exactly those
	 * names.
	 */
	@Enumerated(EnumType.STRING)
	private IndicadorEconomicoType tipoValor;

	@Enumerated(EnumType.STRING)
	private AcumuladorIndicadorEconomicoType tipoAcumulador;

	@Enumerated(EnumType.STRING)
	private PeriodicidadeIndicadorEconomicoType tipoPeriodicidade;

	private LocalDate dataInicio;

	/**
	 * Eight decimal places, like the dated index values.
	 */
	@Column(precision = 19, scale = 8)
	private BigDecimal valorAdicional;

	public Long getId() {
		return id;
	}

	public IndicadorEconomicoType getTipoValor() {
		return tipoValor;
	}

	public AcumuladorIndicadorEconomicoType getTipoAcumulador() {
		return tipoAcumulador;
	}

	public PeriodicidadeIndicadorEconomicoType getTipoPeriodicidade() {
		return tipoPeriodicidade;
	}

	public LocalDate getDataInicio() {
		return dataInicio;
	}

	public BigDecimal getValorAdicional() {
		return valorAdicional;
	}
}
