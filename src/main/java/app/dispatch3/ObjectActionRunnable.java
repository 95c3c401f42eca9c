/*
 * Defers an action with no arguments on a stored target as a Runnable. The opcode chooses the
 * action, and the target is cast to the type that action needs. Four branches pass the target to a
 * static method, and two call an instance method on it directly.
 */
package app.dispatch3;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.ironsource.p6_2;
import com.koushikdutta.quack.QuackContext;
import com.my.tracker.campaign.CampaignService;

/**
 * Runs one of several argument-free actions on a target, selected by the opcode.
 */
public final class ObjectActionRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public ObjectActionRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                com.inmobi.media.y1_2.f((com.inmobi.media.y1_2) target);
                break;
            case 1:
                DtbOmSdkSessionManager.a((DtbOmSdkSessionManager) target);
                break;
            case 2:
                p6_2.d((p6_2) target);
                break;
            case 3:
                ((QuackContext) target).runPostInvocation();
                break;
            case 4:
                com.monetization.ads.mediation.banner.e.b((com.monetization.ads.mediation.banner.d) target);
                break;
            default:
                ((CampaignService) target).stopSelf();
                break;
        }
    }
}
