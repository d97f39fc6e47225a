/*
 * Assembles a SaidaDividaCalculo through chained setters that each return the builder, then copies
 * the collected values into a fresh result in build. Every field starts null here and build copies
 * all of them, so a value never given replaces the result's zero default with null. Messages and
 * the calculation rule are not covered: a built result always has an empty message list and a null
 * rule.
 */
package br.com.mivalin.componente.calculosimplificado;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SaidaDividaCalculoBuilder {

    /**
     * Without this link, the built result cannot be found by SaidaComponenteCalculo lookups.
     */
    private EntradaDividaCalculo entradaDividaCalculo;
    /**
     * Amounts and percentages are stored as given. Nothing here derives valorTotal or
     * valorAtualizado from them, so the caller must keep them consistent.
     */
    private BigDecimal atualizacaoMonetaria;
    private BigDecimal percentualAtualizacaoMonetaria;
    private BigDecimal desconto;
    private BigDecimal percentualDesconto;
    private BigDecimal jurosMora;
    private BigDecimal percentualJurosMora;
    private BigDecimal multaMora;
    private BigDecimal percentualMultaMora;
    private BigDecimal valorTotal;
    private LocalDate dataCalculoRecalculada;
    private LocalDate dataVencimentoRecalculada;
    private BigDecimal valorAtualizado;

    public SaidaDividaCalculoBuilder entradaDividaCalculo(EntradaDividaCalculo entradaDividaCalculo) {
        this.entradaDividaCalculo = entradaDividaCalculo;
        return this;
    }

    public SaidaDividaCalculoBuilder atualizacaoMonetaria(BigDecimal atualizacaoMonetaria) {
        this.atualizacaoMonetaria = atualizacaoMonetaria;
        return this;
    }

    public SaidaDividaCalculoBuilder percentualAtualizacaoMonetaria(BigDecimal percentualAtualizacaoMonetaria) {
        this.percentualAtualizacaoMonetaria = percentualAtualizacaoMonetaria;
        return this;
    }

    public SaidaDividaCalculoBuilder desconto(BigDecimal desconto) {
        this.desconto = desconto;
        return this;
    }

    public SaidaDividaCalculoBuilder percentualDesconto(BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
        return this;
    }

    public SaidaDividaCalculoBuilder jurosMora(BigDecimal jurosMora) {
        this.jurosMora = jurosMora;
        return this;
    }

    public SaidaDividaCalculoBuilder percentualJurosMora(BigDecimal percentualJurosMora) {
        this.percentualJurosMora = percentualJurosMora;
        return this;
    }

    public SaidaDividaCalculoBuilder multaMora(BigDecimal multaMora) {
        this.multaMora = multaMora;
        return this;
    }

    public SaidaDividaCalculoBuilder percentualMultaMora(BigDecimal percentualMultaMora) {
        this.percentualMultaMora = percentualMultaMora;
        return this;
    }

    public SaidaDividaCalculoBuilder valorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
        return this;
    }

    public SaidaDividaCalculoBuilder dataCalculoRecalculada(LocalDate dataCalculoRecalculada) {
        this.dataCalculoRecalculada = dataCalculoRecalculada;
        return this;
    }

    public SaidaDividaCalculoBuilder dataVencimentoRecalculada(LocalDate dataVencimentoRecalculada) {
        this.dataVencimentoRecalculada = dataVencimentoRecalculada;
        return this;
    }

    /**
     * Order among the setters has no effect, since each one touches only its own field.
     */
    public SaidaDividaCalculoBuilder valorAtualizado(BigDecimal valorAtualizado) {
        this.valorAtualizado = valorAtualizado;
        return this;
    }

    /**
     * Each call makes a new instance, so one builder can produce several results. Those results
     * share the same input object and the same immutable BigDecimal values, but each gets its own
     * message list. For example, calling only desconto(BigDecimal.TEN) and then build gives
     * desconto 10 and null in the other twelve copied fields.
     */
    public SaidaDividaCalculo build() {
        SaidaDividaCalculo saidaDividaCalculo = new SaidaDividaCalculo();

        saidaDividaCalculo.setEntradaDividaCalculo(this.entradaDividaCalculo);
        saidaDividaCalculo.setAtualizacaoMonetaria(this.atualizacaoMonetaria);
        saidaDividaCalculo.setPercentualAtualizacaoMonetaria(this.percentualAtualizacaoMonetaria);
        saidaDividaCalculo.setDesconto(this.desconto);
        saidaDividaCalculo.setPercentualDesconto(this.percentualDesconto);
        saidaDividaCalculo.setJurosMora(this.jurosMora);
        saidaDividaCalculo.setPercentualJurosMora(this.percentualJurosMora);
        saidaDividaCalculo.setMultaMora(this.multaMora);
        saidaDividaCalculo.setPercentualMultaMora(this.percentualMultaMora);
        saidaDividaCalculo.setValorTotal(this.valorTotal);
        saidaDividaCalculo.setDataCalculoRecalculada(this.dataCalculoRecalculada);
        saidaDividaCalculo.setDataVencimentoRecalculada(this.dataVencimentoRecalculada);
        saidaDividaCalculo.setValorAtualizado(this.valorAtualizado);

        return saidaDividaCalculo;
    }
}
