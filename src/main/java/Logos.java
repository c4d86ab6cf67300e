/*
 * Runs the start-up splash sequence and the exit splash as a small state machine. showLogos starts
 * at state 0, and each advance steps 0 to 1 to 3, then hands control to StateMachine.next, as it
 * also does from state 10, which showExitLogo sets. An advance comes from a key press in states 0
 * or 1, or from expire. Each image shown arms the shared static deadline two seconds ahead, and
 * Long.MAX_VALUE means no step is pending.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Logos implements GameScreen {

    static Logos instance;

    static long deadline = Long.MAX_VALUE;

    /**
     * Values used: 0 first logo, 1 second logo, 3 background, 5 loading message, 10 exit logo.
     */
    private byte state = 0;

    private Image dbiLogo;

    private Image bbcLogo;

    private Image currentImage;

    public static final Logos getInstance() {
        if(instance == null) {
            instance = new Logos();
        }
        return instance;
    }

    public static final void clearInstance() {
        instance.clearDeadline();
        instance = null;
    }

    /**
     * Only state 5 draws here; the logo images are handed out through currentImage instead.
     */
    public final void paint(Graphics g) {
        if(state == 5) {
            LoadingMessage.paint(g);
        }
    }

    public final Image currentImage() {
        return currentImage;
    }

    /**
     * Keys skip ahead only while the first two logos show; states 3, 5 and 10 ignore them.
     */
    public final void handleKey(int key) {
        switch(state) {
            case 0:
            case 1:
                clearDeadline();
                advance();
                break;
        }
    }

    public final void showLogos() {
        state = 0;
        // The image is loaded once and reused, but a null result from loadImage is retried on the
        // next call.
        if(dbiLogo == null) {
            dbiLogo = StateMachine.loadImage("/DBiLogo.png");
        }
        currentImage = dbiLogo;
        setDeadline(2000);
        GameCanvas.getInstance().repaint();
    }

    public final void showExitLogo() {
        state = 10;
        if(dbiLogo == null) {
            dbiLogo = StateMachine.loadImage("/DBiLogo.png");
        }
        currentImage = dbiLogo;
        setDeadline(2000);
        GameCanvas.getInstance().repaint();
    }

    public final void update() {
    }

    private final void advance() {
        switch(state) {
            case 0:
                state = 1;
                if(bbcLogo == null) {
                    bbcLogo = StateMachine.loadImage("/BBC.png");
                }
                currentImage = bbcLogo;
                setDeadline(2000);
                GameCanvas.getInstance().repaint();
                break;
            case 1:
                state = 3;
                if(Globals.backgroundImage == null) {
                    Globals.backgroundImage = StateMachine.loadImage("/WL-Background.png");
                }
                currentImage = Globals.backgroundImage;
                setDeadline(2000);
                GameCanvas.getInstance().repaint();
                break;
            case 3:
            case 10:
                StateMachine.next();
                break;
        }
    }

    final void clearDeadline() {
        deadline = Long.MAX_VALUE;
    }

    /**
     * Example: called at 10000 ms with time 2000, this leaves deadline at 12000.
     */
    private final void setDeadline(long time) {
        clearDeadline();
        deadline = System.currentTimeMillis() + time;
    }

    public final void showLoading(Ticker loader) {
        state = 5;
        LoadingMessage.set("Загрузка...", true);
        GameCanvas.getInstance().repaint();
    }

    /**
     * Disarms the deadline before advancing; the advance may arm it again, as it does from states
     * 0 and 1.
     */
    final void expire() {
        deadline = Long.MAX_VALUE;
        try {
            advance();
        } catch(Throwable e) {
            // errors while switching screens are ignored
        }
    }
}
