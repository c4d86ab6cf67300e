import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

/**
 * The game's rules: the question pack, the rounds, the money chain, the bank and the clocks.
 */
final class Quiz {

    /** the money chain; its last value is the round's target */
    static int[] chain;

    /** the round, from 0 */
    static byte round;

    /** number of categories still in play */
    static byte categoriesInPlay;

    /** the step reached on the chain */
    static byte step;

    /** banked in this round */
    static int roundBank;

    /** banked in the game: the score */
    static int score;

    /** the time is up */
    static boolean timeUp;

    /** the game is lost */
    static boolean lost;

    /** sudden death */
    static boolean suddenDeath;

    /** names of the round's strongest and weakest category */
    static String strongestName;
    static String weakestName;

    private static Category[] categories;

    private static boolean[] inPlay;

    /** length of each regular round, in seconds */
    private static short[] roundSeconds;

    /** the category of the question on screen */
    private static byte current;

    static long roundStart;

    /** start of the sudden-death question's clock; 0 while it is stopped */
    static long questionStart;
    private static long questionLength;

    private static long bankStart;
    private static long bankLength;

    /** when the clocks were paused; 0 while they run */
    private static long pausedAt;

    /** Loads the pack: its header, then each category, one tick of the loader each. */
    static final void load(String path, Ticker loader) throws IOException, RecordStoreException {
        DataInputStream is = new DataInputStream(Quiz.class.getResourceAsStream(path));
        PackHeader header = PackLoader.INSTANCE.readHeader(path, is);
        is.close();
        // chain is a new array, while roundSeconds shares the header's array.
        chain = new int[header.chain.length];
        for(int i = 0; i < chain.length; i++) {
            chain[i] = header.chain[i];
        }
        roundSeconds = header.roundSeconds;
        categories = new Category[header.categoryNames.length];
        inPlay = new boolean[categories.length];
        for(int i = 0; i < categories.length; i++) {
            categories[i] = new Category(header.categoryNames[i], header.enabled);
            categories[i].load();
            loader.tick();
        }
    }

    /** A new game. */
    static final void newGame() {
        // round and current start at -1, so the first increments give round 0 and category 0.
        round = -1;
        score = 0;
        lost = false;
        suddenDeath = false;
        current = -1;
        for(int i = 0; i < inPlay.length; i++) {
            inPlay[i] = true;
        }
        categoriesInPlay = (byte) inPlay.length;
        nextRound();
    }

    /** The next round: its clock and its first question. */
    static final void nextRound() {
        round++;
        roundBank = 0;
        step = 0;
        timeUp = false;
        for(int i = 0; i < categories.length; i++) {
            categories[i].rightCount = 0;
        }
        pausedAt = 0;
        questionStart = 0;
        roundStart = System.currentTimeMillis();
        nextQuestion();
    }

    /** The next question, from the next category in turn. */
    static final void nextQuestion() {
        do {
            // In sudden death, voted-off categories come back into turn. Otherwise at least one
            // category must be in play, or this loop never ends.
            current = (byte) ((current + 1) % categories.length);
        } while(!suddenDeath && !inPlay[current]);
        categories[current].nextQuestion();
    }

    static final String categoryName() {
        return categories[current].title();
    }

    static final String question() {
        return categories[current].question();
    }

    static final String[] answers() {
        return categories[current].answers();
    }

    static final byte rightAnswer() {
        return categories[current].rightAnswer();
    }

    /** A right answer: one step up the chain. */
    static final void right() {
        // Step stops at the last index, whose value is the target.
        if(step < chain.length - 1) {
            step++;
        }
        categories[current].rightCount++;
    }

    /** A wrong answer: the chain falls; in sudden death the game is over. */
    static final void wrong() {
        step = 0;
        if(suddenDeath) {
            lost = true;
            timeUp = true;
        }
    }

    /** Banks the step reached. */
    static final void bank() {
        if(step > 0) {
            // Step 3 banks chain[2], the value of the last step climbed. Step 0 banks nothing.
            roundBank += chain[step - 1];
            score += chain[step - 1];
        }
        step = 0;
    }

    static final int target() {
        return chain[chain.length - 1];
    }

