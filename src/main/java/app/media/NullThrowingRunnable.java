package app.media;

/**
 * run never returns normally, so every caller that executes it receives the exception.
 */
public final class NullThrowingRunnable implements Runnable {
    // Always fails with a NullPointerException.
    @Override
    public final void run() {
        throw null;
    }
}
