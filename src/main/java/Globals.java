/*
 * Holds the game's shared state (screen metrics, fonts, colours, images, the high-score table, the
 * common Delay) and drives the frame loop. init() must run once the GameCanvas exists, because it
 * reads the canvas size and later layout code reads these fields. run() serves two threads: on the
 * pacer thread it sleeps FRAME_TIME and posts itself to the display through callSerially; on the
 * display's thread it starts the pacer on the first call, then updates and repaints the canvas.
 * stopFrames and startFrames only flip running, while release() clears instance, which ends the
 * pacer's loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's globals, its images and its frame loop.
 */
final class Globals implements Runnable {

    /** pause between two frames, in milliseconds */
    private static final long FRAME_TIME = 50;

    /**
     * Not assigned here; it must be set before the pacer first posts a frame.
     */
    static Display display;

    /** screen width, height and half the width */
    static short width;
    static short height;
    static short centerX;

    static Font smallFont;
    static Font largeFont;
    static Font smallBoldFont;
    static Font mediumFont;
    /** height of mediumFont */
    static byte mediumFontHeight;

    static int textColor;
    static int barColor;
    static int barFrameColor;
    static int highlightColor;
    static int messageColor;
    static int hostColor;
    static int hostShadowColor;

    /** left margin of the host's lines */
    static short hostTextX;

    /** the timer the screens share */
    static Delay delay;

    /** the high-score table: names, scores and the number of rows read (-1: not read) */
    static String[] highScoreNames;
    static int[] highScores;
    static byte highScoreCount;

    /** frames run */
    static boolean running;
    /** sound on */
    static boolean soundOn;

    static Image backgroundImage;
    static Image menuBackgroundImage;
    static Image buttonImage;
    static Image podiumImage;
    static Image buttonSelectedImage;
    static Image chainImage;
    static Image chainSelectedImage;
    static Image counterImage;
    static Image voteImage;
    static Image correctImage;
    static Image bankBarImage;
    static Image wrongImage;
    static Image transitionImage;
    static Image bankImage;
    static Image transitionBackgroundImage;
    static Image titleImage;
    static Image counterSelectedImage;
    static Image hostImage;
    static Image chainBackgroundImage;
    static Image hostIconImage;
    static Image timeBarImage;

    private static Globals instance;

    /** posts a frame to the display every FRAME_TIME */
    private Thread pacer;

    static final void init() {
        GameCanvas canvas = GameCanvas.getInstance();
        width = (short) canvas.getWidth();
        height = (short) canvas.getHeight();
        centerX = (short) (width / 2);

        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        smallBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // Cached as a byte, so the font's height is assumed to fit in 127 pixels.
        mediumFontHeight = (byte) mediumFont.getHeight();

        textColor = 0xFFFFFF;
        barColor = 0x000000;
        barFrameColor = 0xFFFFFF;
        highlightColor = 0xFFCC00;
        messageColor = 0xFFFFFF;
        hostColor = 0xFFFFFF;
        hostShadowColor = 0x000000;

        hostTextX = 35;
        delay = new Delay(false, (short) 600);
        highScoreNames = new String[5];
        highScores = new int[5];
        // -1 marks a table not yet read; readHighScores replaces it with the count Records
        // returns.
        highScoreCount = -1;
        running = true;
    }

    static final Globals getInstance() {
        if(instance == null) {
            instance = new Globals();
        }
        return instance;
    }

