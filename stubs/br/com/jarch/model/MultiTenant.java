package br.com.jarch.model;

import javax.enterprise.context.ApplicationScoped;

/**
 * Stand-in for the JArch class of the same name, which no registry here serves: one holder of the
 * current tenant id, shared by all that inject it. The repositories read the tenant from it.
 */
@ApplicationScoped
public class MultiTenant {

	private Long id;

	public void set(long id) {
		this.id = id;
	}

	public Long get() {
		return id;
	}
}
