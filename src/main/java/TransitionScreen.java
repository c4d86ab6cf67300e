/*
 * A full-screen interstitial in two timed phases, both waiting on the shared Globals.delay. In the
 * first phase only the background shows; in the second the transition image is added on top. When
 * the second wait ends, the screen deactivates and calls StateMachine.next. show rewinds to the
 * first phase and re-arms the delay with 1000.
 */
import javax.microedition.lcdui.Graphics;

class TransitionScreen extends Screen
{
    private final GameController controller;
    private byte phase;

    TransitionScreen(GameController gameController, boolean active)
    {
        super(active);
        controller = gameController;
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
                    // The same delay object is reused and restarted for the second phase.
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

    public final void paint(Graphics graphics)
    {
        StateMachine.translate((short)0, (short)0, graphics);
        graphics.setClip(0, 0, Globals.width, Globals.height);
        graphics.drawImage(Globals.transitionBackgroundImage, Globals.centerX, 0, Graphics.TOP | Graphics.HCENTER);
        if (phase == 1)
            graphics.drawImage(Globals.transitionImage, Globals.centerX, 100, Graphics.TOP | Graphics.HCENTER);
    }

    public final void show(boolean active)
    {
        phase = 0;
        Globals.delay.reset(true, (short)1000);
        super.show(active);
    }
}
