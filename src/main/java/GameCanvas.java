/*
 * A single full-screen canvas that forwards painting, key presses and updates to whichever
 * GameScreen is current. It ties the platform's show and hide notifications to StateMachine resume
 * and pause. The static check decides how the pause menu comes back when the app returns to the
 * foreground: directly in showNotify, or through refreshMenu on devices that hand out a fresh
 * Graphics on each call.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends FullCanvas
{
    static final boolean newGraphicsEachCall;
    private static GameCanvas instance;
    boolean active;
    private GameScreen screen;
    protected static final String[] soundFiles;
    protected static final int[] soundDurations;
    public static Sounds sounds;
    
    static {
        instance = null;
        // some devices hand out a new Graphics object on every getGraphics() call
        final Image image = Image.createImage(2, 2);
        newGraphicsEachCall = !image.getGraphics().equals(image.getGraphics());
        soundFiles = new String[] { "/wrong.mid", "/correct.mid" };
        // This array runs parallel to soundFiles: entry 0 is for the wrong-answer tune and entry 1
        // for the correct one.
        soundDurations = new int[] { 60, 60 };
    }
    
    private GameCanvas() {
        this.active = true;
        try {
            // Failures during sound setup are swallowed, which leaves sounds and Globals.soundOn
            // as they were.
            GameCanvas.sounds = new Sounds(GameCanvas.soundFiles, GameCanvas.soundDurations);
            Globals.soundOn = Records.readSoundOn();
        }
        catch (Exception ex) {}
    }
    
    static final GameCanvas getInstance() {
        if (GameCanvas.instance == null) {
            try {
                GameCanvas.instance = new GameCanvas();
            }
            catch (Throwable t) {
                // A failed construction leaves instance null, so the next getInstance call tries
                // again.
                GameCanvas.instance = null;
            }
        }
        return GameCanvas.instance;
    }
    
   static final void clearInstance() {
        GameCanvas.instance = null;
    }
    
    final void setScreen(final GameScreen screen) {
        this.storeScreen(screen);
        this.repaint();
    }
    
    /**
     * Swaps the screen without a repaint, unlike setScreen.
     */
    final void storeScreen(final GameScreen screen) {
        this.screen = screen;
    }
    
    protected final void showNotify() {
        // When returning while paused, the pause menu is installed before resuming so that it is
        // what gets painted.
        if (!GameCanvas.newGraphicsEachCall && StateMachine.state == StateMachine.S_PAUSED) {
            Menu.getInstance().showPauseMenu();
            this.setScreen(Menu.getInstance());
        }
        StateMachine.resume();
    }
    
    protected final void hideNotify() {
        StateMachine.pause();
    }
    
    final void refreshMenu() {
        if (GameCanvas.newGraphicsEachCall) {
            Menu.getInstance().showPauseMenu();
            this.setScreen(Menu.getInstance());
        }
    }
    
    protected final synchronized void paint(final Graphics graphics) {
        try {
            // Any failure here, including having no screen set yet, ends the paint silently.
            Globals.clear(graphics, this.screen.currentImage());
            this.screen.paint(graphics);
        }
        catch (Throwable t) {}
    }
    
    protected final void keyPressed(final int keyCode) {
        try {
            // Keys are dropped entirely while active is false.
            if (this.active) {
                // '#' key
                if (keyCode == KEY_POUND) {
                    StateMachine.showPauseMenu();
                }
                else {
                    this.screen.handleKey(keyCode);
                }
            }
        }
        catch (Throwable t) {}
    }
    
   final void updateScreen() {
        this.screen.update();
    }
}
