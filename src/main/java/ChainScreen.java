/*
 * Runs a four-step podium sequence on a PlayScreen: the wrapped inner screen plays, then the
 * shared Globals.delay runs while the correct image is drawn, then the inner screen plays again,
 * and finally the panel's yes/no prompt appears over the bank image. update moves to the next step
 * only when the current piece reports itself inactive, and paint draws the inner screen every
 * frame plus the image for steps 1 and 3. When the prompt closes, the screen deactivates, starts
 * the bank clock at 2000 and switches to the bank timer bar. show must be called before each use
 * to rewind the step and reset the shared delay.
 */
import javax.microedition.lcdui.Graphics;

class ChainScreen extends Screen
{
    private final PlayScreen panel;
    private final Screen inner;
    /**
     * Current step, 0 to 3; only show puts it back to 0, and step 3 is left only by deactivating.
     */
    private byte step;

    ChainScreen(PlayScreen playScreen, boolean active, Screen indicator)
    {
        super(active);
        panel = playScreen;
        inner = indicator;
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
                    // The inner screen is restarted for a second pass, and step 2 waits for it to
                    // finish just as step 0 did.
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

    public final void paint(Graphics graphics)
    {
        StateMachine.translate(PlayScreen.getPodiumAreaX(), PlayScreen.getPodiumAreaY(), graphics);
        graphics.setClip(0, 0, PlayScreen.getPodiumAreaWidth(), PlayScreen.getPodiumHeight());
        inner.paint(graphics);
        switch (step)
        {
        case 1:
            graphics.drawImage(Globals.correctImage, PlayScreen.getPodiumX(), PlayScreen.getPodiumY(), Graphics.TOP | Graphics.LEFT);
            break;
        case 3:
            graphics.drawImage(Globals.bankImage, PlayScreen.getPodiumX(), PlayScreen.getPodiumY(), Graphics.TOP | Graphics.LEFT);
            StateMachine.translate(PlayScreen.getAnswersX(), PlayScreen.getAnswersY(), graphics);
            graphics.setClip(0, 0, PlayScreen.getAnswersWidth(), PlayScreen.getAnswersHeight());
            graphics.setColor(Globals.textColor);
            PlayScreen.getYesNo(panel).paint(graphics);
            break;
        case 0:
        case 2:
        }
    }

    public final void show(boolean active)
    {
        step = 0;
        PlayScreen.getYesNo(panel).show(false);
        Globals.delay.reset(false, (short)600);
        inner.show(active);
        // The timer bar is hidden in sudden death and shown otherwise; leaving step 3 turns it on
        // again either way.
        PlayScreen.setShowBar(panel, !Quiz.suddenDeath);
        super.show(active);
    }
}
