import javax.microedition.lcdui.Graphics;

/**
 * A four-step sequence: 0 plays the inner screen, 1 waits on the shared delay while the title
 * lines are drawn, 2 replays the inner screen, and 3 runs the answer list. The screen deactivates
 * once the list finishes.
 */
class BankingScreen extends Screen
{
    private final PlayScreen panel;
    private final Screen inner;
    public byte step;

    BankingScreen(PlayScreen playScreen, boolean active, Screen indicator)
    {
        super(active);
        panel = playScreen;
        inner = indicator;
        step = 0;
        // This replaces the panel's answer list, so steps 3 and later use the list built here.
        PlayScreen.setAnswerList(panel, new ButtonList(false, (byte)4, (byte)5, PlayScreen.getAnswersWidth(), (short)5, (short)2, (short)5, (short)200));
    }

    public final void update()
    {
        if (isActive())
            switch (step)
            {
            case 0:
                inner.update();
                if (!inner.isActive())
                {
                    step = 1;
                    // Globals.delay is shared with the other screens. show() has already reset it,
                    // so activating it here starts a fresh pause.
                    Globals.delay.activate();
                }
                break;
            case 1:
                Globals.delay.update();
                if (!Globals.delay.isActive())
                {
                    step = 2;
                    // show(true) restarts the inner screen from the beginning for its second run.
                    inner.show(true);
                }
                break;
            case 2:
                inner.update();
                if (!inner.isActive())
                {
                    step = 3;
                    PlayScreen.getAnswerList(panel).activate();
                }
                break;
            case 3:
                PlayScreen.getAnswerList(panel).update();
                if (!PlayScreen.getAnswerList(panel).isActive())
                {
                    deactivate();
                    // In sudden death, show() hid the bar and no clock was running, so both are
                    // restored only once an answer has been picked.
                    if (Quiz.suddenDeath)
                        Quiz.startQuestionClock(10000L);
                    PlayScreen.setShowBar(panel, true);
                }
                break;
            }
    }

    public final void paint(Graphics graphics)
    {
        StateMachine.translate(PlayScreen.getPodiumAreaX(), PlayScreen.getPodiumAreaY(), graphics);
        graphics.setClip(0, 0, PlayScreen.getPodiumAreaWidth(), PlayScreen.getPodiumHeight());

        inner.paint(graphics);
        switch (step)
        {
        case 1:
            graphics.setFont(PlayScreen.getTitleFont());
            graphics.setColor(Globals.messageColor);
            byte b = (byte)PlayScreen.getTitleLines(panel).size();
            for (int i = 0; i < b; i++)
            {
                graphics.drawString((String)PlayScreen.getTitleLines(panel).elementAt(i), PlayScreen.getTitleX(), PlayScreen.getTitleTop(panel) + i * PlayScreen.getTitleLineHeight(), Graphics.TOP | Graphics.HCENTER);
            }
            break;
        case 3:
            graphics.setFont(PlayScreen.getQuestionFont());
            graphics.setColor(Globals.messageColor);
            StateMachine.drawLines(graphics, StateMachine.toArray(PlayScreen.getQuestionLines(panel)), (short)(PlayScreen.getPodiumX() + 10), (short)(PlayScreen.getPodiumY() + 10));

            StateMachine.translate(PlayScreen.getAnswersX(), PlayScreen.getAnswersY(), graphics);
            graphics.setClip(0, 0, PlayScreen.getAnswersWidth(), PlayScreen.getAnswersHeight());
            graphics.setColor(Globals.textColor);
            PlayScreen.getAnswerList(panel).paint(graphics);
            break;
        // Steps 0 and 2 draw nothing but the inner screen.
        case 0:
        case 2:
        }
    }

    public final void show(boolean active)
    {
        step = 0;
        inner.show(active);
        Globals.delay.reset(false, (short)600);
        // The labels are refreshed on every show, so the list reflects the panel's current answers
        // before step 3 activates it.
        PlayScreen.getAnswerList(panel).setLabels(false, PlayScreen.getAnswerLabels(panel));
        PlayScreen.setShowBar(panel, !Quiz.suddenDeath);
        super.show(active);
    }
}
