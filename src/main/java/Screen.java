import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
    protected boolean active;
    protected boolean shown;

    public Screen(boolean paramBoolean)
    {
        active = paramBoolean;
        shown = paramBoolean;
    }

    public abstract void update();

    public abstract void paint(Graphics paramGraphics);

    public void show(boolean paramBoolean)
    {
        active = paramBoolean;
        shown = paramBoolean;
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
