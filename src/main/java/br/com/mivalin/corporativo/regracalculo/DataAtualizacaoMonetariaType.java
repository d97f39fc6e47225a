/*
 * Stored by name in the rule's tipoDataAtualizacaoMonetaria column; constants must match it.
 */
package br.com.mivalin.corporativo.regracalculo;

/**
 * Where the monetary update starts: at the launch date or at the due date.
 */
public enum DataAtualizacaoMonetariaType {

	LANCAMENTO,
	VENCIMENTO
}
