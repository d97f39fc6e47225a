/*
 * Works out, for each debt entry in a request, the amount owed on a calculation date: the updated
 * value, default interest, late fine, discount and their total. calcula first validates every
 * entry. It checks bean constraints, unique keys, a known tax code and a rule that exists at the
 * base date. Any error produces an error output, and then nothing is calculated for any entry.
 * Otherwise each entry goes through date adjustment, rule lookup, due-date extension and an
 * overdue test. It then takes either the discount path or the fine, interest and monetary-update
 * path, and ends in a total. State moves between steps only through the SaidaDividaCalculo (rule
 * and partial amounts) and through dates and the tax entity written back onto the input entries.
 * So the order of the steps decides which partial amounts exist when each base is built.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.corporativo.indicadorcalculo.IndicadorCalculoValorCorporativoEntity;
import br.com.mivalin.corporativo.indicadorcalculo.IndicadorCalculoValorCorporativoRepository;
import br.com.mivalin.corporativo.indice.AcumuladorIndicadorEconomicoType;
import br.com.mivalin.corporativo.indice.IndicadorEconomicoType;
import br.com.mivalin.corporativo.indice.IndiceCorporativoEntity;
import br.com.mivalin.corporativo.indice.IndiceValorCorporativoEntity;
import br.com.mivalin.corporativo.indice.IndiceValorCorporativoRepository;
import br.com.mivalin.corporativo.prorrogacaovencimento.ProrrogacaoVencimentoCorporativoEntity;
import br.com.mivalin.corporativo.prorrogacaovencimento.ProrrogacaoVencimentoCorporativoRepository;
import br.com.mivalin.corporativo.prorrogacaovencimento.ProrrogacaoVencimentoCorporativoService;
import br.com.mivalin.corporativo.regracalculo.DataAtualizacaoMonetariaType;
import br.com.mivalin.corporativo.regracalculo.RegraCalculoCorporativoEntity;
import br.com.mivalin.corporativo.regracalculo.RegraCalculoCorporativoRepository;
import br.com.mivalin.corporativo.regracalculo.RegraCalculoCorporativoService;
import br.com.mivalin.corporativo.regracalculo.RegraCalculoTributoCorporativoRepository;
import br.com.mivalin.corporativo.tributo.TributoCorporativoEntity;
import br.com.mivalin.corporativo.tributo.TributoCorporativoRepository;
import br.com.mivalin.util.CalculoUtils;
import br.com.mivalin.util.DataUtils;
import br.com.mivalin.util.StringUtils;
import br.com.jarch.model.MultiTenant;
import br.com.jarch.util.BeanValidationUtils;
import br.com.jarch.util.BundleUtils;
import br.com.jarch.util.CollectionUtils;
import br.com.jarch.util.LogUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.ConstraintViolationException;
import javax.validation.groups.Default;

/**
 * The only fields are injected collaborators; all per-request state lives in the entry and output
 * objects passed between the private methods. Note that the input entries are changed in place:
 * they receive the tax entity and the recomputed due and calculation dates.
 */
@Named
public class CalculoSimplificadoBO implements Serializable {
	
	@Inject
	private RegraCalculoCorporativoService regraCalculoCorporativoService;
	
	@Inject
	private ProrrogacaoVencimentoCorporativoService prorrogacaoVencimentoCorporativoService;
	
	@Inject
	private CalculoDataBO calculoDataBO;
	
	@Inject
	private IndiceValorCorporativoUBO indiceValorCorporativoUBO;
	
	@Inject
	private TributoCorporativoRepository tributoCorporativoRepository;
	
	@Inject
	private RegraCalculoTributoCorporativoRepository regraCalculoTributoCorporativoRepository;
	
	@Inject
	private RegraCalculoCorporativoRepository regraCalculoCorporativoRepository;
	
	@Inject
	private ProrrogacaoVencimentoCorporativoRepository prorrogacaoVencimentoCorporativoRepository;
	
	@Inject
	private IndicadorCalculoValorCorporativoRepository indicadorCalculoValorCorporativoRepository;
	
	@Inject
	private IndiceValorCorporativoRepository indiceValorCorporativoRepository;
	
	@Inject
	private MultiTenant multiTenant;
	
	private static final long serialVersionUID = 5203149587816301337L;
	
	/**
	 * Returns either the error outputs from validation or one calculated output per entry, never a
	 * mix of the two. It throws a RuntimeException when the request is null or has no entries.
	 */
	public SaidaComponenteCalculo calcula(EntradaComponenteCalculo entradaCalculo) {
		
		SaidaComponenteCalculo saidaComponenteCalculo = new SaidaComponenteCalculo();
		
		consistirEntrada(entradaCalculo, saidaComponenteCalculo);
		
		// Each failing entry adds exactly one output during validation, so a non-empty list means
		// at least one entry is invalid. In that case calcular is skipped for the whole request,
		// not just for the bad entry.
		if(saidaComponenteCalculo != null && (saidaComponenteCalculo.getListSaidaDividaCalculo() == null || saidaComponenteCalculo.getListSaidaDividaCalculo().isEmpty())) {
			calcular(entradaCalculo, saidaComponenteCalculo);
		}
		
		return saidaComponenteCalculo;
	}

	/**
	 * Builds at most one SaidaDividaCalculo per entry and adds every message found for that entry
	 * to it. Outputs are added only for entries that have at least one error, so an empty list
	 * afterwards means the request passed.
	 */
	private void consistirEntrada(EntradaComponenteCalculo entradaCalculo, SaidaComponenteCalculo saidaComponenteCalculo) {
		
		if (entradaCalculo == null || entradaCalculo.getListEntradaDividaCalculo() == null || entradaCalculo.getListEntradaDividaCalculo().isEmpty()) {
			
			throw new RuntimeException("Não foi passado nenhum parâmetro");
		}
		
		entradaCalculo.getListEntradaDividaCalculo().stream().forEach(entradaDividaCalculo -> {
			
			// A null output is passed in, so validaDadosObrigatorios returns null when the
			// constraints hold and a fresh output carrying M2 messages otherwise.
			SaidaDividaCalculo saidaDividaCalculo = validaDadosObrigatorios(entradaDividaCalculo, null);
			
			// The count includes the entry itself, so any value above 1 means the key repeats.
			// Both members of the pair are flagged: with keys A, A, B, the first two entries each
			// get M12 and B gets none. The scan is quadratic in the list size.
			Long quantidadeChavesIguais = entradaCalculo.getListEntradaDividaCalculo().stream().filter(entradaDuplicada -> entradaDuplicada.getChave().equals(entradaDividaCalculo.getChave())).count();
			
			if(quantidadeChavesIguais > 1L) {
				
				saidaDividaCalculo = saidaDividaCalculo != null ? saidaDividaCalculo : new SaidaDividaCalculo(entradaDividaCalculo);
				
				adicionaMensagemErro("A chave: " + entradaDividaCalculo.getChave() + " está sendo utilizado mais de uma vez", saidaDividaCalculo, MensagemSaidaCalculo.M12);
			}
			
			// A missing or non-positive tax code skips both the tax lookup and the rule check. The
			// tax entity is then not set on the entry.
			if(entradaDividaCalculo.getCodigoTributo() != null && entradaDividaCalculo.getCodigoTributo() > 0L) {
				
				TributoCorporativoEntity tributo = tributoCorporativoRepository.recuperaTributoPorId(entradaDividaCalculo.getCodigoTributo());

				if(tributo == null) {
					
					saidaDividaCalculo = saidaDividaCalculo != null ? saidaDividaCalculo : new SaidaDividaCalculo(entradaDividaCalculo);
					
					StringBuilder mensagem = new StringBuilder();
					
					mensagem.append(MensagemSaidaCalculo.M3.getDescricao()).append(" - Tributo: " + entradaDividaCalculo.getCodigoTributo());
					
					adicionaMensagemErro(mensagem.toString(), saidaDividaCalculo, MensagemSaidaCalculo.M3);
					
				} else {
					// The found tax entity is stored on the input so that trocaVencimento can
					// later query due-date extensions by it.
					entradaDividaCalculo.setTributo(tributo);
				}
				
				// This check runs even when the tax was not found, so an unknown code can collect
				// both M3 and M4. It tests the rule at dataBaseLancamento, while calcular looks
				// the rule up at novaDataCalculo. Passing here therefore does not guarantee that
				// calcular finds a rule; if it does not, that entry gets M1.
				if(!regraCalculoTributoCorporativoRepository.existeRegraCalculoTributoPorTributoEDataReferencia(entradaDividaCalculo.getCodigoTributo(), entradaDividaCalculo.getDataBaseLancamento())) {
					
					StringBuilder mensagem = new StringBuilder();
					
					mensagem.append(MensagemSaidaCalculo.M4.getDescricao()).append(" - Tributo: " + entradaDividaCalculo.getCodigoTributo()).append(", Data base lançamento: " + entradaDividaCalculo.getDataBaseLancamento());
					
					saidaDividaCalculo = saidaDividaCalculo != null ? saidaDividaCalculo : new SaidaDividaCalculo(entradaDividaCalculo);
					
					adicionaMensagemErro(mensagem.toString(), saidaDividaCalculo, MensagemSaidaCalculo.M4);
				
				}
			}	
			
			if(saidaDividaCalculo != null) {
				
				saidaComponenteCalculo.getListSaidaDividaCalculo().add(saidaDividaCalculo);
			}
		});
	}
	
