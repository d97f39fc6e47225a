package br.com.mivalin.corporativo.prorrogacaovencimento;

/**
 * Injected by CalculoSimplificadoBO, which calls none of its members.
 */
public class ProrrogacaoVencimentoCorporativoService {
}
