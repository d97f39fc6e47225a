/*
 * Regression checks for the simplified debt calculation. Each test method builds one debt entry
 * with a builder, states the expected result by hand, runs the entry through the injected
 * calculation bean under a chosen tenant, and compares the first output field by field. The
 * comparison goes through testaValoresSaida, which truncates decimal values to six places, prints
 * both sides and fails with a JUnit assertion at the first mismatch. Helpers also turn an entry
 * back into Java source text, for writing new cases of the same shape. Every calculation depends
 * on the shared tenant holder being set just before it.
 */
package br.com.mivalin.componente.calculosimplificado;

import br.com.mivalin.util.CalculoUtils;
import br.com.jarch.model.MultiTenant;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import org.junit.Assert;

@Named
public class CalculoSimplificadoTestBO implements Serializable  {

	/**
	 * Bean that performs the calculation under test; the tests reach it only through
	 * setaMultitenantMontaEntradaExecutaCalculo.
	 */
	@Inject
	private CalculoSimplificadoBO calculoSimplificadoBO;
	
	/**
	 * Tenant holder that the helper switches before every calculation, so each test chooses its
	 * tenant explicitly rather than inheriting one.
	 */
	@Inject
	private MultiTenant multiTenant;
	
	
	/**
	 * Compares ten values of the expected and computed output in a fixed order. The first mismatch
	 * throws, so fields after it are neither printed nor checked. The entry itself and the
	 * recalculated dates are not among the compared values.
	 */
	public static void testaValoresSaida(SaidaDividaCalculo montada, SaidaDividaCalculo calculada ) {
		
		printaValoresAssertEquals(montada.getAtualizacaoMonetaria(), calculada.getAtualizacaoMonetaria(), "AtualizacaoMonetaria");
		printaValoresAssertEquals(montada.getPercentualAtualizacaoMonetaria(), calculada.getPercentualAtualizacaoMonetaria(), "PercentualAtualizacaoMonetaria");
		printaValoresAssertEquals(montada.getDesconto(), calculada.getDesconto(), "Desconto");
		printaValoresAssertEquals(montada.getPercentualDesconto(), calculada.getPercentualDesconto(), "PercentualDesconto");
		printaValoresAssertEquals(montada.getJurosMora(), calculada.getJurosMora(), "JurosMora");
		printaValoresAssertEquals(montada.getPercentualJurosMora(), calculada.getPercentualJurosMora(), "PercentualJurosMora");
		printaValoresAssertEquals(montada.getMultaMora(), calculada.getMultaMora(), "MultaMora");
		printaValoresAssertEquals(montada.getPercentualMultaMora(), calculada.getPercentualMultaMora(), "PercentualMultaMora");
		printaValoresAssertEquals(montada.getValorTotal(), calculada.getValorTotal(), "ValorTotal");
		printaValoresAssertEquals(montada.getValorAtualizado(), calculada.getValorAtualizado(), "ValorAtualizado");

	}
	
	/**
	 * Any side that is a BigDecimal goes through CalculoUtils.trunc with 6 before comparing, so
	 * expected values built from double literals, such as new BigDecimal(0.05) with its exact
	 * binary expansion, meet the computed ones at six places. Assert.assertEquals relies on
	 * equals, which for BigDecimal also requires equal scale. Non-decimal values are compared
	 * unchanged.
	 */
	private static void printaValoresAssertEquals(Object objetoMontado, Object objetoCalculado, String nomeAtributo) {
		if (objetoCalculado instanceof BigDecimal) {
			objetoCalculado =  CalculoUtils.trunc((BigDecimal)objetoCalculado, 6);
		}
		if (objetoMontado instanceof BigDecimal) {
			objetoMontado=  CalculoUtils.trunc((BigDecimal)objetoMontado, 6);
		}		
		// Printed before asserting, so the log shows the pair that failed, labelled by
		// nomeAtributo.
		System.out.println("montada."+nomeAtributo+":"+ objetoMontado+ " - calculada."+nomeAtributo+":"+objetoCalculado);
    	Assert.assertEquals(objetoMontado, objetoCalculado);
	}
	
