/*
 * One calculation rule, only read by the code: switches for each charge and for which amounts each
 * charge is applied on, date windows for the update, the index interest and the fixed interest,
 * two discount percentages, and the index or by-days table that feeds each charge. Getters cover
 * every field except the tribute links, which have only a method that drops them.
 */
package br.com.mivalin.corporativo.regracalculo;

import br.com.mivalin.corporativo.indicadorcalculo.IndicadorCalculoCorporativoEntity;
import br.com.mivalin.corporativo.indice.IndiceCorporativoEntity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The calculation rule. Percentages are written as such (5 means 5%); fixoJurosMora is a monthly
 * percentage and never null, 0 when there is none.
 */
@Entity
@Table(name = "regra_calculo")
public class RegraCalculoCorporativoEntity {

	@Id
	private Long id;

	/**
	 * All switches are primitive booleans, so a new instance has every charge and discount off
	 * until a row is loaded.
	 */
	private boolean aplicaAtualizacao;
	private boolean aplicaAtualizacaoSobreMulta;
	private boolean aplicaAtualizacaoSobreJuros;
	private boolean aplicaJurosMora;
	private boolean aplicaJurosSobreAtualizacao;
	private boolean aplicaJurosSobreMulta;
	private boolean aplicaMultaMora;
	private boolean aplicaMultaSobreAtualizacao;
	private boolean aplicaMultaSobreJuros;
	private boolean aplicaDescontoAVista;
	private boolean aplicaDescontoParcela;
	/**
	 * DataUtils.calcularQuantidadeMeses takes a flag with this name: from 2019-03-15 to 2019-06-14
	 * it counts 2 months, or 3 with the flag set, because the begun month then counts whole.
	 */
	private boolean fracaoMes;
	private boolean jurosMoraProporcional;

	/**
	 * Nullable, and written as percentages like the others: a value of 10 means 100.00 off a
	 * 1000.00 debt.
	 */
	@Column(precision = 19, scale = 6)
	private BigDecimal descontoAVista;

	@Column(precision = 19, scale = 6)
	private BigDecimal descontoParcelamento;

	/**
	 * Zero in Java and not null in the column, so new and loaded rules both read 0 when there is
	 * no fixed rate; being monthly, 1 over three months means 3%.
	 */
	@Column(precision = 19, scale = 6, nullable = false)
	private BigDecimal fixoJurosMora = BigDecimal.ZERO;

	private LocalDate dataInicialAtualizacaoMonetaria;
	private LocalDate dataFinalAtualizacaoMonetaria;
	private LocalDate dataInicialJurosMora;
	private LocalDate dataFinalJurosMora;
	private LocalDate dataInicialJurosFixo;
	private LocalDate dataFinalJurosFixo;

	@Enumerated(EnumType.STRING)
	private DataAtualizacaoMonetariaType tipoDataAtualizacaoMonetaria;

	/**
	 * Two separate links to the index table, so the monetary update and the interest can follow
	 * different indices, and either link may be null.
	 */
	@ManyToOne
	private IndiceCorporativoEntity indice;

	@ManyToOne
	private IndiceCorporativoEntity indiceJurosMora;

	/**
	 * A by-days table, not an index: its percentage is found from the days late through
	 * IndicadorCalculoValorCorporativoRepository.
	 */
	@ManyToOne
	private IndicadorCalculoCorporativoEntity indiceMultaMora;

	/**
	 * Inverse side of the link's regraCalculo, so changes to this list are never written to the
	 * database.
	 */
	@OneToMany(mappedBy = "regraCalculo")
	private List<RegraCalculoTributoCorporativoEntity> listaRegraCalculoTributo;

	public boolean isAplicaAtualizacao() {
		return aplicaAtualizacao;
	}

	public boolean isAplicaAtualizacaoSobreMulta() {
		return aplicaAtualizacaoSobreMulta;
	}

	public boolean isAplicaAtualizacaoSobreJuros() {
		return aplicaAtualizacaoSobreJuros;
	}

	public boolean isAplicaJurosMora() {
		return aplicaJurosMora;
	}

	public boolean isAplicaJurosSobreAtualizacao() {
		return aplicaJurosSobreAtualizacao;
	}

	public boolean isAplicaJurosSobreMulta() {
		return aplicaJurosSobreMulta;
	}

	public boolean isAplicaMultaMora() {
		return aplicaMultaMora;
	}

	public boolean isAplicaMultaSobreAtualizacao() {
		return aplicaMultaSobreAtualizacao;
	}

	public boolean isAplicaMultaSobreJuros() {
		return aplicaMultaSobreJuros;
	}

	public boolean isAplicaDescontoAVista() {
		return aplicaDescontoAVista;
	}

	public boolean isAplicaDescontoParcela() {
		return aplicaDescontoParcela;
	}

	public boolean isFracaoMes() {
		return fracaoMes;
	}

	public boolean isJurosMoraProporcional() {
		return jurosMoraProporcional;
	}

	public BigDecimal getDescontoAVista() {
		return descontoAVista;
	}

	public BigDecimal getDescontoParcelamento() {
		return descontoParcelamento;
	}

	public BigDecimal getFixoJurosMora() {
		return fixoJurosMora;
	}

	public LocalDate getDataInicialAtualizacaoMonetaria() {
		return dataInicialAtualizacaoMonetaria;
	}

	public LocalDate getDataFinalAtualizacaoMonetaria() {
		return dataFinalAtualizacaoMonetaria;
	}

	public LocalDate getDataInicialJurosMora() {
		return dataInicialJurosMora;
	}

	public LocalDate getDataFinalJurosMora() {
		return dataFinalJurosMora;
	}

	public LocalDate getDataInicialJurosFixo() {
		return dataInicialJurosFixo;
	}

	public LocalDate getDataFinalJurosFixo() {
		return dataFinalJurosFixo;
	}

	public DataAtualizacaoMonetariaType getTipoDataAtualizacaoMonetaria() {
		return tipoDataAtualizacaoMonetaria;
	}

	public IndiceCorporativoEntity getIndice() {
		return indice;
	}

	public IndiceCorporativoEntity getIndiceJurosMora() {
		return indiceJurosMora;
	}

	public IndicadorCalculoCorporativoEntity getIndiceMultaMora() {
		return indiceMultaMora;
	}

	/**
	 * Nulling the list deletes nothing stored, since this side does not own the relation.
	 */
	public void setaNuloListaRegraCalculoTributo() {
		this.listaRegraCalculoTributo = null;
	}
}
