/*
 * Checks IndiceValorCorporativoUBO's accumulation methods against indexes loaded by the test data
 * script. Each test fetches an index entity by id through the shared container's EntityManager and
 * compares the result ignoring scale.
 */
package br.com.mivalin.componente.calculosimplificado;

import static org.junit.Assert.assertEquals;

import br.com.mivalin.corporativo.indice.IndiceCorporativoEntity;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * Accumulation over the test data's indexes: 1 has 1 a month in 2019, 6 has no values, 7 and 8 start in
 * 2019 with 0.5 added and carry 5 for 2018-12 and 1 for each of 2019-01 and 2019-02.
 */
public class IndiceValorCorporativoUBOTest {

	/**
	 * The bean comes from the one static container, so every test class works on the same
	 * container and the same loaded data.
	 */
	private final IndiceValorCorporativoUBO indiceValorCorporativoUBO = ContainerTeste.bean(IndiceValorCorporativoUBO.class);

	private static IndiceCorporativoEntity indice(long id) {
		return ContainerTeste.bean(EntityManager.class).find(IndiceCorporativoEntity.class, id);
	}

	private static void assertValor(String esperado, BigDecimal valor) {
		// assertEquals on BigDecimal uses equals, which counts scale. Stripping trailing zeros on
		// both sides lets 1.5600 match 1.56.
		assertEquals(new BigDecimal(esperado).stripTrailingZeros(), valor.stripTrailingZeros());
	}

	@Test
	public void simplesECompostoSoDesdeOInicioDoIndiceComValorAdicional() {
		// SIMPLES: 3 months from October 2018 before the start year, plus 1 + 1, then (3 + 2 + 1) / 100 + 1, plus 0.5.
		assertValor("1.56", indiceValorCorporativoUBO.recuperaValorIndicadorAcumulado(indice(7), LocalDate.of(2018, 10, 5), LocalDate.of(2019, 2, 10)));
		// COMPOSTO: 1.01 × 1.01, plus 0.5 / 100.
		assertValor("1.0251", indiceValorCorporativoUBO.recuperaValorIndicadorAcumulado(indice(8), LocalDate.of(2018, 10, 5), LocalDate.of(2019, 2, 10)));
	}

	@Test
	public void periodoSomaOsValoresComAsDuasDatas() {
		// Index 1 has 1 a month, and counting both ends gives March, April, May and June: 4 × 1 /
		// 100 = 0.04.
		assertValor("0.04", indiceValorCorporativoUBO.recuperaValorIndicadorAcumuladoPeriodo(indice(1), LocalDate.of(2019, 3, 1), LocalDate.of(2019, 6, 1)));
	}

	@Test
	public void semValoresEncontrados() {
		// Reference month after the month before the calculation: 1.01 when the reference date comes first, else 1.
		assertEquals(1.01, indiceValorCorporativoUBO.recuperaValorIndicadorAcumulado(indice(6), LocalDate.of(2019, 6, 10), LocalDate.of(2019, 6, 20)).doubleValue(), 0);
		assertValor("1", indiceValorCorporativoUBO.recuperaValorIndicadorAcumulado(indice(6), LocalDate.of(2019, 6, 20), LocalDate.of(2019, 6, 20)));
		// Reference month not after the month before the calculation: -1.
		assertValor("-1", indiceValorCorporativoUBO.recuperaValorIndicadorAcumulado(indice(6), LocalDate.of(2019, 3, 10), LocalDate.of(2019, 6, 20)));
	}

	@Test
	public void referenciaDepoisDeHojeDaUm() {
		// Would be 1.01 as above, but a reference date after today gives 1.
		assertValor("1", indiceValorCorporativoUBO.recuperaValorIndicadorAcumuladoAtualizaDataCalculo(indice(6), LocalDate.of(2999, 1, 20), LocalDate.of(2999, 1, 25)));
	}
}
