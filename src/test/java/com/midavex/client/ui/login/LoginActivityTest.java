/*
 * Drives LoginActivity under Robolectric against a LocalBackend started fresh for each test,
 * covering phone-code login, refusal of bad input and the WeChat path that ends in phone binding.
 * Every screen is opened through open, which records its controller so tearDown can destroy it
 * before the backend stops. Replies from the backend arrive off the main thread, so each check on
 * them goes through waitUntil, which alternately drains the main looper and sleeps in real time.
 * Results are read from toasts, the stored token, request logs and the next started activity.
 */
package com.midavex.client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.midavex.client.backend.LocalBackend;
import com.midavex.client.event.WxLoginEvent;
import com.midavex.client.ui.login.lexiconchoose.LexiconChooseActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Phone login (agreement, code with countdown, token, lexicon chooser) and WeChat login with phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * One number for every request, so backend.sentCode(PHONE) finds the code sent for the account
     * typed into the screen.
     */
    private static final String PHONE = "13800000002";
    /**
     * Each screen opened in a test, kept so tearDown can destroy them in the order they were
     * opened.
     */
    private final List<ActivityController<LoginActivity>> controllers = new ArrayList<>();
    private LocalBackend backend;

    @Before
    public void setUp() {
        // A new backend per test, so sent codes and request logs never carry over from an earlier
        // test.
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screens from EventBus, so later posts don't reach them.
        for (ActivityController<LoginActivity> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
    }

    /**
     * setup() runs create, start and resume before the activity is returned, so its views and
     * listeners are bound when the test touches them.
     */
    private LoginActivity open(Intent intent) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Up to 250 rounds of idle plus a 20 ms sleep, about five seconds of real time; returns false
     * instead of throwing, which is why callers wrap it in assertTrue.
     */
    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            // Idling runs main-thread callbacks posted when a backend reply arrives; without it
            // the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static void click(View view) {
        view.performClick();
        // Lets ButterKnife's debouncing listener accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneLoginNeedsAgreementThenSavesTokenAndOpensLexiconChooser() throws Exception {
        LoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("登录", activity.btnLogin.getText().toString());
        activity.etAccount.setText(PHONE);

        click(activity.tvGetVerifyCode);
        // Both the stored code and the toast are required, since either one can be seen before the
        // other.
        assertTrue(waitUntil(() -> backend.sentCode(PHONE) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Right after sending, the button is disabled and its label switches to a countdown.
        assertFalse(activity.tvGetVerifyCode.isEnabled());
        assertTrue(activity.tvGetVerifyCode.getText().toString().startsWith("再次发送("));
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("api/auth/sendCode")));

        activity.etVerifyCode.setText(backend.sentCode(PHONE));
        click(activity.btnLogin);
        // With the agreement box unchecked, login is refused on the screen: a toast appears and no
        // loginByPhone request reaches the backend.
        assertEquals("请先阅读并且同意服务使用协议", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("api/auth/loginByPhone")));

        activity.cbPermiss.setChecked(true);
        // Checking the box also stores ruleVersion as "1" (the default here is "0"), so the
        // acceptance is saved and not only shown.
        assertEquals("1", SharedPreferenceUtil.get(activity, "ruleVersion", "0"));
        click(activity.btnLogin);
        assertTrue(waitUntil(activity::isFinishing));
        assertFalse("".equals(SharedPreferenceUtil.get(RuntimeEnvironment.getApplication(), "token", "")));
        // getNextStartedActivity removes the intent from the queue as it returns it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LexiconChooseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() throws Exception {
        LoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Agreement checked first, so the two toasts below come from the empty-field checks and
        // not from the agreement check.
        activity.cbPermiss.setChecked(true);
        click(activity.btnLogin);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.etAccount.setText(PHONE);
        click(activity.btnLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A code the backend never sent: the request is made (awaited below) but the login fails.
        activity.etVerifyCode.setText("000000");
        click(activity.btnLogin);
        assertTrue(backend.awaitRequest("api/auth/loginByPhone", 5000));
        // The toast changing away from the earlier one shows the failed reply has been handled on
        // the main thread.
        assertTrue(waitUntil(() -> !"请输入验证码".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertEquals("", SharedPreferenceUtil.get(RuntimeEnvironment.getApplication(), "token", ""));
    }

    @Test
    public void weChatUserWithoutPhoneIsSentToBindingThenLoggedIn() throws Exception {
        LoginActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The event goes straight onto the default EventBus, where the registered screen exchanges
        // the auth code; this WeChat user has no phone, so the screen finishes and starts itself
        // again in bind mode.
        EventBus.getDefault().post(new WxLoginEvent(true, backend.wxAuthCode("wx-open-1")));
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        // Builds the bind-mode screen from the intent just taken off the queue, so the next call
        // must find the queue empty.
        LoginActivity bind = open(shadowOf(activity).getNextStartedActivity());
        // Only the bind-mode screen was opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("确认绑定", bind.btnLogin.getText().toString());
        // In bind mode the WeChat login row is hidden and the button reads as a confirm-binding
        // label.
        assertEquals(View.GONE, bind.llWechatLogin.getVisibility());
        bind.etAccount.setText(PHONE);
        click(bind.tvGetVerifyCode);
        assertTrue(waitUntil(() -> backend.sentCode(PHONE) != null));
        bind.etVerifyCode.setText(backend.sentCode(PHONE));
        // Binding does not ask for the agreement again.
        click(bind.btnLogin);
        assertTrue(waitUntil(bind::isFinishing));
        assertFalse("".equals(SharedPreferenceUtil.get(bind, "token", "")));
    }
}
