/*
 * Carries the input for one debt calculation: codigoTributo, codigoCadastro, the parcel number,
 * four dates and two launched amounts. Bean Validation annotations mark which fields are required
 * and which sign limits apply, but they only take effect when a validator is run on the object.
 * All four dates are written and read as yyyy-MM-dd by both Jackson and JSON-B. The tributo field
 * and the two nova* dates are kept out of JSON and out of Java serialization, so they hold values
 * only in memory. setAnoExercicio rewrites any date it receives to January 1 of that date's year.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.corporativo.tributo.TributoCorporativoEntity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;

import java.beans.Transient;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.json.bind.annotation.JsonbDateFormat;
import javax.json.bind.annotation.JsonbTransient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;
import javax.validation.constraints.PositiveOrZero;

/**
 * Serializable, but the three transient fields are dropped when an instance is serialized, so they
 * come back as null after deserialization.
 */
@SuppressWarnings("serial")
public class EntradaDividaCalculo implements Serializable {
	
	private String chave;
	@NotNull(message = "Atualizar data cálculo: É de preenchimento obrigatório")
	private Boolean atualizarDataCalculo = Boolean.TRUE;
	
	@NotNull(message = "Tributo: É de preenchimento obrigatório")
	@Positive(message = "Tributo: Deve ser maior que zero")
	private Long codigoTributo;
	/**
	 * Optional: null passes validation, but any value that is present must be greater than zero.
	 */
	@Positive(message = "Código Cadastro: Deve ser maior que zero")
	private Long codigoCadastro;
	
	/**
	 * Zero is allowed here and is the one value for which isAVista returns true.
	 */
	@PositiveOrZero(message = "Número da parcela: Deve ser maior igual que zero")
	private Integer numeroParcela;
	
	/**
	 * The same three date bindings are repeated on each date field so that Jackson and JSON-B
	 * produce identical yyyy-MM-dd text.
	 */
	@NotNull(message = "Data base lançamento: É de preenchimento obrigatório")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	@JsonbDateFormat("yyyy-MM-dd")	
	private LocalDate dataBaseLancamento;
	
	@NotNull(message = "Data cálculo: É de preenchimento obrigatório")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	@JsonbDateFormat("yyyy-MM-dd")
	private LocalDate dataCalculo;
	
	@NotNull(message = "Data vencimento: É de preenchimento obrigatório")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	@JsonbDateFormat("yyyy-MM-dd")
	private LocalDate dataVencimento;
	
	/**
	 * Although the field is a full date, only its year is kept, because the setter replaces the
	 * month and day with January 1.
	 */
	@NotNull(message = "Ano Exercício: É de preenchimento obrigatório")
	@JsonFormat(pattern = "yyyy-MM-dd")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	@JsonbDateFormat("yyyy-MM-dd")
	private LocalDate anoExercicio;
	
	/**
	 * Zero passes validation, so a calculation can be requested for an amount of nothing.
	 */
	@NotNull(message = "Valor lançado: É de preenchimento obrigatório")
	@PositiveOrZero(message = "Valor lançado: Deve ser maior igual a zero")
	private BigDecimal valorLancado;

	@NotNull(message = "Valor lançado moeda: É de preenchimento obrigatório")
	@PositiveOrZero(message = "Valor lançado moeda: Deve ser maior igual a zero")	
	private BigDecimal valorLancadoMoeda;
	
	/**
	 * Not part of the payload: it is ignored by both JSON bindings and is also transient, so
	 * whoever runs the calculation must set it on the object after binding.
	 */
	@JsonbTransient
	@JsonIgnore
	private transient TributoCorporativoEntity tributo;

	/**
	 * Working value excluded from JSON and from Java serialization, like novaDataVencimento below;
	 * it is null until code on the same instance sets it.
	 */
	@JsonbTransient
	@JsonIgnore
	private transient LocalDate novaDataCalculo;

	@JsonbTransient
	@JsonIgnore
	private transient LocalDate novaDataVencimento;
	
	/**
	 * True only when the parcel number is exactly 0; false when numeroParcela is missing.
	 */
	@Transient
	@JsonbTransient
	public Boolean isAVista() {
		return getNumeroParcela() != null && getNumeroParcela().equals(0);
	}


	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}	
	
	public Long getCodigoCadastro() {
		return codigoCadastro;
	}

	public void setCodigoCadastro(Long codigoCadastro) {
		this.codigoCadastro = codigoCadastro;
	}	
	
	public Long getCodigoTributo() {
		return codigoTributo;
	}

	public void setCodigoTributo(Long codigoTributo) {
		this.codigoTributo = codigoTributo;
	}

	public LocalDate getDataBaseLancamento() {
		return dataBaseLancamento;
	}

	public void setDataBaseLancamento(LocalDate dataBaseLancamento) {
		this.dataBaseLancamento = dataBaseLancamento;
	}

	public LocalDate getDataCalculo() {
		return dataCalculo;
	}

	public void setDataCalculo(LocalDate dataCalculo) {
		this.dataCalculo = dataCalculo;
	}

	public BigDecimal getValorLancado() {
		return valorLancado;
	}

	public void setValorLancado(BigDecimal valorLancado) {
		this.valorLancado = valorLancado;
	}

	public BigDecimal getValorLancadoMoeda() {
		return valorLancadoMoeda;
	}

	public void setValorLancadoMoeda(BigDecimal valorLancadoMoeda) {
		this.valorLancadoMoeda = valorLancadoMoeda;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public Integer getNumeroParcela() {
		return numeroParcela;
	}

	public void setNumeroParcela(Integer numeroParcela) {
		this.numeroParcela = numeroParcela;
	}

	public TributoCorporativoEntity getTributo() {
		return tributo;
	}

	public void setTributo(TributoCorporativoEntity tributo) {
		this.tributo = tributo;
	}

	public LocalDate getNovaDataCalculo() {
		return novaDataCalculo;
	}

	public void setNovaDataCalculo(LocalDate novaDataCalculo) {
		this.novaDataCalculo = novaDataCalculo;
	}

	public LocalDate getNovaDataVencimento() {
		return novaDataVencimento;
	}

	public void setNovaDataVencimento(LocalDate novaDataVencimento) {
		this.novaDataVencimento = novaDataVencimento;
	}

	public Boolean getAtualizarDataCalculo() {
		return atualizarDataCalculo;
	}

	public void setAtualizarDataCalculo(Boolean atualizarDataCalculo) {
		this.atualizarDataCalculo = atualizarDataCalculo;
	}

	public LocalDate getAnoExercicio() {
		return anoExercicio;
	}

	public void setAnoExercicio(LocalDate anoExercicio) {
		// Normalizes the date to the first day of its year, so a date in July of year Y is stored
		// as January 1 of Y; null is stored unchanged.
		if(anoExercicio != null) {
			anoExercicio = LocalDate.of(anoExercicio.getYear(), 1, 1);
		}
		this.anoExercicio = anoExercicio;
	}

}
