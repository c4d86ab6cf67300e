import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menus, help pages, high scores and messages, drawn as wrapped text above a ButtonList. Screen
 * codes: 0 main, 2 pause, 3 error, 4 and 5 exit confirmation, 7 about, 9 message, 12 start info,
 * 13 sudden death info, 17 high scores, 18 help.
 */
final class Menu implements GameScreen {
    /**
     * This is read when the class loads, so Globals.init must run before Menu is first used.
     * Otherwise getHeight fails on a null font.
     */
    private static final Font font = Globals.smallFont;
    private static final byte fontHeight = (byte) font.getHeight();
    /**
     * The menu navigation that employs navigation keys.
     */
    private final ButtonList panel;
    /** the single instance of this class */
    private static Menu instance;
    /** code of the action chosen on this menu */
    byte action;
    /** the buttons available */   
    private final String[] buttons = new String[8];
    /** the main menu entries */
    private final String[] menuItems;
    /** the screen currently shown */
    private byte screen = 0;
    /** the help page currently shown */
    private byte page = 0;
    /** true when help was opened from the pause menu */
    private boolean fromPauseMenu = false;
    /** the selected item */
    private byte cursor = 0;
    private Vector lines;
    /**
     * Each inner array is one help page. Its first entry replaces the text and the rest are
     * appended.
     */
    private static final String[][] PAGES = { 
    	{ "Управление:",
        "Используйте навигационную клавишу для перемещения вверх, вниз.",
        "Нажмите левую софт-клавишу для выбора.",
        "Нажмите # для паузы в игре."
        }, 
        { "Если вы выберите паузу в игре, вопрос будет засчитан как неправильный. Это сделано с целью предотвращения использования книг и других источников для правильного ответа." 
        }, 
    	{ "Введите имя:", 
    	"Нажмите вниз/вверх на навигационой клавише для выбора буквы."
    	}, 
    	{ "Нажмите влево/вправо на навигационой клавише для изменения буквы.", 
    	"Рекорд будет введен, когда вы выберите 'Конец' и нажмете левую софт-клавишу." 
    	}, 
    	{ "Правила игры:", 
    	"В каждом раунде вы должны ответить на определенное число вопросов по различным темам." 
    	}, 
    	{ 
    	"Каждый правильный ответ увеличивает цену следующего вопроса. Вы можете положить деньги  за текущий правильный ответ в банк. Для этого на вопрос 'Банк?' отвечайте 'Да'." 
    	}, 
    	{ "Если вы не правильно отвечаете на вопрос вы теряете все набранные очки, которые не положили в банк."   
    	}, 
    	{ "Длительность каждого раунда вы можете наблюдать внизу экрана."   
    	}, 
    	{ "Как только время выходит, игра останавливается."    
    	},
	{ "В конце успешного раунда вы голосуете за ту категорию вопросов, которую бы не хотели видеть в последующих раундах."   
    	},
	{ "В последнем раунде вы играете во 'внезапную смерть'. Вопросы задаются из всех категорий и вы отвечаете до первого неправильного ответа. Далее вычисляется ваш финальный результат."   
    } 
    }; 

    private byte soundIndex;

    /** Builds the main menu */
    private Menu() {
        menuItems = new String[7];
        menuItems[0] = "Играть";
        menuItems[1] = "Рекорды";
        // soundIndex records where the sound toggle sits, so the label can be rewritten when the
        // sound is switched.
        menuItems[soundIndex = 2] = Globals.soundOn ? "Звук: Вкл"
                : "Звук: Выкл";
        menuItems[3] = "Помощь";
        menuItems[4] = "О программе";
        menuItems[5] = "Выход";
        menuItems[6] = null;

        // copy the menu options
        copyToButtons(menuItems, (byte) 0);
        // There are seven rows 5 pixels apart, sliding over 200 from the right edge to a centred
        // 130-pixel column. A 176-pixel screen gives x 23.
        panel = new ButtonList(false, (byte) 7, (byte) 5, Globals.width,
                (short) 19, 
                (short) ((Globals.width - 130) >> 1), 
                (short) 19,
                (short) 200);
        panel.setLabels(true, menuItems);
    }

    /**
     * Gets the application's single instance of this class. 
     *
     * @return an instance of this class.
     */
    static final Menu getInstance() {
        if (instance == null) {
            instance = new Menu();
        }
        return instance;
    }

