import javax.microedition.midlet.MIDlet;

public class MidletWL extends MIDlet
{
    public MidletWL() {
        D._IMidletWLV(this);
    }
    
    protected final void startApp() {
        D._IvV();
        O.m_rDisplay.callSerially(O._ZvO());
    }
    
    protected final void pauseApp() {
        D._ZvV();
    }
    
    public final void destroyApp(final boolean unconditional) {
        D._BvV();
        this.notifyDestroyed();
    }
}
