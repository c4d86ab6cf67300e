import javax.microedition.lcdui.Graphics;

class ChainScreen extends Screen
{
    private final PlayScreen panel;
    private final Screen inner;
    private byte step;

    ChainScreen(PlayScreen paramCI, boolean paramBoolean, Screen paramScreen)
    {
        super(paramBoolean);
        panel = paramCI;
        inner = paramScreen;
        step = 0;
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
                    PlayScreen.getYesNo(panel).activate();
                }
                break;
            case 3:
                PlayScreen.getYesNo(panel).update();
                if (!PlayScreen.getYesNo(panel).isActive())
                {
                    deactivate();
                    Quiz.startBankClock(2000L);
                    TimerBar.useBankBar();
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
            paramGraphics.drawImage(Globals.correctImage, PlayScreen.getPodiumX(), PlayScreen.getPodiumY(), 20);
            break;
        case 3:
            paramGraphics.drawImage(Globals.bankImage, PlayScreen.getPodiumX(), PlayScreen.getPodiumY(), 20);
            StateMachine.translate(PlayScreen.getAnswersX(), PlayScreen.getAnswersY(), paramGraphics);
            paramGraphics.setClip(0, 0, PlayScreen.getAnswersWidth(), PlayScreen.getAnswersHeight());
            paramGraphics.setColor(Globals.textColor);
            PlayScreen.getYesNo(panel).paint(paramGraphics);
            break;
        case 0:
        case 2:
        }
    }

    public final void show(boolean paramBoolean)
    {
        step = 0;
        PlayScreen.getYesNo(panel).show(false);
        Globals.delay.reset(false, (short)600);
        inner.show(paramBoolean);
        PlayScreen.setShowBar(panel, !Quiz.suddenDeath);
        super.show(paramBoolean);
    }
}
