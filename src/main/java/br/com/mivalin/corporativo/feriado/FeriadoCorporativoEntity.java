/*
 * A holiday date for one tenant, read only through FeriadoCorporativoRepository's count on date
 * and idMultiTenant.
 */
package br.com.mivalin.corporativo.feriado;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "feriado")
public class FeriadoCorporativoEntity {

	@Id
	private Long id;

	private Long idMultiTenant;

	private LocalDate data;
}
