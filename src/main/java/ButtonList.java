/*
 * Lays out a vertical stack of button images that slide one after another from a start to an end
 * position, each drawn with a text label. Only the item at activeIndex animates. Update moves on
 * to the next item as each one finishes and stops at the first null label. Show rewinds the
 * sequence, and highlight picks which button is painted with the selected image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ButtonList extends Screen {
   private final byte spacing;
   private MovingImage[] items;
   private String[] labels;
   private byte activeIndex;
   private byte highlight;
   /**
    * Set while show rewinds the sequence so update cannot advance items mid-reset; it is cleared
    * in a finally block so it never stays set after an exception.
    */
   private boolean resetting = true;

   /**
    * Labels start as count nulls, so paint draws nothing and update deactivates the list after the
    * first item until setLabels supplies text.
    */
   public ButtonList(boolean active, byte count, byte spacing, short startX, short startY, short endX, short endY, short time) {
      super(active);
      this.spacing = spacing;
      this.labels = new String[count];
      this.initItems(active, startX, startY, endX, endY, time);
   }

   public ButtonList(boolean active, String[] labels, byte spacing, short startX, short startY, short endX, short endY, short time) {
      super(active);
      this.labels = labels;
      this.spacing = spacing;
      this.initItems(active, startX, startY, endX, endY, time);
   }

   private final void initItems(boolean active, short startX, short startY, short endX, short endY, short time) {
      this.items = new MovingImage[this.labels.length];

      for(int i = 0; i < this.items.length; ++i) {
         // Each button is 20 pixels plus spacing below the previous one; with spacing 4, item 2
         // sits 48 pixels below item 0 at both ends of its path.
         short offset = (short)((20 + this.spacing) * i);
         this.items[i] = new MovingImage(Globals.buttonImage, startX, (short)(startY + offset), endX, (short)(endY + offset), time, false, Graphics.TOP | Graphics.LEFT);
      }

      this.show(active);
   }

   public final void update() {
      if (!this.resetting) {
         this.items[this.activeIndex].update();
         // when the current item finishes, start the next one; a null label ends the list
         if (!this.items[this.activeIndex].isActive()) {
            if (this.labels[this.activeIndex + 1] == null) {
               this.deactivate();
            } else {
               ++this.activeIndex;
               this.items[this.activeIndex].activate();
            }
         }

      }
   }

   public final void paint(Graphics graphics) {
      graphics.setFont(Globals.smallBoldFont);
      graphics.setColor(Globals.textColor);

      for(int i = 0; i < this.labels.length && this.labels[i] != null; ++i) {
         short x = this.items[i].currentX();
         Image image = this.highlight == i ? Globals.buttonSelectedImage : Globals.buttonImage;
         this.items[i].setImage(image);
         this.items[i].paint(graphics);
         // The label is inset 8 pixels right and 2 pixels down from the button's current top-left
         // corner.
         graphics.drawString(this.labels[i], x + 8, this.items[i].currentY() + 4 - 2, Graphics.TOP | Graphics.LEFT);
      }

   }

   public final void show(boolean active) {
      this.resetting = true;

      try {
         this.activeIndex = 0;
         this.highlight = 0;
         // Only the first item is shown active; the others get false and wait for update to
         // activate them in turn.
         if (active) {
            this.items[0].show(active);
         }

         for(int i = 1; i < this.items.length; ++i) {
            this.items[i].show(false);
         }

         super.show(active);
      } finally {
         this.resetting = false;
      }

   }

   /**
    * Rewinds the sequence before swapping labels; the items array keeps the length it was built
    * with.
    */
   public final void setLabels(boolean active, String[] labels) {
      this.show(active);
      this.labels = labels;
   }

   public final void deactivate() {
      super.deactivate();
      this.items[this.activeIndex].deactivate();
   }

   public final void activate() {
      this.items[this.activeIndex].activate();
      super.activate();
   }

   public final void setHighlight(byte highlight) {
      this.highlight = highlight;
   }

   public final byte getActiveIndex() {
      return this.activeIndex;
   }

   public final void setStartY(short y) {
      for(int i = 0; i < this.items.length; ++i) {
         short offset = (short)((20 + this.spacing) * i);
         this.items[i].setStartY((short)(y + offset));
      }

   }
}