	/**
	 * Returns the given output unchanged when BeanValidationUtils raises no
	 * ConstraintViolationException. An output is created only when there is at least one
	 * translated error, and all of those errors are added under M2.
	 */
	private SaidaDividaCalculo validaDadosObrigatorios(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {

		try {
			BeanValidationUtils.validation(entradaDividaCalculo, Default.class);
		} catch (ConstraintViolationException eConstraint) {

			Set<String> erros = trataMensagens(eConstraint);

			if (erros != null && !erros.isEmpty()) {

				saidaDividaCalculo = saidaDividaCalculo != null ? saidaDividaCalculo : new SaidaDividaCalculo(entradaDividaCalculo);

				adicionaMensagensErro(erros, saidaDividaCalculo, MensagemSaidaCalculo.M2);
			}
		}
		
		return saidaDividaCalculo;
	}

	/**
	 * Adds one message per error text, all with the same code, and logs each text through
	 * LogUtils.
	 */
	private void adicionaMensagensErro(Set<String> erros, SaidaDividaCalculo saidaDividaCalculo, MensagemSaidaCalculo mensagem) {
		erros.stream().forEach(erro -> {
			
			saidaDividaCalculo.getListMensagemComponenteCalculo().add(new MensagemComponenteCalculo(erro, mensagem));
			
			LogUtils.generate(erro);
		});
		
	}
	
	/**
	 * Adds a single coded message to the entry's output and logs its text; every error path in
	 * this class ends here.
	 */
	private void adicionaMensagemErro(String erro, SaidaDividaCalculo saidaDividaCalculo, MensagemSaidaCalculo mensagem) {
		
		saidaDividaCalculo.getListMensagemComponenteCalculo().add(new MensagemComponenteCalculo(erro, mensagem));
		
		LogUtils.generate(erro);
	}
	
	private Set<String> trataMensagens(ConstraintViolationException eConstraint) {
		// Each violation message has its <b> and </b> tags stripped and is resolved through
		// BundleUtils.messageBundle. After that, every question mark is removed. Collecting into a
		// Set merges identical texts, so two violations with the same message give one M2 message,
		// and the original order is lost.
		return eConstraint.getConstraintViolations().stream().map(e -> BundleUtils.messageBundle(e.getMessage().replaceAll("<b>", "").replaceAll("</b>", "")).replaceAll("\\?", "")).collect(Collectors.toSet());
	}
	
	/**
	 * Produces exactly one output per entry, calculated or carrying M1, and appends it to the
	 * result list in input order.
	 */
	private void calcular(EntradaComponenteCalculo entradaCalculo, SaidaComponenteCalculo saidaComponenteCalculo) {
		
		entradaCalculo.getListEntradaDividaCalculo().stream().forEach(entradaDividaCalculo -> {
			
			SaidaDividaCalculo saidaDividaCalculo = new SaidaDividaCalculo(entradaDividaCalculo);
			
			// The flag is fixed at TRUE, so every money amount below goes through
			// CalculoUtils.round with two places, never through trunc.
			Boolean arredonda = Boolean.TRUE;

			// The recomputed calculation date decides both the rule lookup and the overdue test.
			// When the flag is set, it is the date returned by calculoDataBO.recuperaDiaUtil;
			// otherwise the given date is used as is.
			if (entradaDividaCalculo.getAtualizarDataCalculo()) {
				entradaDividaCalculo.setNovaDataCalculo(calculoDataBO.recuperaDiaUtil(entradaDividaCalculo.getDataCalculo()));
			} else {
				entradaDividaCalculo.setNovaDataCalculo(entradaDividaCalculo.getDataCalculo());
			}

			// Recupera regra
			saidaDividaCalculo.setRegraCalculo(regraCalculoCorporativoRepository.recuperaRegraCalculoPorTributoEDataReferencia(entradaDividaCalculo.getCodigoTributo(), entradaDividaCalculo.getNovaDataCalculo()));
			
			// Without a rule no amount is computed: the output carries only M1 and the recomputed
			// dates.
			if (saidaDividaCalculo.getRegraCalculo() != null) {
				
				saidaDividaCalculo.getRegraCalculo().setaNuloListaRegraCalculoTributo();

				// The due date is first moved by recuperaDiaUtil. trocaVencimento may then replace
				// it with an extension's validity date, and it must run after novaDataCalculo is
				// set because it compares against that date.
				entradaDividaCalculo.setNovaDataVencimento(calculoDataBO.recuperaDiaUtil(entradaDividaCalculo.getDataVencimento()));
	
				trocaVencimento(entradaDividaCalculo);
	
				// Overdue means the due date is strictly before the calculation date. With both
				// set to the same day, the entry is not overdue and takes the discount path.
				Boolean estaVencido = entradaDividaCalculo.getNovaDataVencimento() != null && entradaDividaCalculo.getNovaDataCalculo() != null ? entradaDividaCalculo.getNovaDataVencimento().isBefore(entradaDividaCalculo.getNovaDataCalculo()) : null;
	
				if (!estaVencido) {
					
					calculaDesconto(entradaDividaCalculo, saidaDividaCalculo, arredonda);
					
					// When not overdue, the updated value is the launched amount and the update
					// percentage is zero. No fine or interest is computed, so those stay null and
					// the total is the launched amount minus the discount.
					saidaDividaCalculo.setValorAtualizado(entradaDividaCalculo.getValorLancadoMoeda());
					saidaDividaCalculo.setPercentualAtualizacaoMonetaria(BigDecimal.ZERO);
					
				} else { // está vencido
					
					// Sem multa e juros sobre atualização, multa e juros são calculados antes da atualização
					RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
					
					if (regraCalculo != null) {
						
						// When neither fine nor interest uses the updated value, they are computed
						// first so the monetary update can include them in its base
						// (encontraValorBaseAtualizacao). Otherwise the update runs first, so that
						// valorAtualizado exists when the fine and interest bases are built.
						if (!regraCalculo.isAplicaMultaSobreAtualizacao() && !regraCalculo.isAplicaJurosSobreAtualizacao()) {
							
							calculaMultaEJuroRegraAplicaJurosSobreMulta(entradaDividaCalculo, saidaDividaCalculo, arredonda, regraCalculo);
							calculaAtualizacaoMonetaria(entradaDividaCalculo, saidaDividaCalculo, arredonda);
							
						} else {
							
							calculaAtualizacaoMonetaria(entradaDividaCalculo, saidaDividaCalculo, arredonda);
							calculaMultaEJuroRegraAplicaJurosSobreMulta(entradaDividaCalculo, saidaDividaCalculo, arredonda, regraCalculo);
							
						}
					}
				}
				
				// The total is taken for both the overdue and the not-overdue paths, using
				// whatever partial amounts were set.
				totalizaValorTotal(entradaDividaCalculo, saidaDividaCalculo);
			} else {
				
				String mensagem = "Não encontrou na regra para o tributo na data de referencia";
				
				adicionaMensagemErro(mensagem, saidaDividaCalculo, MensagemSaidaCalculo.M1) ;
				
			}
			
			// These dates are copied on the M1 path too. There, the due date was not recomputed
			// during this call, so the output shows whatever value the entry already holds.
			saidaDividaCalculo.setDataVencimentoRecalculada(entradaDividaCalculo.getNovaDataVencimento());
			saidaDividaCalculo.setDataCalculoRecalculada(entradaDividaCalculo.getNovaDataCalculo());
			
			saidaComponenteCalculo.getListSaidaDividaCalculo().add(saidaDividaCalculo);
		});
		
	}

	/**
	 * The order decides which amount is available to the other's base. When interest is charged on
	 * the fine, the fine must exist first (encontraValorBaseJuroMora adds it). When it is not,
	 * interest comes first, so a fine charged on interest can add it (encontraValorBaseMultaMora).
	 */
	private void calculaMultaEJuroRegraAplicaJurosSobreMulta(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, Boolean arredonda, RegraCalculoCorporativoEntity regraCalculo) {
		
		if (regraCalculo.isAplicaJurosSobreMulta()) { // juros aplicados após multa
			
			calculaMultaMora(entradaDividaCalculo, saidaDividaCalculo, arredonda); // multa
			calculaJuroMora(entradaDividaCalculo, saidaDividaCalculo, arredonda); // juros
			
		} else if (!regraCalculo.isAplicaJurosSobreMulta()) { // juros calculados antes da multa
			
			calculaJuroMora(entradaDividaCalculo, saidaDividaCalculo, arredonda); // juros
			calculaMultaMora(entradaDividaCalculo, saidaDividaCalculo, arredonda); // multa
			
		}
	}
	
	/**
	 * Sums updated value, interest and fine, then subtracts the discount, skipping any that is
	 * null. For example, 100.00 updated plus 2.00 interest plus 1.00 fine with no discount gives
	 * 103.00.
	 */
	private void totalizaValorTotal(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		saidaDividaCalculo.setValorTotal(BigDecimal.ZERO);
		
		if (saidaDividaCalculo.getValorAtualizado() != null) {
			saidaDividaCalculo.setValorTotal(saidaDividaCalculo.getValorTotal().add(saidaDividaCalculo.getValorAtualizado()));
		}
		
		if (saidaDividaCalculo.getJurosMora() != null) {
			saidaDividaCalculo.setValorTotal(saidaDividaCalculo.getValorTotal().add(saidaDividaCalculo.getJurosMora()));
		}
		
		if (saidaDividaCalculo.getMultaMora() != null) {
			saidaDividaCalculo.setValorTotal(saidaDividaCalculo.getValorTotal().add(saidaDividaCalculo.getMultaMora()));
		}
		
		if (saidaDividaCalculo.getDesconto() != null) {
			saidaDividaCalculo.setValorTotal(saidaDividaCalculo.getValorTotal().subtract(saidaDividaCalculo.getDesconto()));
		}
	}
	
	/**
	 * Extensions are looked up by the tax entity and the original due date. A matching extension
	 * moves novaDataVencimento to its business-day-adjusted validity date, which can turn an
	 * overdue entry into one that is not overdue. Example: due on day 10, extension valid to day
	 * 20, calculation on day 15. The new due date is day 20, which is not before day 15, so there
	 * is no fine or interest.
	 */
	private void trocaVencimento(EntradaDividaCalculo entradaDividaCalculo) {
		
		List<ProrrogacaoVencimentoCorporativoEntity> listProrrogaVencimento = prorrogacaoVencimentoCorporativoRepository.recuperaListaProrragacaoVencimentoPorTributoEDataVencimento(entradaDividaCalculo.getTributo(), entradaDividaCalculo.getDataVencimento());

		if (!CollectionUtils.isNullOrEmpty(listProrrogaVencimento)) {

			listProrrogaVencimento.forEach(prorrogacaoVencimento -> {
				
				LocalDate validadeVencimento = calculoDataBO.recuperaDiaUtil(prorrogacaoVencimento.getDataValidadeVencimento());

				// An extension counts only while its adjusted validity date is on or after the
				// calculation date. Once that date has passed, the entry keeps its own adjusted
				// due date.
				if (validadeVencimento.compareTo(entradaDividaCalculo.getNovaDataCalculo()) >= 0) {
					
					boolean recalcula = false;

					// The type text is compared with each enum's description.
					// PARCELA_NORMAL_AVISTA applies to any entry, PARCELA_NORMAL only to entries
					// that are not à vista, and PARCELA_AVISTA only to à vista entries. An empty
					// type never applies.
					if (!StringUtils.isEmpty(prorrogacaoVencimento.getTipo())) {
						
						if (ProrrogacaoVencimentoType.PARCELA_NORMAL_AVISTA.getDescricao().equals(prorrogacaoVencimento.getTipo())) {
							
							recalcula = true;
							
						} else if (ProrrogacaoVencimentoType.PARCELA_NORMAL.getDescricao().equals(prorrogacaoVencimento.getTipo()) && !entradaDividaCalculo.isAVista()) {
							
							recalcula = true;
							
						} else if (ProrrogacaoVencimentoType.PARCELA_AVISTA.getDescricao().equals(prorrogacaoVencimento.getTipo()) && entradaDividaCalculo.isAVista()) {
							
							recalcula = true;
						}
					}

					// When several extensions match, they are applied in list order, so the last
					// one wins.
					if (recalcula) {
						entradaDividaCalculo.setNovaDataVencimento(validadeVencimento);
					}
				}
			});
		}
    }
	
	/**
	 * Chooses how the update factor is read from the type of the rule's index. Index percent and
	 * index factor use the base and calculation dates; index value uses only the calculation date.
	 * A type outside these three leaves the result null, so calculaAtualizacaoMonetaria keeps the
	 * launched amount.
	 */
	private BigDecimal recuperaValorAtualizacaoMonetaria(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		BigDecimal valorAtualizacaoMonetaria = null;
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		LocalDate dataBaseAtualizacao = encontraDataBaseAtualizacao(entradaDividaCalculo, saidaDividaCalculo);
		LocalDate novaDataCalculo = encontraDataCalculoAtualizacao(entradaDividaCalculo, saidaDividaCalculo);
		
		if(regraCalculo.getIndice() != null) {
			
			if(IndicadorEconomicoType.INDICE_PERCENTUAL.equals(regraCalculo.getIndice().getTipoValor())) {
				
				valorAtualizacaoMonetaria = recuperaValorAtualizacaoMonetariaIP(saidaDividaCalculo, dataBaseAtualizacao, novaDataCalculo, regraCalculo.getIndice());
				
			} else if (IndicadorEconomicoType.INDICE_FATOR.equals(regraCalculo.getIndice().getTipoValor())) {

				valorAtualizacaoMonetaria = recuperaValorAtualizacaoMonetariaIF(saidaDividaCalculo, valorAtualizacaoMonetaria, dataBaseAtualizacao, novaDataCalculo, regraCalculo.getIndice());
				
			} else if (IndicadorEconomicoType.INDICE_VALOR.equals(regraCalculo.getIndice().getTipoValor())) {

				valorAtualizacaoMonetaria = recuperaValorAtualizacaoMonetariaIV(saidaDividaCalculo, valorAtualizacaoMonetaria, novaDataCalculo, regraCalculo.getIndice());
			}
			
		} else {
			
			// With no index, the factor and the recorded percentage are both 1, not 0.
			// calculaAtualizacaoMonetaria still requires an index, so the amount is left
			// unchanged.
			valorAtualizacaoMonetaria = BigDecimal.ONE;
			saidaDividaCalculo.setPercentualAtualizacaoMonetaria(valorAtualizacaoMonetaria);
		}
		
		return valorAtualizacaoMonetaria;
	}

	/**
	 * The base starts at the launched amount and adds the fine and/or interest when the rule says
	 * so. Those amounts must already be set, which calcular ensures by computing them first when
	 * neither is charged on the update.
	 */
	private BigDecimal encontraValorBaseAtualizacao(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		BigDecimal valorBase = entradaDividaCalculo.getValorLancadoMoeda();
		
		if (regraCalculo.isAplicaAtualizacaoSobreMulta()) {
			valorBase = valorBase.add(saidaDividaCalculo.getMultaMora());
		}
		
		if (regraCalculo.isAplicaAtualizacaoSobreJuros()) {
			valorBase = valorBase.add(saidaDividaCalculo.getJurosMora());
		}
		return valorBase;
	}
	
	/**
	 * The start date is the launch base date, or the due date when the rule's update date type is
	 * VENCIMENTO. It is then pushed forward to the rule's initial update date when the due date
	 * falls before it. Note that this clamp tests the due date even when the start came from the
	 * launch base date.
	 */
	private LocalDate encontraDataBaseAtualizacao(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		LocalDate dataBaseAtualizacao = entradaDividaCalculo.getDataBaseLancamento();
		
		if (DataAtualizacaoMonetariaType.VENCIMENTO.equals(regraCalculo.getTipoDataAtualizacaoMonetaria())) {
			
			dataBaseAtualizacao = entradaDividaCalculo.getDataVencimento();
		}
		
		if (regraCalculo.getDataInicialAtualizacaoMonetaria() != null) {
			
			if (entradaDividaCalculo.getDataVencimento() != null && entradaDividaCalculo.getDataVencimento().compareTo(regraCalculo.getDataInicialAtualizacaoMonetaria()) < 0) {
				
				dataBaseAtualizacao = regraCalculo.getDataInicialAtualizacaoMonetaria();
				
			}
		}
		
		return dataBaseAtualizacao;
	}
	
	/**
	 * Uses the entry's original calculation date, not the business-day one. A final update date on
	 * the rule replaces it whether it is earlier or later.
	 */
	private LocalDate encontraDataCalculoAtualizacao(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		LocalDate novaDataCalculo = entradaDividaCalculo.getDataCalculo();
		
		if (regraCalculo.getDataFinalAtualizacaoMonetaria() != null) {
			
			novaDataCalculo = regraCalculo.getDataFinalAtualizacaoMonetaria();
		}
		return novaDataCalculo;
	}

	/**
	 * Reads the single index value stored for the given date and records that raw value as the
	 * update percentage. When nothing is found, it adds M6 and returns the value it was given
	 * unchanged.
	 */
	private BigDecimal recuperaValorAtualizacaoMonetariaIV(SaidaDividaCalculo saidaDividaCalculo, BigDecimal valorAtualizacaoMonetaria, LocalDate novaDataCalculo, IndiceCorporativoEntity indice) {
		IndiceValorCorporativoEntity indiceValor = indiceValorCorporativoRepository.recuperaIndiceValorPorIndiceEDataReferencia(indice, novaDataCalculo);
		
		if(indiceValor != null) {
			
			valorAtualizacaoMonetaria = indiceValor.getValor();
			saidaDividaCalculo.setPercentualAtualizacaoMonetaria(valorAtualizacaoMonetaria);
			
		} else {
			
			adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, novaDataCalculo, novaDataCalculo, MensagemSaidaCalculo.M6);
		}
		
		return valorAtualizacaoMonetaria;
	}

