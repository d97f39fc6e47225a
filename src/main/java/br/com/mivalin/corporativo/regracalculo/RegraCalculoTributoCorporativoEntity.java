/*
 * The dated join between rule and tribute; both repositories in this package treat dataInicio and
 * dataFim as inclusive, so a link that ends on 2019-06-14 still applies that day.
 */
package br.com.mivalin.corporativo.regracalculo;

import br.com.mivalin.corporativo.tributo.TributoCorporativoEntity;

import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Links a rule to a tribute from dataInicio to dataFim; a null dataFim has no end.
 */
@Entity
@Table(name = "regra_calculo_tributo")
public class RegraCalculoTributoCorporativoEntity {

	@Id
	private Long id;

	@ManyToOne
	private RegraCalculoCorporativoEntity regraCalculo;

	@ManyToOne
	private TributoCorporativoEntity tributo;

	private LocalDate dataInicio;

	private LocalDate dataFim;
}
