/*
 * Reads one pack's header from a binary stream in a fixed order: UTF title, enabled flag, round
 * count, then one short per round and round count plus one byte codes. After those come a
 * byte-counted list of shorts for the chain and a byte-counted list of UTF category names. A short
 * or failed read throws IOException to the caller.
 */
import java.io.DataInputStream;
import java.io.IOException;

final class PackHeader
{
    final String name;
    final String title;
    final boolean enabled;
    final byte roundCount;
    final byte slots;
    final short[] roundSeconds;
    final byte[] codes;
    final short[] chain;
    final String[] categoryNames;
    private final PackLoader loader;

    public PackHeader(final PackLoader loader, final String name, final DataInputStream dataInputStream) throws IOException {
        this.loader = loader;
        this.name = name;
        this.title = dataInputStream.readUTF();
        this.enabled = dataInputStream.readBoolean();
        this.roundCount = dataInputStream.readByte();
        this.slots = (byte)(this.roundCount + 1);
        this.roundSeconds = new short[this.roundCount];
        for (int i = 0; i < this.roundSeconds.length; ++i) {
            this.roundSeconds[i] = dataInputStream.readShort();
        }
        this.codes = new byte[this.slots];
        for (int j = 0; j < this.codes.length; ++j) {
            this.codes[j] = dataInputStream.readByte();
        }
        // Counts are signed bytes, so a stored count above 127 reads as negative and the array
        // creation throws.
        this.chain = new short[dataInputStream.readByte()];
        for (int k = 0; k < this.chain.length; ++k) {
            this.chain[k] = dataInputStream.readShort();
        }
        this.categoryNames = new String[dataInputStream.readByte()];
        for (int l = 0; l < this.categoryNames.length; ++l) {
            this.categoryNames[l] = dataInputStream.readUTF();
        }
        System.out.println("ssssssssssssssssssssssssssssssssssssssssssssssss");
    }
}
