/*
 * Builds and holds the 7 by 7 board. The constructor fills every cell with an empty Posicao, then
 * places eight black warriors, four white warriors and a white king at the centre. Cells are read
 * through recuperarPosicao, which clamps indices, or through the whole grid, and esvaziar clears
 * every cell in place.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Tabuleiro implements Jogada{
	/**
	 * The constructor never assigns this, so it stays null until setPeças is called.
	 */
	protected Peca[] Peças;
	protected Posicao[][] Posicoes = new Posicao[7][7];

    public Tabuleiro() {
    	 //Inicia o tabuleiro
    	
	    for (int linha = 1; linha < 8; linha++)
	        for (int coluna = 1; coluna < 8; coluna++)
	            Posicoes[linha-1][coluna-1] = new Posicao();

	    //Preenche dados dos guerreiros pretos do tabuleiro
	    
	    Peca guerreiro1 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro2 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro3 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro4 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro5 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro6 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro7 = new Peca("Guerreiro", true, "Preto");
	    Peca guerreiro8 = new Peca("Guerreiro", true, "Preto");

	    // Two black warriors sit on each arm of the central row and column, two and three cells
	    // from the centre.
	    Posicoes[0][3].setPeça(guerreiro1);
	    Posicoes[1][3].setPeça(guerreiro2);
	    Posicoes[3][0].setPeça(guerreiro3);
	    Posicoes[3][1].setPeça(guerreiro4);
	    Posicoes[3][5].setPeça(guerreiro5);
	    Posicoes[3][6].setPeça(guerreiro6);
	    Posicoes[5][3].setPeça(guerreiro7);
	    Posicoes[6][3].setPeça(guerreiro8);

	    //Preenche dados dos guerreiros brancos do tabuleiro
	    Peca guerreiro9 = new Peca("Guerreiro", true, "Branco");
	    Peca guerreiro10 = new Peca("Guerreiro", true, "Branco");
	    Peca guerreiro11 = new Peca("Guerreiro", true, "Branco");
	    Peca guerreiro12 = new Peca("Guerreiro", true, "Branco");

	    Posicoes[2][3].setPeça(guerreiro9);
	    Posicoes[3][2].setPeça(guerreiro10);
	    Posicoes[3][4].setPeça(guerreiro11);
	    Posicoes[4][3].setPeça(guerreiro12);

	    //Preenche dados do rei do tabuleiro
	    Peca rei = new Peca("Rei",true,"Branco");
	    Posicoes[3][3].setPeça(rei);  
    }

    //Recupera a posicao solicitada, limitando linha e coluna aos limites do tabuleiro
    public Posicao recuperarPosicao(int linha, int coluna){
    	// Out-of-range values are clamped, not rejected: for example, (-2, 9) returns the cell at
    	// (0, 6).
    	if(linha<0)
    		linha = 0;
    	if(coluna<0)
    		coluna=0;	
    	if(linha>6)
    		linha=6;
    	if(coluna>6)
    		coluna=6;
        return Posicoes[linha][coluna];
    }

    //Define as posicoes do tabuleiro
    public void setPosicoes(Posicao[][] Posicoes){
    	this.Posicoes = Posicoes;
    }
   
    public Posicao[][] getPosicoes() {
        return Posicoes;
    }
	public Peca[] getPeças() {
		return Peças;
	}
	public void setPeças(Peca[] Peças) {
		this.Peças = Peças;
	}
	public void esvaziar() {
		// Calls esvaziar on all 49 cells, so every cell must be non-null, including after
		// setPosicoes replaces the grid.
		for(int linha = 0; linha<7; linha++){
			for(int coluna = 0; coluna<7; coluna++){
				Posicoes[linha][coluna].esvaziar();
			}
		}
		
	}

 
}
