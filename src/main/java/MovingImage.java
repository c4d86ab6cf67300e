/*
 * A screen element that slides an image in a straight line from a start point to an end point over
 * duration milliseconds. Each update call recomputes the position from the elapsed time; once the
 * time is up, the image snaps to the end and deactivates. Both activate and show restart the
 * timer, and while Globals.running is false the image is reported at its end point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingImage extends Screen
{
    protected Image image;
    private short x;
    private short y;
    protected final int anchor;
    private short startX;
    private short startY;
    private short endX;
    private short endY;
    private long startTime;
    private long endTime;
    private short duration;
    private short deltaX;
    private short deltaY;
    
    public MovingImage(final Image image, final short startX, final short startY, final short endX, final short endY, final short duration, final boolean active, final int anchor) {
        super(active);
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.anchor = anchor;
        this.duration = duration;
        this.deltaX = (short)(endX - startX);
        this.deltaY = (short)(endY - startY);
        if (active) {
            // Only active images get a timer; the others wait for activate or show.
            this.endTime = (this.startTime = System.currentTimeMillis()) + duration;
        }
        this.x = startX;
        this.y = startY;
    }
    
    public void update() {
        if (this.active) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= this.endTime) {
                this.x = this.endX;
                this.y = this.endY;
                this.deactivate();
            }
            else {
                // linear interpolation between start and end position
                final short elapsed = (short)(currentTimeMillis - this.startTime);
                // For example, start 0, end 100 and duration 250 give an offset of 125 * 100 / 250
                // = 50 after 125 ms. A zero duration never reaches this division, because endTime
                // then equals startTime.
                final short offsetX = (short)(elapsed * this.deltaX / this.duration);
                final short offsetY = (short)(elapsed * this.deltaY / this.duration);
                this.x = (short)(this.startX + offsetX);
                this.y = (short)(this.startY + offsetY);
            }
        }
    }
    
    public void activate() {
        super.activate();
        if (this.active) {
            this.endTime = (this.startTime = System.currentTimeMillis()) + this.duration;
        }
    }
    
    public void paint(final Graphics graphics) {
        if (this.image != null) {
            graphics.drawImage(this.image, this.currentX(), this.currentY(), this.anchor);
        }
    }
    
    public final void setImage(final Image image) {
        this.image = image;
    }
    
    public void show(final boolean active) {
        super.show(active);
        // Showing always rewinds to the start position, whether active or not.
        this.x = this.startX;
        this.y = this.startY;
        if (this.active) {
            this.endTime = (this.startTime = System.currentTimeMillis()) + this.duration;
        }
    }
    
    public final short currentX() {
        return Globals.running ? this.x : this.endX;
    }
    
    public final short currentY() {
        return Globals.running ? this.y : this.endY;
    }
    
    public final void setStartY(final short startY) {
        // Both ends move by the same amount, so the travel distance and direction are unchanged.
        // For example, moving startY from 50 to 60 also moves endY by 10.
        final short shift = (short)(startY - this.startY);
        this.startY = startY;
        this.endY += shift;
    }
}
