/*
 * Holds one board square: the piece on it and the player who owns that piece. It travels between
 * players as a move. It counts as occupied only when it has a piece, whoever the owner is.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Posicao implements Jogada{
	protected Peca peça;
	protected Jogador ocupante;

	public Peca getPeça(){
		return peça;
	}
	public void setPeça(Peca peça){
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
