/*
 * Defers a call on a target with two arguments as a Runnable, chosen by opcode; the constructor
 * takes the opcode in third position. Opcodes 0 and 1 cast all three values and pass them to a
 * static method. Any other opcode hands a CampaignService, a String and an ObjectActionRunnable to
 * CampaignService.a.
 */
package app.dispatch3;

import com.applovin.impl.z1_2;
import com.inmobi.media.D5_2;
import com.my.tracker.campaign.CampaignService;

import java.util.List;

/**
 * Runs one of several two-argument callbacks on a target, selected by the opcode.
 */
public final class ServiceStartRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ServiceStartRunnable(Object target, Object firstArg, int opcode, Object secondArg) {
        this.opcode = opcode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                D5_2.e((D5_2) this.target, (String) this.firstArg, (String) this.secondArg);
                break;
            case 1:
                z1_2.b((z1_2) this.target, (com.applovin.impl.y1_2) this.firstArg, (List) this.secondArg);
                break;
            default:
                CampaignService target = (CampaignService) this.target;
                // The cast narrows the stored Object to ObjectActionRunnable. Any other Runnable,
                // or any value that is not a Runnable, fails here with ClassCastException.
                ObjectActionRunnable secondArg = (ObjectActionRunnable) (Runnable) this.secondArg;
                CampaignService.a(target, (String) this.firstArg, secondArg);
                break;
        }
    }
}
