package br.com.mivalin.corporativo.regracalculo;

/**
 * Injected by CalculoSimplificadoBO, which calls none of its members.
 */
public class RegraCalculoCorporativoService {
}
