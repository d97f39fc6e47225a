/*
 * Holds the per-debt results of one calculation run. It answers whether any result carries
 * messages, and finds the result for a given input, first by key and then by equality of the whole
 * input. Results whose input link is null are never matched.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.util.StringUtils;
import br.com.jarch.util.CollectionUtils;

import java.beans.Transient;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.json.bind.annotation.JsonbTransient;

public class SaidaComponenteCalculo implements Serializable {

    private List<SaidaDividaCalculo> listSaidaDividaCalculo = new ArrayList<>();

    public List<SaidaDividaCalculo> getListSaidaDividaCalculo() {
        return listSaidaDividaCalculo;
    }

    public void setListSaidaDividaCalculo(List<SaidaDividaCalculo> listSaidaDividaCalculo) {
        this.listSaidaDividaCalculo = listSaidaDividaCalculo;
    }

    /**
     * Excluded from bean persistence and JSON-B output, so it is derived on each call. It returns
     * true as soon as one result has a non-empty message list, and false for a null or empty
     * result list.
     */
    @Transient
    @JsonbTransient
    public boolean isMessagemErro() {

        boolean existeMensagemErro = false;

        if (!CollectionUtils.isNullOrEmpty(getListSaidaDividaCalculo())) {
            existeMensagemErro =  getListSaidaDividaCalculo().stream()
                    .anyMatch( dividaCalculo -> !CollectionUtils.isNullOrEmpty(dividaCalculo.getListMensagemComponenteCalculo()));
        }

        return existeMensagemErro;

    }


    /**
     * Key lookup comes first and equality is the fallback, so an input with an empty key can still
     * find its result. A null input or an empty list gives null.
     */
    @Transient
    @JsonbTransient
    public SaidaDividaCalculo getSaidaDividaCalculo(EntradaDividaCalculo entradaDividaCalculo) {

        SaidaDividaCalculo saidaDividaCalculo = null;

        if (!CollectionUtils.isNullOrEmpty(getListSaidaDividaCalculo()) && entradaDividaCalculo != null) {

            saidaDividaCalculo = getSaidaDividaCalculo(entradaDividaCalculo.getChave());

            if (saidaDividaCalculo == null) {
                saidaDividaCalculo = getListSaidaDividaCalculo().stream()
                        .filter(saida -> saida.getEntradaDividaCalculo() != null && saida.getEntradaDividaCalculo().equals(entradaDividaCalculo))
                        .findFirst()
                        .orElse(null);
            }
        }

        return saidaDividaCalculo;
    }


    /**
     * Keys are compared with equals, so "10" and "010" differ. If two results share key "10", the
     * earlier one in the list wins. A null or empty key returns null without scanning.
     */
    @Transient
    @JsonbTransient
    public SaidaDividaCalculo getSaidaDividaCalculo(String chave) {

        SaidaDividaCalculo saidaDividaCalculo = null;

        if (!CollectionUtils.isNullOrEmpty(getListSaidaDividaCalculo()) && !StringUtils.isEmpty(chave)) {
            saidaDividaCalculo = getListSaidaDividaCalculo().stream()
                    .filter(saida -> saida.getEntradaDividaCalculo() != null && !StringUtils.isEmpty(saida.getEntradaDividaCalculo().getChave()) && saida.getEntradaDividaCalculo().getChave().equals(chave))
                    .findFirst()
                    .orElse(null);
        }

        return saidaDividaCalculo;

    }

}
