/*
 * Draws a centred loading line above an outlined progress bar whose fill follows the stored
 * percentage.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The loading message: a line of text over a bar that fills as the loading goes on.
 */
final class LoadingMessage {

    private static final short BAR_WIDTH = 100;
    private static final short BAR_HEIGHT = 8;

    private static String message;

    private static byte percent;

    static final void set(String text, boolean softKey) {
        message = text;
        // Each new message starts its bar empty.
        percent = 0;
    }

    static final void setPercent(byte value) {
        percent = value;
    }

    static final void paint(Graphics g) {
        // The bar's top edge is at the vertical middle of the screen, and the text ends 4 pixels
        // above it.
        short x = (short) (Globals.centerX - BAR_WIDTH / 2);
        short y = (short) (Globals.height / 2);
        g.setFont(Globals.smallFont);
        g.setColor(Globals.messageColor);
        g.drawString(message, Globals.centerX, y - 4, Graphics.BOTTOM | Graphics.HCENTER);
        g.drawRect(x, y, BAR_WIDTH, BAR_HEIGHT);
        // Because BAR_WIDTH is 100, the fill width in pixels equals the percentage: at 40 it is 40
        // pixels.
        g.fillRect(x, y, BAR_WIDTH * percent / 100, BAR_HEIGHT);
    }
}
