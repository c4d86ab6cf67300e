/*
 * Base for the game's sub-screens: active means still running, while shown records that the screen
 * has been displayed since the last show or activate. deactivate clears only active, so isDone
 * turns true when a shown screen finishes.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
    protected boolean active;
    protected boolean shown;

    public Screen(boolean active)
    {
        this.active = active;
        shown = active;
    }

    public abstract void update();

    public abstract void paint(Graphics graphics);

    public void show(boolean active)
    {
        this.active = active;
        shown = active;
    }

    public void activate()
    {
        active = true;
        shown = true;
    }

    public void deactivate()
    {
        active = false;
    }

    public boolean isActive()
    {
        return active;
    }

    public final boolean isShown()
    {
        return shown;
    }

    public final boolean isDone()
    {
        return (shown) && (!active);
    }
}
