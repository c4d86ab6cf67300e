/*
 * Shows a wrong answer on the podium in two phases: first the shared content animation plays until
 * it becomes inactive, then the wrong image stays until the shared Globals.delay runs out. At that
 * point the screen deactivates itself and calls StateMachine.next. show() resets the phase, the
 * delay and the content, and turns the timer bar back on.
 */
import javax.microedition.lcdui.Graphics;

class WrongAnswerScreen extends Screen
{
    private byte phase;
    private final Screen content;
    private final PlayScreen owner;
    
    WrongAnswerScreen(final PlayScreen owner, final boolean active, final Screen content) {
        super(active);
        this.owner = owner;
        this.content = content;
        this.phase = 0;
    }
    
    public final void update() {
        if (this.isActive()) {
            // Phase 0 hands over to phase 1 only when the content has finished, and it starts the
            // delay at that moment.
            switch (this.phase) {
                case 0: {
                    this.content.update();
                    if (!this.content.isActive()) {
                        this.phase = 1;
                        Globals.delay.activate();
                        break;
                    }
                    break;
                }
                case 1: {
                    Globals.delay.update();
                    if (!Globals.delay.isActive()) {
                        this.deactivate();
                        StateMachine.next();
                        break;
                    }
                    break;
                }
            }
        }
    }
    
    public final void paint(final Graphics graphics) {
        // The drawing is moved into and clipped to the podium area, so the content and the image
        // use podium-relative coordinates.
        StateMachine.translate(PlayScreen.getPodiumAreaX(), PlayScreen.getPodiumAreaY(), graphics);
        graphics.setClip(0, 0, PlayScreen.getPodiumAreaWidth(), PlayScreen.getPodiumHeight());
        switch (this.phase) {
            case 0: {
                this.content.paint(graphics);
                break;
            }
            case 1: {
                graphics.drawImage(Globals.wrongImage, PlayScreen.getPodiumX(), PlayScreen.getPodiumY(), Graphics.TOP | Graphics.LEFT);
                break;
            }
        }
    }
    
    public final void show(final boolean active) {
        this.phase = 0;
        // The delay is shared by all screens, so it is reset here to stop time left over from
        // another screen from shortening this one.
        Globals.delay.reset(false, (short)600);
        this.content.show(active);
        PlayScreen.setShowBar(this.owner, true);
        super.show(active);
    }
}
