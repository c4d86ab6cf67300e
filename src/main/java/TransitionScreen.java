import javax.microedition.lcdui.Graphics;

class TransitionScreen extends Z
{
    private byte phase;
    private final Z content;
    private final CI owner;
    
    TransitionScreen(final CI owner, final boolean active, final Z content) {
        super(active);
        this.owner = owner;
        this.content = content;
        this.phase = 0;
    }
    
    public final void _IvV() {
        if (this._CvZ()) {
            switch (this.phase) {
                case 0: {
                    this.content._IvV();
                    if (!this.content._CvZ()) {
                        this.phase = 1;
                        O.m_DA._ZvV();
                        break;
                    }
                    break;
                }
                case 1: {
                    O.m_DA._IvV();
                    if (!O.m_DA._CvZ()) {
                        this._BvV();
                        D._DvV();
                        break;
                    }
                    break;
                }
            }
        }
    }
    
    public final void _IGraphicsV(final Graphics graphics) {
        D._ISSV(CI._SvS(), CI._AvS(), graphics);
        graphics.setClip(0, 0, CI._EvS(), CI._GvS());
        switch (this.phase) {
            case 0: {
                this.content._IGraphicsV(graphics);
                break;
            }
            case 1: {
                graphics.drawImage(O.m_dImage, CI._NvS(), CI._OvS(), 20);
                break;
            }
        }
    }
    
    public final void _IZV(final boolean active) {
        this.phase = 0;
        O.m_DA._IZSV(false, (short)600);
        this.content._IZV(active);
        CI._ICIvZ(this.owner, true);
        super._IZV(active);
    }
}
