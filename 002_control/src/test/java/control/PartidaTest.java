/*
 * Tests the match rules only through Partida.click, which returns 0 when a click is refused, 1
 * when a piece is chosen and 2 when a move is made. Each test builds a match the way a window
 * starts one. Some tests then rearrange the board directly through Posicao before clicking. The
 * tests cover choosing only one's own pieces, one-step orthogonal moves, the turn passing after a
 * move, capture between two pieces, and three ways of winning.
 */
package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import model.Jogador;
import model.Peca;
import model.Posicao;

public class PartidaTest {

	// Como AtorJogador.tratarIniciarPartida prepara a partida: jogador1 e quem joga nesta janela
	private Partida novaPartida(int posicao) {
		Partida partida = new Partida();
		partida.criarJogador("Ana");
		partida.criarJogador("Bruno");
		// Position 1 gives jogador1 the black pieces and the first turn; with position 2 jogador1
		// holds the white side and the king, so those tests hand it the turn directly.
		partida.sortearTimes(posicao);
		return partida;
	}

	private Peca peça(Partida partida, int linha, int coluna) {
		return partida.getTabuleiro().recuperarPosicao(linha, coluna).getPeça();
	}

	private void colocar(Partida partida, int linha, int coluna, Peca peça, Jogador dono) {
		Posicao posicao = partida.getTabuleiro().recuperarPosicao(linha, coluna);
		posicao.setPeça(peça);
		posicao.alocarPeao(dono);
	}

	@Test
	public void escolheSoPecaDaPropriaCor() {
		Partida partida = novaPartida(1);
		// With position 1 the player holds black: (2,3) is a white piece and (0,0) holds no black
		// piece, so both are refused, while (0,3) holds a black piece and is chosen.
		assertEquals(0, partida.click(2, 3));
		assertEquals(0, partida.click(0, 0));
		assertEquals(1, partida.click(0, 3));
	}

	@Test
	public void movimentoDeUmaCasaPassaAVez() {
		Partida partida = novaPartida(1);
		assertEquals(1, partida.click(0, 3));
		assertEquals(2, partida.click(0, 2));
		assertNull(peça(partida, 0, 3));
		assertEquals("Preto", peça(partida, 0, 2).getCorJogador());
		assertFalse(partida.getJogador1().getIsJogadorAtual());
		// Once the move is made jogador1 no longer has the turn, so any further click returns 0.
		assertEquals(0, partida.click(1, 3));
	}

	@Test
	public void movimentosRecusados() {
		Partida partida = novaPartida(1);
		assertEquals(1, partida.click(3, 1));
		assertEquals(0, partida.click(2, 2)); // diagonal
		assertEquals(0, partida.click(1, 1)); // duas casas
		assertEquals(0, partida.click(3, 2)); // casa ocupada
		assertEquals(0, partida.click(3, 1)); // a mesma casa
		// Refused destinations leave the turn with jogador1.
		assertTrue(partida.getJogador1().getIsJogadorAtual());

		Partida canto = novaPartida(1);
		// A black warrior placed beside corner (0,0), so the corner is exactly one legal-looking
		// step away.
		colocar(canto, 0, 1, new Peca("Guerreiro", true, "Preto"), canto.getJogador1());
		assertEquals(1, canto.click(0, 1));
		assertEquals(0, canto.click(0, 0)); // so o rei entra nos cantos
	}

	@Test
	public void capturaEntreDuasPecasDoJogador() {
		Partida partida = novaPartida(1);
		// Trace: the warrior moves from (2,1) to (2,2). The white piece at (3,2) then lies between
		// (2,2) and the black at (4,2) and is removed. The white piece at (2,3) is only flanked on
		// one side and stays.
		colocar(partida, 2, 1, new Peca("Guerreiro", true, "Preto"), partida.getJogador1());
		colocar(partida, 4, 2, new Peca("Guerreiro", true, "Preto"), partida.getJogador1());
		partida.click(2, 1);
		assertEquals(2, partida.click(2, 2));
		assertNull(peça(partida, 3, 2));
		assertNotNull(peça(partida, 2, 3)); // sem peça preta do outro lado
		// A capture by itself does not end the match.
		assertFalse(partida.getJogador1().getIsVencedor());
	}

	@Test
	public void reiNoCantoVence() {
		Partida partida = novaPartida(2);
		// With position 2 black moves first, so the turn is given to jogador1 as it would arrive
		// from the opponent.
		partida.getJogador1().setIsJogadorAtual(true); // a vez chega como em AtorJogador.receberJogada
		Peca rei = peça(partida, 3, 3);
		// The same king object is moved by emptying its square and placing it beside corner (0,0);
		// stepping into the corner makes jogador1, the white side, the winner.
		partida.getTabuleiro().recuperarPosicao(3, 3).esvaziar();
		colocar(partida, 0, 1, rei, partida.getJogador1());
		partida.click(0, 1);
		assertEquals(2, partida.click(0, 0));
		assertTrue(partida.getJogador1().getIsVencedor());
	}

	@Test
	public void reiCapturadoVence() {
		Partida partida = novaPartida(1);
		Peca rei = peça(partida, 3, 3);
		partida.getTabuleiro().recuperarPosicao(3, 3).esvaziar();
		// The king sits at (1,2), owned by jogador2. The black warrior's move from (1,0) to (1,1)
		// removes the king and makes jogador1, the black side, the winner.
		colocar(partida, 1, 2, rei, partida.getJogador2());
		colocar(partida, 1, 0, new Peca("Guerreiro", true, "Preto"), partida.getJogador1());
		partida.click(1, 0);
		assertEquals(2, partida.click(1, 1));
		assertNull(peça(partida, 1, 2));
		assertTrue(partida.getJogador1().getIsVencedor());
	}

	@Test
	public void semPecaPretaAsBrancasVencem() {
		Partida partida = novaPartida(2);
		partida.getJogador1().setIsJogadorAtual(true);
		// After the board is cleared, the only black warrior at (2,2) is taken between the white
		// arriving at (2,1) and the white at (2,3). With no black piece left, white wins.
		partida.getTabuleiro().esvaziar();
		colocar(partida, 2, 2, new Peca("Guerreiro", true, "Preto"), partida.getJogador2());
		colocar(partida, 2, 3, new Peca("Guerreiro", true, "Branco"), partida.getJogador1());
		colocar(partida, 1, 1, new Peca("Guerreiro", true, "Branco"), partida.getJogador1());
		partida.click(1, 1);
		assertEquals(2, partida.click(2, 1));
		assertTrue(partida.getJogador1().getIsVencedor());
	}
}
