package br.com.mivalin.componente.calculosimplificado;

import static org.junit.Assert.assertEquals;

import br.com.jarch.model.MultiTenant;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of CalculoSimplificadoBO.calcula, through the CDI container and the tests' data script.
 */
public class CalculoSimplificadoBOTest {

	private final CalculoSimplificadoBO calculoSimplificadoBO = ContainerTeste.bean(CalculoSimplificadoBO.class);

	@Before
	public void setaTenant() {
		ContainerTeste.bean(MultiTenant.class).set(1);
	}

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

	private SaidaComponenteCalculo calcula(EntradaDividaCalculo... dividas) {
		EntradaComponenteCalculo entrada = new EntradaComponenteCalculo();
		entrada.setListEntradaDividaCalculo(Arrays.asList(dividas));
		return calculoSimplificadoBO.calcula(entrada);
	}

	private SaidaDividaCalculo calcula(long tributo, Integer parcela, String vencimento, String calculo) {
		return calcula(divida("d", tributo, parcela, vencimento, calculo)).getListSaidaDividaCalculo().get(0);
	}

	/**
	 * No messages, and the amounts compared as text, so each must also be at 2 places.
	 */
	private static void confere(SaidaDividaCalculo saida, String atualizacao, String juros, String multa, String desconto, String total) {
		String mensagens = saida.getListMensagemComponenteCalculo().stream().map(MensagemComponenteCalculo::getErro).collect(Collectors.joining());
		assertEquals(Arrays.asList("", atualizacao, juros, multa, desconto, total), Arrays.asList(mensagens, saida.getAtualizacaoMonetaria().toPlainString(),
				saida.getJurosMora().toPlainString(), saida.getMultaMora().toPlainString(), saida.getDesconto().toPlainString(), saida.getValorTotal().toPlainString()));
	}

	@Test
	public void emDiaComDescontoAVistaMoveDatasParaDiasUteis() {
		// Calculated on a holiday Friday, due on a Saturday: both move to the next Monday.
		SaidaDividaCalculo saida = calcula(10, 0, "2019-11-23", "2019-11-15");

		confere(saida, "0", "0", "0", "100.00", "900.00");
		assertEquals(LocalDate.of(2019, 11, 18), saida.getDataCalculoRecalculada());
		assertEquals(LocalDate.of(2019, 11, 25), saida.getDataVencimentoRecalculada());
	}
}
