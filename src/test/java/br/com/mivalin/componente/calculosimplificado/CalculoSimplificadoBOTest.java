/*
 * Runs CalculoSimplificadoBO.calcula end to end through ContainerTeste with tenant 1, on debts
 * that all share a 1000.00 launch on 2019-01-01. Each tribute code stands for one rule set up in
 * the data script, so the expected amounts depend on that script. Results are read three ways:
 * message codes, a one-line summary of messages, interest and total, or all five amounts as exact
 * text.
 */
package br.com.mivalin.componente.calculosimplificado;

import static br.com.mivalin.componente.calculosimplificado.MensagemSaidaCalculo.M1;
import static br.com.mivalin.componente.calculosimplificado.MensagemSaidaCalculo.M10;
import static br.com.mivalin.componente.calculosimplificado.MensagemSaidaCalculo.M3;
import static br.com.mivalin.componente.calculosimplificado.MensagemSaidaCalculo.M4;
import static br.com.mivalin.componente.calculosimplificado.MensagemSaidaCalculo.M9;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.com.jarch.model.MultiTenant;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of CalculoSimplificadoBO.calcula, through the CDI container and the tests' data script.
 */
public class CalculoSimplificadoBOTest {

	/**
	 * Overdue debts fall due on 2019-03-15 and are calculated on 2019-06-14, a business day: 91 days,
	 * 2 whole months, 3 with a month begun.
	 */
	private static final String VENCIMENTO = "2019-03-15";
	private static final String CALCULO = "2019-06-14";

	/**
	 * JUnit makes a new instance per test method, so each test fetches the bean from
	 * ContainerTeste again.
	 */
	private final CalculoSimplificadoBO calculoSimplificadoBO = ContainerTeste.bean(CalculoSimplificadoBO.class);

	@Before
	public void setaTenant() {
		// Reset every time, so a test that switches to tenant 2 cannot affect the next one.
		ContainerTeste.bean(MultiTenant.class).set(1);
	}

	/**
	 * Only key, tribute, instalment and the two dates vary; the instalment may be null, and
	 * launched value and currency value are both 1000.00.
	 */
	private static EntradaDividaCalculo divida(String chave, long tributo, Integer parcela, String vencimento, String calculo) {
		return new EntradaDividaCalculoBuilder()
				.chave(chave)
				.codigoTributo(tributo)
				.numeroParcela(parcela)
				.dataBaseLancamento(LocalDate.of(2019, 1, 1))
				.dataCalculo(LocalDate.parse(calculo))
				.dataVencimento(LocalDate.parse(vencimento))
				.anoExercicio(LocalDate.of(2019, 1, 1))
				.valorLancado(new BigDecimal("1000.00"))
				.valorLancadoMoeda(new BigDecimal("1000.00"))
				.build();
	}

	/**
	 * Puts all debts in one batch; the batch test shows that when any debt fails, the output holds
	 * only the failing debts.
	 */
	private SaidaComponenteCalculo calcula(EntradaDividaCalculo... dividas) {
		EntradaComponenteCalculo entrada = new EntradaComponenteCalculo();
		entrada.setListEntradaDividaCalculo(Arrays.asList(dividas));
		return calculoSimplificadoBO.calcula(entrada);
	}

	/**
	 * A single debt under key d; the first output is taken as that debt's result.
	 */
	private SaidaDividaCalculo calcula(long tributo, Integer parcela, String vencimento, String calculo) {
		return calcula(divida("d", tributo, parcela, vencimento, calculo)).getListSaidaDividaCalculo().get(0);
	}

	/**
	 * Message codes in output order, so asserting against a list checks their order too.
	 */
	private static List<MensagemSaidaCalculo> tipos(SaidaDividaCalculo saida) {
		return saida.getListMensagemComponenteCalculo().stream().map(MensagemComponenteCalculo::getMensagemSaidaCalculo).collect(Collectors.toList());
	}

