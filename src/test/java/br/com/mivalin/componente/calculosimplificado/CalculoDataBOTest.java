/*
 * Checks CalculoDataBO's moves to business days against the tests' holiday data, with beans taken
 * from ContainerTeste and tenant 1 set before each test. Holidays belong to a tenant, so switching
 * to tenant 2 turns the same Friday into a working day.
 */
package br.com.mivalin.componente.calculosimplificado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.jarch.model.MultiTenant;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;

/**
 * Business days around tenant 1's holiday on Friday 2019-11-15.
 */
public class CalculoDataBOTest {

	private final CalculoDataBO calculoDataBO = ContainerTeste.bean(CalculoDataBO.class);

	@Before
	public void setaTenant() {
		ContainerTeste.bean(MultiTenant.class).set(1);
	}

	@Test
	public void diaUtilSeguinte() {
		// Thursday stays put; the holiday Friday, the Saturday and the Sunday all move forward to
		// Monday 2019-11-18.
		assertEquals(LocalDate.of(2019, 11, 14), calculoDataBO.recuperaDiaUtil(LocalDate.of(2019, 11, 14)));
		assertEquals(LocalDate.of(2019, 11, 18), calculoDataBO.recuperaDiaUtil(LocalDate.of(2019, 11, 15)));
		assertEquals(LocalDate.of(2019, 11, 18), calculoDataBO.recuperaDiaUtil(LocalDate.of(2019, 11, 16)));
		assertEquals(LocalDate.of(2019, 11, 18), calculoDataBO.recuperaDiaUtil(LocalDate.of(2019, 11, 17)));
	}

	@Test
	public void diaUtilAnterior() {
		// Going backward from the weekend, the holiday Friday is skipped as well; null input gives
		// null.
		assertEquals(LocalDate.of(2019, 11, 14), calculoDataBO.recuperaAnteriorDiaUtil(LocalDate.of(2019, 11, 16)));
		assertEquals(LocalDate.of(2019, 11, 14), calculoDataBO.recuperaAnteriorDiaUtil(LocalDate.of(2019, 11, 17)));
		assertNull(calculoDataBO.recuperaAnteriorDiaUtil(null));
	}

	@Test
	public void feriadoDeOutroTenantEDiaUtil() {
		// Lasts only for this test, since @Before sets tenant 1 again.
		ContainerTeste.bean(MultiTenant.class).set(2);

		assertEquals(LocalDate.of(2019, 11, 15), calculoDataBO.recuperaDiaUtil(LocalDate.of(2019, 11, 15)));
	}
}