    public final void run() {
        // One Runnable plays both roles, and the current thread tells them apart.
        if(Thread.currentThread() == pacer) {
            // The loop ends only when release() clears instance or a new instance replaces this
            // one; the pacer thread then returns.
            while(instance == this) {
                try {
                    Thread.sleep(FRAME_TIME);
                } catch(InterruptedException e) {
                }
                // While stopped, the pacer still wakes each FRAME_TIME but posts nothing, so
                // startFrames resumes drawing within about one frame.
                if(running) {
                    display.callSerially(this);
                }
            }
            return;
        }
        // on the display's thread: start the pacer once, then draw a frame
        if(pacer == null) {
            pacer = new Thread(this);
            pacer.start();
        }
        // Checking instance again stops drawing at once after release(), even if a frame was
        // already queued.
        if(running && instance == this) {
            try {
                if(System.currentTimeMillis() >= Logos.deadline) {
                    Logos.getInstance().expire();
                }
                // the logo may have ended the MIDlet
                if(instance == this) {
                    GameCanvas.getInstance().updateScreen();
                    GameCanvas.getInstance().repaint();
                }
            } catch(Throwable e) {
                StateMachine.showError(e, true);
            }
        }
    }

    /** Stops the frames. */
    static final void stopFrames() {
        running = false;
    }

    /** Starts the frames again. */
    static final void startFrames() {
        running = true;
    }

    /** Stops the frames for good and lets the images go. */
    static final void release() {
        running = false;
        instance = null;
        // Dropping the references lets the images be collected once no screen holds them.
        backgroundImage = menuBackgroundImage = buttonImage = podiumImage = buttonSelectedImage = chainImage = chainSelectedImage = null;
        counterImage = voteImage = correctImage = bankBarImage = wrongImage = transitionImage = bankImage = null;
        transitionBackgroundImage = titleImage = counterSelectedImage = hostImage = chainBackgroundImage = hostIconImage = timeBarImage = null;
    }

    /** Clears the screen and draws its background image centred. */
    static final void clear(Graphics g, Image background) {
        // Screens translate the origin (the wrong-answer screen moves it to the podium area), so
        // it is reset before the full-screen clip and fill.
        StateMachine.translate((short) 0, (short) 0, g);
        g.setClip(0, 0, width, height);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if(background != null) {
            // The image's centre sits at (centerX, height / 2); any part larger than the screen is
            // cut off by the clip.
            g.drawImage(background, centerX, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /** Loads the images, one tick of the loader each. */
    static final void loadImages(Ticker loader) {
        // The background may already be loaded and is kept if so; the tick still happens, so each
        // load always reports 21 ticks, one for the background and one for each of the 20 other
        // images.
        if(backgroundImage == null) {
            backgroundImage = StateMachine.loadImage("/WL-Background.png");
        }
        loader.tick();
        menuBackgroundImage = load("/Menu-Background.png", loader);
        titleImage = load("/Title.png", loader);
        buttonImage = load("/Button.png", loader);
        buttonSelectedImage = load("/Button-Selected.png", loader);
        podiumImage = load("/Podium.png", loader);
        chainImage = load("/Chain.png", loader);
        chainSelectedImage = load("/Chain-Selected.png", loader);
        counterImage = load("/Counter.png", loader);
        counterSelectedImage = load("/Counter-Selected.png", loader);
        chainBackgroundImage = load("/Chain-Background.png", loader);
        timeBarImage = load("/Time-Bar.png", loader);
        bankBarImage = load("/Bank-Bar.png", loader);
        correctImage = load("/Correct.png", loader);
        wrongImage = load("/Wrong.png", loader);
        bankImage = load("/Bank.png", loader);
        voteImage = load("/Vote.png", loader);
        hostImage = load("/Host.png", loader);
        hostIconImage = load("/Host-Icon.png", loader);
        transitionBackgroundImage = load("/Transition-Background.png", loader);
        transitionImage = load("/Transition.png", loader);
    }

    /**
     * Loads one image and advances the loader by one tick, which keeps the tick count equal to the
     * number of images.
     */
    private static Image load(String name, Ticker loader) {
        Image image = StateMachine.loadImage(name);
        loader.tick();
        return image;
    }

    /** The start-up step after the images: reads the high-score table. */
    static final void readHighScores() {
        highScoreCount = Records.readHighScores();
    }

    /** Plays sound 0 (wrong) or 1 (correct) when the sound is on. */
    static final void playSound(int sound) {
        // When sound is off nothing is loaded or played.
        if(soundOn) {
            GameCanvas.sounds.play(sound);
        }
    }
}
