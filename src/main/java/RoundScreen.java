import javax.microedition.lcdui.Graphics;

class RoundScreen extends Screen
{
    private final PlayScreen panel;
    private final Screen content;
    private byte phase;

    RoundScreen(PlayScreen paramCI, boolean paramBoolean, Screen paramScreen)
    {
        super(paramBoolean);
        panel = paramCI;
        content = paramScreen;
        phase = 0;
    }

    public final void update()
    {
        if (isActive())
            switch (phase)
            {
            case 0:
                content.update();
                if (!content.isActive())
                {
                    phase = 1;
                    Globals.delay.activate();
                }
                break;
            case 1:
                Globals.delay.update();
                if (!Globals.delay.isActive())
                {
                    deactivate();
                    PlayScreen.getQuestionState(panel).show(true);
                    PlayScreen.setRoundIntro(panel, false);
                }
                break;
            }
    }

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate(PlayScreen.getPodiumAreaX(), PlayScreen.getPodiumAreaY(), paramGraphics);
        paramGraphics.setClip(0, 0, PlayScreen.getPodiumAreaWidth(), PlayScreen.getPodiumHeight());

        switch (phase)
        {
        case 1:
            content.paint(paramGraphics);

            paramGraphics.setFont(PlayScreen.getTitleFont());

            paramGraphics.drawString(new StringBuffer().append("Round  ").append(Quiz.round + 1).toString(), PlayScreen.getTitleX() - 31, (PlayScreen.getPodiumY() + PlayScreen.getPodiumHeight()) / 2 - PlayScreen.getTitleFont().getHeight() / 2, 20);
            break;
        case 0:
            content.paint(paramGraphics);
            break;
        }
    }

    public final void show(boolean paramBoolean)
    {
        phase = 0;
        Globals.delay.reset(false, (short)600);
        content.show(paramBoolean);
        super.show(paramBoolean);
    }
}
