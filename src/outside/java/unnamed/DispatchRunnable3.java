/*
 * Defers one of many two-argument static calls into ad SDK classes until some thread runs it, with
 * the opcode choosing which call. The two constructor arguments are kept and handed unchanged to
 * the chosen method. Posting an instance to a handler or an executor therefore moves that call
 * onto whichever thread runs it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.WindowInsets;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiAudio;
import com.vungle.ads.BidTokenCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class DispatchRunnable3 implements Runnable {

    /**
     * Selects the call made in run; it is fixed for each instance because every field is final.
     */
    public final byte opcode;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Fixed opcode 17 form: the target and the argument are stored so that case 17 in run calls
     * r3.a(target, argument).
     */
    public DispatchRunnable3(com.inmobi.media.r3 target, com.inmobi.media.d70 argument) {
        this.opcode = 17;
        this.firstArg = target;
        this.secondArg = argument;
    }

    /**
     * The field names are crossed here: the firstArg parameter goes into the secondArg field and
     * the secondArg parameter into the firstArg field. run crosses them back, so its local
     * firstArg is this constructor's firstArg parameter.
     */
    public DispatchRunnable3(Object firstArg, Object secondArg, byte opcode) {
        this.opcode = opcode;
        this.secondArg = firstArg;
        this.firstArg = secondArg;
    }

    @Override
    public final void run() {
        byte op = this.opcode;
        // These locals undo the crossed storage, so each case reads the constructor's arguments in
        // their original order.
        Object secondArg = this.firstArg;
        Object firstArg = this.secondArg;
        switch (op) {
            case 0:
                com.inmobi.media.d70.d((com.inmobi.media.d70)firstArg, (String)secondArg);
                return;
            case 1:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.h((com.mbridge.msdk.config.component.info.provider.subprovider.e)firstArg, (com.mbridge.msdk.config.component.info.provider.listener.a)secondArg);
                return;
            case 2:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.g((com.mbridge.msdk.config.component.info.provider.subprovider.e)firstArg, (Context)secondArg);
                return;
            case 3:
                com.inmobi.media.e9.a((com.inmobi.media.n8)firstArg, (com.inmobi.media.e9)secondArg);
                return;
            case 4:
                com.mbridge.msdk.setting.i.m((String)secondArg, (com.mbridge.msdk.setting.i)firstArg);
                return;
            case 5:
                com.inmobi.media.ie.b((WindowInsets) firstArg, (Context) secondArg);
                return;
            case 6:
                com.inmobi.media.ie.a((Integer) firstArg, (Context) secondArg);
                return;
            case 7:
                com.inmobi.media.ie.a((LinkedHashMap) firstArg, (Context) secondArg);
                return;
            case 8:
                com.vungle.ads.internal.load.k.a((com.vungle.ads.internal.load.l)firstArg, (Throwable)secondArg);
                return;
            case 9:
                com.inmobi.media.l6.a((com.inmobi.media.l6)firstArg, (InMobiAudio)secondArg);
                return;
            case 10:
                com.inmobi.media.lt.a((com.inmobi.media.b8)firstArg, (com.inmobi.media.lt)secondArg);
                return;
            case 11:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0)firstArg, (String)secondArg);
                return;
            case 12:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0)firstArg, (InMobiAdRequestStatus)secondArg);
                return;
            case 13:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0)firstArg, (com.inmobi.media.k6)secondArg);
                return;
            case 14:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0)firstArg, (com.inmobi.media.se0)secondArg);
                return;
            case 15:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0)firstArg, (AdMetaInfo)secondArg);
                return;
            case 16:
                com.inmobi.media.pf0.a((com.inmobi.media.pf0)firstArg, (HashMap)secondArg);
                return;
            case 17:
                // Here the r3 is read from the local secondArg, which matches how the two-argument
                // constructor stored its target.
                com.inmobi.media.r3.a((com.inmobi.media.r3)secondArg, (com.inmobi.media.d70)firstArg);
                return;
            case 18:
                com.inmobi.media.r3.a((com.inmobi.media.r3)firstArg, (com.inmobi.media.se0)secondArg);
                return;
            case 19:
                com.inmobi.media.t5.a((Context)firstArg, (com.inmobi.media.t5)secondArg);
                return;
            case 20:
                com.inmobi.media.td0.a((Intent)firstArg, (Context)secondArg);
                return;
            case 21:
                com.vungle.ads.internal.ui.x.a((com.vungle.ads.internal.ui.view.n)firstArg, (String)secondArg);
                return;
            case 22:
                com.vungle.ads.internal.x2.a((BidTokenCallback)firstArg, (w33)secondArg);
                return;
            // Any opcode without a case, including negative bytes and values above 22, falls
            // through to this bitmap call.
            default:
                com.inmobi.media.z90.a((com.inmobi.media.qa0)firstArg, (Bitmap)secondArg);
        }
    }
}
