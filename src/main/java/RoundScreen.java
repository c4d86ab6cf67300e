/*
 * Plays the round introduction on the podium: the wrapped content screen runs until it goes
 * inactive, then the shared Globals.delay runs while the round title is drawn over the content.
 * When the delay ends the screen deactivates, shows the panel's question state and clears the
 * panel's round-intro flag. show rewinds the phase to 0 and resets the shared delay, so it is
 * called before each round.
 */
import javax.microedition.lcdui.Graphics;

class RoundScreen extends Screen
{
    private final PlayScreen panel;
    private final Screen content;
    private byte phase;

    RoundScreen(PlayScreen playScreen, boolean active, Screen indicator)
    {
        super(active);
        panel = playScreen;
        content = indicator;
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

    public final void paint(Graphics graphics)
    {
        StateMachine.translate(PlayScreen.getPodiumAreaX(), PlayScreen.getPodiumAreaY(), graphics);
        graphics.setClip(0, 0, PlayScreen.getPodiumAreaWidth(), PlayScreen.getPodiumHeight());

        switch (phase)
        {
        case 1:
            content.paint(graphics);

            graphics.setFont(PlayScreen.getTitleFont());

            // Quiz.round counts from 0, so the first round reads "Round  1"; the title is centred
            // on the point halfway down to the podium's bottom edge.
            graphics.drawString("Round  " + (Quiz.round + 1), PlayScreen.getTitleX() - 31, (PlayScreen.getPodiumY() + PlayScreen.getPodiumHeight()) / 2 - PlayScreen.getTitleFont().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            break;
        case 0:
            content.paint(graphics);
            break;
        }
    }

    public final void show(boolean active)
    {
        phase = 0;
        Globals.delay.reset(false, (short)600);
        content.show(active);
        super.show(active);
    }
}
