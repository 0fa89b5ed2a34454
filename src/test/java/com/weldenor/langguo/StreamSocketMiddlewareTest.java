/*
 * Binds the middleware service in Robolectric and initialises LGApplication with it. It then
 * checks that StreamSocket.prepare turns HDMI out off and release turns it on again, as read
 * through a separate SourceHelper.
 */
package com.weldenor.langguo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talrarex.sdk.Source.SourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xbh.platform.middleware.MiddleWareBinder;

/**
 * LangGuo branch: LGApplication binds the middleware service through the talrarex SDK, and
 * StreamSocket switches HDMI out through it around the screen recording.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamSocketMiddlewareTest {

    @Test
    public void prepareTurnsHdmiOutOffAndReleaseTurnsItBackOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric answers the bind intent with this binder instance, so the bind made by
        // LGApplication.init reaches a working service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(MiddleWareBinder.bindIntent(),
                MiddleWareBinder.component(), new MiddleWareBinder());
        LGApplication.init(app);
        // Robolectric delivers the service connection on the main looper; idling it completes the
        // bind before the socket is used.
        shadowOf(Looper.getMainLooper()).idle();

        // A null callback is enough because this test never starts streaming.
        StreamSocket socket = new StreamSocket(app, 25, null);
        SourceHelper source = new SourceHelper(app);
        // HDMI out starts enabled, so the later false comes from prepare.
        assertTrue(source.isHdmiOutEnable());

        socket.prepare();
        assertFalse(source.isHdmiOutEnable());

        socket.release();
        assertTrue(source.isHdmiOutEnable());
    }
}