    private static long now() {
        return pausedAt != 0 ? pausedAt : System.currentTimeMillis();
    }

    /** The round's length in ms. */
    static final long roundLength() {
        return roundSeconds[round] * 1000L;
    }

    /** Ms gone in the round, or in sudden death in the question; ends the round when the time is up. */
    static final long timeGone() {
        // A stopped sudden-death clock counts as no time gone and never ends the round.
        if(suddenDeath && questionStart == 0) {
            return 0;
        }
        long length = suddenDeath ? questionLength : roundLength();
        // now() returns the pause time while paused, so the time gone stays still until resume.
        long gone = now() - (suddenDeath ? questionStart : roundStart);
        if(gone >= length) {
            gone = length;
            endRound();
        }
        return gone;
    }

    private static void endRound() {
        // Runs only once per round, because timeUp stays set until nextRound clears it.
        if(timeUp) {
            return;
        }
        timeUp = true;
        // A round that banks less than the target loses the game. Getting past the last regular
        // round leads into sudden death.
        if(suddenDeath || roundBank < target()) {
            lost = true;
        } else if(round == roundSeconds.length - 1) {
            suddenDeath = true;
        }
        Category strongest = null;
        Category weakest = null;
        for(int i = 0; i < categories.length; i++) {
            if(inPlay[i]) {
                // Strict > keeps the first of tied strongest categories, while <= takes the last
                // of tied weakest ones. At least one category must be in play, or the title calls
                // below fail on null.
                if(strongest == null || categories[i].rightCount > strongest.rightCount) {
                    strongest = categories[i];
                }
                if(weakest == null || categories[i].rightCount <= weakest.rightCount) {
                    weakest = categories[i];
                }
            }
        }
        strongestName = strongest.title();
        weakestName = weakest.title();
    }

    /** Starts the sudden-death question's clock. */
    static final void startQuestionClock(long length) {
        questionLength = length;
        questionStart = System.currentTimeMillis();
    }

    /** Stops the sudden-death question's clock. */
    static final void stopQuestionClock() {
        questionStart = 0;
    }

    /** Starts the bank question's clock. */
    static final void startBankClock(long length) {
        bankLength = length;
        bankStart = System.currentTimeMillis();
    }

    /** Ms gone on the bank question's clock. */
    static final short bankTimeGone() {
        // The result is capped at the clock's length and cast to short, so bank lengths must stay
        // within 32767 ms.
        return (short) Math.min(now() - bankStart, bankLength);
    }

    /** The bank question is answered: its clock stops where it is. */
    static final void bankAnswered() {
        // Setting the length to the time gone makes later calls return this same value.
        bankLength = bankTimeGone();
        timeGone();
    }

    /** Pauses the clocks. */
    static final void pause() {
        // A second pause keeps the first pause time.
        if(pausedAt == 0) {
            pausedAt = System.currentTimeMillis();
        }
    }

    /** Lets the clocks run on from where they were paused. */
    static final void resume() {
        if(pausedAt != 0) {
            // A 5000 ms pause moves each start 5000 ms later. questionStart is left alone while it
            // is 0, since 0 means stopped.
            long paused = System.currentTimeMillis() - pausedAt;
            roundStart += paused;
            bankStart += paused;
            if(questionStart != 0) {
                questionStart += paused;
            }
            pausedAt = 0;
        }
    }

    /** Names of the categories in play. */
    static final Vector categoryNames() {
        Vector names = new Vector();
        for(int i = 0; i < categories.length; i++) {
            if(inPlay[i]) {
                names.addElement(categories[i].title());
            }
        }
        return names;
    }

    /** Votes off the category at this place among those in play. */
    static final void voteOff(byte index) {
        for(int i = 0; i < categories.length; i++) {
            // index counts only categories in play. Index 1 with {false, true, true} votes off the
            // third category, and an index past them changes nothing.
            if(inPlay[i] && index-- == 0) {
                inPlay[i] = false;
                categoriesInPlay--;
                return;
            }
        }
    }

    /** The host's line after a lost game, else null. */
    static final String hostLine() {
        return lost ? "You are the Weakest Link. Goodbye!" : null;
    }

    static final void release() {
        categories = null;
        inPlay = null;
        roundSeconds = null;
        chain = null;
    }
}