	/**
	 * The messages, the interest and the total.
	 */
	private static String resumo(SaidaDividaCalculo saida) {
		// Uses BigDecimal.toString, so scale shows: interest of 0 and of 0.00 give different
		// strings, which dadosAusentes relies on.
		return tipos(saida) + " " + saida.getJurosMora() + " " + saida.getValorTotal();
	}

	/**
	 * No messages, and the amounts compared as text, so each must also be at 2 places.
	 */
	private static void confere(SaidaDividaCalculo saida, String atualizacao, String juros, String multa, String desconto, String total) {
		// Joining every message's erro text must give the empty string, so any message fails the
		// check and shows its text in the failure.
		String mensagens = saida.getListMensagemComponenteCalculo().stream().map(MensagemComponenteCalculo::getErro).collect(Collectors.joining());
		// One list comparison reports every mismatching amount at once; toPlainString keeps the
		// scale and never uses exponent notation.
		assertEquals(Arrays.asList("", atualizacao, juros, multa, desconto, total), Arrays.asList(mensagens, saida.getAtualizacaoMonetaria().toPlainString(),
				saida.getJurosMora().toPlainString(), saida.getMultaMora().toPlainString(), saida.getDesconto().toPlainString(), saida.getValorTotal().toPlainString()));
	}

	@Test
	public void emDiaComDescontoAVistaMoveDatasParaDiasUteis() {
		// Calculated on a holiday Friday, due on a Saturday: both move to the next Monday.
		SaidaDividaCalculo saida = calcula(10, 0, "2019-11-23", "2019-11-15");

		// 2019-11-25 comes after 2019-11-18, so the debt is not overdue: update, interest and fine
		// stay at scale 0, and instalment 0 takes the 10% cash discount.
		confere(saida, "0", "0", "0", "100.00", "900.00");
		assertEquals(LocalDate.of(2019, 11, 18), saida.getDataCalculoRecalculada());
		assertEquals(LocalDate.of(2019, 11, 25), saida.getDataVencimentoRecalculada());
	}

	@Test
	public void emDiaComDescontoPorParcela() {
		// Instalment 1 takes the instalment discount instead, 5% of 1000.00, leaving 950.00.
		confere(calcula(10, 1, "2019-11-25", "2019-11-18"), "0", "0", "0", "50.00", "950.00");
	}

	@Test
	public void prorrogacaoAplicadaConformeTipoEValidade() {
		// Calculated on 2019-11-18, all three new dates lie ahead. The due date 2019-10-11 moves
		// to 2019-11-28 for instalment 1 but to 2019-11-27 for instalment 0, so numeroParcela
		// alone picks which extension fits.
		assertEquals(LocalDate.of(2019, 11, 29), calcula(10, 1, "2019-10-10", "2019-11-18").getDataVencimentoRecalculada());
		assertEquals(LocalDate.of(2019, 11, 28), calcula(10, 1, "2019-10-11", "2019-11-18").getDataVencimentoRecalculada());
		assertEquals(LocalDate.of(2019, 11, 27), calcula(10, 0, "2019-10-11", "2019-11-18").getDataVencimentoRecalculada());

		// Expired: the debt stays due on 2019-10-14, so it is overdue and gets no discount.
		SaidaDividaCalculo expirada = calcula(10, 1, "2019-10-14", "2019-11-18");
		assertEquals(LocalDate.of(2019, 10, 14), expirada.getDataVencimentoRecalculada());
		// Overdue, so the instalment discount is lost and the total is the bare 1000.00.
		confere(expirada, "0.00", "0", "0", "0", "1000.00");
	}

	@Test
	public void semNumeroParcelaTemDescontoEProrrogacaoDeParcela() {
		// A null numeroParcela is treated like instalment 1, not like 0: the same 50.00 discount
		// and the same 2019-11-28 extension as above.
		SaidaDividaCalculo saida = calcula(10, null, "2019-10-11", "2019-11-18");

		confere(saida, "0", "0", "0", "50.00", "950.00");
		assertEquals(LocalDate.of(2019, 11, 28), saida.getDataVencimentoRecalculada());
	}

