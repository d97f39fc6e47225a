/*
 * Saved by constant name, so renaming one orphans stored rows.
 */
package br.com.mivalin.corporativo.indice;

/**
 * How an index's values accumulate over a period.
 */
public enum AcumuladorIndicadorEconomicoType {

	SIMPLES,
	COMPOSTO,
	SELIC,
	PERIODO
}
