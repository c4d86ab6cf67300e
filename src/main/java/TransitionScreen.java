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
                Globals.delay.update();
                if (!Globals.delay.isActive())
                {
                    Globals.delay.show(true);
                    phase = 1;
                }
                break;
            case 1:
                Globals.delay.update();
                if (!Globals.delay.isActive())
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
        paramGraphics.setClip(0, 0, Globals.width, Globals.height);
        paramGraphics.drawImage(Globals.transitionBackgroundImage, Globals.centerX, 0, 17);
        if (phase == 1)
            paramGraphics.drawImage(Globals.transitionImage, Globals.centerX, 100, 17);
    }

    public final void show(boolean paramBoolean)
    {
        phase = 0;
        Globals.delay.reset(true, (short)1000);
        super.show(paramBoolean);
    }
}
