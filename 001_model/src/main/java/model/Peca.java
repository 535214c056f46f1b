/*
 * Describes one board piece by its type text, whether it is still in play and its owner's colour,
 * all set by the constructor and changeable through setters.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Peca implements Jogada{
    protected String tipo;
	protected Boolean isEmJogo;
    protected String corJogador;

    public Peca(String tipo, Boolean isEmJogo, String corJogador){
        this.tipo = tipo;
        this.isEmJogo = isEmJogo;
        this.corJogador = corJogador;
    }
    public String getTipo(){
    	return tipo;
    }
    public void setTipo(String tipo){
        this.tipo = tipo;
    }
    public Boolean getIsEmJogo(){
        return isEmJogo;
    }
    public void setIsEmJogo(Boolean isEmJogo){
        this.isEmJogo = isEmJogo;
    }
    public String getCorJogador(){
        return corJogador;
    }
    public void setCorJogador(String corJogador){
        this.corJogador = corJogador;
    }
    
}
