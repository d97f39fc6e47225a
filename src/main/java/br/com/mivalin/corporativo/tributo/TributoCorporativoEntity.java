/*
 * A tribute row; its idMultiTenant is what the tenant-filtered queries compare with
 * MultiTenant.get().
 */
package br.com.mivalin.corporativo.tributo;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A tribute of one tenant; its id is the tribute code.
 */
@Entity
@Table(name = "tributo")
public class TributoCorporativoEntity {

	@Id
	private Long id;

	private Long idMultiTenant;
}
