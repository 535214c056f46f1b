/*
 * Links the screen, the local Partida and the network actor. Local clicks and start requests go
 * through Partida and out through rede, while receberJogada and tratarIniciarPartida apply what
 * arrives from the network and refresh the screen.
 */
package view;

import control.Partida;

import rede.AtorNetGames;

public class AtorJogador{
    protected Partida partida;
    /**
     * Field initializers run before the constructor body, so AtorNetGames receives this while tela
     * and partida are still null.
     */
    protected AtorNetGames rede = new AtorNetGames(this);
    protected TelaPrincipal tela;
    protected String idUsuario;
    
    public AtorJogador(TelaPrincipal janela) {
        tela = janela;
        partida = new Partida();
    }
    
    public boolean conectar(String usuario, String servidor) {
        idUsuario = usuario;
        boolean exito = rede.conectar(idUsuario, servidor);
        if (exito){
            partida.setConectado(true);
            return exito;
        }
        return false;
    }
    public void desconectar() {
        rede.desconectar();
    }
    public void iniciarPartida(){
    	boolean conectado = false;
        boolean interromper = false;
        boolean emAndamento = partida.isEmAndamento();
        // A running match always leads to a restart request, because avaliarInterrupcao returns
        // true; otherwise the request is sent only when the match reports it is connected.
        if (emAndamento) {
            interromper = avaliarInterrupcao();
        } else{
        	conectado = partida.informarConectado();
        }
        if (interromper || ((!emAndamento) && conectado)){
        	rede.iniciarPartida();
        }
    }
    
    public boolean avaliarInterrupcao(){
        return true;
    }
    
    public void enviarJogada() {
        rede.enviarJogada(partida);
    }
    
    public void receberJogada(Partida part){
        partida.receberJogada(part);
        // The received jogador2 becomes the local jogador1 and the other way round, and then the
        // local jogador1 gets the turn. If the new jogador2 is marked as the winner, the match
        // stops.
        partida.setJogador1(part.getJogador2());
        partida.setJogador2(part.getJogador1());
        partida.getJogador1().setIsJogadorAtual(true);
        partida.setTabuleiro(part.getTabuleiro());
        if(partida.getJogador2().getIsVencedor()){
            notificar(partida.getJogador2().getNome() + " venceu!");
            partida.setEmAndamento(false);
        }
        tela.atualizarWidgets(part);
       
    }
   
    public void tratarIniciarPartida(Integer posicao){
        partida.esvaziar();
        // The local user is created before the opponent, whose name comes from the network.
        partida.criarJogador(idUsuario);
        String idJogador = rede.getNomeAdversario(idUsuario);
        partida.criarJogador(idJogador);
        partida.sortearTimes(posicao);
        tela.atualizarTabuleiro();
        notificar(partida.informarEstado());
    }
    
    public int click(int linha, int coluna) {
        int resultado =0;
        if(partida.getJogador1().getIsJogadorAtual()){
            resultado = partida.click(linha, coluna);
            // Only a result of 2 sends the whole match over the network; when it is not the local
            // player's turn, the method returns 0.
            if(resultado==2){
                rede.enviarJogada(partida);
            }
            if(partida.getJogador1().getIsVencedor()){
                notificar(partida.getJogador1().getNome() + " venceu o jogo!");
            } 
        }else{
            notificar("Nao é a sua vez");
        }
        return resultado;
    }
    
    public void notificarErro(String erro){
        partida.setEmAndamento(false);
        tela.notificar(erro);
    }
    
    public void notificar(String mensagem){
    	tela.notificar(mensagem);
    }
    public Partida getPartida() {
        return partida;
    }
    public void setPartida(Partida partida) {
        this.partida = partida;
    }
}
