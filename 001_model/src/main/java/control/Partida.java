package control;

import br.ufsc.inf.leobr.cliente.Jogada;

import model.Jogador;
import model.Peca;
import model.Posicao;
import model.Tabuleiro;

/**
 * Match state for one game. A move takes two clicks: the first selects a piece of the player's
 * colour, the second moves it one square.
 */
public class Partida implements Jogada{

	protected Jogador jogador1;
	protected Jogador jogador2;
	protected Tabuleiro tabuleiro;
	protected boolean EmAndamento;
	/**
	 * Non-null means a piece is selected, so the next click is read as a destination.
	 */
	protected Posicao PosicaoAtualX;
	protected Posicao PosicaoAtualY;
	protected Peca pecaAtual;
	protected Peca pecaAntiga;
	protected String tipoPecaAtual;
	protected boolean conectado;
	/**
	 * Read from a received Partida in receberJogada.
	 */
	protected int linha;
	protected int coluna;
	protected int linha_origem;
	protected int coluna_origem;
	protected boolean verificarDestruiu;
	
	
	// METODO PARA SORTEAR AS CORES E QUAL JOGADOR SERA O PRIMEIRO A JOGAR
	public void sortearTimes(Integer posicao) {
		EmAndamento = true;
		// Position 1 gives jogador1 the black pieces and the first turn.
		if (posicao == 1) {
			this.jogador1.setIsJogadorAtual(true);
			this.jogador1.setCor("Preto");

			this.jogador2.setIsJogadorAtual(false);
			this.jogador2.setCor("Branco");
		} else {
			this.jogador1.setIsJogadorAtual(false);
			this.jogador1.setCor("Branco");

			this.jogador2.setIsJogadorAtual(true);
			this.jogador2.setCor("Preto");
		}
		// The piece layout depends on who is current, so the turn flags above must be set first.
		this.iniciar(tabuleiro);
	}

	/**
	 * Returns 0, the same as an invalid click, whenever it is not jogador1's turn.
	 */
	public int click(int linha, int coluna) {
		int resultado =0;
		if (this.getJogador1().getIsJogadorAtual()) {
			resultado = tratarLance(this.jogador1, linha, coluna);
		}
		
		return resultado;
	}

	public boolean informarConectado() {
		return conectado;
	}

