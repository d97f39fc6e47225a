-- Example data for tenant 1. Percentages are written as such: 10 means 10%.

insert into tributo (id, idMultiTenant) values (101, 1), (102, 1);

-- 2024-11-15, a Friday, is a holiday: a calculation date on it moves to Monday 2024-11-18.
insert into feriado (id, idMultiTenant, data) values (1, 1, date '2024-11-15');

-- Index 1: monthly percentages, compounded.
insert into indice (id, tipoValor, tipoAcumulador, tipoPeriodicidade, dataInicio)
	values (1, 'INDICE_PERCENTUAL', 'COMPOSTO', 'MES', date '2000-01-01');
insert into indice_valor (id, indice_id, dataReferencia, valor) values
	(1, 1, date '2024-03-01', 0.16), (2, 1, date '2024-04-01', 0.38), (3, 1, date '2024-05-01', 0.46),
	(4, 1, date '2024-06-01', 0.21), (5, 1, date '2024-07-01', 0.38), (6, 1, date '2024-08-01', -0.02),
	(7, 1, date '2024-09-01', 0.44), (8, 1, date '2024-10-01', 0.56);

-- By-days table 1: the fine for the days late, and the monthly interest read at months x 30 days.
insert into indicador_calculo (id) values (1);
insert into indicador_calculo_valor (id, indicadorCalculo_id, dataInicio, quantidadeDiasInicial, quantidadeDiasFinal, valor) values
	(1, 1, date '2000-01-01', 1, 30, 2), (2, 1, date '2000-01-01', 31, null, 1);

-- Rule 1 (tribute 101): on time, 10% off a cash payment and 5% off a parcel.
-- Rule 2 (tribute 102): overdue, updated by index 1 from the due date, interest and fine by table 1.
insert into regra_calculo (id, aplicaAtualizacao, aplicaAtualizacaoSobreMulta, aplicaAtualizacaoSobreJuros,
	aplicaJurosMora, aplicaJurosSobreAtualizacao, aplicaJurosSobreMulta, aplicaMultaMora, aplicaMultaSobreAtualizacao,
	aplicaMultaSobreJuros, aplicaDescontoAVista, aplicaDescontoParcela, fracaoMes, jurosMoraProporcional,
	descontoAVista, descontoParcelamento, fixoJurosMora, tipoDataAtualizacaoMonetaria, indice_id, indiceMultaMora_id) values
	(1, false, false, false, false, false, false, false, false, false, true, true, false, false, 10, 5, 0, 'LANCAMENTO', null, null),
	(2, true, false, false, true, true, false, true, true, false, false, false, true, false, null, null, 0, 'VENCIMENTO', 1, 1);
insert into regra_calculo_tributo (id, regraCalculo_id, tributo_id, dataInicio, dataFim) values
	(1, 1, 101, date '2024-01-01', null), (2, 2, 102, date '2024-01-01', null);

-- The 2024-11-11 due date of tribute 101 moves to 2024-11-29 for every debt.
insert into prorrogacao_vencimento (id, tributo_id, dataVencimento, dataValidadeVencimento, tipo)
	values (1, 101, date '2024-11-11', date '2024-11-29', 'Parcela normal e à vista');
