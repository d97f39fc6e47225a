/*
 * Answers holiday questions for whichever tenant MultiTenant holds at call time, so switching
 * tenants between calls changes the answer.
 */
package br.com.mivalin.corporativo.feriado;

import br.com.jarch.model.MultiTenant;

import java.time.LocalDate;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class FeriadoCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	@Inject
	private MultiTenant multiTenant;

	/**
	 * Whether the current tenant has a holiday on that date.
	 */
	public boolean existeFeriadoPorData(LocalDate data) {
		// Counting means duplicate holiday rows on one date still give true instead of failing.
		return entityManager
			.createQuery("select count(f) from FeriadoCorporativoEntity f where f.data = :data and f.idMultiTenant = :idMultiTenant", Long.class)
			.setParameter("data", data)
			.setParameter("idMultiTenant", multiTenant.get())
			.getSingleResult() > 0L;
	}
}
