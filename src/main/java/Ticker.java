/**
 * A thread that runs the given Runnable. Each tick adds 100 / stepCount percent to the progress
 * shown by LoadingMessage, then sleeps 1 ms. For example, 3 steps give 33 each, so progress ends
 * at 99.
 */
class Ticker extends Thread
{
    boolean cancelled;
    private short progress;
    private byte step;
    
    Ticker(final byte stepCount, final Runnable runnable) {
        super(runnable);
        this.cancelled = false;
        this.progress = 0;
        this.step = (byte)(100 / stepCount);
    }
    
    final void tick() {
        this.progress += this.step;
        LoadingMessage.setPercent((byte)this.progress);
        try {
            Thread.sleep(1L);
        }
        catch (Exception ex) {}
    }
}
