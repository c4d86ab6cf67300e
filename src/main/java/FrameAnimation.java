/*
 * Moves an image the way MovingImage does while also stepping through frames of a vertical strip,
 * each frame height pixels tall. The frames array maps each step to a strip position. update
 * advances one step every frameDelay milliseconds until the last step, where animation stops and
 * that frame stays shown. activate, start and show restart the frame timer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameAnimation extends MovingImage
{
    private final byte[] frames;
    private final short width;
    private final short height;
    private final short frameDelay;
    private boolean animating;
    private byte frameIndex;
    private long startTime;
    private long nextFrameTime;
    
    public FrameAnimation(final Image image, final short height, final byte[] frames, final short startX, final short startY, final short endX, final short endY, final short moveDuration, final short animationDuration, final boolean active, final boolean animating) {
        super(image, startX, startY, endX, endY, moveDuration, active, Graphics.TOP | Graphics.LEFT);
        this.frameIndex = 0;
        this.frames = frames;
        this.animating = animating;
        this.height = height;
        // Integer division spreads the total animation time evenly, so 500 ms over 4 frames gives
        // 125 ms each.
        this.frameDelay = (short)(animationDuration / frames.length);
        this.width = ((image == null) ? 0 : ((short)image.getWidth()));
        if (animating) {
            this.nextFrameTime = (this.startTime = System.currentTimeMillis()) + this.frameDelay;
        }
    }
    
    public final void update() {
        super.update();
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis >= this.nextFrameTime) {
            // Reaching the final frame clears animating instead of wrapping, so the sequence plays
            // once.
            if (this.frameIndex == this.frames.length - 1) {
                this.stop();
            }
            else {
                ++this.frameIndex;
                this.nextFrameTime = (this.startTime = currentTimeMillis) + this.frameDelay;
            }
        }
    }
    
    public final void paint(final Graphics graphics) {
        final int[] savedClip = StateMachine.getClip(graphics);
        final short currentX = this.currentX();
        // the image is a vertical strip of frames; clip to the current one
        graphics.setClip(currentX, this.currentY(), this.width, this.height);
        if (this.image != null) {
            // Shifting the image up by height times the frame number places the chosen frame
            // inside the clip set above.
            graphics.drawImage(this.image, currentX, this.currentY() - this.height * this.frames[this.frameIndex], this.anchor);
        }
        StateMachine.setClip(graphics, savedClip);
    }
    
    public final void activate() {
        super.activate();
        this.start();
    }
    
    public final void start() {
        this.animating = true;
        this.nextFrameTime = (this.startTime = System.currentTimeMillis()) + this.frameDelay;
    }
    
    public final void stop() {
        this.animating = false;
    }
    
    public final void show(final boolean active) {
        super.show(active);
        // Showing rewinds to the first frame, and hiding also stops the animation.
        this.frameIndex = 0;
        this.animating = active;
        if (this.animating) {
            this.nextFrameTime = (this.startTime = System.currentTimeMillis()) + this.frameDelay;
        }
    }
    
    public final boolean isActive() {
        // The object stays active while either the movement or the frame sequence is still
        // running.
        return this.animating || super.isActive();
    }
}
