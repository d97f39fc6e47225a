/*
 * Serializable holder carrying the list of debt entries to be calculated together. The list starts
 * empty, and the setter replaces it with the given list itself.
 */
package br.com.mivalin.componente.calculosimplificado;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntradaComponenteCalculo implements Serializable {

	private List<EntradaDividaCalculo> listEntradaDividaCalculo = new ArrayList<EntradaDividaCalculo>();

	public List<EntradaDividaCalculo> getListEntradaDividaCalculo() {
		return listEntradaDividaCalculo;
	}

	public void setListEntradaDividaCalculo(List<EntradaDividaCalculo> listEntradaDividaCalculo) {
		this.listEntradaDividaCalculo = listEntradaDividaCalculo;
	}
}