	// TRATA O CLIQUE DO JOGADOR: 0 SE O LANCE FOR INVALIDO, 1 SE UMA PEÇA FOI SELECIONADA
	// E 2 SE A PEÇA FOI MOVIDA, VERIFICANDO CAPTURAS E VITORIA.
	public int tratarLance(Jogador jogadorAtual, int linha, int coluna) {
		// On the second click this is the destination's piece, usually null. The moved piece comes
		// from pecaAntiga.
		this.pecaAtual = tabuleiro.recuperarPosicao(linha, coluna).getPeça();
		Boolean isValido = verificarSeValido(jogadorAtual, pecaAtual, linha, coluna);
		if (isValido) {
			if (PosicaoAtualX == null) {
				pecaAntiga = pecaAtual;
				tipoPecaAtual = pecaAtual.getTipo();

				this.PosicaoAtualX = tabuleiro.recuperarPosicao(linha, coluna);
				this.linha_origem = linha;
				this.coluna_origem = coluna;
				return 1;
			} else {
				// The piece goes onto the destination before the origin is cleared.
				tabuleiro.recuperarPosicao(linha, coluna).setPeça(pecaAntiga);
				tabuleiro.recuperarPosicao(linha, coluna).alocarPeao(jogadorAtual);
				tabuleiro.recuperarPosicao(linha_origem, coluna_origem).esvaziar();
				// Clearing the selection makes the next click a new selection.
				PosicaoAtualX = null;
			
				
				
				// VERIFICA SE ACIMA HÁ UMA PEÇA INIMIGA
				if (tabuleiro.recuperarPosicao(linha-1, coluna).informarOcupante() != null
					&& ! tabuleiro.recuperarPosicao(linha-1, coluna).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
					
					// VERIFICA SE ACIMA DA PEÇA INIMIGA HÁ UMA PEÇA DO JOGADOR ATUAL
					if (tabuleiro.recuperarPosicao(linha-2, coluna).informarOcupante() != null
							&& tabuleiro.recuperarPosicao(linha-2, coluna).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
						retirarPeça(linha-1, coluna);
					}
					
				}
				
				// VERIFICA SE ABAIXO HÁ UMA PEÇA INIMIGA
				if (tabuleiro.recuperarPosicao(linha+1, coluna).informarOcupante() != null
					&& ! tabuleiro.recuperarPosicao(linha+1, coluna).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
					
					// VERIFICA SE ABAIXO DA PEÇA INIMIGA HÁ UMA PEÇA DO JOGADOR ATUAL
					if (tabuleiro.recuperarPosicao(linha+2, coluna).informarOcupante() != null
							&& tabuleiro.recuperarPosicao(linha+2, coluna).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
						retirarPeça(linha+1, coluna);
					}
					
				}
				
				// VERIFICA SE À DIREITA HÁ UMA PEÇA INIMIGA
				if (tabuleiro.recuperarPosicao(linha, coluna+1).informarOcupante() != null
					&&  ! tabuleiro.recuperarPosicao(linha, coluna+1).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
					
					// VERIFICA SE À DIREITA DA PEÇA INIMIGA HÁ UMA PEÇA DO JOGADOR ATUAL
					if (tabuleiro.recuperarPosicao(linha, coluna+2).informarOcupante() != null
							&& tabuleiro.recuperarPosicao(linha, coluna+2).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
						retirarPeça(linha, coluna+1);
					}
					
				}
				
				// VERIFICA SE À ESQUERDA HÁ UMA PEÇA INIMIGA
				if (tabuleiro.recuperarPosicao(linha, coluna-1).informarOcupante() != null
					&& ! tabuleiro.recuperarPosicao(linha, coluna-1).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
					
					// VERIFICA SE À ESQUERDA DA PEÇA INIMIGA HÁ UMA PEÇA DO JOGADOR ATUAL
					if (tabuleiro.recuperarPosicao(linha, coluna-2).informarOcupante() != null
							&& tabuleiro.recuperarPosicao(linha, coluna-2).informarOcupante().getNome().equals(jogadorAtual.getNome())) {
						retirarPeça(linha, coluna-1);
					}
					
				}
				
				// UMA PEÇA EM QUALQUER DOS CANTOS DO TABULEIRO DA A VITORIA AO JOGADOR 1
				if (tabuleiro.recuperarPosicao(0, 0).getPeça() != null)
					jogador1.setIsVencedor(true);
				if (tabuleiro.recuperarPosicao(0, 6).getPeça() != null)
					jogador1.setIsVencedor(true);
				if (tabuleiro.recuperarPosicao(6, 0).getPeça() != null)
					jogador1.setIsVencedor(true);
				if (tabuleiro.recuperarPosicao(6, 6).getPeça() != null)
					jogador1.setIsVencedor(true);
				
				// SE NÃO RESTAR NENHUMA PEÇA PRETA, O JOGADOR 1 VENCE
				if (verificarVencedorIsBranco() == 0) {
					jogador1.setIsVencedor(true); 
				}
				
				// Only jogador1's flag is cleared here. jogador2 is never made current in this
				// method.
				this.jogador1.setIsJogadorAtual(false);
				this.tipoPecaAtual = null;
				return 2;
			}
		} else {
			return 0;
		}
	}

