/*
 * Starts one Weld SE container when the class loads and hands out its beans. The load-script
 * property is set first so that it is already in place while initialize() brings the container up.
 */
package br.com.mivalin.componente.calculosimplificado;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * One Weld SE container for all tests, on the tests' own data script.
 */
final class ContainerTeste {

	private static final WeldContainer CONTAINER;

	static {
		System.setProperty("javax.persistence.sql-load-script-source", "dados-teste.sql");
		CONTAINER = new Weld().initialize();
	}

	private ContainerTeste() {
	}

	static <T> T bean(Class<T> tipo) {
		return CONTAINER.select(tipo).get();
	}
}
