/*
 * Serves one category's questions in a loop from a queue of preloaded Question objects, and keeps
 * its position between runs. load() must run first: it reads the catalog entry and the offsets,
 * restores the saved index and queues questions from the slot after it. nextQuestion() advances
 * the index, takes the queue's head as the current question, and starts a FillThread when the
 * queue empties; the accessors then read that question.
 */
import java.util.Vector;
import javax.microedition.rms.RecordStoreException;

final class Category {
   final boolean enabled;
   final String name;
   private CategoryInfo info;
   private Vector queue;
   private short[] slots;
   private short index;
   private Question current;
   /**
    * Right answers in this category during the current round; Quiz.nextRound zeroes it, Quiz.right
    * raises it, and Quiz.endRound compares it across categories.
    */
   byte rightCount;

   Category(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
   }

   final void load() throws RecordStoreException {
      this.queue = new Vector(5, 1);
      this.info = PackLoader.INSTANCE.loadCatalog(this.enabled, this.name);
      this.slots = PackLoader.INSTANCE.loadOffsets(this.enabled, this.name, this.info.questionCount);
      this.index = Records.readQuestionIndex(this.name);
      this.fillSlot((short)(this.index + 1));
   }

   private final void fillSlot(short slot) {
      // wrap around past the last entry
      if (slot == this.info.questionCount) {
         slot = 0;
      }

      PackLoader.INSTANCE.loadQuestions(this.enabled, this.name, this.slots, slot, this.queue);
   }

   final String question() {
      try {
         // Saving on each display means a restart resumes after the last question shown; a failed
         // write is ignored so the question still appears.
         Records.writeQuestionIndex(this.name, this.index);
      } catch (Exception e) {
      }

      return this.current.text;
   }

   final String[] answers() {
      return this.current.answers;
   }

   final byte rightAnswer() {
      return this.current.rightAnswer;
   }

   final void nextQuestion() {
      ++this.index;
      if (this.index == this.info.questionCount) {
         this.index = 0;
      }

      this.current = (Question)this.queue.elementAt(0);
      this.queue.removeElementAt(0);
      // refill in the background once the queue runs dry
      if (this.queue.size() == 0) {
         (new FillThread(this)).start();
      }

   }

   final String title() {
      return this.info.title;
   }

   static final short currentIndex(Category queue) {
      return queue.index;
   }

   static final void fillSlot(Category queue, short slot) {
      queue.fillSlot(slot);
   }
}
