import javax.microedition.lcdui.Graphics;

class BankingScreen extends Screen
{
    private final CI panel;
    private final Screen inner;
    public byte step;

    BankingScreen(CI paramCI, boolean paramBoolean, Screen paramScreen)
    {
        super(paramBoolean);
        panel = paramCI;
        inner = paramScreen;
        step = 0;
        CI._ICIBIBI(panel, new BI(false, (byte)4, (byte)5, CI._JvS(), (short)5, (short)2, (short)5, (short)200));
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
                    CI._ICIBI(panel).activate();
                }
                break;
            case 3:
                CI._ICIBI(panel).update();
                if (!CI._ICIBI(panel).isActive())
                {
                    deactivate();
                    if (Quiz.suddenDeath)
                        Quiz.startQuestionClock(10000L);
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
            paramGraphics.setFont(CI._HvFont());
            paramGraphics.setColor(Globals.messageColor);
            byte b = (byte)CI._ZCIVector(panel).size();
            for (int i = 0; i < b; i++)
            {
                paramGraphics.drawString((String)CI._ZCIVector(panel).elementAt(i), CI._KvS(), CI._CCIS(panel) + i * CI._LvB(), 17);
            }
            break;
        case 3:
            paramGraphics.setFont(CI._MvFont());
            paramGraphics.setColor(Globals.messageColor);
            StateMachine.drawLines(paramGraphics, StateMachine.toArray(CI._BCIVector(panel)), (short)(CI._NvS() + 10), (short)(CI._OvS() + 10));

            StateMachine.translate(CI._PvS(), CI._QvS(), paramGraphics);
            paramGraphics.setClip(0, 0, CI._JvS(), CI._RvS());
            paramGraphics.setColor(Globals.textColor);
            CI._ICIBI(panel).paint(paramGraphics);
            break;
        case 0:
        case 2:
        }
    }

    public final void show(boolean paramBoolean)
    {
        step = 0;
        inner.show(paramBoolean);
        Globals.delay._IZSV(false, (short)600);
        CI._ICIBI(panel)._IZaStringV(false, CI._DCIaString(panel));
        CI._ICIvZ(panel, !Quiz.suddenDeath);
        super.show(paramBoolean);
    }
}
