/*
 * Keeps game settings and scores in MIDP record stores: a sound flag in "SOU", a two-byte question
 * index per name in "<name>.cat", two single-byte values in "WL", and up to five high-score
 * records in "HS". readRecord is the shared reader and returns null instead of throwing when a
 * store or record is absent. Each public reader falls back to a default (-1, or true for sound)
 * when nothing usable is stored. Numbers are packed low byte first, and writers that need exact
 * record IDs rebuild or fill the store so its records start at ID 1.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class Records {

    /**
     * Returns true both when the store is deleted and when it never existed; any other failure
     * gives false.
     */
    private static final boolean deleteStore(String rmsName) {
        boolean status = true;
        try {
            RecordStore.deleteRecordStore(rmsName);
        } catch(RecordStoreNotFoundException e) {
            status = true;
        } catch(Throwable e) {
            status = false;
        }
        return status;
    }    

    public static final boolean readSoundOn() {
        try {
            byte[] tmp = readRecord("SOU", 1);
            // A missing store or record makes readRecord return null, so tmp[0] throws
            // NullPointerException and control reaches the catch, which writes the default.
            if(tmp[0] == '1') {
                return true;
            } else {
                return false;
            }
        } catch(Exception e) {

            try {
                // Stores the text "1", so sound defaults to on and the next read sees the byte
                // '1'.
                appendRecord("SOU", Integer.toString(1).getBytes());
                return true;
            } catch(Exception ee) {
                System.out.println("Не могу создать таблицу" + ee);
                return false;
            }
        }
    }

    /**
     * Opens without creating, so the store must already exist; throws RecordStoreException when
     * the new record's ID differs from index, and closes the store on every path.
     */
    private static final void addRecordAt(String n, byte[] data, int index) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore(n, false);
        boolean err = false;
        try {
            if(rs.addRecord(data, 0, data.length) != index) {
                err = true;
            }
        } finally {
            if(err) {
                rs.closeRecordStore();
                throw new RecordStoreException();
            }
            rs.closeRecordStore();
        }
    }

    private static final void appendRecord(String n, byte[] data) throws RecordStoreException {
        // Deleting first makes the new record the store's only one, with ID 1, which is the ID
        // readSoundOn reads.
        if(!deleteStore(n)) {
            throw new RecordStoreException();
        }

        RecordStore rs = RecordStore.openRecordStore(n, true);

        try {
            rs.addRecord(data, 0, data.length);
        } finally {
            rs.closeRecordStore();
            rs = null;
            System.gc();
        }
    }

    public static final short readQuestionIndex(String n) throws RecordStoreException {
        short result = -1;
        // A value counts only when record 1 holds exactly two bytes; a missing store, a missing
        // record or any other length yields -1.
        byte[] tmp = readRecord(n + ".cat", 1);
        if(tmp != null) {
            if(tmp.length == 2) {
                result = bytesToShort(tmp);
            }
        }
        return result;
    }
    
    private static final byte[] readRecord(String name, int recordId) throws RecordStoreException {
        byte[] rec = null;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(name, false);
            try {
                rec = rs.getRecord(recordId);
                try {
                    Thread.sleep(1);
                } catch(Exception e) {
                }
            } catch(InvalidRecordIDException ee) {
                // missing record yields null
            }
        } catch(RecordStoreNotFoundException e) {
            // missing store yields null
        } finally {
            if(rs != null) {
                rs.closeRecordStore();
            }
            rs = null;
            System.gc();
        }

        return rec;
    }
    
    public static final void writeQuestionIndex(String n, short val) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore(n + ".cat", true);

        try {
            // A next ID above 1 means record 1 was already added, so it is overwritten; otherwise
            // the add creates it as ID 1.
            if(rs.getNextRecordID() > 1) {
                rs.setRecord(1, shortToBytes(val), 0, 2);
            } else {
                rs.addRecord(shortToBytes(val), 0, 2);
            }
        } finally {
            rs.closeRecordStore();
        }
    }

    private static final byte[] intToBytes(int v) {
        byte[] ret = new byte[4];
        // Low byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}, which bytesToInt reverses.
        ret[0] = (byte) ((v >> 0) & 0xFF);
        ret[1] = (byte) ((v >> 8) & 0xFF);
        ret[2] = (byte) ((v >> 16) & 0xFF);
        ret[3] = (byte) ((v >> 24) & 0xFF);
        return ret;
    }

    private static final byte[] shortToBytes(short v) {
        byte[] ret = new byte[2];
        ret[0] = (byte) ((v >> 0) & 0xFF);
        ret[1] = (byte) ((v >> 8) & 0xFF);
        return ret;
    }

    private static final int bytesToInt(byte[] a) {
        return 0 | (a[0] & 0xff) << 0 | (a[1] & 0xff) << 8 | (a[2] & 0xff) << 16 | (a[3] & 0xff) << 24;
    }

    private static final short bytesToShort(byte[] a) {
        short ret = 0;
        // Masking with 0xff stops sign extension; {0x2C, 0x01} gives 300, and {0xFF, 0xFF} gives
        // 0xFFFF, which the short cast turns back into -1.
        ret = (short) (ret | ((a[0] & 0xff) << 0));
        ret = (short) (ret | ((a[1] & 0xff) << 8));
        return ret;
    }

    public static final byte readFirstWlRecord() {
        return readWlRecord(1);
    }

    private static final byte readWlRecord(int id) {
        // -1 is returned for a missing store, a missing record or a read error, and it is also the
        // value initWlStore writes, so callers cannot tell these apart.
        byte ret = -1;
        try {
            byte[] tmp = readRecord("WL", id);
            if(tmp != null) {
                ret = tmp[0];
            }
        } catch(RecordStoreException e) {
            // unreadable store yields -1
        }
        return ret;
    }

    public static final byte readSecondWlRecord() {
        return readWlRecord(2);
    }

    public static final void writeFirstWlRecord(byte value) throws RecordStoreException {
        writeWlRecord(1, value);
    }

    private static final void writeWlRecord(int rec, byte value) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore("WL", true);
        try {
            // Any store without exactly two records goes through initWlStore, so that IDs 1 and 2
            // exist before setRecord writes one of them.
            if(rs.getNumRecords() != 2) {
                initWlStore();
            }
            rs.setRecord(rec, new byte[]{value}, 0, 1);
        } finally {
            rs.closeRecordStore();
        }
    }

    public static final void writeSecondWlRecord(byte value) throws RecordStoreException {
        writeWlRecord(2, value);
    }

    private static final void initWlStore() throws RecordStoreException {
        try {
            // addRecordAt checks each ID, so this succeeds only when the next IDs handed out are 1
            // and 2; otherwise the store is deleted and the failure is thrown again.
            addRecordAt("WL", new byte[]{(byte) -1}, 1);
            addRecordAt("WL", new byte[]{(byte) -1}, 2);
        } catch(RecordStoreException e) {
            deleteStore("WL");
            throw new RecordStoreException();
        }
    }

    public static final byte readHighScores() {
        RecordStore rs = null;
        byte recordSize = -1;
        
        try {
            rs = RecordStore.openRecordStore("HS", false);
            // At most five records are read, matching the five slots the writer keeps; records are
            // fetched as IDs 1 upward, the way writeHighScores numbers them.
            byte numRecords = (byte) rs.getNumRecords();
            if(numRecords > 5) {
                numRecords = 5;
            }


            byte[] tmp, res;
            // each record holds a 3-byte name followed by a 4-byte score
            for(byte i = 0; i < numRecords; i++) {                
                tmp = rs.getRecord(i + 1);
                res = new byte[4];
                System.arraycopy(tmp, 3, res, 0, 4);
                Globals.highScoreNames[i] = new String(tmp, 0, 3);
                Globals.highScores[i] = bytesToInt(res);
            }
            // Returns the number of entries loaded, 0 for an empty store, or -1 on any failure,
            // including a missing store.
            recordSize = numRecords;
        }
        catch(Throwable e){
            recordSize = -1;
        }
        finally {
            if(rs != null) {
                try {
                    rs.closeRecordStore();
                } catch(RecordStoreException e) {
                }
            }
        }
        return recordSize;
    }

    public static final boolean writeHighScores() {
        boolean status = false;
        Globals.highScoreCount = -1;
        RecordStore rs = null;
        try {
            try {
                // Dropping and rebuilding the store renumbers the entries from ID 1 in rank order;
                // a store that does not exist yet is not an error.
                RecordStore.deleteRecordStore("HS");
            }
            catch(RecordStoreNotFoundException e) {
            }
            rs = RecordStore.openRecordStore("HS", true);
            byte[] tmp;
            byte[] res;
            // Writing stops at the first null name, so later slots are not saved. Each name gives
            // its first three bytes, and a name shorter than three bytes makes arraycopy throw, so
            // the method returns false.
            for(int i = 0; i < 5 && Globals.highScoreNames[i] != null; i++) {
                tmp = new byte[3 + 4];
                System.arraycopy(Globals.highScoreNames[i].getBytes(), 0, tmp, 0, 3);
                res = intToBytes(Globals.highScores[i]);
                System.arraycopy(res, 0, tmp, (3), 4);
                rs.addRecord(tmp, 0, tmp.length);
            }
            status = true;
        }
        catch(Throwable e) {
            status = false;
        }
        finally {
            if(rs != null) {
                try {
                    rs.closeRecordStore();
                } catch(RecordStoreException e) {
                    status = false;
                }
            }
        }
        return status;
    }

    
}
