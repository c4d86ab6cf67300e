import java.io.DataInputStream;
import java.io.IOException;

final class PackHeader
{
    final String name;
    final String title;
    final boolean enabled;
    final byte count;
    final byte slots;
    final short[] offsets;
    final byte[] codes;
    final short[] values;
    final String[] labels;
    private final PackLoader loader;

    public PackHeader(final PackLoader loader, final String name, final DataInputStream dataInputStream) throws IOException {
        this.loader = loader;
        this.name = name;
        this.title = dataInputStream.readUTF();
        this.enabled = dataInputStream.readBoolean();
        this.count = dataInputStream.readByte();
        this.slots = (byte)(this.count + 1);
        this.offsets = new short[this.count];
        for (int i = 0; i < this.offsets.length; ++i) {
            this.offsets[i] = dataInputStream.readShort();
        }
        this.codes = new byte[this.slots];
        for (int j = 0; j < this.codes.length; ++j) {
            this.codes[j] = dataInputStream.readByte();
        }
        this.values = new short[dataInputStream.readByte()];
        for (int k = 0; k < this.values.length; ++k) {
            this.values[k] = dataInputStream.readShort();
        }
        this.labels = new String[dataInputStream.readByte()];
        for (int l = 0; l < this.labels.length; ++l) {
            this.labels[l] = dataInputStream.readUTF();
        }
        System.out.println("ssssssssssssssssssssssssssssssssssssssssssssssss");
    }
}
