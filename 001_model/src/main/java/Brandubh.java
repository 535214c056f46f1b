import javax.swing.JFrame;

import org.apache.log4j.BasicConfigurator;

import view.TelaPrincipal;

public class Brandubh{

	public static void main(String[] args) {
		// FAZ COM QUE A CLASSE LOGGERS, DA BIBLIOTECA LEOBRL, FUNCIONE.
		BasicConfigurator.configure();

		// INICIA A TELA PRINCIPAL
		TelaPrincipal janela = new TelaPrincipal();
		// Closing the main window ends the whole program.
		janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		janela.setVisible(true);
	}
}
