/*
 * Persisted by name in tipoValor; renaming a constant breaks existing rows.
 */
package br.com.mivalin.corporativo.indice;

/**
 * How an index's values are read: as percentages, factors, values or a currency.
 */
public enum IndicadorEconomicoType {

	INDICE_PERCENTUAL,
	INDICE_FATOR,
	INDICE_VALOR,
	MOEDA_CORRENTE
}
