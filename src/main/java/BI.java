import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BI extends Z {
   private final byte spacing;
   private L[] items;
   private String[] labels;
   private byte activeIndex;
   private byte highlight;
   private boolean resetting = true;

   public BI(boolean active, byte count, byte spacing, short startX, short startY, short endX, short endY, short time) {
      super(active);
      this.spacing = spacing;
      this.labels = new String[count];
      this.initItems(active, startX, startY, endX, endY, time);
   }

   public BI(boolean active, String[] labels, byte spacing, short startX, short startY, short endX, short endY, short time) {
      super(active);
      this.labels = labels;
      this.spacing = spacing;
      this.initItems(active, startX, startY, endX, endY, time);
   }

   private final void initItems(boolean active, short startX, short startY, short endX, short endY, short time) {
      this.items = new L[this.labels.length];

      for(int i = 0; i < this.items.length; ++i) {
         short offset = (short)((20 + this.spacing) * i);
         this.items[i] = new L(O.m_TImage, startX, (short)(startY + offset), endX, (short)(endY + offset), time, false, 20);
      }

      this._IZV(active);
   }

   public final void _IvV() {
      if (!this.resetting) {
         this.items[this.activeIndex]._IvV();
         // when the current item finishes, start the next one; a null label ends the list
         if (!this.items[this.activeIndex]._CvZ()) {
            if (this.labels[this.activeIndex + 1] == null) {
               this._BvV();
            } else {
               ++this.activeIndex;
               this.items[this.activeIndex]._ZvV();
            }
         }

      }
   }

   public final void _IGraphicsV(Graphics graphics) {
      graphics.setFont(O.m_BFont);
      graphics.setColor(O.m_EI);

      for(int i = 0; i < this.labels.length && this.labels[i] != null; ++i) {
         short x = this.items[i]._JvS();
         Image image = this.highlight == i ? O.m_VImage : O.m_TImage;
         this.items[i]._IImageV(image);
         this.items[i]._IGraphicsV(graphics);
         graphics.drawString(this.labels[i], x + 8, this.items[i]._SvS() + 4 - 2, 20);
      }

   }

   public final void _IZV(boolean active) {
      this.resetting = true;

      try {
         this.activeIndex = 0;
         this.highlight = 0;
         if (active) {
            this.items[0]._IZV(active);
         }

         for(int i = 1; i < this.items.length; ++i) {
            this.items[i]._IZV(false);
         }

         super._IZV(active);
      } finally {
         this.resetting = false;
      }

   }

   public final void _IZaStringV(boolean active, String[] labels) {
      this._IZV(active);
      this.labels = labels;
   }

   public final void _BvV() {
      super._BvV();
      this.items[this.activeIndex]._BvV();
   }

   public final void _ZvV() {
      this.items[this.activeIndex]._ZvV();
      super._ZvV();
   }

   public final void _IBV(byte highlight) {
      this.highlight = highlight;
   }

   public final byte _JvB() {
      return this.activeIndex;
   }

   public final void _ISV(short y) {
      for(int i = 0; i < this.items.length; ++i) {
         short offset = (short)((20 + this.spacing) * i);
         this.items[i]._ISV((short)(y + offset));
      }

   }
}
