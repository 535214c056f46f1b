// Substituto da biblioteca NetGames: a falha de um pedido ao servidor, com uma mensagem para o jogador.
package br.ufsc.inf.leobr.cliente;

public class ExcecaoNetGames extends Exception {
	public ExcecaoNetGames(String mensagem) {
		super(mensagem);
	}
}
