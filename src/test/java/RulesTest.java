/*
 * Tests the rules Quiz keeps by calling its methods directly on the shipped pack, without keys:
 * banking, wrong answers, the target, sudden death timing, paused clocks, voted-off categories,
 * strongest and weakest, and the high-score rank. The phone is started once so the game's globals
 * exist; before each test the pack is reloaded and a new game begun. Clocks are moved by shifting
 * their start times back rather than by waiting.
 */
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules Quiz keeps, on the shipped pack, and where a game-over score enters the table. */
public class RulesTest {

    /**
     * Starting the phone once sets up the display and globals that Quiz and GameController use.
     */
    @BeforeClass
    public static void phone() {
        Phone.toMenu();
    }

    @Before
    public void newGame() throws Exception {
        Quiz.load("/Default.qp", new Ticker((byte) 4, null));
        Quiz.newGame();
    }

    @Test
    public void bankingPutsTheStepReachedInTheRoundAndTheGame() {
        // Banking at step 0 adds nothing.
        Quiz.bank();
        assertEquals(0, Quiz.roundBank);
        // Two right answers reach 50. Banking adds that to both the round bank and the score, and
        // sends the chain back to step 0.
        Quiz.right();
        Quiz.right();
        Quiz.bank();
        assertTrue(Quiz.roundBank == 50 && Quiz.score == 50 && Quiz.step == 0);
        // Extra right answers stop at the last step, so banking then adds 1000, for 50 + 1000 =
        // 1050.
        for (int i = 0; i < 20; i++) {
            Quiz.right();
        }
        assertEquals(Quiz.chain.length - 1, Quiz.step);
        Quiz.bank();
        assertEquals(1050, Quiz.roundBank);
        // A new round clears the round bank but keeps the score.
        Quiz.nextRound();
        assertTrue(Quiz.roundBank == 0 && Quiz.score == 1050);
    }

    @Test
    public void aWrongAnswerLosesTheChainAndEndsOnlyASuddenDeathGame() {
        Quiz.right();
        Quiz.wrong();
        assertEquals(0, Quiz.step);
        assertFalse(Quiz.timeUp || Quiz.lost);
        Quiz.suddenDeath = true;
        Quiz.wrong();
        assertTrue(Quiz.timeUp && Quiz.lost);
    }

    @Test
    public void whenTheTimeIsUpTheTargetDecidesTheRound() {
        // One short of the target loses the round; exactly the target passes it. Passing round
        // index 2, the last, starts sudden death.
        Quiz.roundBank = Quiz.target() - 1;
        runOut();
        assertTrue(Quiz.timeUp && Quiz.lost);
        Quiz.newGame();
        Quiz.roundBank = Quiz.target();
        runOut();
        assertTrue(Quiz.timeUp && !Quiz.lost && !Quiz.suddenDeath);
        Quiz.newGame();
        Quiz.round = 2;
        Quiz.roundBank = Quiz.target();
        runOut();
        assertTrue(Quiz.timeUp && !Quiz.lost && Quiz.suddenDeath);
    }

    @Test
    public void suddenDeathTimesEachQuestionFromItsStart() {
        Quiz.round = 2;
        Quiz.roundBank = Quiz.target();
        runOut();
        Quiz.nextRound();
        // In sudden death the round clock does not count, so moving its start back leaves 0 gone
        // until a question clock starts.
        Quiz.roundStart -= 100000;
        assertEquals(0, Quiz.timeGone());
        Quiz.startQuestionClock(10000);
        Quiz.questionStart -= 9000;
        // 9000 ms of a 10000 ms question is not yet time up. Reaching exactly 10000 ms is, and it
        // loses the game.
        assertTrue(Quiz.timeGone() >= 9000 && !Quiz.timeUp);
        Quiz.stopQuestionClock();
        assertEquals(0, Quiz.timeGone());
        Quiz.startQuestionClock(10000);
        Quiz.questionStart -= 10000;
        assertEquals(10000, Quiz.timeGone());
        assertTrue(Quiz.timeUp && Quiz.lost);
    }

