/*
 * Carries one debt's calculated amounts, their percentages, recalculated dates, the input it
 * answers and any messages raised while calculating it. Amounts start at zero, so a freshly
 * constructed instance reports zeros rather than nulls; dates, the input link and the rule start
 * null. The rule reference is kept out of Java serialization and both JSON bindings, so it only
 * lives in memory.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.corporativo.regracalculo.RegraCalculoCorporativoEntity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.json.bind.annotation.JsonbDateFormat;
import javax.json.bind.annotation.JsonbTransient;

public class SaidaDividaCalculo implements Serializable {

    /**
     * The zero defaults hold only for the constructors here. The builder sets every amount
     * explicitly, so any amount not given to it ends up null.
     */
    private BigDecimal atualizacaoMonetaria = BigDecimal.ZERO;
    private BigDecimal desconto = BigDecimal.ZERO;
    private BigDecimal jurosMora = BigDecimal.ZERO;
    private BigDecimal multaMora = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal percentualAtualizacaoMonetaria = BigDecimal.ZERO;
    private BigDecimal percentualDesconto = BigDecimal.ZERO;
    private BigDecimal percentualJurosMora = BigDecimal.ZERO;
    private BigDecimal percentualMultaMora = BigDecimal.ZERO;
    private BigDecimal valorAtualizado = BigDecimal.ZERO;
    /**
     * Annotated for both Jackson and JSON-B with the same pattern, so either binding writes and
     * reads the date as zero-padded year-month-day text and the two outputs agree.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonbDateFormat(value = "yyyy-MM-dd")
    private LocalDate dataCalculoRecalculada;
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonbDateFormat(value = "yyyy-MM-dd")
    private LocalDate dataVencimentoRecalculada;

    /**
     * Links the result back to its input. SaidaComponenteCalculo uses it for lookups, and a result
     * whose link is null is never found by them.
     */
    private EntradaDividaCalculo entradaDividaCalculo;

    /**
     * Starts as an empty list, so a result without problems has zero messages, and
     * SaidaComponenteCalculo treats any non-empty list as an error. The accessors are named
     * listMensagem..., not lista..., so the bean property goes by that name.
     */
    private List<MensagemComponenteCalculo> listaMensagemComponenteCalculo = new ArrayList<>();

    /**
     * Marked transient for Java serialization and ignored by Jackson and JSON-B, so after any
     * round trip this is null and must be set again.
     */
    @JsonbTransient
    @JsonIgnore
    private transient RegraCalculoCorporativoEntity regraCalculo;

    /**
     * Leaves the input link null. Set it before adding the result to a SaidaComponenteCalculo list
     * if lookups must find it.
     */
    public SaidaDividaCalculo() {
    }

    public SaidaDividaCalculo(EntradaDividaCalculo entradaDividaCalculo) {
        this.entradaDividaCalculo = entradaDividaCalculo;
    }

    public BigDecimal getAtualizacaoMonetaria() {
        return atualizacaoMonetaria;
    }

    public void setAtualizacaoMonetaria(BigDecimal atualizacaoMonetaria) {
        this.atualizacaoMonetaria = atualizacaoMonetaria;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getJurosMora() {
        return jurosMora;
    }

    public void setJurosMora(BigDecimal jurosMora) {
        this.jurosMora = jurosMora;
    }

    public BigDecimal getMultaMora() {
        return multaMora;
    }

    public void setMultaMora(BigDecimal multaMora) {
        this.multaMora = multaMora;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getPercentualAtualizacaoMonetaria() {
        return percentualAtualizacaoMonetaria;
    }

    public void setPercentualAtualizacaoMonetaria(BigDecimal percentualAtualizacaoMonetaria) {
        this.percentualAtualizacaoMonetaria = percentualAtualizacaoMonetaria;
    }

    public BigDecimal getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public BigDecimal getPercentualJurosMora() {
        return percentualJurosMora;
    }

    public void setPercentualJurosMora(BigDecimal percentualJurosMora) {
        this.percentualJurosMora = percentualJurosMora;
    }

    public BigDecimal getPercentualMultaMora() {
        return percentualMultaMora;
    }

    public void setPercentualMultaMora(BigDecimal percentualMultaMora) {
        this.percentualMultaMora = percentualMultaMora;
    }

    public LocalDate getDataCalculoRecalculada() {
        return dataCalculoRecalculada;
    }

    public void setDataCalculoRecalculada(LocalDate dataCalculoRecalculada) {
        this.dataCalculoRecalculada = dataCalculoRecalculada;
    }

    public LocalDate getDataVencimentoRecalculada() {
        return dataVencimentoRecalculada;
    }

    public void setDataVencimentoRecalculada(LocalDate dataVencimentoRecalculada) {
        this.dataVencimentoRecalculada = dataVencimentoRecalculada;
    }

    public EntradaDividaCalculo getEntradaDividaCalculo() {
        return entradaDividaCalculo;
    }

    public void setEntradaDividaCalculo(EntradaDividaCalculo entradaDividaCalculo) {
        this.entradaDividaCalculo = entradaDividaCalculo;
    }

    public List<MensagemComponenteCalculo> getListMensagemComponenteCalculo() {
        return  listaMensagemComponenteCalculo;
    }

    /**
     * A null list is tolerated by isMessagemErro, but callers that add messages through the getter
     * would then hit a null reference.
     */
    public void setListMensagemComponenteCalculo(List<MensagemComponenteCalculo> listMensagemComponenteCalculo) {
        this.listaMensagemComponenteCalculo = listMensagemComponenteCalculo;
    }

    public RegraCalculoCorporativoEntity getRegraCalculo() {
        return regraCalculo;
    }

    public void setRegraCalculo(RegraCalculoCorporativoEntity regraCalculo) {
        this.regraCalculo = regraCalculo;
    }

    public BigDecimal getValorAtualizado() {
        return valorAtualizado;
    }

    public void setValorAtualizado(BigDecimal valorAtualizado) {
        this.valorAtualizado = valorAtualizado;
    }
}
