/*
 * Reads an index's dated values three ways: a closed date range, the latest on or before a date,
 * and the latest within a range. None of the queries filters by tenant.
 */
package br.com.mivalin.corporativo.indice;

import java.time.LocalDate;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class IndiceValorCorporativoRepository {

	@Inject
	private EntityManager entityManager;

	/**
	 * The index's values with reference date from inicio to fim, both included, oldest first.
	 */
	public List<IndiceValorCorporativoEntity> recuperaListaIndiceValorPorIndiceDataReferencia(IndiceCorporativoEntity indice, LocalDate inicio, LocalDate fim) {
		// between includes both ends, so values dated exactly on inicio or fim are returned; an
		// inicio after fim returns an empty list.
		return entityManager
			.createQuery("select v from IndiceValorCorporativoEntity v where v.indice = :indice"
					+ " and v.dataReferencia between :inicio and :fim order by v.dataReferencia", IndiceValorCorporativoEntity.class)
			.setParameter("indice", indice)
			.setParameter("inicio", inicio)
			.setParameter("fim", fim)
			.getResultList();
	}

	/**
	 * The value in force on that date: the latest on or before it, or null.
	 */
	public IndiceValorCorporativoEntity recuperaIndiceValorPorIndiceEDataReferencia(IndiceCorporativoEntity indice, LocalDate data) {
		// Newest first, one row: with values on 2019-05-01 and 2019-06-01, a date of 2019-05-20
		// yields the 2019-05-01 value.
		return entityManager
			.createQuery("select v from IndiceValorCorporativoEntity v where v.indice = :indice"
					+ " and v.dataReferencia <= :data order by v.dataReferencia desc", IndiceValorCorporativoEntity.class)
			.setParameter("indice", indice)
			.setParameter("data", data)
			.setMaxResults(1)
			.getResultList().stream().findFirst().orElse(null);
	}

	/**
	 * The value for the range: the latest dated from dataReferencia to dataCalculo, or null.
	 */
	public IndiceValorCorporativoEntity recuperaIndiceValorPorIndiceEDataReferenciaEDataCalculo(IndiceCorporativoEntity indice, LocalDate dataReferencia, LocalDate dataCalculo) {
		// Loads the whole ascending range and keeps its last element; unlike the method above, a
		// value dated before dataReferencia is never used, so an empty range gives null.
		return recuperaListaIndiceValorPorIndiceDataReferencia(indice, dataReferencia, dataCalculo)
			.stream().reduce((anterior, seguinte) -> seguinte).orElse(null);
	}
}
