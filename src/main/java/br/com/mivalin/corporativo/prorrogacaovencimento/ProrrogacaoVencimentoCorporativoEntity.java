/*
 * An extension row keyed by tribute and original due date; the repository matches both plus the
 * tribute's tenant, and only the new date and tipo are read out.
 */
package br.com.mivalin.corporativo.prorrogacaovencimento;

import br.com.mivalin.corporativo.tributo.TributoCorporativoEntity;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Moves a tribute's due date dataVencimento to dataValidadeVencimento for the debts that its tipo,
 * a ProrrogacaoVencimentoType description, fits.
 */
@Entity
@Table(name = "prorrogacao_vencimento")
public class ProrrogacaoVencimentoCorporativoEntity {

	@Id
	private Long id;

	@ManyToOne
	private TributoCorporativoEntity tributo;

	private LocalDate dataVencimento;

	private LocalDate dataValidadeVencimento;

	/**
	 * Plain text rather than the enum, so it must match a getDescricao value exactly, accents
	 * included.
	 */
	private String tipo;

	public LocalDate getDataValidadeVencimento() {
		return dataValidadeVencimento;
	}

	public String getTipo() {
		return tipo;
	}
}
