-- Test data. Tenant 1 but where said; percentages are written as such: 10 means 10%.

-- 2019-11-15, a Friday, is a holiday of tenant 1.
insert into feriado (id, idMultiTenant, data) values (1, 1, date '2019-11-15');

-- Tribute 10, rule 10: on time, 10% off a cash payment and 5% off a parcel.
insert into tributo (id, idMultiTenant) values (10, 1);
insert into regra_calculo (id, aplicaAtualizacao, aplicaAtualizacaoSobreMulta, aplicaAtualizacaoSobreJuros,
	aplicaJurosMora, aplicaJurosSobreAtualizacao, aplicaJurosSobreMulta, aplicaMultaMora, aplicaMultaSobreAtualizacao,
	aplicaMultaSobreJuros, aplicaDescontoAVista, aplicaDescontoParcela, fracaoMes, jurosMoraProporcional,
	descontoAVista, descontoParcelamento, fixoJurosMora, indice_id, indiceJurosMora_id, indiceMultaMora_id, dataInicialJurosFixo) values
	(10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 10, 5, 0, null, null, null, null);
insert into regra_calculo_tributo (id, regraCalculo_id, tributo_id, dataInicio, dataFim) values
	(10, 10, 10, date '2019-01-01', null);
