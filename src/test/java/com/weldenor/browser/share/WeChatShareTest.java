/*
 * Calls WeldenorShareUtil.shareText with FLAG_WECHAT_ONLY_FRIEND. It checks that the next activity
 * started targets the friendUi component and carries the text as EXTRA_TEXT, while the subject is
 * not checked.
 */
package com.weldenor.browser.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.weldenor.browser.utils.WeldenorShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * app.shareTextByWeChat's path: WeldenorShareUtil with the WeChat-friend flag opens WeChat's
 * share screen with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void sharesTextToWeChatFriendScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected target is built from the package and activity class names the flag should
        // select.
        ComponentName friendUi = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        WeldenorShareUtil.shareText(app, "subject", "join my meeting", WeldenorShareUtil.FLAG_WECHAT_ONLY_FRIEND);
        // Robolectric records the started intent instead of launching it, so its component and
        // extras can be read.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(friendUi, started.getComponent());
        assertEquals("join my meeting", started.getStringExtra(Intent.EXTRA_TEXT));
    }
}
