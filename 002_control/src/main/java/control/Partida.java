/*
 * Runs a two-player board game on a 7x7 grid, indices 0 to 6, and serves as the move object
 * exchanged over the network. Players are created with criarJogador, sides and first turn are set
 * in sortearTimes, and iniciar builds a fresh board and places the pieces. Each local move takes
 * two click calls handled by tratarLance: the first selects one of the mover's pieces, and the
 * second moves it one square orthogonally. The move then captures sandwiched enemies, checks for a
 * win and hands the turn away. PosicaoAtualX, pecaAntiga and the origin fields carry the selection
 * from the first click to the second.
 */
package control;

import br.ufsc.inf.leobr.cliente.Jogada;

import model.Jogador;
import model.Peca;
import model.Posicao;
import model.Tabuleiro;

public class Partida implements Jogada {
	protected Jogador jogador1;
	protected Jogador jogador2;
	protected Tabuleiro tabuleiro;
	protected boolean EmAndamento;
	/**
	 * A non-null value means a piece has been selected and the next valid click is its
	 * destination; it is reset to null after the move.
	 */
	protected Posicao PosicaoAtualX; 
	protected Posicao PosicaoAtualY;
	/**
	 * Piece on the last clicked square; it is null when that square is empty.
	 */
	protected Peca pecaAtual;
	/**
	 * The selected piece, which is placed on the destination square during the second click.
	 */
	protected Peca pecaAntiga;
	protected String tipoPecaAtual;
	protected boolean  conectado;
	/**
	 * linha and coluna are read from a received Partida by receberJogada as the square to replay.
	 */
	protected int linha;
	protected int coluna;	
	/**
	 * Origin square of the current selection, emptied once the piece moves.
	 */
	protected int linha_origem;
	protected int coluna_origem;
	protected boolean verificarDestruiu;
	
	public Partida(){
		
	}
	
	
	/**
	 * Passing 1 makes jogador1 black and first to move; any other value gives that to jogador2.
	 * Both players must exist beforehand, and a null posicao throws when it is unboxed for the
	 * comparison.
	 */
	public void sortearTimes(Integer posicao) {
		EmAndamento = true;
		if(posicao == 1) {
			jogador1.setIsJogadorAtual(true);
			jogador1.setCor("Preto");
			jogador2.setIsJogadorAtual(false);
			jogador2.setCor("Branco");
		}else {
			jogador1.setIsJogadorAtual(false);
			jogador1.setCor("Branco");
			jogador2.setIsJogadorAtual(true);
			jogador2.setCor("Preto");
		}
		iniciar(tabuleiro);
	}
	
	
	
	/**
	 * Acts only when jogador1 holds the turn, and returns 0 otherwise. AtorJogador creates
	 * jogador1 from its own user id, so jogador1 is the local player.
	 */
	public int click(int linha,int coluna) {
		int resultado = 0;
		if(getJogador1().getIsJogadorAtual()) {
		 	 resultado = tratarLance(this.jogador1,linha, coluna);
		} 
		return resultado;
	}
	
	public boolean informarConectado() {
		return conectado;
	}
	
