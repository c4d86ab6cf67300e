/*
 * Checks the start sequence and each item of the main menu on the headless phone: logos, loading,
 * help, about, sound, high scores, exit, and the error screen after a failure. Most tests begin at
 * the main menu through Phone.toMenu and compare the screen text against MENU or against fragments
 * of the expected pages.
 */
import java.io.File;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start and the main menu's jobs. */
public class MenuTest {

    /**
     * Main menu as drawn, with Играть highlighted; the other test classes compare against this
     * too.
     */
    static final String MENU = "» Играть\nРекорды\nЗвук: Вкл\nПомощь\nО программе\nВыход\n";

    @Test
    public void startShowsTheLogosThenLoadingThenTheMainMenu() {
        // Each SELECT skips one logo, and the second one reaches the background image shown while
        // loading.
        Phone.start();
        Image dbi = Logos.instance.currentImage();
        assertNotNull(dbi);
        Phone.key(Phone.SELECT);
        assertNotSame(dbi, Logos.instance.currentImage());
        Phone.key(Phone.SELECT);
        assertSame(Globals.backgroundImage, Logos.instance.currentImage());
        // the loading can't end while the test holds D, whose state machine it reports to
        long end = System.currentTimeMillis() + 15000;
        // The loop spins without sleeping and fails after 15 s if the loading state is never seen.
        while (true) {
            // Holding the lock keeps the state from moving on between the check and reading the
            // screen, so the text read is the loading screen's own.
            synchronized (StateMachine.class) {
                if (StateMachine.state == StateMachine.S_MENU_LOADING) {
                    assertEquals("Загрузка...\n", Phone.screen());
                    break;
                }
            }
            assertTrue(System.currentTimeMillis() < end);
        }
        Phone.waitFor("Играть");
        assertEquals(MENU, Phone.screen());
    }

    @Test
    public void helpPagesTurnBothWaysAndLeaveToTheMenu() {
        Phone.toMenu();
        // Помощь is the fourth menu item.
        Phone.key(Phone.DOWN, 3);
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().startsWith("Управление:\n"));
        assertTrue(Phone.screen().endsWith("» Далее\nВыход\n"));
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().startsWith("Если вы выберите паузу"));
        assertTrue(Phone.screen().endsWith("» Далее\nНазад\nВыход\n"));
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().startsWith("Управление:\n"));
        // Ten presses of Далее reach the last help page, where Выход is highlighted first, so the
        // next SELECT leaves.
        Phone.key(Phone.SELECT, 10);
        assertTrue(Phone.screen().startsWith("В последнем раунде"));
        assertTrue(Phone.screen().endsWith("» Выход\nНазад\n"));
        Phone.key(Phone.SELECT);
        assertEquals(MENU, Phone.screen());
    }

    @Test
    public void aboutFillsInTheManifestValues() {
        Phone.toMenu();
        // О программе is the fifth menu item.
        Phone.key(Phone.DOWN, 4);
        Phone.key(Phone.SELECT);
        String about = Phone.screen();
        assertTrue(about, about.contains("http://example.com/terms") && about.contains("support@example.com")
                && about.contains("Version: 1.0.0") && about.endsWith("» Назад\n"));
        // No "null" in the text means that every manifest value the page uses was found.
        assertFalse(about, about.contains("null"));
        Phone.key(Phone.SELECT);
        assertEquals(MENU, Phone.screen());
    }

    /**
     * The timeout fails the test if either layout call loops forever instead of returning.
     */
    @Test(timeout = 20000)
    public void aStrayBraceAndALetterWiderThanTheLineAreLaidOutAsTheyAre() {
        Phone.toMenu();
        // Only {0} has an argument; the unknown {name} and the stray closing brace are left as
        // they are.
        assertEquals("Hi {name}, 1 {", StateMachine.format("Hi {name}, {0} {", new String[] {"1"}));
        // At width 1 every letter is wider than the line, so each letter becomes its own line, and
        // the space splits the words.
        assertEquals("[a, b, c]", StateMachine.wrap(1, "ab c", Globals.smallFont).toString());
    }

    @Test
    public void soundTogglesAndIsOnAgainAtTheNextStarts() throws Exception {
        // Forgetting the "SOU" store lets the sound setting start from its default, on.
        Phone.forget("SOU");
        Phone.toMenu();
        Phone.key(Phone.DOWN, 2);
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().contains("» Звук: Выкл\n"));
        Phone.key(Phone.SELECT);
        assertTrue(Phone.screen().contains("» Звук: Вкл\n"));
        // Reads the private Sounds.players array; the player at index 1 must have been started
        // when sound was turned back on.
        java.lang.reflect.Field players = Sounds.class.getDeclaredField("players");
        players.setAccessible(true);
        Player correct = ((Player[]) players.get(GameCanvas.sounds))[1];
        assertEquals(Player.STARTED, correct.getState());
        // Two more starts must still show sound on.
        Phone.toMenu();
        assertEquals(MENU, Phone.screen());
        Phone.toMenu();
        assertEquals(MENU, Phone.screen());
    }

    @Test
    public void highScoresAreEmptyOnANewPhone() throws Exception {
        // With no "HS" store the table has no entries, so only Назад is drawn.
        Phone.forget("HS");
        Phone.toMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals("» Назад\n", Phone.screen());
        Phone.key(Phone.SELECT);
        assertEquals(MENU, Phone.screen());
    }

    @Test
    public void exitAsksThenShowsTheLogoAndEnds() {
        // toMenu returns the first logo, which the exit must show again.
        Image dbi = Phone.toMenu();
        Phone.key(Phone.DOWN, 5);
        Phone.key(Phone.SELECT);
        assertEquals("Вы уверены, что хотите выйти из\nигры?\n» Да\nНет\n", Phone.screen());
        // Нет cancels and returns to the menu.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SELECT);
        assertEquals(MENU, Phone.screen());
        Phone.key(Phone.DOWN, 5);
        Phone.key(Phone.SELECT);
        // The first press opens the question and the second takes Да.
        Phone.key(Phone.SELECT);
        assertSame(dbi, Logos.instance.currentImage());
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof MidletWL);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MidletWL));
        Phone.sleep(200);
        // After the MIDlet has ended, the state must still be what the exit left, with no error
        // screen set afterward.
        assertEquals("still at the exit logo's state, no error screen after the end", 10, StateMachine.state);
    }

    @Test
    public void anExceptionShowsTheErrorScreen() throws Exception {
        // Renaming the quiz pack away makes loading it fail. The finally block renames it back so
        // that later tests find it.
        File pack = new File(Quiz.class.getResource("/Default.qp").toURI());
        File aside = new File(pack.getPath() + ".aside");
        assertTrue(pack.renameTo(aside));
        try {
            Phone.toMenu();
            // Играть, then Начать, which loads the pack.
            Phone.key(Phone.SELECT);
            Phone.key(Phone.SELECT);
            assertEquals("Извините, возникла ошибка.\n» Назад\n", Phone.waitFor("Извините"));
        } finally {
            assertTrue(aside.renameTo(pack));
        }
        // Назад on the error screen ends the MIDlet.
        Phone.key(Phone.SELECT);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MidletWL));
    }
}
