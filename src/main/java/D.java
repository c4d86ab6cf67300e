import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class D implements Runnable {

    static byte m_IB = 15;
   

    private static final byte S_PAUSE = 1;

    private static final byte S_MENU_LOADING = 6;

    private static final byte S_LOADING = 7;

    private static final byte S_MENU = 9;

    private static final byte S_MENU_MESSAGE_BOX = 12;

    private static final byte S_MENU_MAIN_RENDER = 13;

    private static final byte S_MENU_ENTER_RESULT = 16;
    private static final byte S_MENU_ENTER_RESULT_RENDER = 17;
    private static final byte S_DYING = 18;

    static final byte S_PRELOADER = 15;
    

    
    private static Ticker loader;

    private static MidletWL midlet;

    private static D instance;

    public static final void _IMidletWLV(MidletWL midlet) {
        D.midlet = midlet;
        O.m_rDisplay = Display.getDisplay(D.midlet);
        if(instance == null) {
            instance = new D();
        }
        m_IB = S_PRELOADER;
        O._IvV();
    }

    public static final void _IvV() {
        if(m_IB == S_MENU_ENTER_RESULT || m_IB == S_PRELOADER) {
            _DvV();
        }
    }

    public static final void _ZvV() {
        if(m_IB == S_MENU_MAIN_RENDER) {
            O._BvV();
            SI._IvV();
            m_IB = S_MENU_ENTER_RESULT;
            GameCanvas.getInstance().refreshMenu();
        }
    }
    
    public static final void _CvV() {
        if(m_IB == S_MENU_MAIN_RENDER) {
            SI._IvV();
            O._BvV();
            m_IB = S_MENU_ENTER_RESULT_RENDER;
            R._IvR()._FvV();
            GameCanvas.getInstance().setScreen(R._IvR());
        }
    }    

    public static final void _BvV() {
        if(loader != null) {
            loader.running = true;
        }
        O._FvV();
        CI._ZvV();
        R._ZvV();
        GameController.clearInstance();
        DI._ZvV();
        
        SI._CvV();

        GameCanvas.clearInstance();

        midlet = null;
        instance = null;
    }


    public final void run() {
        switch(m_IB) {
            case S_MENU_LOADING:
                try {
                    O._IJV(loader);
                    loader.tick();
                    if(loader.running) {
                        return;
                    }

                    O._CvV();
                    
                    loader.tick();
                    if(!loader.running) {
                        _DvV();
                    }
                } catch(Throwable e) {
                    _IThrowablevV(e, true);
                }
                break;
            case S_LOADING:
                try {
                    String levelPath = "/Default.qp";
                    SI._IStringJV(levelPath, loader);
                    loader.tick();
                    if(loader.running) {
                        return;
                    }

                    CI._IvCI()._ZBV((byte) SI.m_JaI.length);

                    loader.tick();
                    if(!loader.running) {
                        _DvV();
                    }
                } catch(Throwable e) {
                    _IThrowablevV(e, true);
                }
                break;
        }
    }

    private static final void startLoading() {
        System.out.println("tms 1111111111");
        m_IB = D.S_LOADING;
        loader = new Ticker(D.S_MENU_LOADING, instance);
        System.out.println("tms 1111111111");
        R._IvR()._IStringvV("Загрузка...", true);
        loader.start();
        System.out.println("tms 1111111111");
    }

    private static final void showWindow() {
        m_IB = S_MENU_MESSAGE_BOX;
        GameController.getInstance().setState((byte) 0);
        if(m_IB == S_MENU_MESSAGE_BOX) {
            GameCanvas.getInstance().setScreen(GameController.getInstance());
        }
    }

    private static final void enterState13() {
        SI._SvV();
        CI._IvCI()._DvV();
        m_IB = S_MENU_MAIN_RENDER;
        CI._IvCI()._IBV((byte) 0);
        GameCanvas.getInstance().setScreen(CI._IvCI());
    }

    static final synchronized void _DvV() {
        try {
            switch(m_IB) {
                case S_PAUSE:
                    loader = new Ticker((byte) 28, instance);
                    m_IB = S_MENU_LOADING;
                    DI._IvDI()._IJV(loader);
                    loader.start();
                    break;

                case 3:
                case S_MENU_LOADING:
                    R._IvR()._DvV();
                    GameCanvas.getInstance().setScreen(R._IvR());
                    m_IB = S_MENU;
                    break;

                case S_LOADING:
                    SI._BvV();
                    CI._IvCI()._DvV();
                    CI._IvCI()._IBV((byte) 0);
                    GameCanvas.getInstance().setScreen(CI._IvCI());
                    m_IB = S_MENU_MAIN_RENDER;
                    break;
                
                case S_MENU:                    
                    switch(R._IvR().m_CB) {
                        case 1:
                            startLoading();
                            break;
                        case 38:
                            enterState13();
                            break;
                        case 100:
                            DI._IvDI()._FvV();
                            GameCanvas.getInstance().setScreen(DI._IvDI());
                            m_IB = 10;
                            break;
                    }
                    break;

                case 10:
                case S_DYING:
                    midlet.destroyApp(true);
                    break;
                    
                case S_PRELOADER:
                    GameCanvas.getInstance().storeScreen(DI._IvDI());
                    DI._IvDI()._DvV();
                    m_IB = S_PAUSE;
                    O.m_rDisplay.setCurrent(GameCanvas.getInstance());
                    O.m_rDisplay.callSerially(O._ZvO());
                    break;
                    
                case S_MENU_ENTER_RESULT:
                    m_IB = S_MENU_ENTER_RESULT_RENDER;
                    break;

                case S_MENU_ENTER_RESULT_RENDER:
                    if(R._IvR().m_CB == 100) {
                        R._IvR()._DvV();
                        GameCanvas.getInstance().setScreen(R._IvR());
                        m_IB = S_MENU;
                    } else {
                        SI._ZvV();
                        if(CI._IvCI().m_eB == 0) {
                            SI._LvV();
                            CI._IvCI()._IBV((byte) 2);
                        }
                        GameCanvas.getInstance().setScreen(CI._IvCI());
                        m_IB = S_MENU_MAIN_RENDER;
                    }
                    O._DvV();
                    break;
                    
                case S_MENU_MAIN_RENDER:
                    switch(CI._IvCI().m_eB) {
                       case 0:
                            if(SI.m_IZ) {
                                showWindow();
                                break;
                            }
                            if(SI._JvB() != CI._IvCI()._FvB()) {
                                SI._LvV();
                                CI._IvCI()._IBV((byte) 2);
                                break;
                            }
                            SI._KvV();
                            CI._IvCI()._IBV((byte) 3);
                            break;
                       case 3:
                            if(CI._IvCI().m_gZ && !SI.m_IZ) {
                                SI._HvV();
                            }
                            // falls through
                       case 2:
                            if(SI.m_IZ) {
                                showWindow();
                            } else {
                                resetCi();
                            }
                            break;
                    }
                    break;
                    
                case S_MENU_MESSAGE_BOX:
                    switch(GameController.getInstance().state) {
                        case 1:
                            SI._IBV(GameController.getInstance().listIndex);
                            GameController.getInstance().setState((byte) 2);
                            break;
                        case 4:
                            if(!storeRecord()) {
                                throw new Error();
                            }
                            // falls through
                        case 3:
                            GameController.getInstance().setState((byte) 5);
                            m_IB = 3;
                            break;
                        case 6:
                            m_IB = S_MENU;
                            R._IvR()._JvV();
                            GameCanvas.getInstance().setScreen(R._IvR());
                            break;
                        case 7:
                            enterState13();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        } catch(Throwable e) {
            _IThrowablevV(e, true);
        }
    }

    private static final boolean storeRecord() {
        // shift lower entries down to free the slot of the new result
        for(byte i = 4; i > GameController.getInstance().highScoreRank; i--) {
            O.m_oaI[i] = O.m_oaI[i - 1];
            O.m_naString[i] = O.m_naString[i - 1];
        }
        O.m_oaI[GameController.getInstance().highScoreRank] = SI.m_CI;
        O.m_naString[GameController.getInstance().highScoreRank] = new String(GameController.initials);
        return F._DvZ();
    }

    private static final void resetCi() {
        SI._GvV();
        CI._IvCI()._IBV((byte) 0);
    }

    public static final String _IStringString(String key) {
        return midlet.getAppProperty(key);
    }    

    static final void _IThrowablevV(Throwable e, boolean finale) {
        m_IB = S_DYING;
        R._IvR()._IThrowableV(e);
        GameCanvas.getInstance().setScreen(R._IvR());
    }




    static final Vector _IIStringVector(int width, String text, Font font) {
        if (text == null) {
            return null;
        }

        final Vector wrapLines = new Vector();

        if (text.trim().length() == 0) {
            wrapLines.addElement("");
            return wrapLines;
        }

        final Vector words = _IStringvVector(text, ' ');
        final StringBuffer currentArray = new StringBuffer();

        String currentWord = (String) words.elementAt(0);
        short currentWidth = (short) font.stringWidth(currentWord);
        while (currentWidth > width) {
            byte c = (byte) currentWord.length();
            do {
                c--;
            } while (font.stringWidth(currentWord.substring(0, c)) > width);
            currentArray.append(currentWord.substring(0, c));
            wrapLines.addElement(currentArray.toString());
            currentArray.setLength(0);
            currentWord = currentWord.substring(c);
            currentWidth = (short) font.stringWidth(currentWord);
        }
        currentArray.append(currentWord);

        for(short i = 1; i < words.size(); i++) {
            currentWord = (String) words.elementAt(i);
            currentWidth = (short) font.stringWidth(currentWord);
            if(font.stringWidth(currentArray.toString() + " ") + currentWidth > width) {
                wrapLines.addElement(currentArray.toString());
                currentArray.setLength(0);
                while(currentWidth > width) {
                    byte c = (byte) currentWord.length();
                    do {
                        c--;
                    } while (font.stringWidth(
                            currentWord.substring(0, c)) > width);
                    currentArray.append(currentWord.substring(0, c));
                    wrapLines.addElement(currentArray.toString());
                    currentArray.setLength(0);
                    currentWord = currentWord.substring(c);
                    currentWidth = (short) font.stringWidth(currentWord);
                }
                currentArray.append(currentWord);
            } else {
                currentArray.append(" ");
                currentArray.append(currentWord);
            }
        }

        wrapLines.addElement(currentArray.toString());
        wrapLines.trimToSize();
        return wrapLines;
    }

    static final Vector _IStringvVector(String text, char delimiter) {
        final Vector v = new Vector();
        if (text == null || text.length() == 0) {
            return v;
        }

        String singleVal;
        short startIndex;
        short endIndex;
        text = text.trim();
        if(!text.endsWith(String.valueOf(delimiter))) {
            text = text + delimiter;
        }

        startIndex = 0;
        endIndex = (short) text.indexOf(delimiter, startIndex);
        while (endIndex >= 0) {
            singleVal = text.substring(startIndex, endIndex);
            v.addElement(singleVal);
            startIndex = (short) (endIndex + (1));
            endIndex = (short) text.indexOf(delimiter, startIndex);
        }

        return v;
    }

    static final String _IStringStringString(String txt, String[] params) {
        StringBuffer sb = new StringBuffer();
        int txtLen = txt.length();
        int ind = 0;
        int startInd = 0;
        // replaces {0}..{9} with the matching entry of params
        while (ind != -1) {
            ind = txt.indexOf("{", startInd);
            if (ind != -1 && (txt.charAt(ind + 2) == (char) '}')) {
                sb.append(txt.substring(startInd, ind));
                sb.append(params[(txt.charAt(ind + 1) - 48)]);
                startInd = ind + 3;
            } else {
                if (startInd < txtLen) {
                    sb.append(txt.substring(startInd));
                }
            }
        }
        return sb.toString();
    }

    static final String[] _IVectoraString(Vector v) {
        if (v == null) {
            return null;
        }
        String[] t = new String[v.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = (String) v.elementAt(i);
        }
        return t;
    }

    public static final void _IVectorV(Vector to, Vector from) {
        for(int i = 0; i < from.size(); i++) {
            to.addElement(from.elementAt(i));
        }
    }


    static final void _ISSV(short x, short y, Graphics g) {
        g.translate(x - g.getTranslateX(), y - g.getTranslateY());
    }

    static final int[] _IGraphicsaI(Graphics g) {
        return new int[]{g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};
    }

    static final void _IGraphicsIV(Graphics g, int[] clip) {
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    static final Image _ZStringImage(String filename) {
        Image result = null;
        try {
            result = Image.createImage(filename);
        } catch(IOException e) {
            // a missing image yields null
        }
        return result;
    }

    static final void _IGraphicsStringSV(Graphics g, String[] messageStrings, short x, short y) {
        byte frontSize = (byte) g.getFont().getHeight();
        for(byte i = 0; i < messageStrings.length; i++) {
            g.drawString(messageStrings[i], x, y + i * frontSize - 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
