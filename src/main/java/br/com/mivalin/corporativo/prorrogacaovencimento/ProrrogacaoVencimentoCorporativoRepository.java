/*
 * Lists the due-date extensions for one tribute and one exact original due date, limited to the
 * tenant set in MultiTenant at call time.
 */
package br.com.mivalin.corporativo.prorrogacaovencimento;

import br.com.jarch.model.MultiTenant;
import br.com.mivalin.corporativo.tributo.TributoCorporativoEntity;

import java.time.LocalDate;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class ProrrogacaoVencimentoCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	@Inject
	private MultiTenant multiTenant;

	/**
	 * The current tenant's extensions of the tribute's due date, in the order they were recorded;
	 * possibly none.
	 */
	public List<ProrrogacaoVencimentoCorporativoEntity> recuperaListaProrragacaoVencimentoPorTributoEDataVencimento(TributoCorporativoEntity tributo, LocalDate dataVencimento) {
		// The tenant test goes through the tribute, as an extension has no tenant column of its
		// own. dataVencimento must match exactly, so a debt due one day later finds none, and
		// ordering by id keeps the order repeatable when several extensions match.
		return entityManager
			.createQuery("select p from ProrrogacaoVencimentoCorporativoEntity p where p.tributo = :tributo"
					+ " and p.dataVencimento = :dataVencimento and p.tributo.idMultiTenant = :idMultiTenant order by p.id", ProrrogacaoVencimentoCorporativoEntity.class)
			.setParameter("tributo", tributo)
			.setParameter("dataVencimento", dataVencimento)
			.setParameter("idMultiTenant", multiTenant.get())
			.getResultList();
	}
}
