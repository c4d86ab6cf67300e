import java.util.Vector;
import javax.microedition.rms.RecordStoreException;

final class B {
   final boolean elementAt;
   final String removeElementAt;
   private E info;
   private Vector queue;
   private short[] slots;
   private short index;
   private Question current;
   byte m_BB;

   B(String removeElementAt, boolean elementAt) {
      this.removeElementAt = removeElementAt;
      this.elementAt = elementAt;
   }

   final void _IvV() throws RecordStoreException {
      this.queue = new Vector(5, 1);
      this.info = PackLoader.INSTANCE.loadCatalog(this.elementAt, this.removeElementAt);
      this.slots = PackLoader.INSTANCE.loadOffsets(this.elementAt, this.removeElementAt, this.info.m_ZS);
      this.index = F._IStringS(this.removeElementAt);
      this.fillSlot((short)(this.index + 1));
   }

   private final void fillSlot(short slot) {
      // wrap around past the last entry
      if (slot == this.info.m_ZS) {
         slot = 0;
      }

      PackLoader.INSTANCE.loadQuestions(this.elementAt, this.removeElementAt, this.slots, slot, this.queue);
   }

   final String _ZvString() {
      try {
         F._IStringvV(this.removeElementAt, this.index);
      } catch (Exception e) {
      }

      return this.current.text;
   }

   final String[] _CvaString() {
      return this.current.answers;
   }

   final byte _BvB() {
      return this.current.points;
   }

   final void _DvV() {
      ++this.index;
      if (this.index == this.info.m_ZS) {
         this.index = 0;
      }

      this.current = (Question)this.queue.elementAt(0);
      this.queue.removeElementAt(0);
      // refill in the background once the queue runs dry
      if (this.queue.size() == 0) {
         (new FillThread(this)).start();
      }

   }

   final String _FvString() {
      return this.info.m_IString;
   }

   static final short currentIndex(B queue) {
      return queue.index;
   }

   static final void fillSlot(B queue, short slot) {
      queue.fillSlot(slot);
   }
}
