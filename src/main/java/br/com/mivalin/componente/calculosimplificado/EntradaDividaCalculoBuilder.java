/*
 * Fluent builder for EntradaDividaCalculo. Each method stores one value and returns the same
 * builder, so calls can be chained. build() copies the stored values into a new instance through
 * its setters. The builder does no validation of its own, and tributo and the two nova* dates are
 * never set through it.
 */
package br.com.mivalin.componente.calculosimplificado;

import java.math.BigDecimal;
import java.time.LocalDate;

public class EntradaDividaCalculoBuilder {
	
	private String chave;
	/**
	 * Starts as TRUE, matching the entity's default, so a build without a call to
	 * atualizarDataCalculo still yields TRUE.
	 */
	private Boolean atualizarDataCalculo = Boolean.TRUE;
	private Long codigoTributo;
	private Long codigoCadastro;
	private Integer numeroParcela;
	private LocalDate dataBaseLancamento;
	private LocalDate dataCalculo;
	private LocalDate anoExercicio;
	private LocalDate dataVencimento;
	private BigDecimal valorLancado;
	private BigDecimal valorLancadoMoeda;

	public EntradaDividaCalculoBuilder chave(final String chave) {
		this.chave = chave;
		return this;
	}

	public EntradaDividaCalculoBuilder atualizarDataCalculo (final Boolean atualizarDataCalculo) {
		this.atualizarDataCalculo = atualizarDataCalculo;
		return this;
	}
	
	public EntradaDividaCalculoBuilder codigoTributo (final Long codigoTributo) {
		this.codigoTributo = codigoTributo;
		return this;
	}
	
	public EntradaDividaCalculoBuilder codigoCadastro (final Long codigoCadastro) {
		this.codigoCadastro = codigoCadastro;
		return this;
	}	
	
	public EntradaDividaCalculoBuilder numeroParcela (final Integer numeroParcela) {
		this.numeroParcela = numeroParcela;
		return this;
	}	

	public EntradaDividaCalculoBuilder dataBaseLancamento (final LocalDate dataBaseLancamento) {
		this.dataBaseLancamento = dataBaseLancamento;
		return this;
	}	
	
	public EntradaDividaCalculoBuilder dataCalculo (final LocalDate dataCalculo) {
		this.dataCalculo = dataCalculo;
		return this;		
	}
	
	public EntradaDividaCalculoBuilder dataVencimento (final LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
		return this;
	}
	
	public EntradaDividaCalculoBuilder valorLancadoMoeda (final BigDecimal valorLancadoMoeda) {
		this.valorLancadoMoeda = valorLancadoMoeda;
		return this;
	}

	public EntradaDividaCalculoBuilder valorLancado (final BigDecimal valorLancado) {
		this.valorLancado = valorLancado;
		return this;
	}
	
	public EntradaDividaCalculoBuilder anoExercicio (final LocalDate anoExercicio) {
		this.anoExercicio = anoExercicio;
		return this;
	}	
	
	/**
	 * Each call makes a new instance, so one builder can produce several objects. The values pass
	 * through the entity's setters, so anoExercicio comes out as January 1 of its year. Null
	 * fields stay null, and only a validator run afterwards will reject missing required values.
	 */
	public EntradaDividaCalculo build () {
		EntradaDividaCalculo entradaDividaCalculo = new EntradaDividaCalculo();
		
		entradaDividaCalculo.setChave(this.chave);
		entradaDividaCalculo.setAtualizarDataCalculo(this.atualizarDataCalculo);
		entradaDividaCalculo.setCodigoTributo(this.codigoTributo);
		entradaDividaCalculo.setCodigoCadastro(this.codigoCadastro);
		entradaDividaCalculo.setNumeroParcela(this.numeroParcela);
		entradaDividaCalculo.setDataBaseLancamento(this.dataBaseLancamento);
		entradaDividaCalculo.setDataCalculo(this.dataCalculo);
		entradaDividaCalculo.setDataVencimento(this.dataVencimento);
		entradaDividaCalculo.setValorLancado(this.valorLancado);
		entradaDividaCalculo.setValorLancadoMoeda(this.valorLancadoMoeda);
		entradaDividaCalculo.setAnoExercicio(this.anoExercicio);
		
		return entradaDividaCalculo;
	}

}
