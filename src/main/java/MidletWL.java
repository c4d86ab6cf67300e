import javax.microedition.midlet.MIDlet;

public class MidletWL extends MIDlet
{
    public MidletWL() {
        StateMachine.init(this);
    }
    
    protected final void startApp() {
        StateMachine.resume();
        O.m_rDisplay.callSerially(O._ZvO());
    }
    
    protected final void pauseApp() {
        StateMachine.pause();
    }
    
    public final void destroyApp(final boolean unconditional) {
        StateMachine.destroy();
        this.notifyDestroyed();
    }
}
