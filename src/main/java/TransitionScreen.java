import javax.microedition.lcdui.Graphics;

class TransitionScreen extends Screen
{
    private final GameController controller;
    private byte phase;

    TransitionScreen(GameController paramGameController, boolean paramBoolean)
    {
        super(paramBoolean);
        controller = paramGameController;
        phase = 0;
    }

    public final void update()
    {
        if (isActive())
            switch (phase)
            {
            case 0:
                O.m_DA.update();
                if (!O.m_DA.isActive())
                {
                    O.m_DA.show(true);
                    phase = 1;
                }
                break;
            case 1:
                O.m_DA.update();
                if (!O.m_DA.isActive())
                {
                    deactivate();
                    StateMachine.next();
                }
                break;
            }
    }

    public final void paint(Graphics paramGraphics)
    {
        StateMachine.translate((short)0, (short)0, paramGraphics);
        paramGraphics.setClip(0, 0, O.m_FS, O.m_SS);
        paramGraphics.drawImage(O.m_gImage, O.m_AS, 0, 17);
        if (phase == 1)
            paramGraphics.drawImage(O.m_eImage, O.m_AS, 100, 17);
    }

    public final void show(boolean paramBoolean)
    {
        phase = 0;
        O.m_DA._IZSV(true, (short)1000);
        super.show(paramBoolean);
    }
}