	/**
	 * Returns 0 for an invalid click, 1 when a piece is selected, and 2 when a move has been made;
	 * AtorJogador sends the match over the network on 2.
	 */
	public int tratarLance(Jogador jogador,int linha,int coluna){
		pecaAtual = tabuleiro.recuperarPosicao(linha, coluna).getPeça();	
		Boolean isValido = verificarSeValido(jogador,pecaAtual,linha, coluna);
		if(isValido){
			// No selection yet, so this valid click selects a piece and stores its origin for the
			// destination click.
			if(PosicaoAtualX == null) {
				
				pecaAntiga = pecaAtual;
				tipoPecaAtual = pecaAtual.getTipo();
				PosicaoAtualX = tabuleiro.recuperarPosicao(linha, coluna);
				this.linha_origem = linha;
				this.coluna_origem = coluna;
				return 1;
			}
			
		
			//movimentar 
			tabuleiro.recuperarPosicao(linha, coluna).setPeça(pecaAntiga);	
			tabuleiro.recuperarPosicao(linha, coluna).alocarPeao(jogador);
			//esvazia a casa de origem
			tabuleiro.recuperarPosicao(linha_origem, coluna_origem).esvaziar();
			PosicaoAtualX = null;
				
			//verifica se pode eliminar alguma peça
			//comer em cima
			
			if(tabuleiro.recuperarPosicao(linha-1, coluna).informarOcupante() != null){
				// Capture by sandwiching, compared by player name: for example, a move to (3,2)
				// with an enemy at (2,2) and the mover's piece at (1,2) removes (2,2). The same
				// test repeats downward, right and left.
				if(!tabuleiro.recuperarPosicao(linha-1, coluna).informarOcupante().getNome().equals(jogador.getNome())){
					if(tabuleiro.recuperarPosicao(linha-2, coluna).informarOcupante() != null){
						if(tabuleiro.recuperarPosicao(linha-2, coluna).informarOcupante().getNome().equals(jogador.getNome())){
							retirarPeça(linha-1,coluna);	
						}
					}
				}
			}
			//comer em baixo
			if(tabuleiro.recuperarPosicao(linha+1, coluna).informarOcupante() != null){
				if(!tabuleiro.recuperarPosicao(linha+1, coluna).informarOcupante().getNome().equals(jogador.getNome())){
					if(tabuleiro.recuperarPosicao(linha+2, coluna).informarOcupante() != null){
						if(tabuleiro.recuperarPosicao(linha+2, coluna).informarOcupante().getNome().equals(jogador.getNome())){
							retirarPeça(linha+1,coluna);	
						}
					}
				}
			}
			//comer a direita
			if(tabuleiro.recuperarPosicao(linha, coluna+1).informarOcupante() != null){
				if(!tabuleiro.recuperarPosicao(linha, coluna+1).informarOcupante().getNome().equals(jogador.getNome())){
					if(tabuleiro.recuperarPosicao(linha, coluna+2).informarOcupante() != null){
						if(tabuleiro.recuperarPosicao(linha, coluna+2).informarOcupante().getNome().equals(jogador.getNome())){
							retirarPeça(linha,coluna+1);	
						}
					}
				}
			}
			//comer a esquerda
			if(tabuleiro.recuperarPosicao(linha, coluna-1).informarOcupante() != null){
				if(!tabuleiro.recuperarPosicao(linha, coluna-1).informarOcupante().getNome().equals(jogador.getNome())){
					if(tabuleiro.recuperarPosicao(linha, coluna-2).informarOcupante() != null){
						if(tabuleiro.recuperarPosicao(linha, coluna-2).informarOcupante().getNome().equals(jogador.getNome())){
							retirarPeça(linha,coluna-1);	
						}
					}
				}
			}
			
			//se o rei entrar em algum canto vence o jogo
			if(tabuleiro.recuperarPosicao(0,0).getPeça() != null) {
				jogador1.setIsVencedor(true);
			}
			
			if(tabuleiro.recuperarPosicao(0,6).getPeça() != null){
				jogador1.setIsVencedor(true);
			}
			if(tabuleiro.recuperarPosicao(6,0).getPeça() != null){
				jogador1.setIsVencedor(true);
			}
			if(tabuleiro.recuperarPosicao(6,6).getPeça() != null){
				jogador1.setIsVencedor(true);
			}
			
			// If no piece of colour "Preto" remains anywhere on the board, jogador1 is marked
			// winner.
			if(verificarVencedorIsBranco() == 0){
				jogador1.setIsVencedor(true);
			}
			
			// Ending jogador1's turn makes further clicks return 0 until AtorJogador restores the
			// turn on receiving the opponent's move.
			jogador1.setIsJogadorAtual(false);
			tipoPecaAtual = null;
			return 2;
			
		}else{
			return 0;
		}

	}
	
	/**
	 * With no selection, the square must hold a piece of the player's colour. With a selection,
	 * the destination must share a row or column with the origin, lie at most one step away,
	 * differ from the origin and be empty. For example, from (3,1) the click (3,0) passes while
	 * (4,2) fails.
	 */
	public boolean verificarSeValido(Jogador jogador,Peca peça,int linha, int coluna){
		Posicao posicao = tabuleiro.recuperarPosicao(linha, coluna);
		if(PosicaoAtualX != null){
			//se for na mesma linha ou coluna
			if(linha == linha_origem || coluna == coluna_origem){
				//verifica o tamanho do movimento
				if((Math.max(linha, linha_origem) - Math.min(linha, linha_origem)) > 1 ){
					return false;
				}
				if((Math.max(coluna, coluna_origem) - Math.min(coluna, coluna_origem)) > 1 ){
					return false;
				}
				//se for no mesmo lugar nao deixa movimentar
				if (linha == linha_origem && coluna == coluna_origem){
					return false;
				}
				
				// Corner squares (0,0), (0,6), (6,0) and (6,6) accept only a selected piece of
				// type "Rei".
				if(linha == 0 && (coluna == 0 || coluna == 6)){
					if(!pecaAntiga.getTipo().equals("Rei")){
						return false;
					}
				}
				
				if(linha == 6 && (coluna == 0 || coluna == 6)){
					if(!pecaAntiga.getTipo().equals("Rei")){
						return false;
					}
				}
				
				return !posicao.informarOcupada();
			}else{
				return false;
			}
		}else{
			//so pode selecionar uma peça da propria cor
	 		if(posicao.informarOcupada()){
				return posicao.informarOcupante().getCor().equals(jogador.getCor());
			}else{
				return false;
			}
		 }
	 	}
	
	/**
	 * The argument is not used; a new Tabuleiro always replaces the board, and placement relies on
	 * the turn already set by sortearTimes.
	 */
	public void iniciar(Tabuleiro tabuleiro) {
		this.tabuleiro = new Tabuleiro();
		atribuirPecasAosJogadores();
	}	
	
