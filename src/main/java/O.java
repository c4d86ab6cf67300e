import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's globals, its images and its frame loop.
 */
final class O implements Runnable {

    /** pause between two frames, in milliseconds */
    private static final long FRAME_TIME = 50;

    static Display m_rDisplay;

    /** screen width, height and half the width */
    static short m_FS;
    static short m_SS;
    static short m_AS;

    static Font m_ZFont;
    static Font m_CFont;
    static Font m_BFont;
    static Font m_OFont;
    /** height of m_OFont */
    static byte m_PB;

    static int m_EI;
    static int m_GI;
    static int m_HI;
    static int m_KI;
    static int m_LI;
    static int m_MI;
    static int m_NI;

    /** left margin of the host's lines */
    static short m_IS;

    /** the timer the screens share */
    static A m_DA;

    /** the high-score table: names, scores and the number of rows read (-1: not read) */
    static String[] m_naString;
    static int[] m_oaI;
    static byte m_pB;

    /** frames run */
    static boolean m_mZ;
    /** sound on */
    static boolean m_qZ;

    static Image m_QImage;
    static Image m_RImage;
    static Image m_TImage;
    static Image m_UImage;
    static Image m_VImage;
    static Image m_WImage;
    static Image m_XImage;
    static Image m_YImage;
    static Image m_aImage;
    static Image m_bImage;
    static Image m_cImage;
    static Image m_dImage;
    static Image m_eImage;
    static Image m_fImage;
    static Image m_gImage;
    static Image m_hImage;
    static Image m_iImage;
    static Image m_jImage;
    static Image m_lImage;
    static Image m_sImage;
    static Image m_zImage;

    private static O instance;

    /** posts a frame to the display every FRAME_TIME */
    private Thread pacer;

    static final void _IvV() {
        GameCanvas canvas = GameCanvas.getInstance();
        m_FS = (short) canvas.getWidth();
        m_SS = (short) canvas.getHeight();
        m_AS = (short) (m_FS / 2);

        m_ZFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        m_CFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        m_BFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        m_OFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        m_PB = (byte) m_OFont.getHeight();

        m_EI = 0xFFFFFF;
        m_GI = 0x000000;
        m_HI = 0xFFFFFF;
        m_KI = 0xFFCC00;
        m_LI = 0xFFFFFF;
        m_MI = 0xFFFFFF;
        m_NI = 0x000000;

        m_IS = 35;
        m_DA = new A(false, (short) 600);
        m_naString = new String[5];
        m_oaI = new int[5];
        m_pB = -1;
        m_mZ = true;
    }

    static final O _ZvO() {
        if(instance == null) {
            instance = new O();
        }
        return instance;
    }

    public final void run() {
        if(Thread.currentThread() == pacer) {
            while(instance == this) {
                try {
                    Thread.sleep(FRAME_TIME);
                } catch(InterruptedException e) {
                }
                if(m_mZ) {
                    m_rDisplay.callSerially(this);
                }
            }
            return;
        }
        // on the display's thread: start the pacer once, then draw a frame
        if(pacer == null) {
            pacer = new Thread(this);
            pacer.start();
        }
        if(m_mZ && instance == this) {
            try {
                if(System.currentTimeMillis() >= DI.m_IJ) {
                    DI._IvDI()._JvV();
                }
                // the logo may have ended the MIDlet
                if(instance == this) {
                    GameCanvas.getInstance().resetScreen();
                    GameCanvas.getInstance().repaint();
                }
            } catch(Throwable e) {
                StateMachine.showError(e, true);
            }
        }
    }

    /** Stops the frames. */
    static final void _BvV() {
        m_mZ = false;
    }

    /** Starts the frames again. */
    static final void _DvV() {
        m_mZ = true;
    }

    /** Stops the frames for good and lets the images go. */
    static final void _FvV() {
        m_mZ = false;
        instance = null;
        m_QImage = m_RImage = m_TImage = m_UImage = m_VImage = m_WImage = m_XImage = null;
        m_YImage = m_aImage = m_bImage = m_cImage = m_dImage = m_eImage = m_fImage = null;
        m_gImage = m_hImage = m_iImage = m_jImage = m_lImage = m_sImage = m_zImage = null;
    }

    /** Clears the screen and draws its background image centred. */
    static final void _IGraphicsV(Graphics g, Image background) {
        StateMachine.translate((short) 0, (short) 0, g);
        g.setClip(0, 0, m_FS, m_SS);
        g.setColor(0);
        g.fillRect(0, 0, m_FS, m_SS);
        if(background != null) {
            g.drawImage(background, m_AS, m_SS / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /** Loads the images, one tick of the loader each. */
    static final void _IJV(Ticker loader) {
        if(m_QImage == null) {
            m_QImage = StateMachine.loadImage("/WL-Background.png");
        }
        loader.tick();
        m_RImage = load("/Menu-Background.png", loader);
        m_hImage = load("/Title.png", loader);
        m_TImage = load("/Button.png", loader);
        m_VImage = load("/Button-Selected.png", loader);
        m_UImage = load("/Podium.png", loader);
        m_WImage = load("/Chain.png", loader);
        m_XImage = load("/Chain-Selected.png", loader);
        m_YImage = load("/Counter.png", loader);
        m_iImage = load("/Counter-Selected.png", loader);
        m_lImage = load("/Chain-Background.png", loader);
        m_zImage = load("/Time-Bar.png", loader);
        m_cImage = load("/Bank-Bar.png", loader);
        m_bImage = load("/Correct.png", loader);
        m_dImage = load("/Wrong.png", loader);
        m_fImage = load("/Bank.png", loader);
        m_aImage = load("/Vote.png", loader);
        m_jImage = load("/Host.png", loader);
        m_sImage = load("/Host-Icon.png", loader);
        m_gImage = load("/Transition-Background.png", loader);
        m_eImage = load("/Transition.png", loader);
    }

    private static Image load(String name, Ticker loader) {
        Image image = StateMachine.loadImage(name);
        loader.tick();
        return image;
    }

    /** The start-up step after the images: reads the high-score table. */
    static final void _CvV() {
        m_pB = F._BvB();
    }

    /** Plays sound 0 (wrong) or 1 (correct) when the sound is on. */
    static final void _IIV(int sound) {
        if(m_qZ) {
            GameCanvas.sounds.play(sound);
        }
    }
}
