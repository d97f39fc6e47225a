/*
 * Persisted by name in tipoPeriodicidade; the stored text must match a constant.
 */
package br.com.mivalin.corporativo.indice;

/**
 * How often an index has a value.
 */
public enum PeriodicidadeIndicadorEconomicoType {

	DIA,
	MES,
	ANO
}
