import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sounds, played through the phone's media API.
 */
final class Sounds {

    private final String[] files;

    private final Player[] players;

    Sounds(String[] files, int[] durations) {
        this.files = files;
        this.players = new Player[files.length];
    }

    /** Plays the sound from its start; a phone that can't play it stays silent. */
    final void play(int index) {
        try {
            // Each player is made on first play and kept, and setMediaTime(0) rewinds it. Any
            // failure is swallowed, and a player left null is tried again next time.
            if(players[index] == null) {
                players[index] = Manager.createPlayer(getClass().getResourceAsStream(files[index]), "audio/midi");
                players[index].realize();
            }
            players[index].setMediaTime(0);
            players[index].start();
        } catch(Exception e) {
        }
    }
}
