/**
 * Runs on a background thread to fill the owner's slot after its current index, discarding any
 * error.
 */
class FillThread extends Thread {
   private final Category owner;

   FillThread(Category owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         Category.fillSlot(this.owner, (short)(Category.currentIndex(this.owner) + 1));
      } catch (Throwable e) {
      }

   }
}
