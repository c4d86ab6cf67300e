import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * The game on MicroEmulator's headless phone, in this JVM: keys pressed as a player presses them,
 * the screen read as the text the game draws on it.
 */
final class Phone {

    /**
     * Key codes the headless phone takes: negative for the directions and select, 35 for '#'.
     */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int SELECT = -5;
    static final int POUND = 35;

    private static boolean on;

    /** Starts the game: the first time on a new phone, then again on the same phone. */
    static void start() {
        // MicroEmulator starts once per JVM. Later starts re-initialise the MIDlet on the same
        // emulator.
        if (on) {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        } else {
            on = true;
            Headless.main(new String[] {"--appclassloader", "system",
                    "--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", "MidletWL"});
            // TimerBar keeps the bar images it first sees for the JVM's life. On a phone each start
            // is a new VM; here the starts share one, so it must not first see them let go by an exit.
            Globals.timeBarImage = StateMachine.loadImage("/Time-Bar.png");
            Globals.bankBarImage = StateMachine.loadImage("/Bank-Bar.png");
            TimerBar.useTimeBar();
        }
    }

    /** Starts the game, skips the logos with a key each and waits for the main menu; returns the first logo. */
    static Image toMenu() {
        start();
        Image logo = Logos.instance.currentImage();
        key(SELECT);
        key(SELECT);
        waitFor("Играть");
        return logo;
    }

    /** From the main menu: Играть, Начать, and the first question's answers on the screen. */
    static void play() {
        key(SELECT);
        waitFor("Начать");
        key(SELECT);
        waitForAnswers();
    }

    /** Waits until the answers are on the screen and take keys. */
    static void waitForAnswers() {
        waitFor(() -> StateMachine.state == StateMachine.S_ROUND && PlayScreen.getInstance().state == 0 && PlayScreen.getAnswerList(PlayScreen.getInstance()).isDone());
    }

    static void answer(boolean right) {
        waitForAnswers();
        // A wrong answer is the one after the right one, wrapping past the end.
        int index = right ? Quiz.rightAnswer() : (Quiz.rightAnswer() + 1) % Quiz.answers().length;
        key(DOWN, index);
        key(SELECT);
    }

    /** Answers "Банк?" once its Нет / Да take keys. */
    static void bank(boolean yes) {
        // DOWN moves from Нет to Да.
        waitFor(() -> PlayScreen.getInstance().state == 3 && PlayScreen.getYesNo(PlayScreen.getInstance()).isDone());
        if (yes) {
            key(DOWN);
        }
        key(SELECT);
    }

    /** Moves the round's clock on to its end, as if the player had waited it out. */
    static void runOutTheClock() {
        // Runs on the display thread, so no frame sees the clock half moved.
        onDisplay(() -> Quiz.roundStart -= Quiz.roundLength());
        waitFor(() -> Quiz.timeUp);
    }

    static void key(int code) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        // The empty job waits for the display thread to come round once, so the key's effects are
        // in place before the next step.
        onDisplay(() -> { });
    }

    /** Presses a key as often as asked. */
    static void key(int code, int times) {
        for (int i = 0; i < times; i++) {
            key(code);
        }
    }

    /** The text on the screen, line by line in the order it is drawn. */
    static String screen() {
        Text text = new Text();
        onDisplay(() -> GameCanvas.getInstance().paint(text));
        return text.lines.toString();
    }

    static String waitFor(String text) {
        waitFor(() -> screen().contains(text));
        return screen();
    }

    /** Waits until the whole screen passes the test. */
    static void waitFor(java.util.function.Predicate<String> screen) {
        waitFor(() -> screen.test(screen()));
    }

    /**
     * Polls every 40 ms for up to 15 s, then fails and shows what is on the screen.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain; on the screen:\n" + screen());
            }
            onDisplay(() -> { });
            sleep(40);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the phone new as far as one record store goes. */
    static void forget(String store) throws RecordStoreException {
        // The phone is started first so its record stores can be reached.
        if (!on) {
            start();
        }
        try {
            RecordStore.deleteRecordStore(store);
        } catch (RecordStoreNotFoundException e) {
            // new already
        }
    }

    /** Runs on the display's thread, between frames and keys, and waits for it; a MIDlet that has ended runs nothing. */
    static void onDisplay(Runnable job) {
        CountDownLatch done = new CountDownLatch(1);
        Globals.display.callSerially(() -> {
            try {
                job.run();
            } finally {
                done.countDown();
            }
        });
        try {
            // Waits at most a second, so a MIDlet that has ended does not hang the test.
            done.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A Graphics that keeps the text drawn on it and draws nothing. A highlighted button or chain step
     * puts "» " before its text; the pictures without text stand as [correct], [wrong], [bank?];
     * the clock bar as [clock W], W the width shown.
     */
    private static final class Text extends Graphics {
        final StringBuilder lines = new StringBuilder();
        private Font font = Font.getDefaultFont();
        private boolean highlighted;
        private int clipWidth;

        public void drawString(String s, int x, int y, int anchor) {
            lines.append(highlighted ? "» " : "").append(s).append('\n');
            highlighted = false;
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            image.getWidth(); // no image: a NullPointerException, as on a phone
            highlighted = image == Globals.buttonSelectedImage || image == Globals.chainSelectedImage || image == Globals.counterSelectedImage;
            if (image == Globals.correctImage || image == Globals.wrongImage || image == Globals.bankImage) {
                lines.append(image == Globals.correctImage ? "[correct]" : image == Globals.wrongImage ? "[wrong]" : "[bank?]").append('\n');
            } else if (getTranslateY() == Globals.height - TimerBar.barHeight) {
                lines.append("[clock ").append(clipWidth).append("]\n");
            }
        }

        public void clipRect(int x, int y, int width, int height) {
            // The last clip width stands for the width of the clock bar shown.
            clipWidth = width;
        }

        public Font getFont() {
            return font;
        }

        public void setFont(Font font) {
            this.font = font;
        }

        /**
         * The clip is reported as the whole screen, so code that reads the clip draws everything.
         */
        public int getClipWidth() {
            return Globals.width;
        }

        public int getClipHeight() {
            return Globals.height;
        }

        public int getClipX() {
            return 0;
        }

        public int getClipY() {
            return 0;
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void setColor(int rgb) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void drawRect(int x, int y, int width, int height) {
        }
    }
}
