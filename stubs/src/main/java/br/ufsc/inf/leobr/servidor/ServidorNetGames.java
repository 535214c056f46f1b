/*
 * Substituto do servidor NetGames: guarda os jogadores conectados pelo nome, forma as
 * partidas e repassa as jogadas como chegaram (os bytes serializados, sem as classes do jogo).
 * As mensagens sao as descritas em br.ufsc.inf.leobr.cliente.Proxy.
 */
package br.ufsc.inf.leobr.servidor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.ufsc.inf.leobr.cliente.Proxy;

public class ServidorNetGames {
	protected ServerSocket serverSocket;
	// os jogadores conectados, na ordem em que se conectaram
	protected Map<String, Conexao> jogadores = new LinkedHashMap<>();

	public ServidorNetGames(int porta) throws IOException {
		serverSocket = new ServerSocket(porta);
	}

	public int getPorta() {
		return serverSocket.getLocalPort();
	}

	// Aceita conexoes ate o servidor ser fechado, cada uma atendida por sua thread
	public void aceitar() {
		try {
			while (true) {
				new Thread(new Conexao(serverSocket.accept())).start();
			}
		} catch (IOException e) {
			// o servidor foi fechado
		}
	}

	public static void main(String[] args) throws IOException {
		ServidorNetGames servidor = new ServidorNetGames(args.length > 0 ? Integer.parseInt(args[0]) : Proxy.PORTA_PADRAO);
		System.out.println("Servidor NetGames na porta " + servidor.getPorta());
		servidor.aceitar();
	}

	protected class Conexao implements Runnable {
		protected Socket socket;
		protected DataOutputStream saida;
		protected String nome;
		protected List<Conexao> partida;

		public Conexao(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				saida = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				DataInputStream entrada = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				entrada.readByte(); // 'C', o pedido de conexao
				nome = entrada.readUTF();
				synchronized (ServidorNetGames.this) {
					if (jogadores.containsKey(nome)) {
						enviar('E', "O nome " + nome + " já está em uso no servidor");
						return;
					}
					jogadores.put(nome, this);
					enviar('K');
				}
				while (true) {
					if (entrada.readByte() == 'I') {
						iniciarPartida(entrada.readInt());
					} else {
						byte[] dados = new byte[entrada.readInt()];
						entrada.readFully(dados);
						repassar(dados);
					}
				}
			} catch (IOException e) {
				// o jogador se desconectou ou a conexao caiu
			} finally {
				sair();
			}
		}

		// Forma a partida com este jogador na posicao 1 e os outros conectados a seguir
		protected void iniciarPartida(int numeroJogadores) {
			synchronized (ServidorNetGames.this) {
				List<Conexao> nova = new ArrayList<>();
				nova.add(this);
				for (Conexao outro : jogadores.values()) {
					if (outro != this && nova.size() < numeroJogadores) {
						nova.add(outro);
					}
				}
				if (nova.size() < numeroJogadores) {
					enviar('F', "Não há jogadores suficientes conectados para iniciar a partida");
					return;
				}
				List<Object> campos = new ArrayList<>();
				campos.add(0);
				campos.add(nova.size());
				for (Conexao jogador : nova) {
					campos.add(jogador.nome);
				}
				for (int posicao = 1; posicao <= nova.size(); posicao++) {
					campos.set(0, posicao);
					nova.get(posicao - 1).partida = nova;
					nova.get(posicao - 1).enviar('P', campos.toArray());
				}
			}
		}

		protected void repassar(byte[] jogada) {
			synchronized (ServidorNetGames.this) {
				if (partida != null) {
					for (Conexao outro : partida) {
						if (outro != this) {
							outro.enviar('J', jogada);
						}
					}
				}
			}
		}

		protected void sair() {
			synchronized (ServidorNetGames.this) {
				if (jogadores.get(nome) == this) {
					jogadores.remove(nome);
				}
				if (partida != null) {
					for (Conexao outro : partida) {
						if (outro != this && outro.partida == partida) {
							outro.partida = null;
							outro.enviar('F', "O jogador " + nome + " saiu. A partida foi encerrada.");
						}
					}
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
				// ja fechada
			}
		}

		// Uma falha ao escrever e percebida pela thread que le desta conexao
		protected void enviar(int tipo, Object... campos) {
			try {
				saida.writeByte(tipo);
				for (Object campo : campos) {
					if (campo instanceof Integer) {
						saida.writeInt((Integer) campo);
					} else if (campo instanceof String) {
						saida.writeUTF((String) campo);
					} else {
						saida.writeInt(((byte[]) campo).length);
						saida.write((byte[]) campo);
					}
				}
				saida.flush();
			} catch (IOException e) {
				// a conexao caiu
			}
		}
	}
}
