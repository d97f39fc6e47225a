/*
 * Checks by count whether the current tenant's tribute has any rule link on a date, using the same
 * date and tenant conditions as RegraCalculoCorporativoRepository without loading a rule.
 */
package br.com.mivalin.corporativo.regracalculo;

import br.com.jarch.model.MultiTenant;

import java.time.LocalDate;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class RegraCalculoTributoCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	@Inject
	private MultiTenant multiTenant;

	/**
	 * Whether the current tenant's tribute has a rule link in force on that date.
	 */
	public boolean existeRegraCalculoTributoPorTributoEDataReferencia(Long codigoTributo, LocalDate data) {
		// Overlapping links only raise the count, so the answer stays true rather than failing.
		return entityManager
			.createQuery("select count(rt) from RegraCalculoTributoCorporativoEntity rt"
					+ " where rt.tributo.id = :codigoTributo and rt.tributo.idMultiTenant = :idMultiTenant"
					+ " and rt.dataInicio <= :data and (rt.dataFim is null or rt.dataFim >= :data)", Long.class)
			.setParameter("codigoTributo", codigoTributo)
			.setParameter("idMultiTenant", multiTenant.get())
			.setParameter("data", data)
			.getSingleResult() > 0L;
	}
}
