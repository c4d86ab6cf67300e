/*
 * Drives the whole application through numbered states. Each call to the synchronized next() reads
 * the current state, switches screens through GameCanvas and stores the following state. run()
 * does the slow loading for S_MENU_LOADING and S_LOADING and calls next() only when loading
 * finishes without being cancelled. The flow runs from preloader to logos, menu loading and menu,
 * then to loading, rounds and between-rounds screens, with pause states around a round. Any
 * Throwable in a transition goes to showError, which leaves the machine in S_DYING so the next
 * step ends the midlet. The rest of the class holds static text, Vector and Graphics helpers.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StateMachine implements Runnable {

    /**
     * Starts at S_PRELOADER. Besides the named constants, next() also uses the bare values 3 (a
     * finished game, handled like S_MENU_LOADING) and 10 (exit logo shown, the next step destroys
     * the midlet).
     */
    static byte state = 15;
   

    private static final byte S_LOGOS = 1;

    static final byte S_MENU_LOADING = 6;

    private static final byte S_LOADING = 7;

    private static final byte S_MENU = 9;

    private static final byte S_BETWEEN_ROUNDS = 12;

    static final byte S_ROUND = 13;

    static final byte S_PAUSED = 16;
    private static final byte S_PAUSE_MENU = 17;
    private static final byte S_DYING = 18;

    static final byte S_PRELOADER = 15;
    

    
    /**
     * Ticker for the load in progress; each new load replaces it, and destroy flags it cancelled
     * so run() stops at its next check.
     */
    private static Ticker loader;

    private static MidletWL midlet;

    private static StateMachine instance;

    public static final void init(MidletWL midlet) {
        StateMachine.midlet = midlet;
        Globals.display = Display.getDisplay(StateMachine.midlet);
        if(instance == null) {
            instance = new StateMachine();
        }
        state = S_PRELOADER;
        Globals.init();
    }

    public static final void resume() {
        // From S_PAUSED this moves to S_PAUSE_MENU without changing the screen; from S_PRELOADER
        // it starts the logos; any other state does nothing.
        if(state == S_PAUSED || state == S_PRELOADER) {
            next();
        }
    }

    public static final void pause() {
        if(state == S_ROUND) {
            Globals.stopFrames();
            Quiz.pause();
            state = S_PAUSED;
            GameCanvas.getInstance().refreshMenu();
        }
    }
    
    public static final void showPauseMenu() {
        if(state == S_ROUND) {
            Quiz.pause();
            Globals.stopFrames();
            state = S_PAUSE_MENU;
            Menu.getInstance().showPauseMenu();
            GameCanvas.getInstance().setScreen(Menu.getInstance());
        }
    }    

    public static final void destroy() {
        // Setting cancelled makes run() return at its next check instead of calling next() after
        // the release below.
        if(loader != null) {
            loader.cancelled = true;
        }
        Globals.release();
        PlayScreen.clearInstance();
        Menu.clearInstance();
        GameController.clearInstance();
        Logos.clearInstance();
        
        Quiz.release();

        GameCanvas.clearInstance();

        midlet = null;
        instance = null;
    }


    public final void run() {
        switch(state) {
            case S_MENU_LOADING:
                try {
                    Globals.loadImages(loader);
                    // A cancelled check follows each step, so a cancel during loading skips the
                    // remaining steps and the transition.
                    loader.tick();
                    if(loader.cancelled) {
                        return;
                    }

                    Globals.readHighScores();
                    
                    loader.tick();
                    if(!loader.cancelled) {
                        next();
                    }
                } catch(Throwable e) {
                    showError(e, true);
                }
                break;
            case S_LOADING:
                try {
                    Quiz.load("/Default.qp", loader);
                    loader.tick();
                    if(loader.cancelled) {
                        return;
                    }

                    // The chain is sized from the loaded quiz, so this must follow Quiz.load.
                    PlayScreen.getInstance().createChain((byte) Quiz.chain.length);

                    loader.tick();
                    if(!loader.cancelled) {
                        next();
                    }
                } catch(Throwable e) {
                    showError(e, true);
                }
                break;
        }
    }

    private static final void startLoading() {
        System.out.println("tms 1111111111");
        state = StateMachine.S_LOADING;
        loader = new Ticker(StateMachine.S_MENU_LOADING, instance);
        System.out.println("tms 1111111111");
        Menu.getInstance().showMessage("Загрузка...", true);
        loader.start();
        System.out.println("tms 1111111111");
    }

    private static final void showBetweenRounds() {
        state = S_BETWEEN_ROUNDS;
        GameController.getInstance().setState((byte) 0);
        // state is read again after setState, so the controller screen is shown only if the
        // machine is still in S_BETWEEN_ROUNDS at that point.
        if(state == S_BETWEEN_ROUNDS) {
            GameCanvas.getInstance().setScreen(GameController.getInstance());
        }
    }

    private static final void startNextRound() {
        Quiz.nextRound();
        PlayScreen.getInstance().startRound();
        state = S_ROUND;
        PlayScreen.getInstance().setState((byte) 0);
        GameCanvas.getInstance().setScreen(PlayScreen.getInstance());
    }

    /**
     * Synchronized on the class, so a transition requested from run() and one from screen code
     * such as Logos.advance do not interleave.
     */
    static final synchronized void next() {
        try {
            switch(state) {
                case S_LOGOS:
                    // Reached when Logos finishes its sequence; the loading work for
                    // S_MENU_LOADING is in run(), which calls next() again when done.
                    loader = new Ticker((byte) 28, instance);
                    state = S_MENU_LOADING;
                    Logos.getInstance().showLoading(loader);
                    loader.start();
                    break;

                // State 3 is set after a finished game between rounds, so both paths end on the
                // main menu.
                case 3:
                case S_MENU_LOADING:
                    Menu.getInstance().showMainMenu();
                    GameCanvas.getInstance().setScreen(Menu.getInstance());
                    state = S_MENU;
                    break;

                case S_LOADING:
                    Quiz.newGame();
                    PlayScreen.getInstance().startRound();
                    PlayScreen.getInstance().setState((byte) 0);
                    GameCanvas.getInstance().setScreen(PlayScreen.getInstance());
                    state = S_ROUND;
                    break;
                
                case S_MENU:                    
                    // Action codes: 1 loads a new game, 38 starts the next round, 100 shows the
                    // exit logo; any other action leaves the state unchanged.
                    switch(Menu.getInstance().action) {
                        case 1:
                            startLoading();
                            break;
                        case 38:
                            startNextRound();
                            break;
                        case 100:
                            Logos.getInstance().showExitLogo();
                            GameCanvas.getInstance().setScreen(Logos.getInstance());
                            state = 10;
                            break;
                    }
                    break;

                // State 10 follows the exit logo's last step and S_DYING follows showError, so
                // both end the midlet.
                case 10:
                case S_DYING:
                    midlet.destroyApp(true);
                    break;
                    
                case S_PRELOADER:
                    GameCanvas.getInstance().storeScreen(Logos.getInstance());
                    Logos.getInstance().showLogos();
                    state = S_LOGOS;
                    // Logos is set up before the canvas becomes current; Globals is then queued
                    // with callSerially to run on the display's event thread.
                    Globals.display.setCurrent(GameCanvas.getInstance());
                    Globals.display.callSerially(Globals.getInstance());
                    break;
                    
                case S_PAUSED:
                    state = S_PAUSE_MENU;
                    break;

                case S_PAUSE_MENU:
                    if(Menu.getInstance().action == 100) {
                        Menu.getInstance().showMainMenu();
                        GameCanvas.getInstance().setScreen(Menu.getInstance());
                        state = S_MENU;
                    } else {
                        Quiz.resume();
                        // A question still waiting for an answer (play state 0) is scored wrong
                        // and its screen moves to state 2.
                        if(PlayScreen.getInstance().state == 0) {
                            Quiz.wrong();
                            PlayScreen.getInstance().setState((byte) 2);
                        }
                        GameCanvas.getInstance().setScreen(PlayScreen.getInstance());
                        state = S_ROUND;
                    }
                    Globals.startFrames();
                    break;
                    
                case S_ROUND:
                    // Play states: 0 waiting for an answer, 2 after a wrong answer, 3 after a
                    // right one. Example: with the cursor on option 2 and rightAnswer() returning
                    // 1, case 0 records a wrong answer and moves to 2. The next call then shows
                    // the between-rounds screen if time is up, or moves on to the next question.
                    switch(PlayScreen.getInstance().state) {
                       case 0:
                            if(Quiz.timeUp) {
                                showBetweenRounds();
                                break;
                            }
                            if(Quiz.rightAnswer() != PlayScreen.getInstance().getCursor()) {
                                Quiz.wrong();
                                PlayScreen.getInstance().setState((byte) 2);
                                break;
                            }
                            Quiz.right();
                            PlayScreen.getInstance().setState((byte) 3);
                            break;
                       case 3:
                            // Banking happens only on the step after a right answer and only while
                            // time remains; the fall-through then picks the next question or the
                            // between-rounds screen.
                            if(PlayScreen.getInstance().bankChosen && !Quiz.timeUp) {
                                Quiz.bank();
                            }
                            // falls through
                       case 2:
                            if(Quiz.timeUp) {
                                showBetweenRounds();
                            } else {
                                nextQuestion();
                            }
                            break;
                    }
                    break;
                    
                case S_BETWEEN_ROUNDS:
                    // Controller states: 1 votes off the selected list entry, 4 saves a high score
                    // and then acts as 3, 3 moves to state 3 so the following next() shows the
                    // main menu, 6 shows the sudden-death menu, 7 starts the next round.
                    switch(GameController.getInstance().state) {
                        case 1:
                            Quiz.voteOff(GameController.getInstance().listIndex);
                            GameController.getInstance().setState((byte) 2);
                            break;
                        case 4:
                            if(!storeHighScore()) {
                                // A failed save becomes an Error, so the catch below routes it to
                                // showError.
                                throw new Error();
                            }
                            // falls through
                        case 3:
                            GameController.getInstance().setState((byte) 5);
                            state = 3;
                            break;
                        case 6:
                            state = S_MENU;
                            Menu.getInstance().showSuddenDeath();
                            GameCanvas.getInstance().setScreen(Menu.getInstance());
                            break;
                        case 7:
                            startNextRound();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        } catch(Throwable e) {
            showError(e, true);
        }
    }

    private static final boolean storeHighScore() {
        // shift lower entries down to free the slot of the new result
        for(byte i = 4; i > GameController.getInstance().highScoreRank; i--) {
            // Example with highScoreRank 1: i runs 4, 3, 2, copying slot 3 to 4, 2 to 3 and 1 to
            // 2, so the old fifth entry is dropped and slot 1 is free for the new score.
            Globals.highScores[i] = Globals.highScores[i - 1];
            Globals.highScoreNames[i] = Globals.highScoreNames[i - 1];
        }
        Globals.highScores[GameController.getInstance().highScoreRank] = Quiz.score;
        Globals.highScoreNames[GameController.getInstance().highScoreRank] = new String(GameController.initials);
        return Records.writeHighScores();
    }

    private static final void nextQuestion() {
        Quiz.nextQuestion();
        PlayScreen.getInstance().setState((byte) 0);
    }

    public static final String getAppProperty(String key) {
        return midlet.getAppProperty(key);
    }    

    static final void showError(Throwable e, boolean finale) {
        // With S_DYING set, the next call to next() calls destroyApp.
        state = S_DYING;
        Menu.getInstance().showError(e);
        GameCanvas.getInstance().setScreen(Menu.getInstance());
    }




    /**
     * Breaks text into lines no wider than width pixels, splitting on single spaces; null gives
     * null and blank text gives one empty line. Example with 10 pixels per character and width 50:
     * "hello world" gives "hello" then "world", because "hello " (60) plus "world" (50) exceeds
     * 50.
     */
    static final Vector wrap(int width, String text, Font font) {
        if (text == null) {
            return null;
        }

        final Vector wrapLines = new Vector();

        if (text.trim().length() == 0) {
            wrapLines.addElement("");
            return wrapLines;
        }

        final Vector words = split(text, ' ');
        final StringBuffer currentArray = new StringBuffer();

        String currentWord = (String) words.elementAt(0);
        short currentWidth = (short) font.stringWidth(currentWord);
        // A word wider than the line is cut: c shrinks until the prefix fits or one character is
        // left, the prefix becomes its own line and the rest is measured again. At 10 pixels per
        // character and width 30, "abcdefg" yields the lines "abc" and "def" and leaves "g" to
        // start the current line.
        while (currentWidth > width && currentWord.length() > 1) {
            byte c = (byte) currentWord.length();
            do {
                c--;
            } while (c > 1 && font.stringWidth(currentWord.substring(0, c)) > width);
            currentArray.append(currentWord.substring(0, c));
            wrapLines.addElement(currentArray.toString());
            currentArray.setLength(0);
            currentWord = currentWord.substring(c);
            currentWidth = (short) font.stringWidth(currentWord);
        }
        currentArray.append(currentWord);

        for(short i = 1; i < words.size(); i++) {
            currentWord = (String) words.elementAt(i);
            currentWidth = (short) font.stringWidth(currentWord);
            // The current line plus a space plus the word decides the break; empty words from
            // repeated spaces are appended with their space, so runs of spaces survive.
            if(font.stringWidth(currentArray.toString() + " ") + currentWidth > width) {
                wrapLines.addElement(currentArray.toString());
                currentArray.setLength(0);
                while(currentWidth > width && currentWord.length() > 1) {
                    byte c = (byte) currentWord.length();
                    do {
                        c--;
                    } while (c > 1 && font.stringWidth(
                            currentWord.substring(0, c)) > width);
                    currentArray.append(currentWord.substring(0, c));
                    wrapLines.addElement(currentArray.toString());
                    currentArray.setLength(0);
                    currentWord = currentWord.substring(c);
                    currentWidth = (short) font.stringWidth(currentWord);
                }
                currentArray.append(currentWord);
            } else {
                currentArray.append(" ");
                currentArray.append(currentWord);
            }
        }

        wrapLines.addElement(currentArray.toString());
        wrapLines.trimToSize();
        return wrapLines;
    }

    /**
     * Splits at every delimiter after trimming and keeps empty tokens: "a,,b" gives "a", "", "b",
     * and a trailing delimiter adds no extra empty token. Null or empty text gives an empty
     * Vector.
     */
    static final Vector split(String text, char delimiter) {
        final Vector v = new Vector();
        if (text == null || text.length() == 0) {
            return v;
        }

        String singleVal;
        short startIndex;
        short endIndex;
        text = text.trim();
        // A final delimiter lets the loop end every token, the last one included, at an indexOf
        // hit.
        if(!text.endsWith(String.valueOf(delimiter))) {
            text = text + delimiter;
        }

        startIndex = 0;
        endIndex = (short) text.indexOf(delimiter, startIndex);
        while (endIndex >= 0) {
            singleVal = text.substring(startIndex, endIndex);
            v.addElement(singleVal);
            startIndex = (short) (endIndex + 1);
            endIndex = (short) text.indexOf(delimiter, startIndex);
        }

        return v;
    }

    static final String format(String txt, String[] params) {
        StringBuffer sb = new StringBuffer();
        int txtLen = txt.length();
        int ind = 0;
        int startInd = 0;
        // replaces {0}..{9} with the matching entry of params
        while (ind != -1) {
            ind = txt.indexOf("{", startInd);
            // A placeholder needs a digit and a closing brace right after '{'. The digit minus 48
            // ('0') indexes params, so "Score {0}!" with {"12"} gives "Score 12!". Any other '{'
            // is copied through with the text before it, and scanning resumes after it.
            if (ind != -1 && ind + 2 < txtLen && Character.isDigit(txt.charAt(ind + 1)) && (txt.charAt(ind + 2) == '}')) {
                sb.append(txt.substring(startInd, ind));
                sb.append(params[(txt.charAt(ind + 1) - 48)]);
                startInd = ind + 3;
            } else if (ind != -1) {
                sb.append(txt.substring(startInd, ind + 1));
                startInd = ind + 1;
            } else {
                if (startInd < txtLen) {
                    sb.append(txt.substring(startInd));
                }
            }
        }
        return sb.toString();
    }

    static final String[] toArray(Vector v) {
        if (v == null) {
            return null;
        }
        String[] t = new String[v.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = (String) v.elementAt(i);
        }
        return t;
    }

    public static final void addAll(Vector to, Vector from) {
        for(int i = 0; i < from.size(); i++) {
            to.addElement(from.elementAt(i));
        }
    }


    static final void translate(short x, short y, Graphics g) {
        // Sets the absolute translation instead of adding to it: with the origin at (5, 3),
        // translate(10, 10, g) shifts by (5, 7) and leaves the origin at (10, 10).
        g.translate(x - g.getTranslateX(), y - g.getTranslateY());
    }

    static final int[] getClip(Graphics g) {
        return new int[]{g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};
    }

    static final void setClip(Graphics g, int[] clip) {
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    static final Image loadImage(String filename) {
        Image result = null;
        try {
            // createImage throws IOException when the resource can't be found or decoded, and that
            // case returns null, so callers check the result.
            result = Image.createImage(filename);
        } catch(IOException e) {
            // a missing image yields null
        }
        return result;
    }

    static final void drawLines(Graphics g, String[] messageStrings, short x, short y) {
        byte frontSize = (byte) g.getFont().getHeight();
        for(byte i = 0; i < messageStrings.length; i++) {
            // Line i is drawn at y + i * font height - 2, anchored top-left; with height 16 and y
            // 20, the lines sit at 18, 34 and 50.
            g.drawString(messageStrings[i], x, y + i * frontSize - 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
