package com.weldenor.browser.platform;

import android.content.Context;

import com.weldenor.browser.device.MediaProxy;
import com.weldenor.browser.device.MediaProxy_HISI3798;
import com.weldenor.browser.device.MediaProxy_MultiScreen;
import com.weldenor.browser.device.MediaProxy_MultiScreen_3519A;
import com.weldenor.browser.device.MediaProxy_TS1500_WHD;
import com.weldenor.browser.device.MediaProxy_TV;
import com.weldenor.browser.device.MediaProxy_TV_LG;
import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.Conference_Android;
import com.weldenor.media.device.Conference_HISI;
import com.weldenor.media.device.Conference_HISI_3519A;
import com.weldenor.media.device.Conference_LG;
import com.weldenor.media.device.Conference_WHD;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;

/**
 * The conference engine and the page's media proxy for the device this app runs on (see
 * Platform): the Hi3519A box (TS4000), the other HISI3798 boxes (the multi-output TS3000 with
 * the multi-screen proxy), TS1500 WHD, LangGuo TV, other TVs, and phones/tablets.
 */
public class ConHelper {
    /**
     * Conference_Android's net type 0: NetRakNet, the cookie client the page's setCookie uses
     * (1 and 2 are the NetRakNet2 client/server pair).
     */
    public static final int NET_TYPE_RAKNET = 0;

    /**
     * Order matters: TS4000 also passes isHISI3798, so it must be checked first to get the 3519A
     * engine.
     */
    public static IConference getIConferenceImpl(Context context) {
        if (Platform.isTS4000()) {
            return new Conference_HISI_3519A(context, NET_TYPE_RAKNET);
        } else if (Platform.isHISI3798()) {
            return new Conference_HISI(context, NET_TYPE_RAKNET);
        } else if (Platform.isTS1500WHD()) {
            return new Conference_WHD(context, NET_TYPE_RAKNET);
        } else if (Platform.isLangGuo()) {
            return new Conference_LG(context, NET_TYPE_RAKNET);
        }
        // Everything not matched above, other TVs included, gets the generic Android engine.
        return new Conference_Android(context, NET_TYPE_RAKNET);
    }

    public static MediaProxy getMediaProxyImpl(HiStreamLayout streamLayout, IConference conference,
                                               Camera camera) {
        // Most specific first: TS4000 and TS3000 both pass isHISI3798, and LangGuo also passes
        // isTV.
        if (Platform.isTS4000()) {
            return new MediaProxy_MultiScreen_3519A(streamLayout, conference, camera);
        } else if (Platform.isTS3000()) {
            return new MediaProxy_MultiScreen(streamLayout, conference, camera);
        } else if (Platform.isHISI3798()) {
            return new MediaProxy_HISI3798(streamLayout, conference, camera);
        } else if (Platform.isTS1500WHD()) {
            return new MediaProxy_TS1500_WHD(streamLayout, conference, camera);
        } else if (Platform.isLangGuo()) {
            return new MediaProxy_TV_LG(streamLayout, conference, camera);
        } else if (Platform.isTV()) {
            return new MediaProxy_TV(streamLayout, conference, camera);
        }
        // Phones, tablets and anything else unmatched get the base proxy.
        return new MediaProxy(streamLayout, conference, camera);
    }
}
