/*
 * Pairs an error text with a MensagemSaidaCalculo so that both can be passed together, through
 * either the empty constructor and setters or the two-argument constructor. It holds no logic of
 * its own.
 */
package br.com.mivalin.componente.calculosimplificado;

import java.io.Serializable;

public class MensagemComponenteCalculo implements Serializable {
	
	private String erro;
	private MensagemSaidaCalculo mensagemSaidaCalculo;
	
	public MensagemComponenteCalculo() {}
	public MensagemComponenteCalculo(String erro, MensagemSaidaCalculo mensagemSaidaCalculo) {
		this.erro = erro;
		this.mensagemSaidaCalculo = mensagemSaidaCalculo;
	}
	public String getErro() {
		return erro;
	}
	public void setErro(String erro) {
		this.erro = erro;
	}
	public MensagemSaidaCalculo getMensagemSaidaCalculo() {
		return mensagemSaidaCalculo;
	}
	public void setMensagemSaidaCalculo(MensagemSaidaCalculo mensagemSaidaCalculo) {
		this.mensagemSaidaCalculo = mensagemSaidaCalculo;
	}
	

}
