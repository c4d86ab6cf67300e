/*
 * Plays round one through its screens on the headless phone: the rules page, the question and its
 * answers, the chain and bank, the clock bar, and the pause menu. Each test reaches the round from
 * the main menu and reads the drawn text through Phone.screen; clockWidth takes the bar's width
 * from the last screen line. The final test also checks the per-category question index kept in
 * the record store across games.
 */
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Playing a round: rules page, questions, the chain, the bank, the clock, the pause menu. */
public class RoundTest {

    /**
     * Chain steps in the order they are drawn; a "» " before one of them marks the step the next
     * right answer reaches.
     */
    static final String CHAIN = "20\n50\n100\n200\n300\n450\n600\n800\n1000\n";

    @Test
    public void playShowsTheRulesThenRoundOneAndItsFirstQuestion() {
        Phone.toMenu();
        // Играть shows the rules page, whose Назад goes back to the menu.
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().startsWith("Вы должны положить в банк"));
        assertTrue(Phone.screen().endsWith("» Начать\nНазад\n"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals(MenuTest.MENU, Phone.screen());
        Phone.key(Phone.SELECT);
        Phone.key(Phone.SELECT);
        // "Round  1" is matched with the two spaces the game draws.
        Phone.waitFor("Round  1");
        Phone.waitFor(Quiz.categoryName());
        Phone.waitForAnswers();
        String[] answers = Quiz.answers();
        String question = Phone.screen().replace('\n', ' ');
        // The question comes first, then the answers, with the first one highlighted.
        assertTrue(question, question.contains(Quiz.question() + " » " + answers[0] + " " + answers[1]));
        Phone.key(Phone.DOWN);
        assertTrue(Phone.screen().contains("\n" + answers[0] + "\n» " + answers[1] + "\n" + answers[2] + "\n"));
        Phone.key(Phone.UP);
        assertTrue(Phone.screen().contains("» " + answers[0] + "\n"));
        Phone.key(Phone.SELECT);
        // Selecting an answer takes the play screen out of its answer-taking state 0.
        assertTrue(PlayScreen.getInstance().state != 0);
    }

    @Test
    public void theChainAndTheRoundsClockAreDrawn() {
        Phone.toMenu();
        Phone.play();
        assertTrue(Phone.screen().startsWith("300\n0\n» " + CHAIN));
        int full = clockWidth();
        Phone.onDisplay(() -> Quiz.roundStart -= Quiz.roundLength() / 2);
        // Half the round gone must leave the bar between a third and two thirds of its full width.
        // With a full width of 240, for example, that is under 160 and over 80, which allows for
        // time passing and rounding.
        Phone.waitFor(() -> clockWidth() < full * 2 / 3);
        assertTrue(clockWidth() > full / 3);
    }

    @Test
    public void aRightAnswerAsksToBankAndBankingPutsTheStepReachedInTheBank() {
        Phone.toMenu();
        Phone.play();
        Phone.answer(true);
        Phone.waitFor("[correct]");
        Phone.waitFor(() -> PlayScreen.getYesNo(PlayScreen.getInstance()).isDone());
        // Нет is highlighted first, which is why Phone.bank(false) is a single SELECT.
        assertTrue(Phone.screen().contains("[bank?]\n» Нет\nДа\n"));
        Phone.bank(false);
        Phone.waitForAnswers();
        // One unbanked right answer: the bank stays 0 and the highlight moves to 50, the next
        // step.
        assertTrue(Phone.screen().startsWith("300\n0\n20\n» 50\n"));
        Phone.answer(true);
        Phone.bank(true);
        Phone.waitForAnswers();
        // Banking after the second right answer puts 50 in the bank and sends the highlight back
        // to 20.
        assertTrue(Phone.screen().startsWith("300\n50\n» " + CHAIN));
    }

    @Test
    public void aWrongAnswerDropsTheUnbankedChain() {
        Phone.toMenu();
        Phone.play();
        Phone.answer(true);
        Phone.bank(false);
        Phone.answer(false);
        Phone.waitFor("[wrong]");
        Phone.waitForAnswers();
        // The wrong answer dropped the unbanked 20: the bank is still 0 and the chain starts again
        // at 20.
        assertTrue(Phone.screen().startsWith("300\n0\n» " + CHAIN));
    }

    @Test
    public void whenTheClockHasRunOutTheBarIsGoneAndSelectEndsTheRound() {
        Phone.toMenu();
        Phone.play();
        Phone.runOutTheClock();
        Phone.waitFor(() -> !Phone.screen().contains("[clock"));
        Phone.key(Phone.SELECT);
        Phone.waitFor("possible 300.");
    }

    @Test
    public void poundPausesTheRoundAndContinueCountsTheQuestionWrong() {
        Phone.toMenu();
        Phone.play();
        Phone.answer(true);
        Phone.bank(false);
        Phone.waitForAnswers();
        Phone.key(Phone.POUND);
        assertEquals("Меню паузы:\n» Продолжить\nПомощь\nВыход\n", Phone.screen());
        long gone = Quiz.timeGone();
        Phone.sleep(300);
        assertEquals(gone, Quiz.timeGone());
        // On the help page DOWN and SELECT pick Выход, which returns to the pause menu.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().startsWith("Управление:\n"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals("Меню паузы:\n» Продолжить\nПомощь\nВыход\n", Phone.screen());
        // Продолжить counts the question as wrong, so the chain is back at step 0.
        Phone.key(Phone.SELECT);
        Phone.waitFor("[wrong]");
        assertEquals(0, Quiz.step);
        // Once the round resumes, its clock moves on again.
        Phone.waitFor(() -> Quiz.timeGone() > gone);
        Phone.waitForAnswers();
        Phone.key(Phone.POUND);
        // Выход is the third item of the pause menu; its question starts on Да, so the SELECT
        // below goes back to the main menu.
        Phone.key(Phone.DOWN, 2);
        Phone.key(Phone.SELECT);
        assertEquals("Вы уверены, что хотите выйти из\nигры?\n» Да\nНет\n", Phone.screen());
        Phone.key(Phone.SELECT);
        assertEquals(MenuTest.MENU, Phone.screen());
    }

    @Test
    public void aCategoryGoesOnFromTheQuestionAfterTheLastShown() throws Exception {
        Phone.toMenu();
        Phone.play();
        String first = Quiz.question();
        // Index stored for the first category at the start of the first game.
        short shown = Records.readQuestionIndex("History");
        Phone.key(Phone.POUND);
        Phone.key(Phone.DOWN, 2);
        Phone.key(Phone.SELECT);
        Phone.key(Phone.SELECT);
        Phone.play();
        String second = Quiz.question();
        // Each new game moves the stored index on by one, modulo 7.
        assertEquals((shown + 1) % 7, Records.readQuestionIndex("History"));
        Phone.toMenu();
        Phone.play();
        assertEquals((shown + 2) % 7, Records.readQuestionIndex("History"));
        assertFalse(first.equals(second) || second.equals(Quiz.question()) || first.equals(Quiz.question()));
    }

    /** The clock bar as drawn, the last thing on a round's screen. */
    static String clock() {
        Matcher m = Pattern.compile("\\[clock \\d+\\]\n$").matcher(Phone.screen());
        return m.find() ? m.group() : "no clock";
    }

    static int clockWidth() {
        String clock = clock();
        assertTrue(Phone.screen(), clock.startsWith("[clock"));
        // Cuts off "[clock " (7 characters) and "]\n" (2), so "[clock 240]\n" gives 240.
        return Integer.parseInt(clock.substring(7, clock.length() - 2));
    }
}
