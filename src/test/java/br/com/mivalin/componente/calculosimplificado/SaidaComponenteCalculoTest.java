/*
 * Tests lookups, the error flag and Java serialization of SaidaComponenteCalculo over a list of
 * two outputs: one whose input has no chave and one whose chave is "a". JUnit 4 creates a new
 * instance for each test, so the fields and the initializer give every test fresh objects. A
 * message added in one test never reaches another.
 */
package br.com.mivalin.componente.calculosimplificado;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class SaidaComponenteCalculoTest {

	private final EntradaDividaCalculo semChave = new EntradaDividaCalculoBuilder().build();
	private final SaidaDividaCalculo saidaSemChave = new SaidaDividaCalculo(semChave);
	private final SaidaDividaCalculo saidaComChave = new SaidaDividaCalculo(new EntradaDividaCalculoBuilder().chave("a").build());
	private final SaidaComponenteCalculo saida = new SaidaComponenteCalculo();

	{
		// Instance initializers and field initializers run in textual order, so both outputs
		// already exist when the list is set.
		saida.setListSaidaDividaCalculo(Arrays.asList(saidaSemChave, saidaComChave));
	}

	@Test
	public void buscaPorChaveDepoisPelaEntrada() {
		assertSame(saidaComChave, saida.getSaidaDividaCalculo("a"));
		// A new input with the same chave finds the stored output, so a keyed lookup matches by
		// chave. A keyless input is found only when it is the same object: a freshly built keyless
		// input gives null.
		assertSame(saidaComChave, saida.getSaidaDividaCalculo(new EntradaDividaCalculoBuilder().chave("a").build()));
		assertSame(saidaSemChave, saida.getSaidaDividaCalculo(semChave));
		assertNull(saida.getSaidaDividaCalculo("b"));
		assertNull(saida.getSaidaDividaCalculo(new EntradaDividaCalculoBuilder().build()));
	}

	@Test
	public void mensagemErroEmQualquerDivida() {
		assertFalse(saida.isMessagemErro());

		saidaComChave.getListMensagemComponenteCalculo().add(new MensagemComponenteCalculo("erro", MensagemSaidaCalculo.M1));

		assertTrue(saida.isMessagemErro());
	}

	@Test
	public void serializaComMensagens() throws IOException {
		saidaComChave.getListMensagemComponenteCalculo().add(new MensagemComponenteCalculo("erro", MensagemSaidaCalculo.M1));

		// Writing to an in-memory stream passes only if every object reached, including the added
		// message, is Serializable. Otherwise the NotSerializableException fails the test through
		// throws IOException.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(saida);
	}
}
