import javax.microedition.lcdui.Graphics;

/** Expires once its duration (in milliseconds) has elapsed since it was last activated. */
public class A extends Z {
   private long startTime;
   private long endTime;
   private short duration;

   public A(boolean active, short duration) {
      super(active);
      this.duration = duration;
      if (active) {
         this.startTime = System.currentTimeMillis();
         this.endTime = this.startTime + (long)duration;
      }

   }

   public final void _IvV() {
      if (this.m_DZ && System.currentTimeMillis() >= this.endTime) {
         this._BvV();
      }

   }

   public final void _ZvV() {
      super._ZvV();
      this.startTime = System.currentTimeMillis();
      this.endTime = this.startTime + (long)this.duration;
   }

   public final void _IGraphicsV(Graphics graphics) {
   }

   public final void _IZV(boolean active) {
      super._IZV(active);
      if (this.m_DZ) {
         this.startTime = System.currentTimeMillis();
         this.endTime = this.startTime + (long)this.duration;
      }

   }

   public final void _IZSV(boolean active, short duration) {
      this.duration = duration;
      this._IZV(active);
   }
}
