/*
 * Plays games on the headless phone from a round's end to the game's end: the category vote and
 * statistics after a passed round, the summary and game over after a failed one, sudden death, and
 * the high-score table. Each test starts from the main menu with Phone.toMenu, drives the game
 * with keys, and reads the screen as text. Quiz fields are sometimes set through Phone.onDisplay,
 * so that the display thread sees them between frames. Record stores persist across tests, so the
 * high-score test first forgets "HS" and writes its own table.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** From the end of a round to the end of the game: vote, statistics, sudden death, game over, high scores. */
public class EndTest {

    /**
     * Pause menu as Phone.screen reports it, with "» " before the highlighted Продолжить.
     */
    static final String PAUSE_MENU = "Меню паузы:\n» Продолжить\nПомощь\nВыход\n";

    @Test
    public void aPassedRoundVotesOffACategoryShowsTheStatisticsThenRoundTwo() {
        // Five right answers climb the chain to 300, its fifth step. Banking only on the fifth
        // press puts 300 in the bank before the clock runs out, and that is enough for the round
        // to pass.
        Phone.toMenu();
        Phone.play();
        for (int i = 0; i < 5; i++) {
            Phone.answer(true);
            Phone.bank(i == 4);
        }
        Phone.waitForAnswers();
        Phone.runOutTheClock();
        // With the time up, SELECT ends the round.
        Phone.key(Phone.SELECT);
        // Waits for the category menu to finish drawing, or the keys below could arrive before it
        // takes them.
        Phone.waitFor(() -> GameController.getNameMenu(GameController.getInstance()).isDone());
        assertEquals("» История\nГеография\nНаука\nСпорт\n", Phone.screen());
        // Votes off the second category, География.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        String stats = Phone.waitFor("Weakest Link was");
        assertTrue(stats, stats.startsWith("Statistically in this round\n") && stats.endsWith("История\nСпорт\n"));
        // The statistics may take more than one press to leave, so SELECT is repeated until the
        // state machine is back in a round.
        Phone.waitFor(() -> {
            Phone.key(Phone.SELECT);
            return StateMachine.state == StateMachine.S_ROUND;
        });
        // "Round  2" is matched with the two spaces the game draws.
        Phone.waitFor("Round  2");
        // Wrong answers are used so no bank prompt stops the loop; none of the three questions may
        // come from the voted-off category.
        for (int i = 0; i < 3; i++) {
            Phone.waitForAnswers();
            assertNotEquals("География", Quiz.categoryName());
            Phone.answer(false);
        }
    }

    @Test
    public void aFailedRoundEndsTheGameThenANewGameStartsFresh() {
        Phone.toMenu();
        Phone.play();
        // One right answer left unbanked ends the round with 0 of 300 banked, so the round is
        // lost.
        Phone.answer(true);
        Phone.bank(false);
        Phone.waitForAnswers();
        Phone.runOutTheClock();
        Phone.key(Phone.SELECT);
        String summary = Phone.waitFor("Goodbye!").replace('\n', ' ');
        assertTrue(summary, summary.startsWith("At the end of that round you banked 0 out of a possible 300."));
        Phone.key(Phone.SELECT);
        String over = Phone.waitFor("Game Over.");
        // A score of 0 never enters the table (RulesTest's rank(0) gives -1), so no "High Score"
        // may appear.
        assertTrue(over, over.startsWith("Game Over.  Your score was 0.") && !over.contains("High Score"));
        Phone.key(Phone.SELECT);
        Phone.waitFor(MenuTest.MENU::equals);
        Phone.play();
        // A new game must not carry over the last game's round, score, voted-off categories or
        // time-up flag.
        assertTrue(Quiz.round == 0 && Quiz.score == 0 && Quiz.categoriesInPlay == 4 && !Quiz.timeUp);
        // The same opening screen as a first game: 300, bank 0, and the chain with its first step
        // highlighted.
        assertTrue(Phone.screen().startsWith("300\n0\n» " + RoundTest.CHAIN));
    }

    @Test
    public void theLastRoundPassedLeadsToSuddenDeathUntilAWrongAnswer() {
        toSuddenDeath();
        // Sudden death draws its own clock bar.
        assertTrue(Phone.screen().contains("[clock"));
        Phone.answer(true);
        Phone.bank(true);
        Phone.waitForAnswers();
        // toSuddenDeath set roundBank directly, so it never reached score; the 20 here is only the
        // first chain step banked in sudden death.
        assertTrue(Quiz.suddenDeath && Quiz.score == 20);
        // In sudden death a single wrong answer ends the game.
        Phone.answer(false);
        Phone.waitFor("[wrong]");
        Phone.waitFor("Goodbye!");
        Phone.key(Phone.SELECT);
        assertTrue(Phone.waitFor("Game Over.").contains("Your score was 20."));
    }

