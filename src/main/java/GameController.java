/*
 * Drives the end-of-round and end-of-game screens as a small state machine keyed by the byte
 * state: setState does each state's one-time entry work, while update, paint and handleKey branch
 * on the same value. Entering state 0 builds an optional round summary and moves to 6, the host
 * line; confirming there goes through finishRound to game over (3, or 4 when initials are needed),
 * to the name vote list (1), or to StateMachine.next. State 2 captures the strongest and weakest
 * names and runs the stats screen under state 7. The three child screens are built once per
 * instance and read back the names array, the name menu and the layout values from the static
 * block through static accessors.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameController
    implements GameScreen
{
    /**
     * Initials for a high-score entry; static, so the array outlives clearInstance, and state 3
     * resets it to all 'A' whenever a new rank is found.
     */
    static char[] initials = { 'A', 'A', 'A' };
    /**
     * Built lazily by getInstance and dropped by clearInstance.
     */
    private static GameController instance = null;
    /**
     * Values 0 and 2 never remain here, because setState replaces them with 6 and 7 on entry.
     */
    byte state;
    /**
     * Highlighted row of the name list, kept by handleKey between 0 and the last non-null entry of
     * names.
     */
    byte listIndex;
    /**
     * Eight slots: the category names followed by a null that bounds downward navigation in the
     * list.
     */
    private final String[] names;
    private Screen statsScreen = null;
    private Screen transitionScreen = null;
    private Screen nameListScreen = null;
    private ButtonList nameMenu = null;
    private Vector gameOverLines = null;
    private Vector hostLines = null;
    /**
     * Rank 0 to 4 from getHighScoreRank, or -1 when the score does not qualify.
     */
    byte highScoreRank;
    private String strongestLink;
    private String weakestLink;
    /**
     * Cursor over the initials; a value equal to initials.length selects End instead of a letter.
     */
    private byte letterIndex;
    private Vector summaryLines = null;
    private static final short summaryX;
    private static final short summaryY;
    private static final short summaryW;
    private static final short summaryH;
    private static final short hostX;
    private static final short hostY;
    private static final short screenW;
    private static final short hostH;
    private static final short hostTextW;
    private static final short btnX;
    private static final short btnY;
    private static final short btnW;
    private static final short btnH;
    private static final Font textFont;
    private static final byte textFontH;
    private static final Font titleFont;
    private static final Font letterFont;
    private static final byte letterFontH;
    private static final byte letterW;
    private static final short nameX;
    private static final String[] strongestLinkText;
    private static final String[] statsText;

    private GameController()
    {
        listIndex = 0;
        highScoreRank = -1;
        state = 0;
        names = new String[8];
        createScreens();
    }

    /**
     * Creates the controller on first use; after clearInstance the next call builds fresh child
     * screens and starts again at state 0.
     */
    static final GameController getInstance()
    {
        if (instance == null)
        {
            instance = new GameController();
        }
        return instance;
    }

    static final void clearInstance()
    {
        instance = null;
    }

    public final void paint(Graphics graphics)
    {
        switch (state)
        {
            case 1:
                nameListScreen.paint(graphics);
                break;
            case 2:
            case 7:
                statsScreen.paint(graphics);
                break;
            case 4:
                paintLetters(graphics);
                // falls through to also draw the game-over text
            case 3:
                paintGameOver(graphics);
                break;
            case 5:
                transitionScreen.paint(graphics);
                break;
            case 6:
                graphics.drawImage(Globals.titleImage, Globals.centerX, 0, Graphics.TOP | Graphics.HCENTER);

                // summaryLines is null unless the round was lost outside sudden death, so this
                // block is skipped otherwise.
                if (summaryLines != null)
                {
                    StateMachine.translate(summaryX, summaryY, graphics);
                    graphics.setClip(0, 0, summaryW, summaryH);
                    graphics.setFont(textFont);
                    graphics.setColor(Globals.textColor);
                    StateMachine.drawLines(graphics, StateMachine.toArray(summaryLines), (short)0, (short)0);
                }

                if (hostLines != null)
                {
                    StateMachine.translate(hostX, hostY, graphics);
                    graphics.setClip(0, 0, screenW, hostH);
                    graphics.setFont(Globals.mediumFont);
                    graphics.drawImage(Globals.hostImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    short y = 15;

                    // The host text starts at x 44 when four categories are in play and at 35
                    // otherwise; the icon below is placed the same distance in from the right
                    // edge.
                    if (Quiz.categoriesInPlay == 4)
                    {
                        Globals.hostTextX = 44;
                    }
                    else
                    {
                        Globals.hostTextX = 35;
                    }

                    for (byte line = 0; line < hostLines.size(); line++)
                    {
                        graphics.setColor(Globals.hostShadowColor);
                        // Each line sits one medium-font height below the previous, starting at
                        // 15; the shadow is drawn one pixel down and right before the main colour
                        // so the text lands on top.
                        y = (short)(15 + line * Globals.mediumFontHeight);
                        graphics.drawString((String)hostLines.elementAt(line), Globals.hostTextX + 1, y + 1, Graphics.TOP | Graphics.LEFT);
                        graphics.setColor(Globals.hostColor);
                        graphics.drawString((String)hostLines.elementAt(line), Globals.hostTextX, y, Graphics.TOP | Graphics.LEFT);
                    }

                    // y still holds the top of the last line, so the icon aligns with it; with no
                    // lines it stays at 15.
                    graphics.drawImage(Globals.hostIconImage, screenW - Globals.hostTextX, y, Graphics.TOP | Graphics.LEFT);
                }
                break;
        }
    }

    private final void paintLetters(Graphics graphics)
    {
        graphics.setFont(letterFont);
        // Each letter takes two slots of width letterW, so letter i is drawn at nameX +
        // 2*i*letterW; with three letters End starts at slot 6.
        for (int i = 0; i < initials.length; i++)
        {
            if (i == letterIndex)
                graphics.setColor(Globals.highlightColor);
            else
                graphics.setColor(Globals.textColor);
            graphics.drawString(new String(initials, i, 1), nameX + letterW * (i << 1), 100, Graphics.TOP | Graphics.LEFT);
        }
        if (initials.length == letterIndex)
            graphics.setColor(Globals.highlightColor);
        else
            graphics.setColor(Globals.textColor);
        graphics.setFont(textFont);
        // End uses the smaller font and is pushed down by the height difference so its bottom
        // lines up with the larger letters.
        graphics.drawString("End", nameX + letterW * (initials.length << 1), 100 + (letterFontH - textFontH), Graphics.TOP | Graphics.LEFT);
    }

    public final Image currentImage()
    {
        return Globals.menuBackgroundImage;
    }

    public final void update()
    {
        switch (state)
        {
            case 1:
                nameListScreen.update();
                break;
            case 2:
            case 7:
                statsScreen.update();
                break;
            case 5:
                transitionScreen.update();
                break;
        }
    }

    private final void paintGameOver(Graphics graphics)
    {
        graphics.drawImage(Globals.titleImage, Globals.centerX, 0, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(Globals.textColor);
        graphics.setFont(textFont);
        StateMachine.drawLines(graphics, StateMachine.toArray(gameOverLines), (short)0, (short)50);
    }

    public final void handleKey(int key)
    {
        switch (state)
        {
            case 1:
                if (nameMenu.isDone())
                {
                    // Navigation only reacts once the menu reports done, that is shown and no
                    // longer active.
                    if ((key == -1) && (listIndex > 0))
                    {
                        nameMenu.setHighlight(--listIndex);
                    }
                    else if ((key == -2) && (names[(listIndex + 1)] != null))
                    {
                        nameMenu.setHighlight(++listIndex);
                    }
                    else if (key == -5)
                    {
                        StateMachine.next();
                    }
                }
                break;
            case 5:
                // Any key at all leaves the transition screen.
                StateMachine.next();
                break;
            case 3:
                if (key == -5)
                    StateMachine.next();
                break;
            case 7:
                if ((statsScreen.isDone()) && (key == -5))
                    StateMachine.next();
                break;
            case 4:
                // Key -1 steps the current letter back and -2 forward, only while the cursor is on
                // a letter; both wrap, so back from 'A' gives 'Z' and forward from 'Z' gives 'A'.
                if ((key == -1) && (letterIndex < initials.length))
                {
                    initials[letterIndex] = (char)(initials[letterIndex] - 1);
                    if (initials[letterIndex] < 'A')
                        initials[letterIndex] = 'Z';
                }
                else if ((key == -2) && (letterIndex < initials.length))
                {
                    initials[letterIndex] = (char)(initials[letterIndex] + 1);
                    if (initials[letterIndex] > 'Z')
                        initials[letterIndex] = 'A';
                }
                else if ((key == -3) && (letterIndex > 0))
                {
                    letterIndex--;
                }
                else if ((key == -4) && (letterIndex < initials.length))
                {
                    letterIndex++;
                }
                else if ((key == -5) && (letterIndex == initials.length))
                {
                    StateMachine.next();
                }
                break;
            case 6:
                if (key == -5)
                    finishRound();
                break;
        }
    }

    /**
     * Stores newState and runs its entry work; several cases change state again, so the stored
     * value can differ from the argument.
     */
    final void setState(byte newState)
    {
        state = newState;
        StringBuffer stringBuffer = new StringBuffer(200);

        switch (newState)
        {
            case 0:
                if ((Quiz.lost) && (!Quiz.suddenDeath))
                {
                    // For example a lost round with roundBank 300 and target 1000 reads "you
                    // banked 300 out of a possible 1000.", wrapped to the summary width.
                    String summary = StateMachine.format("At the end of that round you banked {0} out of a possible {1}.", new String[] { String.valueOf(Quiz.roundBank), String.valueOf(Quiz.target()) });
                    summaryLines = StateMachine.wrap(summaryW, summary, textFont);
                }
                else
                {
                    summaryLines = null;
                }
                // Recurses straight into the host-line state, so update and paint never see state
                // 0.
                setState((byte)6);
                break;
            case 1:
                listIndex = 0;
                Vector inPlay = Quiz.categoryNames();
                int i = inPlay.size();
                // Copies the category names into names and writes a null right after them, which
                // is what stops downward movement; the count must be below 8 for that null to fit.
                System.arraycopy(StateMachine.toArray(inPlay), 0, names, 0, i);
                names[i] = null;
                nameListScreen.show(true);
                break;
            case 2:
                strongestLink = Quiz.strongestName;
                weakestLink = Quiz.weakestName;
                statsScreen.show(true);
                // The stats run under state 7 so that handleKey accepts the confirm key only once
                // the stats screen is done.
                state = 7;
                break;
            case 3:
                highScoreRank = getHighScoreRank();
                stringBuffer.append("Game Over.").append("  ").append(StateMachine.format("Your score was {0}.", new String[] { String.valueOf(Quiz.score) }));
                if (highScoreRank > -1)
                {
                    stringBuffer.append("  ").append("New High Score!  Enter your initials below:");
                    letterIndex = 0;
                    for (byte letter = 0; letter < initials.length; letter++)
                        initials[letter] = 'A';
                    // A qualifying score switches to the initials state, whose paint also draws
                    // these game-over lines.
                    state = 4;
                }
                gameOverLines = StateMachine.wrap(Globals.width, stringBuffer.toString(), textFont);
                break;
            case 5:
                transitionScreen.show(true);
                break;
            case 6:
                String line = Quiz.hostLine();
                // With no host line the round finishes at once, which may itself call setState and
                // replace the state just set.
                if (line != null)
                    hostLines = StateMachine.wrap(hostTextW, line, Globals.mediumFont);
                else
                    finishRound();
                break;
        }
    }

    /**
     * A lost game goes to game over, sudden death hands control to StateMachine.next, and any
     * other round leads to the name vote list.
     */
    private void finishRound()
    {
        if (Quiz.lost)
            setState((byte)3);
        else if (Quiz.suddenDeath)
            StateMachine.next();
        else
            setState((byte)1);
    }

    /**
     * Returns the table index the score would take, or -1; the stored scores are loaded on first
     * need when highScoreCount is -1. The loop only skips entries strictly above the score, so a
     * tie ranks ahead: stored 900 and 500 with a score of 500 gives rank 1. A score of 0, or a
     * rank of 5 or more, returns -1.
     */
    private static final byte getHighScoreRank()
    {
        if (Quiz.score == 0)
            return -1;
        if (Globals.highScoreCount == -1)
            Globals.highScoreCount = Records.readHighScores();
        byte rank;
        for (rank = 0; (rank < Globals.highScoreCount) && (Quiz.score < Globals.highScores[rank]); rank++);
        if (rank >= 5)
            return -1;
        return rank;
    }

    /**
     * All three child screens start inactive and are shown by setState when their state is
     * entered.
     */
    private final void createScreens()
    {
        statsScreen = new StatsScreen(this, false);
        nameListScreen = new NameListScreen(this, false);
        transitionScreen = new TransitionScreen(this, false);
    }

    static final Font getTitleFont()
    {
        return titleFont;
    }

    static final String[] getStatsText()
    {
        return statsText;
    }

    static final String[] getStrongestLinkText()
    {
        return strongestLinkText;
    }

    static final String getStrongestLink(GameController controller)
    {
        return controller.strongestLink;
    }

    static final String getWeakestLink(GameController controller)
    {
        return controller.weakestLink;
    }

    static final ButtonList getNameMenu(GameController controller)
    {
        return controller.nameMenu;
    }

    static final short getBtnX()
    {
        return btnX;
    }

    static final short getBtnY()
    {
        return btnY;
    }

    static final short getBtnW()
    {
        return btnW;
    }

    static final short getBtnH()
    {
        return btnH;
    }

    /**
     * Used by NameListScreen.show to keep the menu it builds on first use; returns the same menu
     * for chaining.
     */
    static final ButtonList setNameMenu(GameController controller, ButtonList nameMenu)
    {
        controller.nameMenu = nameMenu;
        return nameMenu;
    }

    static final String[] getNames(GameController controller)
    {
        return controller.names;
    }

    static
    {
        // The summary box is three quarters of the screen width and centred; a width of 176 gives
        // 132 wide at x 22.
        summaryW = (short)(Globals.width * 3 >> 2);
        summaryX = (short)(Globals.width - summaryW >> 1);
        summaryY = 19;

        // The summary takes a quarter of the height below y 19, and the host area fills everything
        // below it.
        summaryH = (short)(Globals.height - summaryY >> 2);
        hostX = 0;
        hostY = (short)(summaryY + summaryH);
        screenW = Globals.width;
        hostH = (short)(Globals.height - hostY);

        // Leaves a margin of Globals.hostTextX on each side, using the value held when the class
        // loads.
        hostTextW = (short)(screenW - (Globals.hostTextX << 1));
        // Buttons are centred for a width of 130; a screen width of 176 gives x 23.
        btnX = (short)(Globals.width - 130 >> 1);
        btnY = 68;

        btnW = (short)(Globals.width - btnX);
        btnH = (short)(Globals.height - btnY);

        textFont = Globals.smallFont;

        textFontH = (byte)textFont.getHeight();

        titleFont = Globals.smallFont;

        letterFont = Globals.largeFont;

        letterFontH = (byte)letterFont.getHeight();

        letterW = (byte)letterFont.stringWidth("W");

        // The name row is two letter slots per initial plus the width of End, centred across the
        // screen.
        short nameWidth = (short)((initials.length << 1) * letterW + textFont.stringWidth("End"));
        nameX = (short)(Globals.width - nameWidth >> 1);

        // Fixed captions are wrapped once, at class load, to the screen width less 20 pixels.
        strongestLinkText = StateMachine.toArray(StateMachine.wrap(Globals.width - 20, "was your strongest link.  Your Weakest Link was", titleFont));

        statsText = StateMachine.toArray(StateMachine.wrap(Globals.width - 20, "Statistically in this round", titleFont));
    }
}
