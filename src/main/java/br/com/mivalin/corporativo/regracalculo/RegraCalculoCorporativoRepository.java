/*
 * Finds the rule for a tribute code on a date by going through the link table, restricted to the
 * tenant set in MultiTenant.
 */
package br.com.mivalin.corporativo.regracalculo;

import br.com.jarch.model.MultiTenant;

import java.time.LocalDate;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class RegraCalculoCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	@Inject
	private MultiTenant multiTenant;

	/**
	 * The rule linked to the current tenant's tribute by a link in force on that date, or null.
	 */
	public RegraCalculoCorporativoEntity recuperaRegraCalculoPorTributoEDataReferencia(Long codigoTributo, LocalDate data) {
		// When several links cover the date, the one that started last wins: an open link from
		// 2019-01-01 and one from 2019-06-01 give the second link's rule on 2019-06-14. dataFim
		// counts inclusively.
		return entityManager
			.createQuery("select rt.regraCalculo from RegraCalculoTributoCorporativoEntity rt"
					+ " where rt.tributo.id = :codigoTributo and rt.tributo.idMultiTenant = :idMultiTenant"
					+ " and rt.dataInicio <= :data and (rt.dataFim is null or rt.dataFim >= :data)"
					+ " order by rt.dataInicio desc", RegraCalculoCorporativoEntity.class)
			.setParameter("codigoTributo", codigoTributo)
			.setParameter("idMultiTenant", multiTenant.get())
			.setParameter("data", data)
			.setMaxResults(1)
			.getResultList().stream().findFirst().orElse(null);
	}
}
