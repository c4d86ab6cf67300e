/*
 * A timer screen that draws nothing: activating it, or showing or resetting it with true, restarts
 * the clock, and update deactivates it once the current time reaches startTime plus duration.
 */
import javax.microedition.lcdui.Graphics;

/** Expires once its duration (in milliseconds) has elapsed since it was last activated. */
public class Delay extends Screen {
   private long startTime;
   private long endTime;
   private short duration;

   public Delay(boolean active, short duration) {
      super(active);
      this.duration = duration;
      // An inactive delay keeps endTime at zero until it is activated or shown.
      if (active) {
         this.startTime = System.currentTimeMillis();
         this.endTime = this.startTime + duration;
      }

   }

   public final void update() {
      if (this.active && System.currentTimeMillis() >= this.endTime) {
         this.deactivate();
      }

   }

   public final void activate() {
      super.activate();
      this.startTime = System.currentTimeMillis();
      this.endTime = this.startTime + this.duration;
   }

   public final void paint(Graphics graphics) {
   }

   public final void show(boolean active) {
      super.show(active);
      if (this.active) {
         this.startTime = System.currentTimeMillis();
         this.endTime = this.startTime + this.duration;
      }

   }

   /**
    * Setting duration alone does not change a running delay; reset applies it by restarting
    * through show.
    */
   public final void reset(boolean active, short duration) {
      this.duration = duration;
      this.show(active);
   }
}
