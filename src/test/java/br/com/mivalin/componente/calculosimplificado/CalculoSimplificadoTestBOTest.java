/*
 * Tests two helpers of CalculoSimplificadoTestBO. testaValoresSaida compares two
 * SaidaDividaCalculo values at six decimals and fails on the first field that differs.
 * montaSaidaParaUtilizarTest renders an EntradaDividaCalculo as Java source for a test.
 */
package br.com.mivalin.componente.calculosimplificado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.Test;

public class CalculoSimplificadoTestBOTest {

	/**
	 * Only desconto, percentualDesconto and valorTotal are set. The String amounts go through new
	 * BigDecimal(String), so "5" and "5.00" differ in scale, and the first test needs the
	 * comparison to ignore that.
	 */
	private static SaidaDividaCalculo saida(String desconto, BigDecimal percentualDesconto, String total) {
		return new SaidaDividaCalculoBuilder().desconto(new BigDecimal(desconto)).percentualDesconto(percentualDesconto).valorTotal(new BigDecimal(total)).build();
	}

	@Test
	public void testaValoresSaidaComparaAte6CasasEParaNoPrimeiroCampoDiferente() {
		// new BigDecimal(0.05) is 0.05000000000000000277..., equal to 0.05 at 6 places.
		CalculoSimplificadoTestBO.testaValoresSaida(saida("5", new BigDecimal(0.05), "95"), saida("5.00", new BigDecimal("0.05"), "95.00"));

		// Both desconto (5 vs 6) and total (95 vs 94) differ, yet the message names only 5 and 6,
		// each shown with six decimals. So the check stops at desconto and formats values to 6
		// places.
		AssertionError erro = assertThrows(AssertionError.class,
				() -> CalculoSimplificadoTestBO.testaValoresSaida(saida("5", BigDecimal.ZERO, "95"), saida("6", BigDecimal.ZERO, "94")));
		assertEquals("expected:<5.000000> but was:<6.000000>", erro.getMessage());
	}

	@Test
	public void montaSaidaParaUtilizarTestEscreveAEntradaEmJava() {
		EntradaDividaCalculo entrada = new EntradaDividaCalculoBuilder().chave("k").codigoTributo(11L).numeroParcela(2)
				.dataBaseLancamento(LocalDate.of(2019, 1, 1)).dataCalculo(LocalDate.of(2019, 6, 14)).dataVencimento(LocalDate.of(2019, 3, 21))
				.valorLancado(new BigDecimal("31.83")).valorLancadoMoeda(new BigDecimal("31.83")).build();

		String java = CalculoSimplificadoTestBO.montaSaidaParaUtilizarTest(entrada, 2);

		// The source contains .atualizarDataCalculo(Boolean.TRUE) although the builder never set
		// it. Amounts appear as new BigDecimal(31.83) without quotes, and the last fragment
		// carries the second argument, 2.
		for (String trecho : new String[] { ".chave(\"k\")", ".atualizarDataCalculo(Boolean.TRUE)", ".codigoTributo(11L)", ".numeroParcela(2)",
				".dataVencimento(LocalDate.of( 2019, 3, 21))", ".valorLancadoMoeda(new BigDecimal(31.83))", "setaMultitenantMontaEntradaExecutaCalculo(2, entrada)" }) {
			assertTrue(trecho, java.contains(trecho));
		}
	}
}