	@Test
	public void loteNuloOuVazioLancaExcecao() {
		// A null request and one whose debt list was never set fail alike, with the same message.
		assertEquals("Não foi passado nenhum parâmetro", assertThrows(RuntimeException.class, () -> calculoSimplificadoBO.calcula(null)).getMessage());
		assertEquals("Não foi passado nenhum parâmetro", assertThrows(RuntimeException.class, () -> calculoSimplificadoBO.calcula(new EntradaComponenteCalculo())).getMessage());
	}

	@Test
	public void loteComMensagemNaoECalculadoESaiComAsDividasQueFalham() {
		EntradaDividaCalculo semDataCalculo = divida("sem-data", 10, 1, "2019-11-25", "2019-11-18");
		semDataCalculo.setDataCalculo(null);
		EntradaDividaCalculo lancadaAntesDaRegra = divida("sem-regra", 10, 1, "2019-11-25", "2019-11-18");
		// The tribute exists, but a launch date one day before 2019-01-01 finds no rule link, so
		// this debt gets M4 without M3.
		lancadaAntesDaRegra.setDataBaseLancamento(LocalDate.of(2018, 12, 31));

		// Two debts share the key repetida with different instalments, so the duplicate check
		// ignores the instalment number.
		SaidaComponenteCalculo saida = calcula(divida("ok", 10, 1, "2019-11-25", "2019-11-18"), semDataCalculo,
				divida("repetida", 10, 1, "2019-11-25", "2019-11-18"), divida("repetida", 10, 2, "2019-11-25", "2019-11-18"),
				divida("desconhecido", 99, 1, "2019-11-25", "2019-11-18"), lancadaAntesDaRegra);

		// The output keeps input order but drops ok, which has no fault; both repetida entries get
		// M12, and the unknown tribute 99 gets M3 then M4.
		assertEquals(Arrays.asList("sem-data[M2]", "repetida[M12]", "repetida[M12]", "desconhecido[M3, M4]", "sem-regra[M4]"),
				saida.getListSaidaDividaCalculo().stream().map(divida -> divida.getEntradaDividaCalculo().getChave() + tipos(divida)).collect(Collectors.toList()));
		assertEquals("Data cálculo: É de preenchimento obrigatório", saida.getListSaidaDividaCalculo().get(0).getListMensagemComponenteCalculo().get(0).getErro());
	}

	@Test
	public void tributoDeOutroTenantNaoEEncontrado() {
		// Tribute 10 exists only for tenant 1, so tenant 2 gets the same M3 and M4 as an unknown
		// code.
		ContainerTeste.bean(MultiTenant.class).set(2);

		assertEquals(Arrays.asList(M3, M4), tipos(calcula(10, 1, "2019-11-25", "2019-11-18")));
	}

	@Test
	public void atualizacaoPorTipoDeIndice() {
		// COMPOSTO: 1000 × 1.01^6 = 1061.520150601. SELIC, from February: (5 + 1) / 100 + 1 = 1.06.
		confere(calcula(12, 1, VENCIMENTO, CALCULO), "61.52", "0", "0", "0", "1061.52");
		// The SELIC factor, 1.06, gives exactly 60.00; amounts sit at 2 places, so COMPOSTO's
		// 1061.520150601 above shows as 1061.52.
		confere(calcula(13, 1, VENCIMENTO, CALCULO), "60.00", "0", "0", "0", "1060.00");
		// Factor: the latest in the range, 1.03. Value: 1000 / 2 (launch date) × 2.1 (calculation date).
		confere(calcula(14, 1, VENCIMENTO, CALCULO), "30.00", "0", "0", "0", "1030.00");
		// 1000 / 2 × 2.1 gives 1050.00, so the update is the 50.00 difference.
		confere(calcula(15, 1, VENCIMENTO, CALCULO), "50.00", "0", "0", "0", "1050.00");
	}

