import javax.microedition.lcdui.Graphics;

class ChainScreen extends Screen
{
    private final CI panel;
    private final Screen inner;
    private byte step;

    ChainScreen(CI paramCI, boolean paramBoolean, Screen paramScreen)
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
                    CI._FCIBI(panel).activate();
                }
                break;
            case 3:
                CI._FCIBI(panel).update();
                if (!CI._FCIBI(panel).isActive())
                {
                    deactivate();
                    Quiz.startBankClock(2000L);
                    TimerBar.useColor();
                    CI._ICIvZ(panel, true);
                }
                break;
            }
    }

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate(CI._SvS(), CI._AvS(), paramGraphics);
        paramGraphics.setClip(0, 0, CI._EvS(), CI._GvS());
        inner.paint(paramGraphics);
        switch (step)
        {
        case 1:
            paramGraphics.drawImage(Globals.correctImage, CI._NvS(), CI._OvS(), 20);
            break;
        case 3:
            paramGraphics.drawImage(Globals.bankImage, CI._NvS(), CI._OvS(), 20);
            StateMachine.translate(CI._PvS(), CI._QvS(), paramGraphics);
            paramGraphics.setClip(0, 0, CI._JvS(), CI._RvS());
            paramGraphics.setColor(Globals.textColor);
            CI._FCIBI(panel).paint(paramGraphics);
            break;
        case 0:
        case 2:
        }
    }

    public final void show(boolean paramBoolean)
    {
        step = 0;
        CI._FCIBI(panel).show(false);
        Globals.delay._IZSV(false, (short)600);
        inner.show(paramBoolean);
        CI._ICIvZ(panel, !Quiz.suddenDeath);
        super.show(paramBoolean);
    }
}
