/*
 * Holds one player's name, colour and two flags: whose turn it is and whether they won.
 * iniciarJogador resets both flags to false, and habilitarVez gives the player the turn.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Jogador implements Jogada{
    protected String nome;
    /**
     * Boxed Boolean, so it is null until iniciarJogador, habilitarVez or the setter assigns it.
     */
    protected Boolean isJogadorAtual; 
    protected  Boolean isVencedor;
    protected String Cor;

    
    public String getNome(){
        return nome;
    }
    public void iniciarJogador(){
        isJogadorAtual = false;
        isVencedor = false;
    }
    public String getCor(){
        return Cor;
    }
    public Boolean getIsJogadorAtual(){
        return isJogadorAtual;
    }
    public Boolean getIsVencedor(){
        return isVencedor;
    }
    public void habilitarVez(){
        isJogadorAtual = true;
    }
    public void setCor(String Cor){
        this.Cor = Cor;
    }
    public void setIsJogadorAtual(Boolean isJogadorAtual){
        this.isJogadorAtual = isJogadorAtual;
    }
    public void setIsVencedor(Boolean isVencedor){
        this.isVencedor = isVencedor;
    }
    public void setNome(String nome){
        this.nome = nome;
    }
}
