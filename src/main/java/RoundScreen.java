import javax.microedition.lcdui.Graphics;

class RoundScreen extends Screen
{
    private final CI panel;
    private final Screen content;
    private byte phase;

    RoundScreen(CI paramCI, boolean paramBoolean, Screen paramScreen)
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
                    CI._JCIZ(panel).show(true);
                    CI._ZCIvZ(panel, false);
                }
                break;
            }
    }

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate(CI._SvS(), CI._AvS(), paramGraphics);
        paramGraphics.setClip(0, 0, CI._EvS(), CI._GvS());

        switch (phase)
        {
        case 1:
            content.paint(paramGraphics);

            paramGraphics.setFont(CI._HvFont());

            paramGraphics.drawString(new StringBuffer().append("Round  ").append(Quiz.round + 1).toString(), CI._KvS() - 31, (CI._OvS() + CI._GvS()) / 2 - CI._HvFont().getHeight() / 2, 20);
            break;
        case 0:
            content.paint(paramGraphics);
            break;
        }
    }

    public final void show(boolean paramBoolean)
    {
        phase = 0;
        Globals.delay._IZSV(false, (short)600);
        content.show(paramBoolean);
        super.show(paramBoolean);
    }
}
