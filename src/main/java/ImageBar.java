/*
 * Draws an image clipped to a share of its width, so the bar seems to fill as the percentage
 * grows, then puts back the caller's clip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bar drawn from an image, shown up to a share of its width.
 */
final class ImageBar {

    private final Image image;
    private final short x;
    private final short y;
    private final short width;
    private final short height;
    private byte percent;

    ImageBar(Image image, short x, short y, short width, short height) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    final void setPercent(byte percent) {
        this.percent = percent;
    }

    final void paint(Graphics g) {
        final int[] clip = StateMachine.getClip(g);
        // clipRect intersects with the current clip; for example a 120-pixel bar at 50 percent
        // shows its left 60 pixels.
        g.clipRect(x, y, width * percent / 100, height);
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        StateMachine.setClip(g, clip);
    }
}
