import java.io.DataInputStream;
import java.io.IOException;

final class E {

    final String m_IString;

    final short m_ZS;

    private final PackLoader owner;

    public E(PackLoader owner, DataInputStream is) throws IOException {
        this.owner = owner;
        m_IString = is.readUTF();
        m_ZS = is.readShort();
    }
}
