/*
 * Lists the fixed messages a calculation result can report. Each constant carries a Portuguese
 * description, read through getDescricao and held in a mutable field.
 */
package br.com.mivalin.componente.calculosimplificado;

public enum MensagemSaidaCalculo {

    M1("Erro, comunique o analista responsável"),
    M2("Não existe atributo obrigatório"),
    M3("Não existe tributo cadastrado"),
    M4("Tributo não vinculado a regra de cálculo na data base lançamento recebida"),
    M5("Não foi possível encontrar a atualização monetária a ser aplicada"),
    M6("O indicador econômico para atualização monetária Não pode ser utilizado para a data de cálculo"),
    M7("O indicador econômico para juros de mora não pode ser utilizado para a data de cálculo"),
    M8("Não foi possível encontrar um juro de mora a ser aplicado"),
    M9("Não foi possível encontrar uma multa de mora a ser aplicada"),
    M10("O indicador de cálculo para juros de mora não pode ser utilizado para a data de cálculo"),
    M11("O indicador de cálculo não está cadastrado"),
    M12("O atributo chave está duplicado");

    private String descricao;

    MensagemSaidaCalculo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Each constant exists once per class loader, so this changes the text that every later user
     * of that constant sees.
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

}