	/**
	 * Entry with numeroParcela 0 on an amount of 100, calculated on the run date. The expected
	 * result is a discount rate of 0.05, so 100 × 0.05 = 5 off, giving a total of 100 − 5 = 95
	 * with no interest and no fine.
	 */
	public void testDescontoIPTUAVista() {
		EntradaDividaCalculo descontoIPTUAVista =  new EntradaDividaCalculoBuilder() 
		        .chave("descontoIPTUAVista") 
				.codigoTributo(2010800000000011L) 
				.numeroParcela(0) 
				.dataBaseLancamento(LocalDate.of( 2019, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of( 2019, 12, 30)) 
				.valorLancado(new BigDecimal(100))  
				.valorLancadoMoeda(new BigDecimal(100)) 
				.build();
	 
	   	SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(descontoIPTUAVista)
			 .atualizacaoMonetaria(new BigDecimal(100))
			 .percentualAtualizacaoMonetaria(new BigDecimal(0))
			 .desconto(new BigDecimal(5))
			 .percentualDesconto(new BigDecimal(0.05))
			 .jurosMora(new BigDecimal(0))
			 .percentualJurosMora(new BigDecimal(0))
			 .multaMora(new BigDecimal(0))
			 .percentualMultaMora(new BigDecimal(0))
			 .valorTotal(new BigDecimal(95))
			 .build();
		
		// Runs under tenant 2 with this single entry; only the first output in the returned list
		// is compared.
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(2, descontoIPTUAVista);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}

	/**
	 * Same expectation as the previous case, but for numeroParcela 1 under another codigoTributo:
	 * 5 off 100, for a total of 95.
	 */
	public void testDescontoIPTUParcela() {
		EntradaDividaCalculo descontoIPTUParcela =  new EntradaDividaCalculoBuilder() 
				.chave("descontoIPTUParcela") 
				.codigoTributo(2010800000003980L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of( 2019, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of( 2019, 12, 30)) 
				.valorLancado(new BigDecimal(100))  
				.valorLancadoMoeda(new BigDecimal(100)) 
				.build();	
	 
	   	SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(descontoIPTUParcela)
			 .atualizacaoMonetaria(new BigDecimal(100))
			 .percentualAtualizacaoMonetaria(new BigDecimal(0))
			 .desconto(new BigDecimal(5))
			 .percentualDesconto(new BigDecimal(0.05))
			 .jurosMora(new BigDecimal(0))
			 .percentualJurosMora(new BigDecimal(0))
			 .multaMora(new BigDecimal(0))
			 .percentualMultaMora(new BigDecimal(0))
			 .valorTotal(new BigDecimal(95))
			 .build();
		
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(2, descontoIPTUParcela);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}	
		
	/**
	 * Amount of 41.25 due in March 2017. The expected total is 41.25 + 8.33 interest + 8.25 fine =
	 * 57.83, where the fine is the 0.2 rate times 41.25.
	 */
	public void testIPTUVencido2017() {
		 
		EntradaDividaCalculo iptuVencido2017 =  new EntradaDividaCalculoBuilder() 
		        .chave("IPTUVencido2017") 
				.codigoTributo(2010800000000011L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of( 2017, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of( 2017, 3, 17)) 
				.valorLancado(new BigDecimal(41.25))  
				.valorLancadoMoeda(new BigDecimal(41.25)) 
				.build();
	
 
	  
	   	SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
								 .entradaDividaCalculo(iptuVencido2017)
								 .atualizacaoMonetaria(new BigDecimal(41.25))
								 .percentualAtualizacaoMonetaria(new BigDecimal(0))
								 .desconto(new BigDecimal(0))
								 .percentualDesconto(new BigDecimal(0))
								 .jurosMora(new BigDecimal(8.33))
								 .percentualJurosMora(new BigDecimal("1.168300"))
								 .multaMora(new BigDecimal(8.25))
								 .percentualMultaMora(new BigDecimal(0.2))
								 .valorTotal(new BigDecimal("57.83"))
								 .build();
	
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(2, iptuVencido2017);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}
	
	/**
	 * Expected total for 31.83: 31.83 + 0.69 + 2.93 = 35.45. The fine 2.93 is 31.83 × 0.092 =
	 * 2.928, shown to cents.
	 */
	public void testIPTUVencidoAlgunsDias() {
		  
		EntradaDividaCalculo iptuVencidoAlgunsDias =  new EntradaDividaCalculoBuilder()  
		        .chave("IPTUVencidoAlgunsDias") 
				.codigoTributo(2010800000000011L) 
				.numeroParcela(2) 
				.dataBaseLancamento(LocalDate.of(2019, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of(2019, 3, 21)) 
				.valorLancado(new BigDecimal(31.83))  
				.valorLancadoMoeda(new BigDecimal(31.83)) 
				.build();
 
	 
	   	SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(iptuVencidoAlgunsDias)
			 .atualizacaoMonetaria(new BigDecimal("31.83"))
			 .percentualAtualizacaoMonetaria(new BigDecimal(0))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
			 .jurosMora(new BigDecimal("0.69"))
			 .percentualJurosMora(new BigDecimal("1.019900"))
			 .multaMora(new BigDecimal("2.93"))
			 .percentualMultaMora(new BigDecimal("0.092000"))
			 .valorTotal(new BigDecimal("35.45"))
			 .build();
	 
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(2, iptuVencidoAlgunsDias);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}

	/**
	 * Expected total for 50.92: 50.92 + 33.85 + 10.18 = 94.95, where 10.18 is 20 percent of 50.92
	 * (10.184).
	 */
	public void testSNVencido2017() {

		EntradaDividaCalculo snVencido2017 =  new EntradaDividaCalculoBuilder() 
				.chave("SNVencido2017") 
				.codigoTributo(2010800000000254L) 
				.numeroParcela(5) 
				.dataBaseLancamento(LocalDate.of( 2012, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of( 2012, 6, 20)) 
				.valorLancado(new BigDecimal(50.92))  
				.valorLancadoMoeda(new BigDecimal(50.92)) 
				.build();
 
	
		SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(snVencido2017)
			 .atualizacaoMonetaria(new BigDecimal(50.92))
			 .percentualAtualizacaoMonetaria(new BigDecimal(0))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
			 .jurosMora(new BigDecimal(33.85))
			 .percentualJurosMora(new BigDecimal("1.664700"))
			 .multaMora(new BigDecimal("10.18"))
			 .percentualMultaMora(new BigDecimal("0.200000"))
			 .valorTotal(new BigDecimal(94.95))
			 .build();
		
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(2, snVencido2017);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}

	/**
	 * Tenant 1 case. The update factor of 1.0 leaves 41.1 unchanged, interest 6.94 ≈ 41.1 ×
	 * (1.168753 − 1), fine 8.22 = 0.2 × 41.1, and the total is 41.1 + 6.94 + 8.22 = 56.26.
	 */
	public void testTributaria2017Mul_1() {
 

		EntradaDividaCalculo tributaria2017Mul_1 =  new EntradaDividaCalculoBuilder()  
				.chave("Tributaria2017Mul_1")   
				.codigoTributo(1052100000000101L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of( 2017, 3, 17)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of( 2017, 4, 10)) 
				.valorLancado(new BigDecimal(41.1))  
				.valorLancadoMoeda(new BigDecimal(41.1)) 
				.build();
	  
	 
	   	SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(tributaria2017Mul_1)
			 .atualizacaoMonetaria(new BigDecimal(41.1))
			 .percentualAtualizacaoMonetaria(new BigDecimal(1.0))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
			 .jurosMora(new BigDecimal(6.94))
			 .percentualJurosMora(new BigDecimal("1.168753"))
			 .multaMora(new BigDecimal(8.22))
			 .percentualMultaMora(new BigDecimal(0.2))
			 .valorTotal(new BigDecimal("56.26"))
			 .build();
	 
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(1, tributaria2017Mul_1);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}

	/**
	 * Builds a bare output that holds the entry and today's date as both recalculated dates; no
	 * amounts or rates are set on it.
	 */
	public static SaidaDividaCalculo montaSaidaTributaria2017Mul_1(EntradaDividaCalculo entradaDividaCalculo) {
		SaidaDividaCalculo saidaDividaCalculo = new SaidaDividaCalculo();
		saidaDividaCalculo.setEntradaDividaCalculo(entradaDividaCalculo);
		saidaDividaCalculo.setDataCalculoRecalculada(LocalDate.now());
		saidaDividaCalculo.setDataVencimentoRecalculada(LocalDate.now());

		return saidaDividaCalculo;
	}	

	/**
	 * Here the update factor changes the base: 12394.08 × 1.057082 ≈ 13101.56. Interest is
	 * 0.166333 × 13101.56 ≈ 2179.22 and the fine is 20 percent of the updated 13101.56, about
	 * 2620.31. The total is 13101.56 + 2179.22 + 2620.31 = 17901.09.
	 */
	public void testNaoTributaria2017Mul_1() {

		EntradaDividaCalculo naoTributaria2017Mul_1 =  new EntradaDividaCalculoBuilder()  
				.chave("NaoTributaria2017Mul_1")   
				.codigoTributo(1052100000000211L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of( 2017, 11, 23)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of( 2017, 12, 23)) 
				.valorLancado(new BigDecimal(12394.08))  
				.valorLancadoMoeda(new BigDecimal(12394.08)) 
				.build();
	  
		SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(naoTributaria2017Mul_1)
			 .atualizacaoMonetaria(new BigDecimal("13101.56"))
			 .percentualAtualizacaoMonetaria(new BigDecimal("1.057082"))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
			 .jurosMora(new BigDecimal("2179.22"))
			 .percentualJurosMora(new BigDecimal("0.166333"))
			 .multaMora(new BigDecimal("2620.31"))
			 .percentualMultaMora(new BigDecimal("0.200000"))
			 .valorTotal(new BigDecimal(17901.09))
			 .build();
		   	
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(1, naoTributaria2017Mul_1);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}
	
	/**
	 * Tenant 4 case. Updated value 44.6 × 2.131718 ≈ 95.07, interest 1.07 × 95.07 ≈ 101.72, fine
	 * 0.2 × 95.07 ≈ 19.01, for a total of 95.07 + 101.72 + 19.01 = 215.8.
	 */
	public void testIptuVencido2005em2010Mul_4() {

		EntradaDividaCalculo iptuVencido2005em2010Mul_4 =  new EntradaDividaCalculoBuilder() 
				.chave("IptuVencido2005em2010Mul_4") 
				.codigoTributo(4030300000001715L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of(2005, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of(2010, 6, 30)) 
				.valorLancado(new BigDecimal(44.6))  
				.valorLancadoMoeda(new BigDecimal(44.6)) 
				.build();
	 
		SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(iptuVencido2005em2010Mul_4)
		 	 .atualizacaoMonetaria(new BigDecimal("95.07"))
			 .percentualAtualizacaoMonetaria(new BigDecimal("2.131718"))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
		      .jurosMora(new BigDecimal("101.72"))
			 .percentualJurosMora(new BigDecimal("1.070000"))
			 .multaMora(new BigDecimal(19.01))
			 .percentualMultaMora(new BigDecimal("0.200000"))
			 .valorTotal(new BigDecimal(215.8))
			 .build();
		
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(4, iptuVencido2005em2010Mul_4);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}

	
	/**
	 * Updated value 8.84 × 1.602393 ≈ 14.17, interest 0.97 × 14.17 ≈ 13.74, fine 0.2 × 14.17 ≈
	 * 2.83, for a total of 14.17 + 13.74 + 2.83 = 30.74.
	 */
	public void testIptuVencido2011Mul_4() {
 
		EntradaDividaCalculo iptuVencido2011Mul_4 =  new EntradaDividaCalculoBuilder()   
				.chave("IptuVencido2011Mul_4")  
				.codigoTributo(4030300000001715L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of(2011, 1, 1)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of(2011, 4, 29)) 
				.valorLancado(new BigDecimal(8.84))  
				.valorLancadoMoeda(new BigDecimal(8.84)) 
				.build();
 
		SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(iptuVencido2011Mul_4)
			 .atualizacaoMonetaria(new BigDecimal("14.17"))
			 .percentualAtualizacaoMonetaria(new BigDecimal("1.602393"))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
			 .jurosMora(new BigDecimal(13.74))
			 .percentualJurosMora(new BigDecimal("0.970000"))
			 .multaMora(new BigDecimal(2.83))
			 .percentualMultaMora(new BigDecimal("0.200000"))
			 .valorTotal(new BigDecimal("30.74"))
			 .build();
	 		
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(4, iptuVencido2011Mul_4);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
	}

	/**
	 * Updated value 21.24 × 1.308107 ≈ 27.78 and interest 27.78 × (2.293633 − 1) ≈ 35.94. The fine
	 * 4.25 is 0.2 × 21.24, taken on the launched amount rather than the updated one. Total is
	 * 27.78 + 35.94 + 4.25 = 67.97.
	 */
	public void testIPTU2009Ven2009_1() {
		 
		EntradaDividaCalculo iptu2009Ven2009 =  new EntradaDividaCalculoBuilder()  
		        .chave("iptu2009Ven2009_1")  
				.codigoTributo(1052100000000101L) 
				.numeroParcela(1) 
				.dataBaseLancamento(LocalDate.of(2009, 3, 17)) 
				.dataCalculo(LocalDate.now()) 
				.dataVencimento(LocalDate.of(2009, 4, 17)) 
				.valorLancado(new BigDecimal("21.24"))  
				.valorLancadoMoeda(new BigDecimal("21.24")) 
				.build();
	 
	 	   	SaidaDividaCalculo saidaDividaCalculoMontada = new SaidaDividaCalculoBuilder()
			 .entradaDividaCalculo(iptu2009Ven2009)
			 .atualizacaoMonetaria(new BigDecimal(27.78))
			 .percentualAtualizacaoMonetaria(new BigDecimal("1.308107"))
			 .desconto(new BigDecimal(0))
			 .percentualDesconto(new BigDecimal(0))
			 .jurosMora(new BigDecimal("35.94"))
			 .percentualJurosMora(new BigDecimal("2.293633"))
			 .multaMora(new BigDecimal(4.25))
			 .percentualMultaMora(new BigDecimal("0.200000"))
			 .valorTotal(new BigDecimal("67.97"))
			 .build();
 
		
		SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(1, iptu2009Ven2009);
		testaValoresSaida(saidaDividaCalculoMontada, saidaComponenteCalculo.getListSaidaDividaCalculo().get(0));
 
	}
  

	/**
	 * Sets the tenant first so the calculation runs under it. Then it wraps the entry in a fresh
	 * one-element list that replaces the holder's own list, and hands the holder to the
	 * calculation bean.
	 */
	private SaidaComponenteCalculo setaMultitenantMontaEntradaExecutaCalculo(int idMultitenant, EntradaDividaCalculo entradaDividaCalculo) {
		multiTenant.set(idMultitenant);
		EntradaComponenteCalculo entradaComponenteCalculo = new EntradaComponenteCalculo();
	    entradaComponenteCalculo.setListEntradaDividaCalculo(new ArrayList<>());
	    entradaComponenteCalculo.getListEntradaDividaCalculo().add(entradaDividaCalculo); 
	    return calculoSimplificadoBO.calcula( entradaComponenteCalculo );
	}

	/**
	 * Writes Java source that rebuilds the given entry with EntradaDividaCalculoBuilder and calls
	 * the helper with idMultitenant, ready to paste into a new test method.
	 * getAtualizarDataCalculo and all three dates must be non-null; true becomes Boolean.TRUE.
	 * Amounts go in through their toString inside new BigDecimal(...), so a value printing as
	 * 31.83 yields new BigDecimal(31.83).
	 */
	public static String montaSaidaParaUtilizarTest(EntradaDividaCalculo entradaDividaCalculo, Integer idMultitenant) {

		StringBuilder saida = new StringBuilder();
		saida.append("\n");
		
		saida.append("EntradaDividaCalculo entrada = new EntradaDividaCalculoBuilder() \n")
			.append("      .chave(\""+ entradaDividaCalculo.getChave() +"\") \n")
			.append("      .atualizarDataCalculo(Boolean."+ entradaDividaCalculo.getAtualizarDataCalculo().toString().toUpperCase() +") \n")
			.append("      .codigoTributo("+ entradaDividaCalculo.getCodigoTributo()  +"L) \n")
			.append("      .numeroParcela("+ entradaDividaCalculo.getNumeroParcela() +") \n")
			.append("      .dataBaseLancamento("+ transformaLocalDateToString(entradaDividaCalculo.getDataBaseLancamento()) +") \n")
			.append("      .dataCalculo("+ transformaLocalDateToString(entradaDividaCalculo.getDataCalculo()) +") \n")
			.append("      .dataVencimento("+ transformaLocalDateToString(entradaDividaCalculo.getDataVencimento()) +") \n")
			.append("      .valorLancado(new BigDecimal("+ entradaDividaCalculo.getValorLancado() +")) \n")
			.append("      .valorLancadoMoeda(new BigDecimal("+ entradaDividaCalculo.getValorLancadoMoeda() +")) \n")
			.append("      .build(); \n \n");
            
		saida.append("SaidaComponenteCalculo saidaComponenteCalculo = setaMultitenantMontaEntradaExecutaCalculo(" + idMultitenant +", entrada); \n \n");
         
 		
		return saida.toString();
	}
	
	/**
	 * Renders a date as a LocalDate.of call with the numeric month from 1 to 12; for example,
	 * 2019-03-21 gives LocalDate.of( 2019, 3, 21).
	 */
	private static String transformaLocalDateToString(LocalDate data) {
		 return "LocalDate.of( "+ data.getYear() +", "+ data.getMonth().getValue()+", "+ data.getDayOfMonth()+")";
	}

}
