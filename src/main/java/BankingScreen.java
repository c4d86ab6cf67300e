import javax.microedition.lcdui.Graphics;

class BankingScreen extends Screen
{
    private final PlayScreen panel;
    private final Screen inner;
    public byte step;

    BankingScreen(PlayScreen paramCI, boolean paramBoolean, Screen paramScreen)
    {
        super(paramBoolean);
        panel = paramCI;
        inner = paramScreen;
        step = 0;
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
                    Globals.delay.activate();
                }
                break;
            case 1:
                Globals.delay.update();
                if (!Globals.delay.isActive())
                {
                    step = 2;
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
                    if (Quiz.suddenDeath)
                        Quiz.startQuestionClock(10000L);
                    PlayScreen.setShowBar(panel, true);
                }
                break;
            }
    }

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate(PlayScreen.getPodiumAreaX(), PlayScreen.getPodiumAreaY(), paramGraphics);
        paramGraphics.setClip(0, 0, PlayScreen.getPodiumAreaWidth(), PlayScreen.getPodiumHeight());

        inner.paint(paramGraphics);
        switch (step)
        {
        case 1:
            paramGraphics.setFont(PlayScreen.getTitleFont());
            paramGraphics.setColor(Globals.messageColor);
            byte b = (byte)PlayScreen.getTitleLines(panel).size();
            for (int i = 0; i < b; i++)
            {
                paramGraphics.drawString((String)PlayScreen.getTitleLines(panel).elementAt(i), PlayScreen.getTitleX(), PlayScreen.getTitleTop(panel) + i * PlayScreen.getTitleLineHeight(), 17);
            }
            break;
        case 3:
            paramGraphics.setFont(PlayScreen.getQuestionFont());
            paramGraphics.setColor(Globals.messageColor);
            StateMachine.drawLines(paramGraphics, StateMachine.toArray(PlayScreen.getQuestionLines(panel)), (short)(PlayScreen.getPodiumX() + 10), (short)(PlayScreen.getPodiumY() + 10));

            StateMachine.translate(PlayScreen.getAnswersX(), PlayScreen.getAnswersY(), paramGraphics);
            paramGraphics.setClip(0, 0, PlayScreen.getAnswersWidth(), PlayScreen.getAnswersHeight());
            paramGraphics.setColor(Globals.textColor);
            PlayScreen.getAnswerList(panel).paint(paramGraphics);
            break;
        case 0:
        case 2:
        }
    }

    public final void show(boolean paramBoolean)
    {
        step = 0;
        inner.show(paramBoolean);
        Globals.delay.reset(false, (short)600);
        PlayScreen.getAnswerList(panel).setLabels(false, PlayScreen.getAnswerLabels(panel));
        PlayScreen.setShowBar(panel, !Quiz.suddenDeath);
        super.show(paramBoolean);
    }
}