	// ESTE MÉTODO VERIFICARA, SE E QUANDO CLICAR NO TABULEIRO É UMA JOAGDA VALIDA
	public boolean verificarSeValido(Jogador jogadorAtual, Peca peça, int linha, int coluna) {
		Posicao posicao = this.tabuleiro.recuperarPosicao(linha, coluna);
		// DESTINO DO MOVIMENTO: UMA CASA NA MESMA LINHA OU COLUNA, LIVRE, E CANTOS APENAS PARA O REI
		if (this.PosicaoAtualX != null) {
			// The destination must share a row or a column with the origin.
			if (linha != linha_origem && coluna != coluna_origem)
				return false;
			
			// The step is at most one square. For example, moving from row 2 to row 4 is a
			// difference of 2 and is rejected.
			if (Math.max(linha, linha_origem) - Math.min(linha, linha_origem) > 1)
				return false;
			
			if (Math.max(coluna, coluna_origem) - Math.min(coluna, coluna_origem) > 1)
				return false;
			
			if (linha==linha_origem && coluna==coluna_origem)
				return false;

			// Corner squares accept only a piece whose type is "Rei".
			if (linha == 0 && (coluna == 0 || coluna == 6) && !pecaAntiga.getTipo().equals("Rei"))
				return false;
			
			if (linha == 6 && (coluna == 0 || coluna == 6) && !pecaAntiga.getTipo().equals("Rei"))
				return false;

			
			// The destination must be empty.
			return !posicao.informarOcupada();
		}

		// SELEÇÃO: A PEÇA DEVE SER DA COR DO JOGADOR
		if (posicao.informarOcupada()) {
			// A selection is valid only when the occupant's colour equals the player's colour.
			return posicao.informarOcupante().getCor().equals(jogadorAtual.getCor());
		} else {
			return false;
		}
	}

	public void iniciar(Tabuleiro tabuleiro) {
		// The argument is ignored. Each call starts from a new board.
		this.tabuleiro = new Tabuleiro();
		atribuirPecasAosJogadores();
	}

	public void criarJogador(String idJogador) {
		// The first call creates jogador1. Every later call replaces jogador2.
		if (jogador1 == null) {
			this.jogador1 = new Jogador();
			this.jogador1.iniciarJogador();
			this.jogador1.setNome(idJogador);
		} else {
			this.jogador2 = new Jogador();
			this.jogador2.iniciarJogador();
			this.jogador2.setNome(idJogador);
		}
	}

	/**
	 * The board and any selection are left as they are.
	 */
	public void esvaziar() {
		this.jogador1 = null;
		this.jogador2 = null;
		EmAndamento = false;
	}

	private void atribuirPecasAosJogadores() {
		
		// The current player gets the 8 black pieces. The other gets 4 white pieces plus the king
		// at the centre, (3,3).
		if (this.jogador1.getIsJogadorAtual()) {
			this.tabuleiro.recuperarPosicao(0, 3).alocarPeao(jogador1); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(1, 3).alocarPeao(jogador1); // PEÇAS PRETAS
			
			this.tabuleiro.recuperarPosicao(3, 0).alocarPeao(jogador1); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(3, 1).alocarPeao(jogador1); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(3, 5).alocarPeao(jogador1); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(3, 6).alocarPeao(jogador1); // PEÇAS PRETAS
			
			this.tabuleiro.recuperarPosicao(5, 3).alocarPeao(jogador1); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(6, 3).alocarPeao(jogador1); // PEÇAS PRETAS
			
			
			this.tabuleiro.recuperarPosicao(2, 3).alocarPeao(jogador2); // PEÇAS BRANCAS
			
			this.tabuleiro.recuperarPosicao(3, 2).alocarPeao(jogador2); // PEÇAS BRANCAS
			this.tabuleiro.recuperarPosicao(3, 4).alocarPeao(jogador2); // PEÇAS BRANCAS
			
			this.tabuleiro.recuperarPosicao(4, 3).alocarPeao(jogador2); // PEÇAS BRANCAS
			this.tabuleiro.recuperarPosicao(3, 3).alocarPeao(jogador2); // REI
		} else {
			this.tabuleiro.recuperarPosicao(0, 3).alocarPeao(jogador2); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(1, 3).alocarPeao(jogador2); // PEÇAS PRETAS
			
			this.tabuleiro.recuperarPosicao(3, 0).alocarPeao(jogador2); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(3, 1).alocarPeao(jogador2); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(3, 5).alocarPeao(jogador2); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(3, 6).alocarPeao(jogador2); // PEÇAS PRETAS
			
			this.tabuleiro.recuperarPosicao(5, 3).alocarPeao(jogador2); // PEÇAS PRETAS
			this.tabuleiro.recuperarPosicao(6, 3).alocarPeao(jogador2); // PEÇAS PRETAS
			
			
			this.tabuleiro.recuperarPosicao(2, 3).alocarPeao(jogador1); // PEÇAS BRANCAS
			
			this.tabuleiro.recuperarPosicao(3, 2).alocarPeao(jogador1); // PEÇAS BRANCAS
			this.tabuleiro.recuperarPosicao(3, 4).alocarPeao(jogador1); // PEÇAS BRANCAS
			
			this.tabuleiro.recuperarPosicao(4, 3).alocarPeao(jogador1); // PEÇAS BRANCAS
			this.tabuleiro.recuperarPosicao(3, 3).alocarPeao(jogador1); // REI
		}
		
	}
	
