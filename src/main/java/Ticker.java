class Ticker extends Thread
{
    boolean running;
    private short progress;
    private byte step;
    
    Ticker(final byte stepCount, final Runnable runnable) {
        super(runnable);
        this.running = false;
        this.progress = 0;
        this.step = 0;
        this.step = (byte)(100 / stepCount);
    }
    
    final void tick() {
        this.progress += this.step;
        P._IBV((byte)this.progress);
        try {
            Thread.sleep(1L);
        }
        catch (Exception ex) {}
    }
}