    @Test
    public void suddenDeathEndsWhenItsTenSecondsRunOut() {
        toSuddenDeath();
        // Sudden death times each question for 10000 ms (see RulesTest), so moving questionStart
        // back 10 s runs that clock out.
        Phone.onDisplay(() -> Quiz.questionStart -= 10000);
        // Once the time is up the clock bar is no longer drawn.
        Phone.waitFor(() -> Quiz.timeUp && !Phone.screen().contains("[clock"));
        Phone.key(Phone.SELECT);
        Phone.waitFor("Goodbye!");
        Phone.key(Phone.SELECT);
        // Nothing was banked in sudden death, and the passed round's bank never reached score, so
        // the score is 0.
        assertTrue(Phone.waitFor("Game Over.").startsWith("Game Over.  Your score was 0."));
    }

    @Test
    public void aTopFiveScoreAsksForInitialsAndTakesItsPlaceInTheTable() throws Exception {
        // Seeds a known table of three scores and two empty places, then writes it to the record
        // store the game reads at start.
        Phone.forget("HS");
        Globals.highScoreNames = new String[] {"AAA", "BBB", "CCC", null, null};
        Globals.highScores = new int[] {50, 30, 10, 0, 0};
        assertTrue(Records.writeHighScores());
        Phone.toMenu();
        Phone.play();
        Phone.answer(true);
        Phone.bank(true);
        Phone.waitForAnswers();
        Phone.runOutTheClock();
        Phone.key(Phone.SELECT);
        Phone.waitFor("Goodbye!");
        Phone.key(Phone.SELECT);
        String over = Phone.waitFor("Game Over.").replace('\n', ' ');
        // 20 beats the 10 in the table, so the initials entry appears, starting at A A A with End
        // after it.
        assertTrue(over, over.startsWith("A A A End Game Over.  Your score was 20.  New High Score!"));
        // UP turns the first letter from A back to Z. RIGHT moves to the second letter, and DOWN
        // twice turns it from A to C. Two more RIGHTs pass the third letter, left as A, and reach
        // End.
        Phone.key(Phone.UP);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.DOWN, 2);
        Phone.key(Phone.RIGHT, 2);
        assertTrue(Phone.screen().startsWith("Z\nC\nA\nEnd\n"));
        Phone.key(Phone.SELECT);
        Phone.waitFor(MenuTest.MENU::equals);
        // ZCA with 20 sits below 30 and above 10, and the two empty places are not drawn.
        String table = "AAA\n50\nBBB\n30\nZCA\n20\nCCC\n10\n» Назад\n";
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals(table, Phone.screen());
        // After a restart the table is read back from the record store, so it must match the one
        // shown before.
        Phone.toMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals(table, Phone.screen());
    }

    @Test
    public void thePhonePausingTheMidletShowsThePauseMenuWithTheClockStopped() throws Exception {
        Phone.toMenu();
        Phone.play();
        // Pauses the MIDlet the way the phone does, through MicroEmulator's bridge.
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals(PAUSE_MENU, Phone.screen());
        // The round clock must not move while paused, not even across the 300 ms sleep and the
        // startApp that follows.
        long gone = Quiz.timeGone();
        Phone.sleep(300);
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals(PAUSE_MENU, Phone.screen());
        assertEquals(gone, Quiz.timeGone());
        // Продолжить counts the interrupted question as wrong.
        Phone.key(Phone.SELECT);
        Phone.waitFor("[wrong]");
        Phone.waitForAnswers();
        // Another Displayable taking the screen, as an incoming call would, has to pause the game.
        Globals.display.setCurrent(new Form("Входящий звонок"));
        Phone.waitFor(() -> StateMachine.state == StateMachine.S_PAUSED);
        gone = Quiz.timeGone();
        // Coming back to the canvas shows the pause menu, with the clock still where it stopped.
        Globals.display.setCurrent(GameCanvas.getInstance());
        Phone.waitFor(PAUSE_MENU::equals);
        assertEquals(gone, Quiz.timeGone());
    }

    /** A game whose first round is the last one and passes, on to sudden death's first question. */
    private static void toSuddenDeath() {
        Phone.toMenu();
        Phone.play();
        // Round index 2 is the game's last round, and a bank equal to the target makes it pass
        // when the clock runs out.
        Phone.onDisplay(() -> {
            Quiz.round = 2;
            Quiz.roundBank = Quiz.target();
        });
        Phone.runOutTheClock();
        // The target was met, so the round is not lost.
        assertFalse(Quiz.lost);
        Phone.key(Phone.SELECT);
        // The introduction page for sudden death comes before its first question.
        assertTrue(Phone.waitFor("Начать").startsWith("Раунд внезапная смерть!"));
        Phone.key(Phone.SELECT);
        Phone.waitFor("Sudden Death!");
        Phone.waitForAnswers();
    }
}
