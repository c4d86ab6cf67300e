import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

/**
 * The game's rules: the question pack, the rounds, the money chain, the bank and the clocks.
 */
final class SI {

    /** the money chain; its last value is the round's target */
    static int[] m_JaI;

    /** the round, from 0 */
    static byte m_HB;

    /** number of categories still in play */
    static byte m_KB;

    /** the step reached on the chain */
    static byte m_AB;

    /** banked in this round */
    static int m_SI;

    /** banked in the game: the score */
    static int m_CI;

    /** the time is up */
    static boolean m_IZ;

    /** the game is lost */
    static boolean m_ZZ;

    /** sudden death */
    static boolean m_FZ;

    /** names of the round's strongest and weakest category */
    static String m_BString;
    static String m_DString;

    private static B[] categories;

    private static boolean[] inPlay;

    /** length of each regular round, in seconds */
    private static short[] roundSeconds;

    /** the category of the question on screen */
    private static byte current;

    static long roundStart;

    /** start of the sudden-death question's clock; 0 while it is stopped */
    static long questionStart;
    private static long questionLength;

    private static long bankStart;
    private static long bankLength;

    /** when the clocks were paused; 0 while they run */
    private static long pausedAt;

    /** Loads the pack: its header, then each category, one tick of the loader each. */
    static final void _IStringJV(String path, Ticker loader) throws IOException, RecordStoreException {
        DataInputStream is = new DataInputStream(SI.class.getResourceAsStream(path));
        PackHeader header = PackLoader.INSTANCE.readHeader(path, is);
        is.close();
        m_JaI = new int[header.values.length];
        for(int i = 0; i < m_JaI.length; i++) {
            m_JaI[i] = header.values[i];
        }
        roundSeconds = header.offsets;
        categories = new B[header.labels.length];
        inPlay = new boolean[categories.length];
        for(int i = 0; i < categories.length; i++) {
            categories[i] = new B(header.labels[i], header.enabled);
            categories[i]._IvV();
            loader.tick();
        }
    }

    /** A new game. */
    static final void _BvV() {
        m_HB = -1;
        m_CI = 0;
        m_ZZ = false;
        m_FZ = false;
        current = -1;
        for(int i = 0; i < inPlay.length; i++) {
            inPlay[i] = true;
        }
        m_KB = (byte) inPlay.length;
        _SvV();
    }

    /** The next round: its clock and its first question. */
    static final void _SvV() {
        m_HB++;
        m_SI = 0;
        m_AB = 0;
        m_IZ = false;
        for(int i = 0; i < categories.length; i++) {
            categories[i].m_BB = 0;
        }
        pausedAt = 0;
        questionStart = 0;
        roundStart = System.currentTimeMillis();
        _GvV();
    }

    /** The next question, from the next category in turn. */
    static final void _GvV() {
        do {
            current = (byte) ((current + 1) % categories.length);
        } while(!m_FZ && !inPlay[current]);
        categories[current]._DvV();
    }

    static final String _QvString() {
        return categories[current]._FvString();
    }

    static final String _DvString() {
        return categories[current]._ZvString();
    }

    static final String[] _FvaString() {
        return categories[current]._CvaString();
    }

    static final byte _JvB() {
        return categories[current]._BvB();
    }

    /** A right answer: one step up the chain. */
    static final void _KvV() {
        if(m_AB < m_JaI.length - 1) {
            m_AB++;
        }
        categories[current].m_BB++;
    }

    /** A wrong answer: the chain falls; in sudden death the game is over. */
    static final void _LvV() {
        m_AB = 0;
        if(m_FZ) {
            m_ZZ = true;
            m_IZ = true;
        }
    }

    /** Banks the step reached. */
    static final void _HvV() {
        if(m_AB > 0) {
            m_SI += m_JaI[m_AB - 1];
            m_CI += m_JaI[m_AB - 1];
        }
        m_AB = 0;
    }

    static final int _RvI() {
        return m_JaI[m_JaI.length - 1];
    }

    private static long now() {
        return pausedAt != 0 ? pausedAt : System.currentTimeMillis();
    }

    /** The round's length in ms. */
    static final long _PvJ() {
        return roundSeconds[m_HB] * 1000L;
    }

    /** Ms gone in the round, or in sudden death in the question; ends the round when the time is up. */
    static final long _OvJ() {
        if(m_FZ && questionStart == 0) {
            return 0;
        }
        long length = m_FZ ? questionLength : _PvJ();
        long gone = now() - (m_FZ ? questionStart : roundStart);
        if(gone >= length) {
            gone = length;
            timeUp();
        }
        return gone;
    }

    private static void timeUp() {
        if(m_IZ) {
            return;
        }
        m_IZ = true;
        if(m_FZ || m_SI < _RvI()) {
            m_ZZ = true;
        } else if(m_HB == roundSeconds.length - 1) {
            m_FZ = true;
        }
        B strongest = null;
        B weakest = null;
        for(int i = 0; i < categories.length; i++) {
            if(inPlay[i]) {
                if(strongest == null || categories[i].m_BB > strongest.m_BB) {
                    strongest = categories[i];
                }
                if(weakest == null || categories[i].m_BB <= weakest.m_BB) {
                    weakest = categories[i];
                }
            }
        }
        m_BString = strongest._FvString();
        m_DString = weakest._FvString();
    }

    /** Starts the sudden-death question's clock. */
    static final void _IJV(long length) {
        questionLength = length;
        questionStart = System.currentTimeMillis();
    }

    /** Stops the sudden-death question's clock. */
    static final void _EvV() {
        questionStart = 0;
    }

    /** Starts the bank question's clock. */
    static final void _ZJV(long length) {
        bankLength = length;
        bankStart = System.currentTimeMillis();
    }

    /** Ms gone on the bank question's clock. */
    static final short _VvS() {
        return (short) Math.min(now() - bankStart, bankLength);
    }

    /** The bank question is answered: its clock stops where it is. */
    static final void _UvV() {
        bankLength = _VvS();
        _OvJ();
    }

    /** Pauses the clocks. */
    static final void _IvV() {
        if(pausedAt == 0) {
            pausedAt = System.currentTimeMillis();
        }
    }

    /** Lets the clocks run on from where they were paused. */
    static final void _ZvV() {
        if(pausedAt != 0) {
            long paused = System.currentTimeMillis() - pausedAt;
            roundStart += paused;
            bankStart += paused;
            if(questionStart != 0) {
                questionStart += paused;
            }
            pausedAt = 0;
        }
    }

    /** Names of the categories in play. */
    static final Vector _NvVector() {
        Vector names = new Vector();
        for(int i = 0; i < categories.length; i++) {
            if(inPlay[i]) {
                names.addElement(categories[i]._FvString());
            }
        }
        return names;
    }

    /** Votes off the category at this place among those in play. */
    static final void _IBV(byte index) {
        for(int i = 0; i < categories.length; i++) {
            if(inPlay[i] && index-- == 0) {
                inPlay[i] = false;
                m_KB--;
                return;
            }
        }
    }

    /** The host's line after a lost game, else null. */
    static final String _MvString() {
        return m_ZZ ? "You are the Weakest Link. Goodbye!" : null;
    }

    static final void _CvV() {
        categories = null;
        inPlay = null;
        roundSeconds = null;
        m_JaI = null;
    }
}
