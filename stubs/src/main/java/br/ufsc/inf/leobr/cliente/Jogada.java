// Substituto da biblioteca NetGames: marca o que viaja de um jogador ao outro.
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