	// CONTA AS PEÇAS PRETAS QUE AINDA ESTÃO NO TABULEIRO
	public int verificarVencedorIsBranco() {
		int contagem=0;
	    // Loops 1..7 and subtracts 1, so it visits indices 0..6 of the 7x7 grid.
	    for (int Linha = 1; Linha < 8; Linha++) {
			for (int Coluna = 1; Coluna < 8; Coluna++) {
				if (this.tabuleiro.getPosicoes()[Linha-1][ Coluna-1].getPeça() != null) {
					if (this.tabuleiro.getPosicoes()[Linha-1][ Coluna-1].getPeça().getCorJogador().equals("Preto")) {
						contagem++;
					}
				}
			}
		}
	    
	    return contagem;
	}

	public void receberJogada(Partida partida) {
		// The turn is read from the received match, but the move is applied to this board with
		// this match's jogador1.
		boolean vez = partida.jogador1.getIsJogadorAtual();
		if (vez) {
			this.tratarLance(jogador1, partida.linha, partida.coluna);
		}
	}

	public String informarEstado() {
		// Stays null when no match is in progress.
		String mensagem = null;
		if (this.EmAndamento) {
			boolean vez = this.jogador1.getIsJogadorAtual();
			if (vez) {
				if (this.jogador1.getCor().equals("Branco")) {
					mensagem = "Vez do jogador " + this.jogador1.getNome() + " (peças brancas)";
				} else {
					mensagem = "Vez do jogador " + this.jogador1.getNome() + " (peças pretas)";
				}
			} else {
				if (this.jogador2.getCor().equals("Branco")) {
					mensagem = "Vez do jogador " + this.jogador2.getNome() + " (peças brancas)";
				} else {
					mensagem = "Vez do jogador " + this.jogador2.getNome() + " (peças pretas)";
				}
			}
		}
		return mensagem;
	}

	private void retirarPeça(int linha, int coluna) {

		// The piece is marked out of play before its square is cleared. Removing a "Rei" gives
		// jogador1 the win.
		this.tabuleiro.recuperarPosicao(linha, coluna).getPeça().setIsEmJogo(false);
		if (this.tabuleiro.recuperarPosicao(linha, coluna).getPeça().getTipo().equals("Rei"))
			jogador1.setIsVencedor(true);
		this.tabuleiro.recuperarPosicao(linha, coluna).esvaziar();
		
	}

	public void setJogador2(Jogador jogador2) {
		this.jogador2 = jogador2;
	}

	public void setJogador1(Jogador jogador1) {
		this.jogador1 = jogador1;
	}

	public Jogador getJogador2() {
		return jogador2;
	}

	public Jogador getJogador1() {
		return jogador1;
	}

	public boolean isEmAndamento() {
		return EmAndamento;
	}

	

	public void setTabuleiro(Tabuleiro tabuleiro) {
		this.tabuleiro = tabuleiro;
	}

	public void setEmAndamento(boolean emAndamento) {
		EmAndamento = emAndamento;
	}

	public boolean isConectado() {
		return conectado;
	}

	public void setConectado(boolean conectado) {
		this.conectado = conectado;
	}

	public Tabuleiro getTabuleiro() {
		return tabuleiro;
	}

}
