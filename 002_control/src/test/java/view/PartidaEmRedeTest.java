/*
 * Runs a local ServidorNetGames on a free port and connects two TelaPrincipal windows, Ana and
 * Bruno, through their actors, then plays by clicking the Swing buttons. The Tela subclass records
 * each notificar message instead of opening a dialog. Outcomes are checked by message text, button
 * labels and each window's own Partida. Network events arrive on other threads, so any assertion
 * that depends on them first polls with esperar. Ana connects before every test, Bruno only when a
 * match is started, and both windows are disposed afterwards.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.ufsc.inf.leobr.servidor.ServidorNetGames;
import model.Peca;
import model.Posicao;

// Duas janelas como Brandubh as cria, ligadas ao servidor substituto do NetGames
public class PartidaEmRedeTest {
	/**
	 * Both windows must show this start message. It names Ana with the black pieces because she
	 * asks for the match, and the server puts the asker at position 1.
	 */
	private static final String VEZ_DE_ANA = "Vez do jogador Ana (peças pretas)";

	// Guarda as mensagens em vez de abrir dialogos, que parariam o teste
	static class Tela extends TelaPrincipal {
		/**
		 * Messages caused by network events can be added from a thread other than the test's, so
		 * the list allows reads while writes happen.
		 */
		List<String> mensagens = new CopyOnWriteArrayList<>();

		@Override
		public void notificar(String mensagem) {
			mensagens.add(mensagem);
		}
	}

	private ServidorNetGames servidor;
	private Tela ana;
	private Tela bruno;

	@Before
	public void iniciarServidor() throws Exception {
		// Port 0 lets the system pick a free port, which conectar reads back through getPorta.
		servidor = new ServidorNetGames(0);
		Thread aceitar = new Thread(servidor::aceitar);
		// aceitar blocks until the server socket closes, so a daemon thread keeps it from holding
		// the JVM open.
		aceitar.setDaemon(true);
		aceitar.start();
		ana = conectar("Ana");
	}

	@After
	public void fecharJanelas() {
		ana.dispose();
		if (bruno != null) {
			bruno.dispose();
		}
	}

	private Tela conectar(String nome) {
		Tela tela = new Tela();
		// The address is "localhost:port", which Proxy splits at the last colon.
		assertTrue(tela.atorJogador.conectar(nome, "localhost:" + servidor.getPorta()));
		return tela;
	}

	private void esperar(BooleanSupplier condicao) throws InterruptedException {
		// Polls up to 500 times, 20 ms apart (about 10 seconds), then asserts once more so that a
		// timeout fails the test.
		for (int i = 0; i < 500 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condicao.getAsBoolean());
	}

	// Bruno se conecta e Ana pede a partida: ela fica com as pretas e comeca
	private void iniciarPartida() throws InterruptedException {
		bruno = conectar("Bruno");
		ana.atorJogador.iniciarPartida();
		// Waiting for both windows to show the message ensures each has received the new match
		// before any click.
		esperar(() -> ana.mensagens.contains(VEZ_DE_ANA) && bruno.mensagens.contains(VEZ_DE_ANA));
	}

	private String casa(Tela tela, int linha, int coluna) {
		return tela.casas[linha][coluna].getText();
	}

	private int pecasNaTela(Tela tela) {
		int pecas = 0;
		for (int linha = 0; linha < 7; linha++) {
			for (int coluna = 0; coluna < 7; coluna++) {
				// Empty text means an empty square; any label counts as one piece.
				pecas += casa(tela, linha, coluna).isEmpty() ? 0 : 1;
			}
		}
		return pecas;
	}

	@Test
	public void jogadaChegaAoOutroJogador() throws Exception {
		assertEquals("Brandubh", ana.getTitle());
		// Before a match the board has never been painted, so all 49 buttons are blank.
		assertEquals(0, pecasNaTela(ana));
		iniciarPartida();
		for (Tela tela : new Tela[] { ana, bruno }) {
			// Both windows draw the same starting layout, although each window's jogador1 is its
			// own player with its own colour.
			assertEquals(13, pecasNaTela(tela));
			assertEquals("Preto", casa(tela, 0, 3));
			assertEquals("Branco", casa(tela, 2, 3));
			assertEquals("Rei", casa(tela, 3, 3));
		}
		assertEquals("Preto", ana.atorJogador.getPartida().getJogador1().getCor());
		assertEquals("Branco", bruno.atorJogador.getPartida().getJogador1().getCor());

		// doClick(0) fires the listener immediately with no press delay; Bruno's click is refused
		// in his own window because it is not his turn.
		bruno.casas[2][3].doClick(0);
		assertTrue(bruno.mensagens.contains("Nao é a sua vez"));
		ana.casas[0][3].doClick(0);
		ana.casas[0][2].doClick(0);
		// Ana's move reaches Bruno through the server, so his board is polled. Afterwards the turn
		// belongs to Bruno's jogador1 and not to Ana's.
		esperar(() -> casa(bruno, 0, 2).equals("Preto"));
		assertEquals("", casa(bruno, 0, 3));
		assertEquals("", casa(ana, 0, 3));
		assertTrue(bruno.atorJogador.getPartida().getJogador1().getIsJogadorAtual());
		assertFalse(ana.atorJogador.getPartida().getJogador1().getIsJogadorAtual());
	}

	@Test
	public void vencedorEPerdedorSaoAvisados() throws Exception {
		iniciarPartida();
		// Only Ana's copy of the board is rearranged: the king goes to (1,2) and a black warrior
		// to (1,0), so her move to (1,1) captures the king and wins.
		Posicao origemDoRei = ana.atorJogador.getPartida().getTabuleiro().recuperarPosicao(3, 3);
		Posicao rei = ana.atorJogador.getPartida().getTabuleiro().recuperarPosicao(1, 2);
		rei.setPeça(origemDoRei.getPeça());
		rei.alocarPeao(origemDoRei.informarOcupante());
		origemDoRei.esvaziar();
		Posicao guerreiro = ana.atorJogador.getPartida().getTabuleiro().recuperarPosicao(1, 0);
		guerreiro.setPeça(new Peca("Guerreiro", true, "Preto"));
		guerreiro.alocarPeao(ana.atorJogador.getPartida().getJogador1());

		ana.casas[1][0].doClick(0);
		ana.casas[1][1].doClick(0);
		// The winner's message follows her own click on this thread and is checked at once; the
		// loser's message arrives over the network and is awaited.
		assertTrue(ana.mensagens.contains("Ana venceu o jogo!"));
		esperar(() -> bruno.mensagens.contains("Ana venceu!"));
		assertFalse(bruno.atorJogador.getPartida().isEmAndamento());
	}

	@Test
	public void iniciarPartidaDuranteUmaReinicia() throws Exception {
		iniciarPartida();
		ana.casas[0][3].doClick(0);
		ana.casas[0][2].doClick(0);
		esperar(() -> casa(bruno, 0, 2).equals("Preto"));
		// Bruno's request during a running match starts a new one with him at position 1, so he
		// takes black and the pieces return to their start.
		bruno.atorJogador.iniciarPartida();
		String vezDeBruno = "Vez do jogador Bruno (peças pretas)";
		esperar(() -> ana.mensagens.contains(vezDeBruno) && bruno.mensagens.contains(vezDeBruno));
		assertEquals("Preto", casa(ana, 0, 3));
		assertEquals("Branco", ana.atorJogador.getPartida().getJogador1().getCor());
	}

	@Test
	public void adversarioQueSaiEncerraAPartida() throws Exception {
		iniciarPartida();
		// Bruno's departure makes the server send Ana an end message naming him. His own window is
		// no longer connected, so his later start request only reports that.
		bruno.atorJogador.desconectar();
		esperar(() -> ana.mensagens.stream().anyMatch(m -> m.contains("Bruno")));
		assertFalse(ana.atorJogador.getPartida().isEmAndamento());
		bruno.atorJogador.iniciarPartida();
		assertTrue(bruno.mensagens.contains("Não conectado ao servidor"));
	}

	@Test
	public void semAdversarioOServidorDizPorque() throws Exception {
		// With only Ana connected, the server cannot fill a two-player match and answers with an
		// end message.
		ana.atorJogador.iniciarPartida();
		esperar(() -> ana.mensagens.stream().anyMatch(m -> m.startsWith("Não há jogadores suficientes")));
		assertFalse(ana.atorJogador.getPartida().isEmAndamento());

		Tela semConexao = new Tela();
		semConexao.atorJogador.iniciarPartida(); // nao conectado: nada acontece
		assertTrue(semConexao.mensagens.isEmpty());
		semConexao.dispose();
	}

	@Test
	public void conectarSemServidorDizPorque() throws Exception {
		// Opening and closing a ServerSocket yields a port that very likely has no listener, so
		// the connection is refused.
		ServerSocket portaLivre = new ServerSocket(0);
		portaLivre.close();
		Tela tela = new Tela();
		assertFalse(tela.atorJogador.conectar("Carla", "localhost:" + portaLivre.getLocalPort()));
		// The failure reaches the window through notificar, and conectar returns false.
		assertTrue(tela.mensagens.get(0).startsWith("Não foi possível conectar ao servidor"));
		tela.dispose();
	}
}
