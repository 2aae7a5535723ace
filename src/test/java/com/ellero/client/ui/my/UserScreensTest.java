/*
 * Runs Robolectric tests of the My tab's about and message screens against a LocalBackend that
 * each test starts in setUp and stops in tearDown. A test builds the activity, clicks its views
 * through click, and checks the started intent, the texts, the toasts and the popup. Network
 * replies arrive asynchronously, so waitUntil polls while idling the main looper. Backend setters
 * such as setVersion, setApk and clearMessages choose the replies, and a token from loginPhone is
 * stored in preferences so the screens send their requests as that user.
 */
package com.ellero.client.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import com.ellero.client.ui.my.usermessage.UserMessageActivity;
import com.ellero.client.ui.my.usermessage.UserMessageListActivity;
import com.ellero.client.ui.my.userrule.UserRuleActivity;
import com.midavex.client.backend.LocalBackend;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The My tab's "about us" and "messages" screens. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private LocalBackend backend;
    private MyApplication app;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // Used for shadow queries on started activities and popups, and for reading preferences.
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 250 times, 20 ms apart, about 5 seconds in all; each round first runs the
     * main-thread tasks that background replies posted, then tests the condition. It returns false
     * on timeout so the assert fails instead of the test hanging.
     */
    static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Idles the main looper so the click's effects take place, then returns the next started
     * activity intent, or null when none was started.
     */
    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aboutUsShowsVersionOpensAgreementAndChecksForUpdates() throws Exception {
        UserRuleActivity activity = Robolectric.buildActivity(UserRuleActivity.class).setup().get();
        assertEquals("关于我们", activity.tvTitle.getText().toString());
        assertTrue(activity.versonCode.getText().toString().startsWith("版本号：V "));

        // The agreement row must open the web screen with the privacy title.
        Intent web = click(activity.rlUserRule);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私协议", web.getStringExtra("webTitle"));

        // This version reply must end in the up-to-date toast.
        backend.setVersion(0, 0, "");
        click(activity.rlVersion);
        assertTrue(waitUntil(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // This reply must show the update popup instead; the popup is fetched once it appears.
        backend.setVersion(1, 2, "修复问题");
        click(activity.rlVersion);
        assertTrue(waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null));
        PopupWindow update = shadowOf(app).getLatestPopupWindow();
        assertTrue(update.isShowing());

        // The APK can't be written (a folder stands at its path): the download dialog closes with a message.
        backend.setApk(new byte[]{1, 2, 3});
        // A directory created at the APK's file path makes writing the download fail.
        new File(Constants.getApkDir(), "ytieltschopwordClient.apk").mkdirs();
        update.getContentView().findViewById(com.midavex.client.R.id.tv_pop_update_confirm).performClick();
        assertTrue(waitUntil(() -> "更新下载失败".equals(ShadowToast.getTextOfLatestToast())));
        // The failure must also close the loading dialog.
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void messagesOpenListAndNotificationSettings() throws Exception {
        SharedPreferenceUtil.put(app, "token", backend.loginPhone("13800000002"));
        // With notifications turned off, the screen is expected to show the reminder row.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        assertEquals("消息中心", activity.tvTitle.getText().toString());
        // Waits for the message list request so the screen has loaded before its views are
        // checked.
        assertTrue(waitUntil(() -> backend.requests().contains("GET api/message/list?page=1")));
        assertEquals(View.VISIBLE, activity.rlSign.getVisibility());

        // The open button must lead to this app's own details page in system settings.
        Intent settings = click(activity.tvOpen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        // Closing the reminder must hide it and store a message count of 1 in the preferences file
        // read below.
        click(activity.ivSignClose);
        assertEquals(View.GONE, activity.rlSign.getVisibility());
        assertEquals(1, app.getSharedPreferences("dubbing_japan", Context.MODE_PRIVATE).getInt("messageCount", 0));

        Intent list = click(activity.rlComment);
        assertEquals(UserMessageListActivity.class.getName(), list.getComponent().getClassName());
        // Built from the captured intent so the list screen gets the same extras as it would in
        // the app.
        UserMessageListActivity listActivity = Robolectric.buildActivity(UserMessageListActivity.class, list).setup().get();
        // The backend's messages for this user must fill two rows, so the empty text stays hidden.
        assertTrue(waitUntil(() -> listActivity.adapter.getItemCount() == 2));
        assertEquals(View.GONE, listActivity.tvEmpty.getVisibility());
    }

    @Test
    public void messageListWithoutMessagesShowsEmptyText() throws Exception {
        String token = backend.loginPhone("13800000003");
        // Clearing the messages first makes the first page come back empty.
        backend.clearMessages(token);
        SharedPreferenceUtil.put(app, "token", token);
        UserMessageListActivity activity = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();
        assertEquals("我的消息", activity.tvTitle.getText().toString());
        // Waits on the backend for the first page request, then lets the reply reach the UI.
        assertTrue(backend.awaitRequest("GET api/message/list?page=1", 5000));
        assertTrue(waitUntil(() -> activity.tvEmpty.getVisibility() == View.VISIBLE));
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals("暂无消息", activity.tvEmpty.getText().toString());
        // An empty list is not treated as an error, so no toast may be shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