	/**
	 * The proportional rate is kept as a fraction to 6 places, 0.060667, before it multiplies
	 * 1000.00, and only the amount is rounded to 2; these interest-only rules still show the
	 * update as 0.00.
	 */
	@Test
	public void jurosProporcionalPorIndiceEComJanelaDeTaxaFixa() {
		// 2% × 91 / 30 = 6.066667%, 0.060667 × 1000 = 60.667.
		confere(calcula(17, 1, VENCIMENTO, CALCULO), "0.00", "60.67", "0", "0", "1060.67");
		// COMPOSTO from March: 1000 × 1.01^4 − 1000 = 40.60401.
		confere(calcula(18, 1, VENCIMENTO, CALCULO), "0.00", "40.60", "0", "0", "1040.60");
		// The same plus 1% for the one whole month from 2019-04-15.
		confere(calcula(19, 1, VENCIMENTO, CALCULO), "0.00", "50.60", "0", "0", "1050.60");
	}

	/**
	 * Interest and fine use different day counts, 90 and 91, and different table versions, so each
	 * charge looks up its own reference date; 30.00 plus 20.00 on 1000.00 gives 1050.00.
	 */
	@Test
	public void jurosEMultaPorTabelaPorDias() {
		// Interest: 90 days at the due date, table of 2000, 1% × 3 months. Fine: 91 days at the calculation date,
		// table of 2019-05-01, 2%.
		confere(calcula(20, 1, VENCIMENTO, CALCULO), "0.00", "30.00", "20.00", "0", "1050.00");
	}

	/**
	 * Tributes 21 and 22 differ only in which charge takes the other as its base, and both reach
	 * 1050.60: 1000 + 30.60 + 20 and 1000 + 30 + 20.60.
	 */
	@Test
	public void ordemDosCalculos() {
		// Update 1000 × ((6 + 1) / 100 + 1) = 1070; interest 3% and fine 2% on it.
		confere(calcula(11, 1, VENCIMENTO, CALCULO), "70.00", "32.10", "21.40", "0", "1123.50");
		// Interest on the fine: 3% × 1020. Fine on the interest: 2% × 1030.
		confere(calcula(21, 1, VENCIMENTO, CALCULO), "0.00", "30.60", "20.00", "0", "1050.60");
		confere(calcula(22, 1, VENCIMENTO, CALCULO), "0.00", "30.00", "20.60", "0", "1050.60");
		// Update on the fine and the interest: 1050 × 1.07 = 1123.50, and both are added again.
		confere(calcula(23, 1, VENCIMENTO, CALCULO), "73.50", "30.00", "20.00", "0", "1173.50");
	}

	@Test
	public void dadosAusentes() {
		// Tribute 30 yields only M1, so no amounts are checked.
		assertEquals(Arrays.asList(M1), tipos(calcula(30, 1, VENCIMENTO, CALCULO)));
		// Without an index value the launched value stands, with no update and no interest.
		assertEquals("[M6] 0 1000.00", resumo(calcula(16, 1, VENCIMENTO, CALCULO)));
		// Both M7 cases leave interest at 0.00 rather than 0, unlike the M6 case, and keep the
		// launched 1000.00 as the total.
		assertEquals("[M7] 0.00 1000.00", resumo(calcula(24, 1, VENCIMENTO, CALCULO)));
		assertEquals("[M7] 0.00 1000.00", resumo(calcula(26, 1, VENCIMENTO, CALCULO)));
	}

	@Test
	public void indiceComValoresAteAntesDoMesAnteriorAoCalculo() {
		// The percentages end in 2019-06, before 2019-08, the month before the calculation.
		assertEquals("[M6] 0 1000.00", resumo(calcula(12, 1, VENCIMENTO, "2019-09-16")));
		// The same cutoff on tribute 18's interest index reports M11 instead of M6, with interest
		// at 0.00 and the total unchanged.
		assertEquals("[M11] 0.00 1000.00", resumo(calcula(18, 1, VENCIMENTO, "2019-09-16")));
	}

	@Test
	public void semValorNaTabelaPorDiasRegistraM10EM9() {
		// A by-days table with no range for the days late reports M10 and then M9, in that order.
		assertEquals(Arrays.asList(M10, M9), tipos(calcula(25, 1, VENCIMENTO, CALCULO)));
	}
}