    /** Drops the single instance. */
    static final void clearInstance() {
        instance = null;
    }

    
    public final void paint(Graphics gc) {
        // draw first as background
        gc.drawImage(Globals.titleImage, Globals.centerX, 0, Graphics.TOP
                | Graphics.HCENTER);
        // The message screen draws only the loading message, with no text lines or buttons.
        if (screen == 9) {
            LoadingMessage.paint(gc);
        } else {
            short nameX, scoreRight, y = 19;
            gc.setFont(font);
            gc.setColor(Globals.messageColor);
            if (lines != null) {
                StateMachine.drawLines(gc, StateMachine.toArray(lines),
                        (short) 0, y);
                y += lines.size() * fontHeight;
            }
            if (screen == 17) {
                // Names start at a quarter of the width, and scores end at three quarters. A
                // 176-pixel screen gives 44 and 132.
                nameX = (short) (Globals.centerX >> 1);
                scoreRight = (short) (3 * nameX);
                String score;
                // A count of -1 draws no rows.
                for (byte i = 0; i < Globals.highScoreCount; i++) {
                    score = String.valueOf(Globals.highScores[i]);
                    gc.drawString(Globals.highScoreNames[i], 
                    		nameX, y,
                            Graphics.LEFT | Graphics.TOP);
                    gc.drawString(score, scoreRight - font.stringWidth(score),
                            y, Graphics.LEFT | Graphics.TOP);
                    y += fontHeight;
                }
            }
            panel.paint(gc);
        }
    }

    
    public final Image currentImage() {
        return Globals.menuBackgroundImage;
    }

    public final void update() {
        panel.update();
    }

    
    public final void handleKey(int i) {
        // Keys act only while the buttons are shown or the frames are stopped. -1 and -2 move the
        // cursor up and down, -5 selects, and the message screen ignores all three.
        if (panel.isShown() || !Globals.running) {
            if ((i == -1) && (cursor > 0) && (screen != 9)) {
                panel.setHighlight(--cursor);
            } else if ((i == -2) && (buttons[cursor + 1] != null)
                    && screen != 9) {
                panel.setHighlight(++cursor);
            } else if (i == -5 && screen != 9) {
                // selection
                switch (screen) {
                case 0:
                    page = 0;
                    if ((cursor) == 0) {
                    	// Играть
                        setScreen((byte) 12);
                    } else if (cursor == 1) {
                    	// Рекорды
                        setScreen((byte) 17);
                    } else if (cursor == 2) {
                    	// Звук
                        Globals.soundOn = !Globals.soundOn;
                        // A sound plays only when switching on, so there is audible confirmation.
                        if (Globals.soundOn) {
                            Globals.playSound(1);
                        }
                        // Both arrays are rewritten. buttons is what the ButtonList shows on this
                        // screen, and menuItems is what later copies come from.
                        menuItems[soundIndex] = Globals.soundOn ? "Звук: Вкл"
                                : "Звук: Выкл";
                        buttons[soundIndex] = menuItems[soundIndex];
                    } else if (cursor == 3) {
                    	// Помощь
                    	fromPauseMenu = false;
                        setScreen((byte) 18);
                    } else if (cursor == 4) {
                    	// О программе
                        setScreen((byte) 7);
                    } else if (cursor == 5) {
                    	// Выход
                        setScreen((byte) 4);
                    }
                    break;
                case 3:
                    // an error
                	// Назад
                    action = 100;
                    StateMachine.next();
                    break;
                case 4:
                    // Are you sure you want to exit?
                    if (cursor == 0) {
                    	// Да
                        action = 100;
                        StateMachine.next();
                    } else {
                    	// Нет
                        // back to main menu screen
                        setScreen((byte) 0);
                    }
                    break;
                case 5:
                    // Are you sure you want to exit?
                    if (cursor == 0) {
                    	// Да
                        action = 100;
                        StateMachine.next();
                    } else {
                    	// Нет
                        // back to pause screen
                        setScreen((byte) 2);
                    }
                    break;
                case 7:
                	// Назад
                    setScreen((byte) 0);
                    break;
                case 12:
                    // you must add GetPrize to the bank
                	// Начать
                    if (cursor == 0) {
                        action = 1;
                        StateMachine.next();
                    } else {
                    	// Назад
                        // back to main menu
                        setScreen((byte) 0);
                    }
                    break;
                case 13:
                    // Sudden death info
                	// Начать
                    action = 38;
                    StateMachine.next();
                    break;
                case 17:
                    // high scores menu action.  'back' selected
                	// Назад
                    setScreen((byte) 0);
                    break;
                case 18:
                    // Button order differs per page, so the cursor is mapped to 0 next, 1 back or
                    // 2 exit.
                    switch (navigationIndex(( byte ) PAGES.length)) {
                        case 0:
                            page++;
                            setScreen((byte) 18);
                            break;
                        case 1:
                            page--;
                            setScreen((byte) 18);
                            break;
                        case 2:
                            // Help opened from the pause menu returns there rather than to the
                            // main menu.
                            if (fromPauseMenu) {
                                setScreen((byte) 2);
                            } else {
                                setScreen((byte) 0);
                            }
                            break;
                    }
                    break;
                case 2:
                    // pause menu screen
                    switch (cursor) {
                        case 0:
                        	// Продолжить
                            action = 20;
                            StateMachine.next();
                            break;
                        case 1:
                        	// Помощь
                            page = 0;
                            fromPauseMenu = true;
                            setScreen((byte) 18);
                            break;
                        case 2:
                        	// Выход
                            setScreen((byte) 5);
                            break;
                    }
                    break;
                }
            }
            // With the frames stopped, no frame loop repaints, so a key's effect is drawn here.
            if (!Globals.running) {
                GameCanvas.getInstance().repaint();
            }
        }
    }

