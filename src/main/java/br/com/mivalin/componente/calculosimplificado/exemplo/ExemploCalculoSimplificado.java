/*
 * Runs one calculation outside a server: a Weld SE container supplies the tenant holder and the
 * business object, and JSON-B reads the request file and prints the result as indented JSON.
 */
package br.com.mivalin.componente.calculosimplificado.exemplo;

import br.com.mivalin.componente.calculosimplificado.CalculoSimplificadoBO;
import br.com.mivalin.componente.calculosimplificado.EntradaComponenteCalculo;
import br.com.mivalin.componente.calculosimplificado.SaidaComponenteCalculo;
import br.com.jarch.model.MultiTenant;

import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;
import javax.json.bind.JsonbConfig;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * Plays the component's host: boots the CDI container, sets the tenant (first argument), reads the
 * EntradaComponenteCalculo in the JSON file named by the second argument, calculates and prints the
 * SaidaComponenteCalculo as JSON. The data comes from the persistence unit's load script.
 */
public class ExemploCalculoSimplificado {

	public static void main(String[] args) throws Exception {

		Jsonb jsonb = JsonbBuilder.create(new JsonbConfig().withFormatting(true));

		// The reader closes first, then the container; args[1] is read here, before the tenant
		// argument is parsed.
		try (WeldContainer container = new Weld().initialize(); Reader entrada = Files.newBufferedReader(Paths.get(args[1]))) {

			// Set before calcula because the repositories read MultiTenant on every query, not
			// once at injection.
			container.select(MultiTenant.class).get().set(Long.parseLong(args[0]));

			SaidaComponenteCalculo saida = container.select(CalculoSimplificadoBO.class).get().calcula(jsonb.fromJson(entrada, EntradaComponenteCalculo.class));

			// Explicit UTF-8 keeps accented text intact under any platform charset; flushing
			// instead of closing leaves System.out open.
			Writer writer = new OutputStreamWriter(System.out, StandardCharsets.UTF_8);
			jsonb.toJson(saida, writer);
			writer.write(System.lineSeparator());
			writer.flush();
		}
	}
}
