/*
 * Loads a tribute by code for the tenant set at call time.
 */
package br.com.mivalin.corporativo.tributo;

import br.com.jarch.model.MultiTenant;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class TributoCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	@Inject
	private MultiTenant multiTenant;

	/**
	 * The current tenant's tribute with that code, or null.
	 */
	public TributoCorporativoEntity recuperaTributoPorId(Long id) {
		// A list with findFirst rather than getSingleResult, so an unknown code or another
		// tenant's tribute gives null instead of NoResultException.
		return entityManager
			.createQuery("select t from TributoCorporativoEntity t where t.id = :id and t.idMultiTenant = :idMultiTenant", TributoCorporativoEntity.class)
			.setParameter("id", id)
			.setParameter("idMultiTenant", multiTenant.get())
			.getResultList().stream().findFirst().orElse(null);
	}
}