    /** Sets up the screen with appropriate buttons and message
     * 
     * @param scr */
    private final void setScreen(byte scr) {
        screen = scr;
        // Each screen starts on its first button. setLabels also resets the highlight through
        // show.
        cursor = 0;
        switch (screen) {
        case 0: // main menu
            copyToButtons(menuItems, (byte) 0);
            setText(null, false);
            break;
        case 2: // pause menu
            buttons[0] = "Продолжить";
        	// Помощь
            buttons[1] = "Помощь";
        	// Выход
            buttons[2] = "Выход";
            buttons[3] = null;
            setText("Меню паузы:", false);
            break;
        case 3:
            // an error
        	// Назад
            buttons[0] = "Назад";
            buttons[1] = null;
        	// Sorry a problem has occured.
            setText("Извините, возникла ошибка.", false);
            break;
        case 4:
        case 5:
            // Are you sure you want to exit?
        	// Да
            buttons[0] = "Да";
        	// Нет
            buttons[1] = "Нет";
            buttons[2] = null;
            setText("Вы уверены, что хотите выйти из игры?", false);
            break;
        case 7:
        	// Назад
            buttons[0] = "Назад";
            buttons[1] = null;
            // {0}, {1} and {2} are filled from the application properties, in that order.
            setText(StateMachine.format(
            		"For full Terms and Conditions, " +
            		"please go to {0}. Weakest Link (TM) & (C) Acme Broadcasting " +
            		"2000.  Licensed by Acme Broadcasting Licensing Inc. (C) Sample " +
            		"Games Inc 2003.  Support contact {1}.  " +
            		"Version: {2}", new String[]{
                    StateMachine.getAppProperty("UNITYTANDC_URL"),
                    StateMachine.getAppProperty("UNITYSUPPORT_EMAIL"),
                    StateMachine.getAppProperty("MIDlet-Version"),
            	}), false);        	
            break;
        case 12:
        	// Начать
            buttons[0] = "Начать";
        	// Назад
            buttons[1] = "Назад";
            buttons[2] = null;
        	// Вы должны положить в банк минимум ту сумму, которая выводится наверху Накопителя в каждом раунде, чтобы пройти в следующий.
            setText("Вы должны положить в банк минимум ту сумму, которая выводится "
                    + "наверху Накопителя в каждом раунде, чтобы пройти в следующий.",
                    false);
            break;
        case 13:
        	// Начать
            buttons[0] = "Начать";
            buttons[1] = null;
            // Sudden Death Round! Game continues until first incorrect answer. Questions from all categories!
            // You have 10 seconds to answer the question. Play .. On Sudden Death!
            // Раунд внезапная смерть! Игра продолжается до первого неправильного ответа. Вопросы из всех категорий! У вас 10 секунд для ответа на вопрос. Играем..Во внезапную смерть!
            setText("Раунд внезапная смерть! Игра продолжается"
            		+ " до первого неправильного ответа. Вопросы из всех категорий!"
            		+ " У вас 10 секунд для ответа на вопрос. Играем..Во"
            		+ " внезапную смерть!", false);
            break;
        case 17:
            // high scores
        	// Назад
            if (Globals.highScoreCount == -1) {
                Globals.highScoreCount = Records.readHighScores();
            }
            buttons[0] = "Назад";
            buttons[1] = null;
            setText(null, false);
            break;
        case 18:
        	// The first page has no Back and the last page has no Next. Middle pages get all three
        	// buttons.
        	if (page == 0){
        		// Далее
        		buttons[0] = "Далее";
        		// Выход
        		buttons[1] = "Выход";
        		buttons[2] = null;
        	} else if (page == PAGES.length - 1){
        		// Выход
        		buttons[0] = "Выход";
        		// Назад
        		buttons[1] = "Назад";
        		buttons[2] = null;
        	} else {
        		// Далее
        		buttons[0] = "Далее";
        		// Назад
        		buttons[1] = "Назад";
        		// Выход
        		buttons[2] = "Выход";
        		buttons[3] = null;
        	}
        	setTextLines(PAGES[page]);
        break;
        }
        // The message screen keeps the old labels, because paint does not draw the buttons on it.
        if (screen != 9) {
            panel.setLabels(true, buttons);
        }
    }

