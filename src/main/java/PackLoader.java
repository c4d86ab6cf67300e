/*
 * A shared loader for quiz pack resources named after the pack: .off holds question start offsets,
 * .qns the question text, and .cat the catalog. loadOffsets supplies the offsets table that
 * loadQuestions uses to find a batch of up to five questions, which it decodes and appends to the
 * caller's Vector. readHeader and readCatalog wrap a given stream in PackHeader and CategoryInfo
 * objects.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

final class PackLoader
{
    static final PackLoader INSTANCE;
    
    private PackLoader() {
    }
    
    final PackHeader readHeader(final String name, final DataInputStream dataInputStream) throws IOException {
        return new PackHeader(this, name, dataInputStream);
    }
    
    final CategoryInfo readCatalog(final DataInputStream dataInputStream) throws IOException {
        return new CategoryInfo(this, dataInputStream);
    }
    
    final void loadQuestions(final boolean unusedFlag, final String packName, final short[] offsets, final short first, final Vector questions) {
        // offsets holds one more entry than there are questions, and each adjacent pair bounds one
        // question. For example, 12 offsets (11 questions) with first 8 leave 3 remaining, so
        // count is 3 and the text runs from offsets[8] to offsets[11].
        final short remaining = (short)(offsets.length - 1 - first);
        final short count = (remaining >= 5) ? 5 : remaining;
        final short startOffset = offsets[first];
        final short endOffset = offsets[first + count];
        char[] chars = new char[endOffset - startOffset];
        // The reader uses the platform default encoding, and skip and read work in characters, so
        // the offsets are character positions.
        InputStreamReader inputStreamReader = new InputStreamReader(this.getClass().getResourceAsStream("/" + packName + ".qns"));
        try {
            try {
                inputStreamReader.skip(offsets[first]);
                inputStreamReader.read(chars);
            }
            catch (Throwable t) {
                System.out.println("QuestionPack|loadQuestions|" + t.toString());
                inputStreamReader.close();
                // A read failure is logged and rethrown as an Error, which the outer catch of
                // Exception does not intercept.
                throw new Error(t.toString());
            }
            inputStreamReader.close();
            inputStreamReader = null;
            System.gc();
        }
        catch (Exception ex) {
            // This catch is reached when a close call throws; the characters already read are
            // still parsed below.
            try {
                inputStreamReader.close();
            }
            catch (Exception ex2) {}
            inputStreamReader = null;
            System.gc();
        }
        // map single-byte Cyrillic codes to their Unicode code points
        for (int j = 0; j < chars.length; ++j) {
            if (chars[j] > '\u0080') {
                chars[j] += 848;
            }
        }
        // Fields are pipe-separated and read in this order for each question: text, right answer,
        // answer count, then that many answers. For example, "Q|1|2|A|B" yields one question with
        // two answers. A malformed number throws NumberFormatException out of the method.
        Vector parts = StateMachine.split(new String(chars), '|');
        short index = 0;
        for (int k = 0; k < count; ++k) {
            final String text = (String)parts.elementAt(index++);
            final byte rightAnswer = Byte.parseByte((String)parts.elementAt(index++));
            final String[] answers = new String[Byte.parseByte((String)parts.elementAt(index++))];
            for (int i = 0; i < answers.length; ++i) {
                answers[i] = (String)parts.elementAt(index++);
                System.out.println("nAnswer = " + answers[i]);
            }
            questions.addElement(new Question(this, text, rightAnswer, answers));
        }
        // Dropping these references makes the buffers collectable before the explicit collection.
        chars = null;
        parts = null;
        System.gc();
    }
    
    final CategoryInfo loadCatalog(final boolean unusedFlag, final String packName) {
        DataInputStream dataInputStream = null;
        final String fileName = packName + ".cat";
        final InputStream resourceAsStream = this.getClass().getResourceAsStream("/" + fileName);
        CategoryInfo catalog = null;
        try {
            dataInputStream = new DataInputStream(resourceAsStream);
            catalog = this.readCatalog(dataInputStream);
            dataInputStream.close();
            dataInputStream = null;
            System.gc();
            return catalog;
        }
        catch (Exception ex) {
            try {
                dataInputStream.close();
            }
            catch (Exception ex2) {}
            dataInputStream = null;
            System.gc();
            // catalog is set only when readCatalog returns, so any failure returns null.
            return catalog;
        }
    }
    
    final short[] loadOffsets(final boolean unusedFlag, final String packName, final short count) {
        final String fileName = packName + ".off";
        final InputStream resourceAsStream = this.getClass().getResourceAsStream("/" + fileName);
        // There are count + 1 entries, so the last one closes the final question's range.
        final short[] offsets = new short[count + 1];
        DataInputStream dis = new DataInputStream(resourceAsStream);
        try {
            for (int i = 0; i < offsets.length; ++i) {
                offsets[i] = dis.readShort();
            }
            dis.close();
            dis = null;
            System.gc();
            return offsets;
        }
        catch (Exception ex) {
            try {
                dis.close();
            }
            catch (Exception ex2) {}
            dis = null;
            System.gc();
            // On failure, the entries not yet read stay 0 and the partly filled array is still
            // returned.
            return offsets;
        }
    }
    
    static {
        INSTANCE = new PackLoader();
    }
}
