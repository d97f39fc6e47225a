/*
 * Keeps one EntityManagerFactory for the application's lifetime, built after the bean is created
 * and closed when the container destroys it. Each injection of EntityManager gets a fresh one from
 * that factory, and CDI calls the disposer to close it when the bean holding it is destroyed, so
 * the repositories never close their own.
 */
package br.com.mivalin.corporativo;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Disposes;
import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Gives each repository its EntityManager. The persistence unit's settings can be overridden by
 * system properties, such as javax.persistence.jdbc.url and
 * javax.persistence.sql-load-script-source.
 */
@ApplicationScoped
public class EntityManagerProducer {

	private EntityManagerFactory entityManagerFactory;

	@PostConstruct
	void inicia() {
		entityManagerFactory = Persistence.createEntityManagerFactory("corporativo", System.getProperties());
	}

	@Produces
	public EntityManager criaEntityManager() {
		return entityManagerFactory.createEntityManager();
	}

	public void fechaEntityManager(@Disposes EntityManager entityManager) {
		entityManager.close();
	}

	@PreDestroy
	void encerra() {
		entityManagerFactory.close();
	}
}
