/*
 * Builds the game window: a menu whose items go to the player actor, and a 7 by 7 grid of buttons,
 * one per board square. A click on a square reaches the actor only while a match is in progress.
 * The actor's result either highlights the chosen piece or triggers a full redraw from the match's
 * board. A redraw writes each square's text from its piece and clears every highlight.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import control.Partida;
import model.Peca;

public class TelaPrincipal extends JFrame {
	protected AtorJogador atorJogador;
	protected JButton[][] casas = new JButton[7][7];

	public TelaPrincipal() {
		super("Brandubh");
		// The actor is created here with a reference to this window, before any menu listener can
		// fire.
		atorJogador = new AtorJogador(this);

		JMenu menu = new JMenu("Jogo");
		JMenuItem conectar = new JMenuItem("Conectar");
		conectar.addActionListener(e -> conectar());
		menu.add(conectar);
		JMenuItem desconectar = new JMenuItem("Desconectar");
		desconectar.addActionListener(e -> atorJogador.desconectar());
		menu.add(desconectar);
		JMenuItem iniciarPartida = new JMenuItem("Iniciar partida");
		iniciarPartida.addActionListener(e -> atorJogador.iniciarPartida());
		menu.add(iniciarPartida);
		JMenuBar barraDeMenu = new JMenuBar();
		barraDeMenu.add(menu);
		setJMenuBar(barraDeMenu);

		//linha 0 em cima e coluna 0 a esquerda, como em Tabuleiro.recuperarPosicao
		JPanel tabuleiro = new JPanel(new GridLayout(7, 7));
		for (int linha = 0; linha < 7; linha++) {
			for (int coluna = 0; coluna < 7; coluna++) {
				// These are per-iteration copies of the loop indices, so each button's listener
				// reports its own square; the changing loop variables themselves cannot be
				// captured by the lambda.
				int linhaCasa = linha;
				int colunaCasa = coluna;
				casas[linha][coluna] = new JButton();
				casas[linha][coluna].setMargin(new Insets(0, 0, 0, 0));
				casas[linha][coluna].setPreferredSize(new Dimension(70, 70));
				casas[linha][coluna].addActionListener(e -> clicarCasa(linhaCasa, colunaCasa));
				tabuleiro.add(casas[linha][coluna]);
			}
		}
		add(tabuleiro);
		pack();
	}

	protected void conectar() {
		// A cancelled dialog returns null and stops here, and a cancelled server dialog skips the
		// connection below.
		String nome = JOptionPane.showInputDialog(this, "Nome do jogador:");
		if (nome == null) {
			return;
		}
		String servidor = JOptionPane.showInputDialog(this, "Servidor:", "localhost");
		if (servidor != null && atorJogador.conectar(nome, servidor)) {
			notificar("Conectado ao servidor " + servidor);
		}
	}

	protected void clicarCasa(int linha, int coluna) {
		// Clicks are ignored while no match is running, so nothing can be selected before a start.
		if (atorJogador.getPartida().isEmAndamento()) {
			int resultado = atorJogador.click(linha, coluna);
			// Result 1 marks the chosen piece's square yellow; 2 means a move was made and the
			// whole board is redrawn, which also clears that yellow; any other result leaves the
			// window unchanged.
			if (resultado == 1) {
				casas[linha][coluna].setBackground(Color.YELLOW);
			} else if (resultado == 2) {
				atualizarTabuleiro();
			}
		}
	}

	public void atualizarTabuleiro() {
		atualizarWidgets(atorJogador.getPartida());
	}

	public void atualizarWidgets(Partida partida) {
		for (int linha = 0; linha < 7; linha++) {
			for (int coluna = 0; coluna < 7; coluna++) {
				// Squares are read with the same row and column indices as the buttons, so the
				// grid mirrors the board square by square.
				Peca peça = partida.getTabuleiro().recuperarPosicao(linha, coluna).getPeça();
				if (peça == null) {
					casas[linha][coluna].setText("");
				} else if (peça.getTipo().equals("Rei")) {
					casas[linha][coluna].setText("Rei");
				} else {
					casas[linha][coluna].setText(peça.getCorJogador());
				}
				// A null background restores the look-and-feel default, removing a yellow
				// highlight left by an earlier selection.
				casas[linha][coluna].setBackground(null);
			}
		}
	}

	public void notificar(String mensagem) {
		JOptionPane.showMessageDialog(this, mensagem);
	}
}
