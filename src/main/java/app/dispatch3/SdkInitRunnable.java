/*
 * Runs either one static call (opcode 0) or, for any other opcode, the initialize method of the
 * shared NotificationTemplate instance. Initialization is skipped when AnimatorUtils reports the
 * class as disabled. Any throwable from it is passed to handleThrowable instead of escaping run().
 */
package app.dispatch3;

import billing.NotificationTemplate;

import com.inmobi.media.m3_2;

import guard.AnimatorUtils;

/**
 * Either runs a static call or initializes the shared {@link NotificationTemplate} unless it is disabled.
 */
public final class SdkInitRunnable implements Runnable {
    public final int opcode;

    public SdkInitRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                m3_2.I();
                break;
            default:
                if (!AnimatorUtils.isDisabled(NotificationTemplate.class)) {
                    try {
                        NotificationTemplate.instance.initialize();
                    } catch (Throwable throwable) {
                        AnimatorUtils.handleThrowable(NotificationTemplate.class, throwable);
                    }
                }
                break;
        }
    }
}
