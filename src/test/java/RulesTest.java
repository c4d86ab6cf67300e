import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules SI keeps, on the shipped pack, and where a game-over score enters the table. */
public class RulesTest {

    @BeforeClass
    public static void phone() {
        Phone.toMenu();
    }

    @Before
    public void newGame() throws Exception {
        SI._IStringJV("/Default.qp", new Ticker((byte) 4, null));
        SI._BvV();
    }

    @Test
    public void bankingPutsTheStepReachedInTheRoundAndTheGame() {
        SI._HvV();
        assertEquals(0, SI.m_SI);
        SI._KvV();
        SI._KvV();
        SI._HvV();
        assertTrue(SI.m_SI == 50 && SI.m_CI == 50 && SI.m_AB == 0);
        for (int i = 0; i < 20; i++) {
            SI._KvV();
        }
        assertEquals(SI.m_JaI.length - 1, SI.m_AB);
        SI._HvV();
        assertEquals(1050, SI.m_SI);
        SI._SvV();
        assertTrue(SI.m_SI == 0 && SI.m_CI == 1050);
    }

    @Test
    public void aWrongAnswerLosesTheChainAndEndsOnlyASuddenDeathGame() {
        SI._KvV();
        SI._LvV();
        assertEquals(0, SI.m_AB);
        assertFalse(SI.m_IZ || SI.m_ZZ);
        SI.m_FZ = true;
        SI._LvV();
        assertTrue(SI.m_IZ && SI.m_ZZ);
    }

    @Test
    public void whenTheTimeIsUpTheTargetDecidesTheRound() {
        SI.m_SI = SI._RvI() - 1;
        runOut();
        assertTrue(SI.m_IZ && SI.m_ZZ);
        SI._BvV();
        SI.m_SI = SI._RvI();
        runOut();
        assertTrue(SI.m_IZ && !SI.m_ZZ && !SI.m_FZ);
        SI._BvV();
        SI.m_HB = 2;
        SI.m_SI = SI._RvI();
        runOut();
        assertTrue(SI.m_IZ && !SI.m_ZZ && SI.m_FZ);
    }

    @Test
    public void suddenDeathTimesEachQuestionFromItsStart() {
        SI.m_HB = 2;
        SI.m_SI = SI._RvI();
        runOut();
        SI._SvV();
        SI.roundStart -= 100000;
        assertEquals(0, SI._OvJ());
        SI._IJV(10000);
        SI.questionStart -= 9000;
        assertTrue(SI._OvJ() >= 9000 && !SI.m_IZ);
        SI._EvV();
        assertEquals(0, SI._OvJ());
        SI._IJV(10000);
        SI.questionStart -= 10000;
        assertEquals(10000, SI._OvJ());
        assertTrue(SI.m_IZ && SI.m_ZZ);
    }

    @Test
    public void pausedClocksStandStillAndTheBankClockStopsAtTheAnswer() {
        SI._ZJV(2000);
        SI._IvV();
        long gone = SI._OvJ();
        short bank = SI._VvS();
        Phone.sleep(200);
        assertEquals(gone, SI._OvJ());
        assertEquals(bank, SI._VvS());
        SI._ZvV();
        assertTrue(SI._OvJ() < gone + 200);
        Phone.waitFor(() -> SI._OvJ() > gone);
        SI._UvV();
        short answered = SI._VvS();
        Phone.sleep(100);
        assertEquals(answered, SI._VvS());
    }

    @Test
    public void votedOffCategoriesAreSkippedSaveInSuddenDeathAndComeBackInANewGame() {
        SI._IBV((byte) 1);
        SI._IBV((byte) 1);
        assertEquals(2, SI.m_KB);
        assertEquals("[История, Спорт]", SI._NvVector().toString());
        Vector asked = new Vector();
        for (int i = 0; i < 4; i++) {
            SI._GvV();
            asked.addElement(SI._QvString());
        }
        assertEquals("[Спорт, История, Спорт, История]", asked.toString());
        SI.m_FZ = true;
        SI._GvV();
        SI._GvV();
        assertEquals("Наука", SI._QvString());
        SI._BvV();
        assertEquals(4, SI.m_KB);
        assertEquals(4, SI._NvVector().size());
    }

    @Test
    public void theStrongestAndWeakestAreByRightAnswersAmongThoseInPlay() {
        SI._IBV((byte) 3);
        SI._KvV();
        SI._GvV();
        SI._GvV();
        SI._KvV();
        SI._KvV();
        runOut();
        assertEquals("Наука", SI.m_BString);
        assertEquals("География", SI.m_DString);
    }

    @Test
    public void aScoreTakesTheHighScorePlaceBelowTheHigherOnesWithinTheFive() {
        Globals.highScores = new int[] {50, 30, 30, 10, 5};
        Globals.highScoreCount = 5;
        assertEquals(0, rank(60));
        assertEquals(1, rank(30));
        assertEquals(4, rank(5));
        assertEquals(-1, rank(4));
        Globals.highScoreCount = 2;
        assertEquals(2, rank(1));
        assertEquals(-1, rank(0));
    }

    private static byte rank(int score) {
        SI.m_CI = score;
        GameController.getInstance().setState((byte) 3);
        return GameController.getInstance().highScoreRank;
    }

    private static void runOut() {
        SI.roundStart -= SI._PvJ();
        assertEquals(SI._PvJ(), SI._OvJ());
    }
}
