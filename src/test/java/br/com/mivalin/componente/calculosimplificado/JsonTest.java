/*
 * Serializes one SaidaComponenteCalculo with JSON-B and with Jackson, putting both through the
 * same check, confere, which takes the writer and an input reader as functions. The check asserts
 * that dates are written as yyyy-MM-dd and that the transient fields are absent. It also asserts
 * that an EntradaDividaCalculo written and read back by the same library keeps its dataVencimento.
 */
package br.com.mivalin.componente.calculosimplificado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.mivalin.corporativo.regracalculo.RegraCalculoCorporativoEntity;
import br.com.mivalin.corporativo.tributo.TributoCorporativoEntity;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.Function;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;

import org.junit.Test;

/**
 * Input and output through JSON-B and Jackson: dates as yyyy-MM-dd, the transient fields left out.
 */
public class JsonTest {

	/**
	 * Every field the check looks for is given a non-null value. JSON-B leaves nulls out by
	 * default, so a null field would pass the absence check without being transient.
	 */
	private static SaidaComponenteCalculo saida() {
		EntradaDividaCalculo entrada = new EntradaDividaCalculoBuilder().chave("a").numeroParcela(0).dataVencimento(LocalDate.of(2019, 3, 21)).build();
		entrada.setTributo(new TributoCorporativoEntity());
		entrada.setNovaDataCalculo(LocalDate.of(2019, 3, 22));
		SaidaDividaCalculo saidaDividaCalculo = new SaidaDividaCalculo(entrada);
		saidaDividaCalculo.setDataCalculoRecalculada(LocalDate.of(2019, 11, 18));
		saidaDividaCalculo.setRegraCalculo(new RegraCalculoCorporativoEntity());
		// The message makes isMessagemErro true, so a messagemErro property would show up if that
		// getter were serialized.
		saidaDividaCalculo.getListMensagemComponenteCalculo().add(new MensagemComponenteCalculo("erro", MensagemSaidaCalculo.M1));
		SaidaComponenteCalculo saida = new SaidaComponenteCalculo();
		saida.getListSaidaDividaCalculo().add(saidaDividaCalculo);
		return saida;
	}

	private static void confere(Function<Object, String> escreve, Function<String, EntradaDividaCalculo> leEntrada) {
		String json = escreve.apply(saida());

		assertTrue(json, json.contains("\"dataVencimento\":\"2019-03-21\"") && json.contains("\"dataCalculoRecalculada\":\"2019-11-18\""));
		// Each word is searched as a case-sensitive substring of the whole JSON text. Any property
		// name or value containing it fails the test, not just an exact key.
		for (String transiente : Arrays.asList("tributo", "novaDataCalculo", "Vista", "regraCalculo", "messagemErro")) {
			assertFalse(transiente, json.contains(transiente));
		}
		// Only the input is written here, then read back with the same library. This proves the
		// yyyy-MM-dd string parses back to the same LocalDate.
		assertEquals(LocalDate.of(2019, 3, 21), leEntrada.apply(escreve.apply(saida().getListSaidaDividaCalculo().get(0).getEntradaDividaCalculo())).getDataVencimento());
	}

	@Test
	public void jsonb() {
		Jsonb jsonb = JsonbBuilder.create();

		confere(jsonb::toJson, json -> jsonb.fromJson(json, EntradaDividaCalculo.class));
	}

	@Test
	public void jackson() {
		ObjectMapper objectMapper = new ObjectMapper();

		confere(objeto -> {
			try {
				return objectMapper.writeValueAsString(objeto);
			} catch (Exception e) {
				// Jackson's checked exceptions are wrapped as unchecked, because Function.apply
				// cannot throw checked exceptions.
				throw new IllegalStateException(e);
			}
		}, json -> {
			try {
				return objectMapper.readValue(json, EntradaDividaCalculo.class);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
