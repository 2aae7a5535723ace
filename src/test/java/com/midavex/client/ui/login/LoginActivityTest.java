package com.midavex.client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.midavex.client.backend.LocalBackend;
import com.midavex.client.ui.login.lexiconchoose.LexiconChooseActivity;
import com.midavex.client.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Phone login: agreement required, code sent with countdown, token saved, lexicon chooser next. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000002";
    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Lets ButterKnife's debouncing listener accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneLoginNeedsAgreementThenSavesTokenAndOpensLexiconChooser() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", activity.btnLogin.getText().toString());
        activity.etAccount.setText(PHONE);

        click(activity.tvGetVerifyCode);
        assertTrue(waitUntil(() -> backend.sentCode(PHONE) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.tvGetVerifyCode.isEnabled());
        assertTrue(activity.tvGetVerifyCode.getText().toString().startsWith("再次发送("));
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("api/auth/sendCode")));

        activity.etVerifyCode.setText(backend.sentCode(PHONE));
        click(activity.btnLogin);
        assertEquals("请先阅读并且同意服务使用协议", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("api/auth/loginByPhone")));

        activity.cbPermiss.setChecked(true);
        assertEquals("1", SharedPreferenceUtil.get(activity, "ruleVersion", "0"));
        click(activity.btnLogin);
        assertTrue(waitUntil(activity::isFinishing));
        assertFalse("".equals(SharedPreferenceUtil.get(RuntimeEnvironment.getApplication(), "token", "")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LexiconChooseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeKeepsUserOnLoginScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.cbPermiss.setChecked(true);
        activity.etAccount.setText(PHONE);
        activity.etVerifyCode.setText("000000");
        click(activity.btnLogin);
        assertTrue(backend.awaitRequest("api/auth/loginByPhone", 5000));
        assertTrue(waitUntil(() -> !activity.loadingDialog.isShowing()));
        assertFalse(activity.isFinishing());
        assertEquals("", SharedPreferenceUtil.get(activity, "token", ""));
    }
}
