/*
 * Contract between GameCanvas and each screen: painting, key handling, per-frame updates and a
 * background image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

interface GameScreen
{
    void paint(final Graphics graphics);
    
    void handleKey(final int keyCode);
    
    Image currentImage();
    
    void update();
}