    @Test
    public void pausedClocksStandStillAndTheBankClockStopsAtTheAnswer() {
        Quiz.startBankClock(2000);
        Quiz.pause();
        long gone = Quiz.timeGone();
        short bank = Quiz.bankTimeGone();
        Phone.sleep(200);
        assertEquals(gone, Quiz.timeGone());
        assertEquals(bank, Quiz.bankTimeGone());
        Quiz.resume();
        // After resuming, the clock goes on from where it stopped, so the 200 ms paused is not
        // counted.
        assertTrue(Quiz.timeGone() < gone + 200);
        Phone.waitFor(() -> Quiz.timeGone() > gone);
        // Answering the bank prompt freezes the bank clock at its value.
        Quiz.bankAnswered();
        short answered = Quiz.bankTimeGone();
        Phone.sleep(100);
        assertEquals(answered, Quiz.bankTimeGone());
    }

    @Test
    public void votedOffCategoriesAreSkippedSaveInSuddenDeathAndComeBackInANewGame() {
        // The index counts among the categories still in play. From История, География, Наука,
        // Спорт the first call removes География, and the second removes Наука, now at index 1.
        Quiz.voteOff((byte) 1);
        Quiz.voteOff((byte) 1);
        assertEquals(2, Quiz.categoriesInPlay);
        assertEquals("[История, Спорт]", Quiz.categoryNames().toString());
        Vector asked = new Vector();
        for (int i = 0; i < 4; i++) {
            Quiz.nextQuestion();
            asked.addElement(Quiz.categoryName());
        }
        // Questions alternate between the two remaining categories, starting after История, the
        // current one.
        assertEquals("[Спорт, История, Спорт, История]", asked.toString());
        // Sudden death asks from the voted-off categories too, reaching Наука here.
        Quiz.suddenDeath = true;
        Quiz.nextQuestion();
        Quiz.nextQuestion();
        assertEquals("Наука", Quiz.categoryName());
        Quiz.newGame();
        assertEquals(4, Quiz.categoriesInPlay);
        assertEquals(4, Quiz.categoryNames().size());
    }

    @Test
    public void theStrongestAndWeakestAreByRightAnswersAmongThoseInPlay() {
        // Voting off Спорт keeps it out of the comparison. Then История gets 1 right, and after
        // two moves Наука gets 2, while География has 0.
        Quiz.voteOff((byte) 3);
        Quiz.right();
        Quiz.nextQuestion();
        Quiz.nextQuestion();
        Quiz.right();
        Quiz.right();
        runOut();
        assertEquals("Наука", Quiz.strongestName);
        assertEquals("География", Quiz.weakestName);
    }

    @Test
    public void aScoreTakesTheHighScorePlaceBelowTheHigherOnesWithinTheFive() {
        Globals.highScores = new int[] {50, 30, 30, 10, 5};
        Globals.highScoreCount = 5;
        // Ties go above equal scores: 30 takes place 1 and 5 takes place 4, but 4 falls outside
        // the five.
        assertEquals(0, rank(60));
        assertEquals(1, rank(30));
        assertEquals(4, rank(5));
        assertEquals(-1, rank(4));
        // With two entries only, 1 takes the first free place, 2, while 0 still never enters.
        Globals.highScoreCount = 2;
        assertEquals(2, rank(1));
        assertEquals(-1, rank(0));
    }

    private static byte rank(int score) {
        Quiz.score = score;
        // setState((byte) 3) is the call that sets highScoreRank from Quiz.score.
        GameController.getInstance().setState((byte) 3);
        return GameController.getInstance().highScoreRank;
    }

    private static void runOut() {
        // Moving the start back one round length leaves exactly a round gone, so the next check of
        // time gone finds the time up.
        Quiz.roundStart -= Quiz.roundLength();
        assertEquals(Quiz.roundLength(), Quiz.timeGone());
    }
}