	/**
	 * The first call fills jogador1 and every later call replaces jogador2, so esvaziar must run
	 * first when a new match starts.
	 */
	public void criarJogador(String idJogador){
		if(jogador1 == null){
			jogador1 = new Jogador();
			jogador1.iniciarJogador();
			jogador1.setNome(idJogador);
		}else{
			jogador2 = new Jogador();
			jogador2.iniciarJogador();
			jogador2.setNome(idJogador);
		}
	}
	
	/**
	 * Only the players and the in-progress flag are cleared; the board and any pending selection
	 * are kept.
	 */
	public void esvaziar(){
		this.jogador1 = null;
		this.jogador2 = null;
		this.EmAndamento = false;
	}
	
	/**
	 * The side that moves first, which sortearTimes always makes black, gets eight pieces on the
	 * arms of the central cross. The other side gets the four squares around the centre plus the
	 * centre (3,3).
	 */
	private void atribuirPecasAosJogadores(){
		if(jogador1.getIsJogadorAtual()){
			//na posicao inicial cria as peças do jogador 1
			tabuleiro.recuperarPosicao(0, 3).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(1, 3).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(3, 0).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(3, 1).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(3, 5).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(3, 6).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(5, 3).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(6, 3).alocarPeao(jogador1);
			
			//cria as peças do jogador 2
			tabuleiro.recuperarPosicao(2, 3).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(3, 2).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(3, 4).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(4, 3).alocarPeao(jogador2);
			
			//rei
			tabuleiro.recuperarPosicao(3, 3).alocarPeao(jogador2);
		}else{
			tabuleiro.recuperarPosicao(0, 3).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(1, 3).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(3, 0).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(3, 1).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(3, 5).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(3, 6).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(5, 3).alocarPeao(jogador2);
			tabuleiro.recuperarPosicao(6, 3).alocarPeao(jogador2);
			
			//cria as peças do jogador 1
			tabuleiro.recuperarPosicao(2, 3).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(3, 2).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(3, 4).alocarPeao(jogador1);
			tabuleiro.recuperarPosicao(4, 3).alocarPeao(jogador1);
			
			tabuleiro.recuperarPosicao(3, 3).alocarPeao(jogador1);
		}
	}
	
	//conta as peças pretas que restam no tabuleiro
	public int verificarVencedorIsBranco(){
		// The loops run from 1 to 7 and subtract one when indexing, covering all 49 cells from 0
		// to 6; they count pieces whose owner colour is "Preto".
		int contagem = 0;
		int Linha;
		int Coluna;
		for(Linha = 1; Linha < 8;Linha++ ){
			for(Coluna= 1; Coluna < 8;Coluna++){
				if(tabuleiro.getPosicoes()[Linha-1][Coluna-1].getPeça() != null){
					if(tabuleiro.getPosicoes()[Linha-1][Coluna-1].getPeça().getCorJogador().equals("Preto")){
						contagem += 1;
					}
				}
			}
		}
		return contagem;
	}
	
	/**
	 * The turn is checked on the received match, but the move is replayed with the local jogador1
	 * at the received linha and coluna.
	 */
	public void receberJogada(Partida partida) {
			boolean vez = partida.jogador1.getIsJogadorAtual();
			if(vez){
				tratarLance(jogador1,partida.linha,partida.coluna);
			}
	}
	
	/**
	 * Returns null while no match is running; otherwise it names the player to move, and any
	 * colour other than "Branco" is reported as black pieces.
	 */
	public String informarEstado() {
		String mensagem = null;
		if(this.EmAndamento){
			boolean vez = jogador1.getIsJogadorAtual();
			if(vez){
				if(jogador1.getCor().equals("Branco")){
					mensagem = "Vez do jogador " + this.jogador1.getNome() + " (peças brancas)";
				} else {
					mensagem = "Vez do jogador " + this.jogador1.getNome() + " (peças pretas)";
				}
				
			} else{
				if(jogador2.getCor().equals("Branco")){
					mensagem = "Vez do jogador " + this.jogador2.getNome() + " (peças brancas)";
				} else {
					mensagem = "Vez do jogador " + this.jogador2.getNome() + " (peças pretas)";
				}
			}
		}
		return mensagem;
	}
	
	/**
	 * The piece is read and flagged out of play before esvaziar clears the square; removing a
	 * "Rei" marks jogador1 as winner.
	 */
	private void retirarPeça(int linha,int coluna){
		tabuleiro.recuperarPosicao(linha,coluna).getPeça().setIsEmJogo(false);
		if(tabuleiro.recuperarPosicao(linha,coluna).getPeça().getTipo().equals("Rei")){
			jogador1.setIsVencedor(true);
		}
		tabuleiro.recuperarPosicao(linha,coluna).esvaziar();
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

	/**
	 * AtorJogador uses this to adopt the board carried by a received match.
	 */
	public void setTabuleiro(Tabuleiro tabuleiro) {
		this.tabuleiro = tabuleiro;
	}

	public void setEmAndamento(boolean EmAndamento) {
		this.EmAndamento = EmAndamento;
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
