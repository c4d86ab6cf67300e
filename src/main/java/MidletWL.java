/*
 * Application entry point that hands every lifecycle event to StateMachine. Starting also queues
 * the Globals instance on the display through callSerially, so it runs on the UI event thread.
 */
import javax.microedition.midlet.MIDlet;

public class MidletWL extends MIDlet
{
    public MidletWL() {
        StateMachine.init(this);
    }
    
    protected final void startApp() {
        StateMachine.resume();
        Globals.display.callSerially(Globals.getInstance());
    }
    
    protected final void pauseApp() {
        StateMachine.pause();
    }
    
    public final void destroyApp(final boolean unconditional) {
        StateMachine.destroy();
        this.notifyDestroyed();
    }
}
