/*
 * Reads a category's header from the stream in a fixed order: a UTF title, then a short question
 * count.
 */
import java.io.DataInputStream;
import java.io.IOException;

final class CategoryInfo {

    final String title;

    final short questionCount;

    private final PackLoader owner;

    public CategoryInfo(PackLoader owner, DataInputStream is) throws IOException {
        this.owner = owner;
        title = is.readUTF();
        questionCount = is.readShort();
    }
}
