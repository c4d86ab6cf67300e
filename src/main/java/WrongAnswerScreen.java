import javax.microedition.lcdui.Graphics;

class WrongAnswerScreen extends Screen
{
    private byte phase;
    private final Screen content;
    private final CI owner;
    
    WrongAnswerScreen(final CI owner, final boolean active, final Screen content) {
        super(active);
        this.owner = owner;
        this.content = content;
        this.phase = 0;
    }
    
    public final void update() {
        if (this.isActive()) {
            switch (this.phase) {
                case 0: {
                    this.content.update();
                    if (!this.content.isActive()) {
                        this.phase = 1;
                        O.m_DA.activate();
                        break;
                    }
                    break;
                }
                case 1: {
                    O.m_DA.update();
                    if (!O.m_DA.isActive()) {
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
        StateMachine.translate(CI._SvS(), CI._AvS(), graphics);
        graphics.setClip(0, 0, CI._EvS(), CI._GvS());
        switch (this.phase) {
            case 0: {
                this.content.paint(graphics);
                break;
            }
            case 1: {
                graphics.drawImage(O.m_dImage, CI._NvS(), CI._OvS(), 20);
                break;
            }
        }
    }
    
    public final void show(final boolean active) {
        this.phase = 0;
        O.m_DA._IZSV(false, (short)600);
        this.content.show(active);
        CI._ICIvZ(this.owner, true);
        super.show(active);
    }
}
