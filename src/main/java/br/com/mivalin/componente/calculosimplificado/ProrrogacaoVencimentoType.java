/*
 * Lists the three kinds of due-date extension, each carrying the exact text that an extension
 * row's tipo column holds; getDescricao is the only way to read that text.
 */
package br.com.mivalin.componente.calculosimplificado;

/**
 * Types of due-date extension. The extension's tipo holds one of these descriptions:
 * PARCELA_NORMAL_AVISTA fits every debt, PARCELA_NORMAL instalments and PARCELA_AVISTA cash
 * payments.
 */
public enum ProrrogacaoVencimentoType {

	PARCELA_NORMAL_AVISTA("Parcela normal e à vista"),
	PARCELA_NORMAL("Parcela normal"),
	PARCELA_AVISTA("Parcela à vista");

	private String descricao;

	ProrrogacaoVencimentoType(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
