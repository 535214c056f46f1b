package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Posicao implements Jogada{
	protected Peue7a peça;
	protected Jogador ocupante;

	public Peue7a getPeça(){
		return peça;
	}
	public void setPeça(Peue7a peça){
		this.peça = peça;
	}
	//Define o jogador dono da peça que esta nesta posicao
	public void alocarPeao(Jogador ocupante){
		this.ocupante = ocupante;
	}
	public Jogador informarOcupante(){
		return ocupante;
	}
	public boolean informarOcupada(){
		return peça != null;
	}
	public void esvaziar(){
		peça = null;
		ocupante = null;
	}
}
