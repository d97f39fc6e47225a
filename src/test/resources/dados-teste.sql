-- Test data. Percentages are written as such: 10 means 10%. Each tribute's rule has the tribute's number.

-- 2019-11-15, a Friday, is a holiday of tenant 1 only.
insert into feriado (id, idMultiTenant, data) values (1, 1, date '2019-11-15');

insert into tributo (id, idMultiTenant) values (10, 1), (11, 1), (12, 1), (13, 1), (14, 1), (15, 1), (16, 1),
	(17, 1), (18, 1), (19, 1), (20, 1), (21, 1), (22, 1), (23, 1), (24, 1), (25, 1), (26, 1), (30, 1);

-- Indexes 1 to 3: monthly percentages, 1 a month in 2019 (SIMPLES, COMPOSTO, SELIC). 4: factors. 5: values.
-- 6: no values. 7 and 8: start in 2019 with 0.5 added (SIMPLES, COMPOSTO), a value before the start.
-- 10: monthly percentages like 1 to 3, with no accumulator.
insert into indice (id, tipoValor, tipoAcumulador, tipoPeriodicidade, dataInicio, valorAdicional) values
	(1, 'INDICE_PERCENTUAL', 'SIMPLES', 'MES', date '2000-01-01', null),
	(2, 'INDICE_PERCENTUAL', 'COMPOSTO', 'MES', date '2000-01-01', null),
	(3, 'INDICE_PERCENTUAL', 'SELIC', 'MES', date '2000-01-01', null),
	(4, 'INDICE_FATOR', 'COMPOSTO', 'MES', date '2000-01-01', null),
	(5, 'INDICE_VALOR', 'COMPOSTO', 'MES', date '2000-01-01', null),
	(6, 'INDICE_FATOR', 'COMPOSTO', 'MES', date '2000-01-01', null),
	(7, 'INDICE_PERCENTUAL', 'SIMPLES', 'MES', date '2019-01-01', 0.5),
	(8, 'INDICE_PERCENTUAL', 'COMPOSTO', 'MES', date '2019-01-01', 0.5),
	(10, 'INDICE_PERCENTUAL', null, 'MES', date '2000-01-01', null);
insert into indice_valor (id, indice_id, dataReferencia, valor)
	select i.id * 10 + m.x, i.id, dateadd(month, m.x - 1, date '2019-01-01'), 1 from indice i, system_range(1, 6) m where i.id in (1, 2, 3, 10);
insert into indice_valor (id, indice_id, dataReferencia, valor) values
	(41, 4, date '2019-01-01', 1.02), (42, 4, date '2019-06-01', 1.03), (43, 4, date '2019-07-01', 1.5),
	(51, 5, date '2019-01-01', 2), (52, 5, date '2019-06-01', 2.1), (53, 5, date '2019-07-01', 9),
	(71, 7, date '2018-12-01', 5), (72, 7, date '2019-01-01', 1), (73, 7, date '2019-02-01', 1),
	(81, 8, date '2018-12-01', 5), (82, 8, date '2019-01-01', 1), (83, 8, date '2019-02-01', 1);

-- By-days table 1: 2 up to 30 days and 1 after, replaced from 2019-05-01 by 4 and 2. Table 2: up to 30 days only.
insert into indicador_calculo (id) values (1), (2);
insert into indicador_calculo_valor (id, indicadorCalculo_id, dataInicio, quantidadeDiasInicial, quantidadeDiasFinal, valor) values
	(1, 1, date '2000-01-01', 1, 30, 2), (2, 1, date '2000-01-01', 31, null, 1),
	(3, 1, date '2019-05-01', 1, 30, 4), (4, 1, date '2019-05-01', 31, null, 2),
	(5, 2, date '2000-01-01', 1, 30, 2);

-- Rule 10: on time, 10% off a cash payment, 5% off a parcel. 11: SIMPLES update, interest and fine on it.
-- 12 to 16: update by COMPOSTO, SELIC, factor, value, index without values. 17: proportional interest.
-- 18, 19: interest by index, without and with a fixed-rate window. 20: interest and fine by table 1.
-- 21: interest on the fine. 22: fine on the interest. 23: update on the fine and the interest.
-- 24: interest by index without values. 25: interest and fine by table 2, fine on the interest.
-- 26: interest by index 10.
insert into regra_calculo (id, aplicaAtualizacao, aplicaAtualizacaoSobreMulta, aplicaAtualizacaoSobreJuros,
	aplicaJurosMora, aplicaJurosSobreAtualizacao, aplicaJurosSobreMulta, aplicaMultaMora, aplicaMultaSobreAtualizacao,
	aplicaMultaSobreJuros, aplicaDescontoAVista, aplicaDescontoParcela, fracaoMes, jurosMoraProporcional,
	descontoAVista, descontoParcelamento, fixoJurosMora, indice_id, indiceJurosMora_id, indiceMultaMora_id, dataInicialJurosFixo) values
	(10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 10, 5, 0, null, null, null, null),
	(11, 1, 0, 0, 1, 1, 0, 1, 1, 0, 0, 0, 1, 0, null, null, 1, 1, null, 1, null),
	(12, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 2, null, null, null),
	(13, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 3, null, null, null),
	(14, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 4, null, null, null),
	(15, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 5, null, null, null),
	(16, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 6, null, null, null),
	(17, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, null, null, 2, null, null, null, null),
	(18, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, null, 2, null, null),
	(19, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 1, null, 2, null, date '2019-04-15'),
	(20, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, null, null, 0, null, null, 1, null),
	(21, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, 0, 1, 0, null, null, 1, null, null, 1, null),
	(22, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, null, null, 1, null, null, 1, null),
	(23, 1, 1, 1, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, null, null, 1, 1, null, 1, null),
	(24, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, null, 6, null, null),
	(25, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, null, null, 0, null, null, 2, null),
	(26, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, null, 10, null, null);
insert into regra_calculo_tributo (id, regraCalculo_id, tributo_id, dataInicio, dataFim)
	select id, id, id, date '2019-01-01', null from regra_calculo;
-- Tribute 30: rule 10 only until 2019-05-31.
insert into regra_calculo_tributo (id, regraCalculo_id, tributo_id, dataInicio, dataFim) values
	(30, 10, 30, date '2019-01-01', date '2019-05-31');

-- Extensions of tribute 10: due 2019-10-10 to 11-29 for all; due 10-11 to 11-28 for parcels and to 11-27
-- for cash; due 10-14 to 11-01 for all, expired by a calculation in late November.
insert into prorrogacao_vencimento (id, tributo_id, dataVencimento, dataValidadeVencimento, tipo) values
	(1, 10, date '2019-10-10', date '2019-11-29', 'Parcela normal e à vista'),
	(2, 10, date '2019-10-11', date '2019-11-28', 'Parcela normal'),
	(3, 10, date '2019-10-11', date '2019-11-27', 'Parcela à vista'),
	(4, 10, date '2019-10-14', date '2019-11-01', 'Parcela normal e à vista');