    /**
     * Sets up the page for the specified text
     * 
     * @param str - String to display
     * @param add - adds to the current text, else starts fresh
     */
    private final void setText(final String str, boolean add) {
        // The buttons start below the text. Three lines at font height 12 put them at 24 + 36 =
        // 60, and no text leaves them at 19.
        short y = 19;
        if (str == null && !add) {
            // No lines
            lines = null;
        } else {
            final Vector line = StateMachine.wrap(Globals.width,
                    str, font);
            if (add) {
                // lines must already exist here. setTextLines always starts a page with add false.
                StateMachine.addAll(lines, line);
            } else {
                lines = line;
            }
            y = (short) (24 + lines.size() * fontHeight);
        }
        // Take into account 'lines' of scores
        if (screen == 17) {
            // The high-score screen reserves five rows plus 20 pixels; font height 12 adds 80.
            y += 5 * fontHeight + 20;
        }
        panel.setStartY(y);
    }
    
    private final void setTextLines(final String[] str) {
    	setText(str[0], false);
    	for (int i = 1; i < str.length; i++)
    		setText (str[i], true);
    }

    /**
     * Error handler.
     */
    final void showError(Throwable t) {
        setScreen((byte) 3);
    }

    /**
     * Return to main menu
     */
    final void showMainMenu() {
        setScreen((byte) 0);
    }

    /**
     * Used by pause menu.
     */
    final void showPauseMenu() {
        setScreen((byte) 2);
    }

    /**
     * Starts the sudden death round.
     */
    final void showSuddenDeath() {
        setScreen((byte) 13);
    }

    /**
     * Passive operation message
     * 
     * @param s
     *            - String to display
     * @param w
     *            - True to activate softkey
     */
    final void showMessage(String s, boolean w) {
        LoadingMessage.set(s, w);
        setScreen((byte) 9);
    }
    /**
     * Page 0 shows Next and Exit, and the last page shows Exit and Back. Middle pages show Next,
     * Back and Exit. On the last page, cursor 1 maps to 1 (back).
     */
    private byte navigationIndex(byte size){
    	byte index;
    	if (page == 0){
    		index = (cursor == 0) ? (byte) 0 : (byte) 2;
    	} else if (page == size - 1){
    		index = (cursor == 0) ? (byte) 2 : (byte) 1;
    	} else {
    		index = (cursor == 1) ? (byte) 1 : 
    			(cursor == 0) ? (byte) 0 : 2;
    	}
    	return index;
    }
    
    private final void copyToButtons(final String[] src, byte destPos) {
        // This copies src whole, including its null terminator. destPos plus src.length must fit
        // in the 8 buttons.
        System.arraycopy(src, 0, buttons, destPos, src.length);
    }
}
