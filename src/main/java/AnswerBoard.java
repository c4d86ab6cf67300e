/*
 * Draws the answer chain: a top counter for the last entry of Quiz.chain, a footer counter for
 * Quiz.roundBank, and one button for each other entry with its value right-aligned. Both
 * updateLayout and createButtons must run before paint, because paint reads the cached values
 * array and the buttons array. The shared selected index decides which row or the header is drawn
 * highlighted, and which button activateSelected sets moving.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnswerBoard
{
    private static final byte leftX = (byte)(PlayScreen.chainWidth - 34 >> 1);
    private static byte rightX = -1;
    private static final short footerY = (short)(PlayScreen.chainHeight - 22);
    private static final short headerY = 0;
    private static MovingImage[] buttons = null;
    private static final Font font = Globals.smallFont;
    private static int[] values = null;
    private static byte selected = 0;
    
   static final void resetSelection() {
        AnswerBoard.selected = 0;
    }
    
   static final void updateLayout() {
        AnswerBoard.values = Quiz.chain;
        final String value = String.valueOf(AnswerBoard.values[AnswerBoard.values.length - 2]);
        final short stringWidth = (short)font.stringWidth(value);
        // Every row's value is right-aligned to this edge, and the value at index length-2 ends up
        // centred in the 34-pixel column. For example, leftX 10 and text width 14 give 44 - 10 =
        // 34, so that text spans 20 to 34.
        AnswerBoard.rightX = (byte)((short)(34 + AnswerBoard.leftX) - (short)(34 - stringWidth >> 1));
    }
    
   static final void createButtons(final byte count) {
        // Each button gets 17 pixels plus an equal share of the height left between the 22-pixel
        // header and the 22-pixel footer. For example, chainHeight 200 and count 6 give 200 - (44
        // + 85) = 71, and 71 / 6 = 11, so spacing is 28.
        final short spacing = (short)(17 + (byte)((short)(PlayScreen.chainHeight - (short)(44 + (short)((count - 1) * 17))) / count));
        short startY = (short)(PlayScreen.chainHeight - 22 - spacing);
        // There is one button fewer than count. The first never moves, and each later one slides
        // from its spread-out slot to a target 8 pixels above the previous button's target.
        AnswerBoard.buttons = new MovingImage[count - 1];
        short endY = startY;
        AnswerBoard.buttons[0] = new MovingImage(Globals.chainImage, AnswerBoard.leftX, startY, AnswerBoard.leftX, startY, (short)250, false, Graphics.TOP | Graphics.LEFT);
        for (byte i = 1; i < (byte)AnswerBoard.buttons.length; ++i) {
            startY -= spacing;
            endY -= 8;
            AnswerBoard.buttons[i] = new MovingImage(Globals.chainImage, AnswerBoard.leftX, startY, AnswerBoard.leftX, endY, (short)250, false, Graphics.TOP | Graphics.LEFT);
        }
    }
    
   static final void paint(final Graphics graphics) {
        StateMachine.translate(PlayScreen.chainX, PlayScreen.chainY, graphics);
        graphics.setClip(0, 0, PlayScreen.chainWidth, PlayScreen.chainHeight);
        graphics.setFont(font);
        graphics.setColor(Globals.textColor);
        drawCounter(graphics, AnswerBoard.values[AnswerBoard.values.length - 1], AnswerBoard.headerY, AnswerBoard.selected == AnswerBoard.values.length - 1);
        drawCounter(graphics, Quiz.roundBank, AnswerBoard.footerY, false);
        // This loop needs buttons.length to be at least values.length - 1, or buttons[row] throws.
        for (byte row = 0; row <= AnswerBoard.values.length - 2; ++row) {
            final boolean isSelected = AnswerBoard.selected == row;
            final String value = String.valueOf(AnswerBoard.values[row]);
            final short stringWidth = (short)font.stringWidth(value);
            final short textX = (short)(AnswerBoard.rightX - stringWidth);
            final short textY = (short)(AnswerBoard.buttons[row].currentY() + 2);
            final Image image = isSelected ? Globals.chainSelectedImage : Globals.chainImage;
            AnswerBoard.buttons[row].setImage(image);
            AnswerBoard.buttons[row].paint(graphics);
            graphics.drawString(value, textX, textY + 1 - 2, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    private static final void drawCounter(final Graphics graphics, final int value, final short y, final boolean highlighted) {
        final String text = String.valueOf(value);
        final short stringWidth = (short)font.stringWidth(text);
        // Centres the text in a 44-pixel box at x 0: width 20 gives 44 - 12 - 20 = 12, which
        // leaves 12 pixels on each side.
        final int textX = (short)(44 - (short)(44 - stringWidth >> 1)) - stringWidth;
        final int textY = y + 2;
        graphics.drawImage(highlighted ? Globals.counterSelectedImage : Globals.counterImage, 0, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, textX, textY + 3, Graphics.TOP | Graphics.LEFT);
    }
    
   static final void resetButtons() {
        // The buttons are rewound to their start positions only while the first row is selected;
        // otherwise they keep their place.
        if (AnswerBoard.selected == 0) {
            for (int i = 0; i < AnswerBoard.buttons.length; ++i) {
                AnswerBoard.buttons[i].show(false);
            }
        }
    }
    
    static final void updateButtons() {
        for (int i = 0; i < AnswerBoard.buttons.length; ++i) {
            AnswerBoard.buttons[i].update();
        }
    }
    
   static final void setSelected(final byte selected) {
        AnswerBoard.selected = selected;
    }
    
   static final void activateSelected() {
        // A selection with no button, such as the header index, does nothing.
        if (AnswerBoard.selected <= AnswerBoard.buttons.length - 1) {
            AnswerBoard.buttons[AnswerBoard.selected].activate();
        }
    }
}
