// Substituto da biblioteca NetGames: quem o Proxy avisa do que chega do servidor.
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {
	void iniciarNovaPartida(Integer posicao);

	void receberJogada(Jogada jogada);

	void finalizarPartidaComErro(String message);
}
