/*
 * Looks up which percentage of a by-days table applies to a given number of days late on a given
 * date.
 */
package br.com.mivalin.corporativo.indicadorcalculo;

import java.time.LocalDate;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class IndicadorCalculoValorCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	/**
	 * Among the table's values in force on that date (the latest start on or before it), the one
	 * whose range of days holds qtdDias, or null.
	 */
	public IndicadorCalculoValorCorporativoEntity recuperaIndicadorCalculoValorPorIndicadorCalculoEDataReferenciaEQtdDias(IndicadorCalculoCorporativoEntity indicador, LocalDate data, int qtdDias) {
		// The subquery takes the latest dataInicio on or before the date across the whole table,
		// so a newer version replaces every range of an older one, not only the ranges that
		// overlap. When no version has started by then, max is null, no row matches and the result
		// is null; if ranges overlap, setMaxResults keeps one of them in no fixed order.
		return entityManager
			.createQuery("select v from IndicadorCalculoValorCorporativoEntity v where v.indicadorCalculo = :indicador"
					+ " and v.dataInicio = (select max(u.dataInicio) from IndicadorCalculoValorCorporativoEntity u"
					+ " where u.indicadorCalculo = :indicador and u.dataInicio <= :data)"
					+ " and v.quantidadeDiasInicial <= :qtdDias and (v.quantidadeDiasFinal is null or v.quantidadeDiasFinal >= :qtdDias)", IndicadorCalculoValorCorporativoEntity.class)
			.setParameter("indicador", indicador)
			.setParameter("data", data)
			.setParameter("qtdDias", qtdDias)
			.setMaxResults(1)
			.getResultList().stream().findFirst().orElse(null);
	}
}
