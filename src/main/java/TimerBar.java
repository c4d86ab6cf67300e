/*
 * Draws a framed strip along the bottom of the screen that shows either the remaining round time
 * or the remaining bank window, depending on which ImageBar is current. update refreshes only the
 * current bar's percentage. useBankBar and useTimeBar switch between the two bars, and reset
 * returns to the time bar. Nothing is drawn once Quiz.timeUp is set.
 */
import javax.microedition.lcdui.Graphics;

final class TimerBar
{
    static final short barHeight = 10;
    static final short barX = 0;
    static final short barY = (short)(Globals.height - barHeight);
    static final short barWidth = Globals.width;
    private static final ImageBar timeBar = new ImageBar(Globals.timeBarImage, (short)1, (short)1, (short)((barWidth - 2) + 1), (short)(barHeight - 2));
    private static final ImageBar bankBar = new ImageBar(Globals.bankBarImage, (short)1, (short)1, (short)((barWidth - 2) + 1), (short)(barHeight - 2));
    private static ImageBar current;
    
    static
    {
        TimerBar.current = TimerBar.timeBar;
    }
    
   static final void reset() {
        TimerBar.current = TimerBar.timeBar;
    }
    
   static final void paint(final Graphics graphics) {
        if (!Quiz.timeUp) {
            paintBar(graphics);
        }
    }
    
    private static final void paintBar(final Graphics graphics) {
        StateMachine.translate(TimerBar.barX, TimerBar.barY, graphics);
        graphics.setClip(0, 0, TimerBar.barWidth, TimerBar.barHeight);
        graphics.setColor(Globals.barColor);
        // The fill and the frame use width and height minus 1, so the outline's right and bottom
        // edges stay inside the clip.
        graphics.fillRect(0, 0, TimerBar.barWidth - 1, TimerBar.barHeight - 1);
        graphics.setColor(Globals.barFrameColor);
        graphics.drawRect(0, 0, TimerBar.barWidth - 1, TimerBar.barHeight - 1);
        TimerBar.current.paint(graphics);
    }
    
   static final void update()
    {
        if(TimerBar.current == TimerBar.timeBar)
        {
            updateTimeBar();
        }
        else
        {
            updateBankBar();
        }
    }
    
    private static final void updateTimeBar()
    {
        if(!Quiz.timeUp)
        {
            byte percent;

            if(Quiz.suddenDeath)
            {
                // Sudden death uses a fixed 10000 ms window instead of the round length. For
                // example, 2500 ms gone is 25 percent, which leaves the bar at 75.
                percent = (byte)(Quiz.timeGone() * 100L / 10000L);
            }
            else
            {
                percent = (byte)(Quiz.timeGone() * 100L / Quiz.roundLength());
            }
            TimerBar.timeBar.setPercent((byte)(100 - percent));
        }
    }
    
    private static final void updateBankBar()
    {
        // The bank window is 2000 ms: 500 ms gone gives 25, so the bar shows 75.
        byte percent = (byte)(Quiz.bankTimeGone() * 100 / 2000L);
        bankBar.setPercent((byte)(100 - percent));
    }
    
    static final void useBankBar()
    {
        TimerBar.current = TimerBar.bankBar;
    }
    
    static final void useTimeBar()
    {
        TimerBar.current = TimerBar.timeBar;
    }
}
