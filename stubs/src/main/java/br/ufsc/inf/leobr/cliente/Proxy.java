/*
 * Substituto da biblioteca NetGames: liga um jogador, por TCP, ao servidor que
 * substitui o do NetGames (br.ufsc.inf.leobr.servidor.ServidorNetGames).
 * Mensagens ao servidor: 'C' nome, 'I' numero de jogadores, 'J' jogada serializada.
 * Do servidor: 'K' conectado, 'E' recusa, 'P' posicao e nomes da nova partida,
 * 'J' jogada de outro jogador, 'F' motivo do fim da partida.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Proxy {
	public static final int PORTA_PADRAO = 6100;

	protected List<OuvidorProxy> ouvintes = new ArrayList<>();
	protected Socket socket;
	protected DataOutputStream saida;
	// os nomes dos jogadores da partida em andamento, pela posicao
	protected volatile String[] nomes;

	public void addOuvinte(OuvidorProxy ouvinte) {
		ouvintes.add(ouvinte);
	}

	// servidor: nome do computador, ou nome:porta
	public synchronized void conectar(String servidor, String nome) throws ExcecaoNetGames {
		if (socket != null) {
			throw new ExcecaoNetGames("Já conectado ao servidor");
		}
		try {
			int doisPontos = servidor.lastIndexOf(':');
			Socket novo = doisPontos < 0 ? new Socket(servidor, PORTA_PADRAO)
					: new Socket(servidor.substring(0, doisPontos), Integer.parseInt(servidor.substring(doisPontos + 1)));
			DataInputStream entrada = new DataInputStream(new BufferedInputStream(novo.getInputStream()));
			saida = new DataOutputStream(new BufferedOutputStream(novo.getOutputStream()));
			saida.writeByte('C');
			saida.writeUTF(nome);
			saida.flush();
			if (entrada.readByte() != 'K') {
				String motivo = entrada.readUTF();
				novo.close();
				throw new ExcecaoNetGames(motivo);
			}
			socket = novo;
			Thread leitor = new Thread(() -> ouvir(novo, entrada), "NetGames " + nome);
			leitor.setDaemon(true);
			leitor.start();
		} catch (IOException | IllegalArgumentException e) {
			throw new ExcecaoNetGames("Não foi possível conectar ao servidor " + servidor + " (" + e.getMessage() + ")");
		}
	}

	public synchronized void desconectar() throws ExcecaoNetGames {
		verificarConectado();
		try {
			socket.close();
		} catch (IOException e) {
			// a conexao ja estava fechada
		}
		socket = null;
		nomes = null;
	}

	public synchronized void iniciarPartida(Integer numeroJogadores) throws ExcecaoNetGames {
		verificarConectado();
		try {
			saida.writeByte('I');
			saida.writeInt(numeroJogadores);
			saida.flush();
		} catch (IOException e) {
			throw new ExcecaoNetGames("A conexão com o servidor foi perdida");
		}
	}

	public synchronized void enviaJogada(Jogada jogada) throws ExcecaoNetGames {
		verificarConectado();
		if (nomes == null) {
			throw new ExcecaoNetGames("Nenhuma partida em andamento");
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream objetos = new ObjectOutputStream(bytes);
			objetos.writeObject(jogada);
			objetos.close();
			saida.writeByte('J');
			saida.writeInt(bytes.size());
			bytes.writeTo(saida);
			saida.flush();
		} catch (IOException e) {
			throw new ExcecaoNetGames("A conexão com o servidor foi perdida");
		}
	}

	public String obterNomeAdversario(Integer posicao) {
		return nomes[posicao - 1];
	}

	private void verificarConectado() throws ExcecaoNetGames {
		if (socket == null) {
			throw new ExcecaoNetGames("Não conectado ao servidor");
		}
	}

	// Le o que o servidor manda e avisa os ouvintes, ate a conexao terminar
	private void ouvir(Socket meuSocket, DataInputStream entrada) {
		try {
			while (true) {
				byte tipo = entrada.readByte();
				if (tipo == 'P') {
					Integer posicao = entrada.readInt();
					String[] nomesPartida = new String[entrada.readInt()];
					for (int i = 0; i < nomesPartida.length; i++) {
						nomesPartida[i] = entrada.readUTF();
					}
					nomes = nomesPartida;
					for (OuvidorProxy ouvinte : ouvintes) {
						ouvinte.iniciarNovaPartida(posicao);
					}
				} else if (tipo == 'J') {
					byte[] dados = new byte[entrada.readInt()];
					entrada.readFully(dados);
					Jogada jogada = (Jogada) new ObjectInputStream(new ByteArrayInputStream(dados)).readObject();
					for (OuvidorProxy ouvinte : ouvintes) {
						ouvinte.receberJogada(jogada);
					}
				} else {
					String motivo = entrada.readUTF();
					nomes = null;
					for (OuvidorProxy ouvinte : ouvintes) {
						ouvinte.finalizarPartidaComErro(motivo);
					}
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			synchronized (this) {
				if (socket != meuSocket) {
					return; // o proprio jogador se desconectou
				}
				socket = null;
				nomes = null;
			}
			for (OuvidorProxy ouvinte : ouvintes) {
				ouvinte.finalizarPartidaComErro("A conexão com o servidor foi perdida");
			}
		}
	}
}
