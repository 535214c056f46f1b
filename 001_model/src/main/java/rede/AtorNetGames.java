/*
 * Connects a game's player actor to a network proxy. Outgoing requests (connect, disconnect, start
 * a match, send a move) go to the proxy, and a failure is reported to the actor as a notice. Proxy
 * events for a new match, a received move or a match error are passed back to the actor. The
 * constructor registers this object as the proxy's listener.
 */
package rede;

import br.ufsc.inf.leobr.cliente.ExcecaoNetGames;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

import control.Partida;

import view.AtorJogador;

public class AtorNetGames implements OuvidorProxy {
	protected AtorJogador atorJogador;
	protected Proxy proxy;

	public AtorNetGames(AtorJogador atorJogador) {
		this.atorJogador = atorJogador;
		proxy = new Proxy();
		proxy.addOuvinte(this);
	}

	/**
	 * Returns false after notifying the player, so callers can tell whether the connection worked.
	 */
	public boolean conectar(String nome, String servidor) {
		try {
			proxy.conectar(servidor, nome);
			return true;
		} catch (ExcecaoNetGames e) {
			atorJogador.notificar(e.getMessage());
			return false;
		}
	}

	public void desconectar() {
		try {
			proxy.desconectar();
		} catch (ExcecaoNetGames e) {
			atorJogador.notificar(e.getMessage());
		}
	}

	public void iniciarPartida() {
		try {
			// Requests a match for exactly two players.
			proxy.iniciarPartida(2);
		} catch (ExcecaoNetGames e) {
			atorJogador.notificar(e.getMessage());
		}
	}

	public void enviarJogada(Partida partida) {
		try {
			proxy.enviaJogada(partida);
		} catch (ExcecaoNetGames e) {
			atorJogador.notificar(e.getMessage());
		}
	}

	/**
	 * Checks the name in position 1; if it is the local user, the opponent is in position 2.
	 */
	public String getNomeAdversario(String idUsuario) {
		String nome1 = proxy.obterNomeAdversario(1);
		if (nome1.equals(idUsuario)) {
			return proxy.obterNomeAdversario(2);
		}
		return nome1;
	}

	public void iniciarNovaPartida(Integer posicao) {
		atorJogador.tratarIniciarPartida(posicao);
	}

	public void receberJogada(Jogada jogada) {
		// The cast expects a Partida, the type enviarJogada sends.
		atorJogador.receberJogada((Partida) jogada);
	}

	public void finalizarPartidaComErro(String message) {
		atorJogador.notificarErro(message);
	}
}
