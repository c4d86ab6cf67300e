class FillThread extends Thread {
   private final B owner;

   FillThread(B owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         B.fillSlot(this.owner, (short)(B.currentIndex(this.owner) + 1));
      } catch (Throwable e) {
      }

   }
}