	/**
	 * One repository lookup returns the factor for the whole span from the start date to the
	 * calculation date. That factor is recorded as the percentage and returned as is.
	 */
	private BigDecimal recuperaValorAtualizacaoMonetariaIF(SaidaDividaCalculo saidaDividaCalculo, BigDecimal valorAtualizacaoMonetaria, LocalDate dataBaseAtualizacao, LocalDate novaDataCalculo, IndiceCorporativoEntity indice) {
		
		IndiceValorCorporativoEntity indiceValor = indiceValorCorporativoRepository.recuperaIndiceValorPorIndiceEDataReferenciaEDataCalculo(indice, dataBaseAtualizacao, novaDataCalculo);

		if(indiceValor != null) {
			
			valorAtualizacaoMonetaria = indiceValor.getValor();
			saidaDividaCalculo.setPercentualAtualizacaoMonetaria(valorAtualizacaoMonetaria);
			
		} else {
			
			adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, dataBaseAtualizacao, novaDataCalculo, MensagemSaidaCalculo.M6);
		}
		return valorAtualizacaoMonetaria;
	}
	
	/**
	 * The accumulated value comes from indiceValorCorporativoUBO for the span from the start date
	 * to the calculation date.
	 */
	private BigDecimal recuperaValorAtualizacaoMonetariaIP(SaidaDividaCalculo saidaDividaCalculo,
			LocalDate dataBaseAtualizacao, LocalDate novaDataCalculo, IndiceCorporativoEntity indice) {
		
		BigDecimal valorAtualizacaoMonetaria = indiceValorCorporativoUBO.recuperaValorIndicadorAcumuladoAtualizaDataCalculo(indice, dataBaseAtualizacao, novaDataCalculo);
		
		// −1 means the index has no values up to the month before the calculation: none found.
		if (new BigDecimal("-1").equals(valorAtualizacaoMonetaria)) {
			valorAtualizacaoMonetaria = null;
		}
		
		// The percentage is written before the null test, so a missing value leaves the recorded
		// percentage null as well as adding M6.
		saidaDividaCalculo.setPercentualAtualizacaoMonetaria(valorAtualizacaoMonetaria);
		
		if (valorAtualizacaoMonetaria == null) {
			
			adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, dataBaseAtualizacao, novaDataCalculo, MensagemSaidaCalculo.M6);
		}
		return valorAtualizacaoMonetaria;
	}
	
	/**
	 * Converts the rule's percentage into a fraction, choosing the cash rate for à vista entries
	 * and the installment rate otherwise. It returns zero when the matching flag is off or the
	 * rate is null.
	 */
	private BigDecimal recuperaValorDesconto(EntradaDividaCalculo entradaDividaCalculo, RegraCalculoCorporativoEntity regraCalculo) {
		
		BigDecimal valorDesconto = BigDecimal.ZERO;

		if (regraCalculo != null) {
			
			if (entradaDividaCalculo.isAVista() && regraCalculo.isAplicaDescontoAVista() && regraCalculo.getDescontoAVista() != null) {
				
				// Dividing by 100 always terminates, so the exact divide without a scale cannot
				// fail here. For example, 5 becomes 0.05.
				valorDesconto = regraCalculo.getDescontoAVista().divide(new BigDecimal("100"));
				
			} else if (!entradaDividaCalculo.isAVista() && regraCalculo.isAplicaDescontoParcela() && regraCalculo.getDescontoParcelamento() != null) {
				
				valorDesconto = regraCalculo.getDescontoParcelamento().divide(new BigDecimal("100"));
				
			}
		}
		return valorDesconto;
	}
	
	/**
	 * Chooses between a rule-fixed rate and an index-driven rate. It returns null only when the
	 * rule is null, and calculaJuroMora maps null through arredondaOuTrunca to a null amount.
	 */
	private BigDecimal recuperaValorJuroMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		BigDecimal valorJuroMora = null;

		BigDecimal valorBase = encontraValorBaseJuroMora(entradaDividaCalculo, saidaDividaCalculo);

		if (regraCalculo != null) {
			
			// The fixed path is taken only for a positive fixed rate with no fixed-interest date
			// window, and getFixoJurosMora must be non-null for compareTo. A rule with a window
			// goes to the index path instead, where the windowed fixed rate is added by
			// calculaValorJuro.
			if (BigDecimal.ZERO.compareTo(regraCalculo.getFixoJurosMora()) < 0 && regraCalculo.getDataInicialJurosFixo() == null && regraCalculo.getDataFinalJurosFixo() == null) {
								
				BigDecimal valorPercentualJuroMora = recuperaValorJuroMoraValorFixo(entradaDividaCalculo, saidaDividaCalculo);
				
				saidaDividaCalculo.setPercentualJurosMora(valorPercentualJuroMora);

				// The fraction from recuperaValorJuroMoraValorFixo replaces the raw rate the
				// helper recorded. For example, base 1000 times 0.015 gives 15.
				valorJuroMora = valorBase.multiply(valorPercentualJuroMora);
				
			} else {

				IndiceCorporativoEntity indice = regraCalculo.getIndiceJurosMora();

				// Interest runs from the due date, moved up to the rule's initial interest date,
				// until the rule's final interest date or else the original calculation date.
				LocalDate vencimentoParaCalculo = encontraVencimentoParaCalculo(entradaDividaCalculo, saidaDividaCalculo.getRegraCalculo());

				LocalDate dataParaCalculo = regraCalculo.getDataFinalJurosMora() != null ? regraCalculo.getDataFinalJurosMora() : entradaDividaCalculo.getDataCalculo();

				if (indice != null) {
										
					BigDecimal valorPercentualJuroMora = recuperaValorPercentualJuroMora(entradaDividaCalculo, saidaDividaCalculo, indice, vencimentoParaCalculo, dataParaCalculo);

					// A missing index value has its message (M7 or M11) and gives no interest.
					valorJuroMora = valorPercentualJuroMora != null ? calculaValorJuro(entradaDividaCalculo, saidaDividaCalculo, valorBase, valorPercentualJuroMora, indice.getTipoValor()) : BigDecimal.ZERO;
					
				} else { // indice do calculo está nulo
					
					// This path does not pass through calculaValorJuro, so no windowed fixed rate
					// is added.
					valorJuroMora = recuperaValorJurosMoraOutrosIndiceCalculo(entradaDividaCalculo, saidaDividaCalculo, valorJuroMora, indice);
				}
			}
		}
		return valorJuroMora;
	}
	
	/**
	 * Dispatches on the index type; any type other than factor or percent is read as a plain
	 * monthly percentage.
	 */
	private BigDecimal recuperaValorPercentualJuroMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, IndiceCorporativoEntity indice, LocalDate vencimentoParaCalculo, LocalDate dataParaCalculo) {
		
		BigDecimal valorPercentualJuroMora = BigDecimal.ZERO;
		
		if (IndicadorEconomicoType.INDICE_FATOR.equals(indice.getTipoValor())) {
			
			valorPercentualJuroMora = recuperaValorJurosMoraIF(entradaDividaCalculo, saidaDividaCalculo, indice, vencimentoParaCalculo, dataParaCalculo);
			
		} else if (IndicadorEconomicoType.INDICE_PERCENTUAL.equals(indice.getTipoValor())) {
			
			valorPercentualJuroMora = recuperaValorJurosMoraIP(entradaDividaCalculo, saidaDividaCalculo, indice, vencimentoParaCalculo, dataParaCalculo);
			
		} else { // demais tipos de índice
			
			valorPercentualJuroMora = recuperaValorJurosMoraOutrosIndice(entradaDividaCalculo, saidaDividaCalculo, indice);
		}
		return valorPercentualJuroMora;
	}

	/**
	 * The windowed fixed fraction is added to the index value before it is applied, and the
	 * combined figure becomes the recorded percentage. Plain types and PERIODO accumulation give a
	 * rate, so interest is base times rate. For example, 1000 times 0.02 gives 20. Other factor or
	 * percent indices give an accumulated factor, so the base is subtracted: 1000 times 1.02 minus
	 * 1000 gives 20.
	 */
	private BigDecimal calculaValorJuro(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, BigDecimal valorBase, BigDecimal valorPercentualJuroMora, IndicadorEconomicoType tipoValor) {
		
		BigDecimal valorJuroMora = BigDecimal.ZERO;
		
		BigDecimal valorJurosMoraFixo = recuperaValorJurosMoraFixo(entradaDividaCalculo, saidaDividaCalculo.getRegraCalculo());
		
		valorPercentualJuroMora = valorPercentualJuroMora.add(valorJurosMoraFixo);
		saidaDividaCalculo.setPercentualJurosMora(valorPercentualJuroMora);
		
		if ((!IndicadorEconomicoType.INDICE_FATOR.equals(tipoValor) && !IndicadorEconomicoType.INDICE_PERCENTUAL.equals(tipoValor)) || (saidaDividaCalculo.getRegraCalculo().getIndiceJurosMora() != null && AcumuladorIndicadorEconomicoType.PERIODO.equals(saidaDividaCalculo.getRegraCalculo().getIndiceJurosMora().getTipoAcumulador()))) {
			
			valorJuroMora = valorBase.multiply(valorPercentualJuroMora);
			
		} else {
			
			valorJuroMora = valorBase.multiply(valorPercentualJuroMora).subtract(valorBase);
		}
		return valorJuroMora;
	}

	
	/**
	 * Returns zero unless the rule defines a fixed-interest window. The window runs from the due
	 * date, moved up to the window start, to the calculation date or else the window end. A window
	 * end replaces the calculation date even when it is later.
	 */
	private BigDecimal recuperaValorJurosMoraFixo(EntradaDividaCalculo entradaDividaCalculo, RegraCalculoCorporativoEntity regraCalculo) {
		
		BigDecimal valorJurosFixo = BigDecimal.ZERO;
		
		if (regraCalculo.getDataInicialJurosFixo() == null && regraCalculo.getDataFinalJurosFixo() == null) {
			
			return valorJurosFixo;
		}
		
		LocalDate dataInicio = entradaDividaCalculo.getDataVencimento();
		LocalDate dataFim = entradaDividaCalculo.getNovaDataCalculo();
		
		if (regraCalculo.getDataInicialJurosFixo() != null) {
			
			if (dataInicio.compareTo(regraCalculo.getDataInicialJurosFixo()) < 0) {
				
				dataInicio = regraCalculo.getDataInicialJurosFixo();
			}
		}

		if (regraCalculo.getDataFinalJurosFixo() != null) {
			dataFim = regraCalculo.getDataFinalJurosFixo();
		}

		// An empty or reversed window yields zero.
		if (dataFim.compareTo(dataInicio) > 0) {
			
			if (regraCalculo.isJurosMoraProporcional()) {

				// Proportional mode charges the rate per 30 days, with each division held to six
				// places using HALF_DOWN. For example, a rate of 1 over 45 days gives 45 divided
				// by 30 = 1.500000, then divided by 100 = 0.015000.
				Long qtdeDias = DataUtils.quantidadeDiasEntre(dataInicio, dataFim);
				valorJurosFixo = regraCalculo.getFixoJurosMora()
						.multiply(new BigDecimal(qtdeDias))
						.divide(new BigDecimal(30), 6, RoundingMode.HALF_DOWN)
						.divide(new BigDecimal(100), 6, RoundingMode.HALF_DOWN);
			} else {

				// Monthly mode multiplies the fraction by whole months from
				// DataUtils.calcularQuantidadeMeses, which takes the rule's fraction-of-month
				// flag. For example, a rate of 1 over 3 months gives 0.03.
				Integer qtdMeses = DataUtils.calcularQuantidadeMeses(dataInicio, dataFim, regraCalculo.isFracaoMes());
				valorJurosFixo = regraCalculo.getFixoJurosMora().divide(new BigDecimal(100)).multiply(new BigDecimal(qtdMeses));
			}
		}
		return valorJurosFixo;
	}

	/**
	 * The interest base is the launched amount, or the updated value when interest is charged on
	 * the update. The fine is added on top when interest is charged on the fine. The ordering in
	 * calcular and calculaMultaEJuroRegraAplicaJurosSobreMulta puts these amounts in place first.
	 */
	private BigDecimal encontraValorBaseJuroMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();

		BigDecimal valorBase = entradaDividaCalculo.getValorLancadoMoeda();

		if (regraCalculo.isAplicaJurosSobreAtualizacao()) {
			
			valorBase = saidaDividaCalculo.getValorAtualizado();
		}
		
		if (regraCalculo.isAplicaJurosSobreMulta()) {
			
			valorBase = valorBase.add(saidaDividaCalculo.getMultaMora());
		}
		return valorBase;
	}
	
	/**
	 * The fine base mirrors the interest base: the launched amount or the updated value, plus
	 * interest when the rule charges the fine on interest.
	 */
	private BigDecimal encontraValorBaseMultaMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		BigDecimal valorBase = entradaDividaCalculo.getValorLancadoMoeda();
		
		if (regraCalculo.isAplicaMultaSobreAtualizacao()) {
			
			valorBase = saidaDividaCalculo.getValorAtualizado();
		}
		
		if (regraCalculo.isAplicaMultaSobreJuros()) {
			
			valorBase = valorBase.add(saidaDividaCalculo.getJurosMora());
		}
		return valorBase;
	}
	
	/**
	 * Never returns a date earlier than the rule's initial interest date when one is set;
	 * otherwise returns the due date as is.
	 */
	private LocalDate encontraVencimentoParaCalculo(EntradaDividaCalculo entradaDividaCalculo, RegraCalculoCorporativoEntity regraCalculo) {
		
		LocalDate vencimentoParaCalculo = entradaDividaCalculo.getDataVencimento();
		
		if (regraCalculo.getDataInicialJurosMora() != null) {
			
			if (vencimentoParaCalculo.compareTo(regraCalculo.getDataInicialJurosMora()) < 0) {
				
				vencimentoParaCalculo = regraCalculo.getDataInicialJurosMora();
			}
		}
		return vencimentoParaCalculo;
	}
	
	/**
	 * Reached only when the rule has no interest index, so the error message names no index. The
	 * months run from the original due date to the original calculation date. The lookup uses the
	 * indicator returned by getIndiceMultaMora, keyed by due date and months times 30 days.
	 */
	private BigDecimal recuperaValorJurosMoraOutrosIndiceCalculo(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, BigDecimal valorJuroMora, IndiceCorporativoEntity indice) {
		
		//caso o índice esteja nulo, recupera o valor indicadorCalculo
		if (saidaDividaCalculo.getRegraCalculo() != null) {
			
			Integer qtdMeses = DataUtils.calcularQuantidadeMeses(entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getDataCalculo(), saidaDividaCalculo.getRegraCalculo().isFracaoMes());
			
			IndicadorCalculoValorCorporativoEntity indicadorCalculoValor = indicadorCalculoValorCorporativoRepository.recuperaIndicadorCalculoValorPorIndicadorCalculoEDataReferenciaEQtdDias(saidaDividaCalculo.getRegraCalculo().getIndiceMultaMora(), entradaDividaCalculo.getDataVencimento(), qtdMeses * 30);
			
			if (indicadorCalculoValor != null) {
				
				// The raw indicator value, not the fraction, is recorded as the interest
				// percentage.
				saidaDividaCalculo.setPercentualJurosMora(indicadorCalculoValor.getValor());
				
				// For example, 2 / 100 × 3 months = 0.06, applied to the interest base.
				valorJuroMora = indicadorCalculoValor.getValor().divide(new BigDecimal(100)).multiply(new BigDecimal(qtdMeses)).multiply(encontraValorBaseJuroMora(entradaDividaCalculo, saidaDividaCalculo));
			
			} else {
				
				// A missing indicator adds M10 and yields zero interest instead of null.
				adicionaMensagemErroRecuperaIndiceCalculo(saidaDividaCalculo, indice, entradaDividaCalculo.getDataCalculo(), null, MensagemSaidaCalculo.M10);
				
				valorJuroMora = BigDecimal.ZERO;
			}
		}
		return valorJuroMora;
	}
	
	/**
	 * Reads the index value at the original calculation date and turns it into a fraction over
	 * whole months. For example, 1 divided by 100 times 4 months gives 0.04.
	 */
	private BigDecimal recuperaValorJurosMoraOutrosIndice(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, IndiceCorporativoEntity indice) {
		
		BigDecimal valorJuroMora = BigDecimal.ZERO;
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		if (regraCalculo != null) {
			
			Integer qtdMeses = DataUtils.calcularQuantidadeMeses(entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getDataCalculo(), regraCalculo.isFracaoMes());
			
			IndiceValorCorporativoEntity indiceValor = indiceValorCorporativoRepository.recuperaIndiceValorPorIndiceEDataReferencia(indice, entradaDividaCalculo.getDataCalculo());
			
			if (indiceValor != null) {
				
				valorJuroMora = indiceValor.getValor().divide(new BigDecimal(100)).multiply(new BigDecimal(qtdMeses));
			
			} else {
				
				// Unlike the percent and factor paths, a miss here returns zero, not null. The
				// caller therefore still calls calculaValorJuro, and the interest becomes base
				// times only the windowed fixed rate.
				adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, entradaDividaCalculo.getDataCalculo(), entradaDividaCalculo.getDataCalculo(), MensagemSaidaCalculo.M7);
				
				valorJuroMora = BigDecimal.ZERO;
			}
		}
		return valorJuroMora;
	}

	/**
	 * Either path can return null or a value of −1. Both are turned into a message and a null,
	 * which the caller treats as zero interest.
	 */
	private BigDecimal recuperaValorJurosMoraIP(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, IndiceCorporativoEntity indice, LocalDate vencimentoParaCalculo, LocalDate dataCalculo) {
		
		BigDecimal valorJuroMora = null;
		
		// PERIODO indices use the period accumulation. This also makes calculaValorJuro treat the
		// result as a rate instead of a factor.
		if (AcumuladorIndicadorEconomicoType.PERIODO.equals(indice.getTipoAcumulador())) {
			
			valorJuroMora = indiceValorCorporativoUBO.recuperaValorIndicadorAcumuladoPeriodo(indice, vencimentoParaCalculo, dataCalculo);
			
		} else {
			
			valorJuroMora = indiceValorCorporativoUBO.recuperaValorIndicadorAcumuladoAtualizaDataCalculo(indice, vencimentoParaCalculo, dataCalculo);
		}
		if (valorJuroMora == null) {
			
			adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getDataCalculo(), MensagemSaidaCalculo.M7);
			
		} else if (new BigDecimal("-1").equals(valorJuroMora)) {
			
			adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getDataCalculo(), MensagemSaidaCalculo.M11);
			
			valorJuroMora = null;
		}
		return valorJuroMora;
	}

	/**
	 * The lookup uses the clamped start date, but the month count uses the entry's unclamped due
	 * date. The factor read is multiplied by that month count.
	 */
	private BigDecimal recuperaValorJurosMoraIF(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, IndiceCorporativoEntity indice, LocalDate vencimentoParaCalculo, LocalDate dataCalculo) {
		
		BigDecimal valorJuroMora = BigDecimal.ZERO;
		
		if(saidaDividaCalculo.getRegraCalculo() != null) {
			
			Integer qtdMeses = DataUtils.calcularQuantidadeMeses(entradaDividaCalculo.getDataVencimento(), dataCalculo, saidaDividaCalculo.getRegraCalculo().isFracaoMes());
			
			IndiceValorCorporativoEntity indiceValor = indiceValorCorporativoRepository.recuperaIndiceValorPorIndiceEDataReferenciaEDataCalculo(indice, vencimentoParaCalculo, dataCalculo);
			
			if (indiceValor != null) {
				
				valorJuroMora = indiceValor.getValor().multiply(new BigDecimal(qtdMeses));
				
			} else {
				
				// Returning null makes the caller skip calculaValorJuro and set zero interest.
				adicionaMensagemErroRecuperaIndice(saidaDividaCalculo, indice, entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getDataCalculo(), MensagemSaidaCalculo.M7);
				
				valorJuroMora = null;
			}
		}
		return valorJuroMora;
	}
	
	/**
	 * The message reads as the code's description, then the index id, the calculation date and,
	 * when present, the reference date. With a null index nothing is recorded or logged.
	 */
	private void adicionaMensagemErroRecuperaIndice(SaidaDividaCalculo saidaDividaCalculo, IndiceCorporativoEntity indice, LocalDate dataReferencia, LocalDate dataCalculo, MensagemSaidaCalculo mensagemSaidaCalculo) {
		
		if (indice != null) {
			
			StringBuilder mensagem = new StringBuilder();
			
			mensagem.append(mensagemSaidaCalculo.getDescricao()).append(" - Índice: " + indice.getId() ).append(" - Data cálculo:" + dataCalculo );
			
			if(dataReferencia != null) {
				mensagem.append(" - Data referência:" + dataReferencia );
			}
			
			adicionaMensagemErro(mensagem.toString(), saidaDividaCalculo, mensagemSaidaCalculo);
			
		}
		
	}
	
	/**
	 * Always records the message; the index is named only when one is given.
	 */
	private void adicionaMensagemErroRecuperaIndiceCalculo(SaidaDividaCalculo saidaDividaCalculo, IndiceCorporativoEntity indice, LocalDate dataReferencia, Integer qtdDias, MensagemSaidaCalculo mensagemSaidaCalculo) {
		
		StringBuilder mensagem = new StringBuilder();
		
		// Unlike adicionaMensagemErroRecuperaIndice, the text is built even with a null index or
		// null day count. Those values print as the word null, as in M9, where both are null.
		mensagem.append(mensagemSaidaCalculo.getDescricao()).append(indice != null ? " - Índice: " + indice.getId() : "").append(" - Data referência:" + dataReferencia ).append(" - Quantidade de dias:" + qtdDias );
		
		adicionaMensagemErro(mensagem.toString(), saidaDividaCalculo, mensagemSaidaCalculo);
	}

	/**
	 * Returns the fixed rate as a fraction for the span from the due date to the business-day
	 * calculation date. It uses the same per-30-day or per-month formulas as
	 * recuperaValorJurosMoraFixo, but with no window clamping. The raw rate recorded here is
	 * replaced by the caller.
	 */
	private BigDecimal recuperaValorJuroMoraValorFixo(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		BigDecimal valorJuroMora = null;
		
		if(regraCalculo != null) {
			
			saidaDividaCalculo.setPercentualJurosMora(regraCalculo.getFixoJurosMora());
			
			if (regraCalculo.isJurosMoraProporcional()) {
				
				Long qtdeDias = DataUtils.quantidadeDiasEntre(entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getNovaDataCalculo());
				
				valorJuroMora = regraCalculo.getFixoJurosMora()
						.multiply(new BigDecimal(qtdeDias))
						.divide(new BigDecimal(30), 6, RoundingMode.HALF_DOWN)
						.divide(new BigDecimal(100), 6, RoundingMode.HALF_DOWN);
			} else {
				
				Integer qtdMeses = DataUtils.calcularQuantidadeMeses(entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getNovaDataCalculo(), saidaDividaCalculo.getRegraCalculo().isFracaoMes());

				valorJuroMora = regraCalculo.getFixoJurosMora().divide(new BigDecimal(100)).multiply(new BigDecimal(qtdMeses));
			}	
		}
		return valorJuroMora;
	}
	
	/**
	 * The day count runs from the due date to the business-day calculation date. The indicator,
	 * however, is looked up by the original calculation date together with that count. A missing
	 * indicator leaves the fine at zero and adds M9.
	 */
	private BigDecimal recuperaValorMultaMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo) {
		
		BigDecimal valorMultaMora = BigDecimal.ZERO;
		
		BigDecimal valorBase = encontraValorBaseMultaMora(entradaDividaCalculo, saidaDividaCalculo);
		
		Long qtdeDias = DataUtils.quantidadeDiasEntre(entradaDividaCalculo.getDataVencimento(), entradaDividaCalculo.getNovaDataCalculo());
		
		IndicadorCalculoValorCorporativoEntity indicadorCalculoValor = indicadorCalculoValorCorporativoRepository.recuperaIndicadorCalculoValorPorIndicadorCalculoEDataReferenciaEQtdDias(saidaDividaCalculo.getRegraCalculo().getIndiceMultaMora(), entradaDividaCalculo.getDataCalculo(), qtdeDias.intValue());
		
		if (indicadorCalculoValor != null) {
			
			// For example, an indicator of 2 becomes 0.02. The recorded percentage is this
			// fraction, and a base of 500 gives a fine of 10.
			valorMultaMora = indicadorCalculoValor.getValor().divide(new BigDecimal(100));
			
			saidaDividaCalculo.setPercentualMultaMora(valorMultaMora);
			
			valorMultaMora = valorMultaMora.multiply(valorBase);
			
		} else {
			
			adicionaMensagemErroRecuperaIndiceCalculo(saidaDividaCalculo, null, entradaDividaCalculo.getDataCalculo(), null, MensagemSaidaCalculo.M9);
		}
		return valorMultaMora;
	}

	/**
	 * Sets both the updated value and the update amount, each rounded. Every path where the update
	 * is not applied, has no index or has no value leaves the updated value equal to the launched
	 * amount and the update amount at zero.
	 */
	private void calculaAtualizacaoMonetaria(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, Boolean arredonda) {
		if (saidaDividaCalculo.getRegraCalculo() != null && saidaDividaCalculo.getRegraCalculo().isAplicaAtualizacao()) {
			
			IndiceCorporativoEntity indice = saidaDividaCalculo.getRegraCalculo().getIndice();
			
			BigDecimal valorAtualizacaoMonetaria = recuperaValorAtualizacaoMonetaria(entradaDividaCalculo, saidaDividaCalculo);
			
			// The index is checked as well as the value, because recuperaValorAtualizacaoMonetaria
			// returns a factor of 1 when there is no index.
			if (indice != null && valorAtualizacaoMonetaria != null) {
				
				BigDecimal valorBase = encontraValorBaseAtualizacao(entradaDividaCalculo, saidaDividaCalculo);
				BigDecimal valorCalculado = BigDecimal.ZERO;
				
				if (IndicadorEconomicoType.MOEDA_CORRENTE.equals(indice.getTipoValor())) {
					
					valorCalculado = valorBase.divide(valorAtualizacaoMonetaria);
					
				} else if(IndicadorEconomicoType.INDICE_VALOR.equals(indice.getTipoValor())) {
					
					// An index-value update scales the base by the ratio of the index at the
					// calculation date to the index at the start date. The division is rounded up
					// to four places and the product truncated to two. Example: base 100, start
					// index 50, end index 55 gives 100 / 50 = 2.0000, and 2.0000 times 55 =
					// 110.00.
					LocalDate dataBaseAtualizacao = encontraDataBaseAtualizacao(entradaDividaCalculo, saidaDividaCalculo);
					// This second lookup overwrites the recorded percentage with the start-date
					// value. If the start-date value is missing, it returns the end-date value
					// instead, so the ratio comes out near 1 and M6 is added.
					BigDecimal valorAtualizacaoMonetariaDataBase = recuperaValorAtualizacaoMonetariaIV(saidaDividaCalculo, valorAtualizacaoMonetaria, dataBaseAtualizacao, indice);
					valorCalculado = valorBase.divide(valorAtualizacaoMonetariaDataBase, 4, RoundingMode.CEILING);
					valorCalculado = CalculoUtils.trunc(valorCalculado.multiply(valorAtualizacaoMonetaria), 2);
					
				} else {
					
					// Factor and percent indices multiply the base directly. For example, 100
					// times 1.05 gives 105, with an update amount of 5.
					valorCalculado = valorBase.multiply(valorAtualizacaoMonetaria);
				}
				
				saidaDividaCalculo.setValorAtualizado(valorCalculado);
				saidaDividaCalculo.setAtualizacaoMonetaria(valorCalculado.subtract(valorBase));
				
			} else {
				
				// No index, or no index value (M6): the factor is 1, so nothing is added.
				saidaDividaCalculo.setValorAtualizado(entradaDividaCalculo.getValorLancadoMoeda());
				saidaDividaCalculo.setAtualizacaoMonetaria(BigDecimal.ZERO);
			}

		} else {
			
			saidaDividaCalculo.setValorAtualizado(entradaDividaCalculo.getValorLancadoMoeda());
			saidaDividaCalculo.setAtualizacaoMonetaria(BigDecimal.ZERO);
		}

		// Rounding comes after the update amount is taken from unrounded figures, so the two
		// rounded values may not differ by exactly the rounded update.
		saidaDividaCalculo.setValorAtualizado(arredondaOuTrunca(saidaDividaCalculo.getValorAtualizado(), arredonda));
		saidaDividaCalculo.setAtualizacaoMonetaria(arredondaOuTrunca(saidaDividaCalculo.getAtualizacaoMonetaria(), arredonda));
	}

	/**
	 * Runs only on the not-overdue path and only when the rule enables at least one discount kind.
	 * The fraction is recorded as the percentage, and the discount is always taken on the launched
	 * amount. For example, 200 times 0.05 gives 10.00.
	 */
	private void calculaDesconto(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, Boolean arredonda) {
		
		RegraCalculoCorporativoEntity regraCalculo = saidaDividaCalculo.getRegraCalculo();
		
		if (regraCalculo != null && (regraCalculo.isAplicaDescontoParcela() || regraCalculo.isAplicaDescontoAVista())) {
			
			BigDecimal valorDesconto = recuperaValorDesconto(entradaDividaCalculo, regraCalculo);
			
			saidaDividaCalculo.setPercentualDesconto(valorDesconto);
			
			valorDesconto = entradaDividaCalculo.getValorLancadoMoeda().multiply(valorDesconto);
			valorDesconto = arredondaOuTrunca(valorDesconto, arredonda);
			
			saidaDividaCalculo.setDesconto(valorDesconto);
		}
	}
	
	/**
	 * When the rule does not apply a fine, multaMora stays null, so fine and interest bases and
	 * the total skip it.
	 */
	private void calculaMultaMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, Boolean arredonda) {
		
		if (saidaDividaCalculo.getRegraCalculo() != null && saidaDividaCalculo.getRegraCalculo().isAplicaMultaMora()) {
			
			BigDecimal valorMultaMora = recuperaValorMultaMora(entradaDividaCalculo, saidaDividaCalculo);
			valorMultaMora = arredondaOuTrunca(valorMultaMora, arredonda);
			
			saidaDividaCalculo.setMultaMora(valorMultaMora);
		}
	}

	/**
	 * When the rule does not apply interest, jurosMora stays null, so the fine base and the total
	 * skip it.
	 */
	private void calculaJuroMora(EntradaDividaCalculo entradaDividaCalculo, SaidaDividaCalculo saidaDividaCalculo, Boolean arredonda) {
		
		if (saidaDividaCalculo.getRegraCalculo() != null && saidaDividaCalculo.getRegraCalculo().isAplicaJurosMora()) {
			
			BigDecimal valorJuroMora = recuperaValorJuroMora(entradaDividaCalculo, saidaDividaCalculo);
			valorJuroMora = arredondaOuTrunca(valorJuroMora, arredonda);
			
			saidaDividaCalculo.setJurosMora(valorJuroMora);
		}
	}
	
	/**
	 * Null passes through as null, so an amount that was never computed stays absent. Every caller
	 * in this class passes TRUE, so the result is CalculoUtils.round to two places.
	 */
	private BigDecimal arredondaOuTrunca(BigDecimal valor, Boolean arredonda) {
		
		BigDecimal valorAjustado = null;
		
		if (valor != null) {

			if (arredonda) {
				
				valorAjustado = CalculoUtils.round(valor, 2);
				
			} else {
				
				valorAjustado = CalculoUtils.trunc(valor, 2);
			}
		}
		return valorAjustado;
	}
}
