/*
 * Runs a phone-number sign-in screen that doubles as a bind-phone screen for a WeChat account.
 * Taps reach onViewClicked, which checks the input and hands request bodies to the presenter, and
 * the presenter's results come back through the LoginConstract.View callbacks. Phone login, WeChat
 * login and binding all end in saveTokenAndLogin, which stores the token and asks for user
 * details. onUserDetailLoaded then saves those details, posts LoginSuccessEvent and closes the
 * screen. WeChat codes and area-code changes arrive as EventBus events, and a 60-second countdown
 * locks the verify-code button after each successful send.
 */
package com.midavex.client.ui.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDialog;
import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.base.activity.MvpBaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.event.ChangePhoneAreaEvent;
import com.midavex.client.event.LoginSuccessEvent;
import com.midavex.client.event.WxLoginEvent;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.LoginCountryBean;
import com.midavex.client.module.login.BindUserData;
import com.midavex.client.module.login.LoginData;
import com.midavex.client.module.netBody.BangByPhoneBody;
import com.midavex.client.module.netBody.GetVerifyCodeBody;
import com.midavex.client.module.netBody.LoginByPhoneBody;
import com.midavex.client.module.user.UserDetailBean;
import com.midavex.client.ui.login.lexiconchoose.LexiconChooseActivity;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.MyCountDownTimer;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter>
        implements LoginConstract.View {

    /**
     * The view fields are public and stay null until LoginActivity_ViewBinding fills them during
     * ButterKnife.bind in onCreate.
     */
    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public ImageView ivRight;
    public LinearLayout headAll;
    public TextView tvIphoneConnectMid;
    /**
     * Shown before each login or bind request. The error, failure, server-error and user-detail
     * callbacks dismiss it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Holds the last code from WxLoginEvent, stored even when the event reports failure.
     * onServerError reuses it to reopen the screen in bind mode.
     */
    public String wxCode;
    public String tag;
    public TextView numArea;
    public EditText etAccount;
    public TextView tvGetVerifyCode;
    public EditText etVerifyCode;
    public Button btnLogin;
    public TextView tvBack;
    public LinearLayout llWechatLogin;
    public TextView tvRight;
    public TextView tvUserRule;
    public View tvWechatLoginLine;
    public CheckBox cbPermiss;
    /**
     * Null when no countdown has been built, and reset to null by onFinish so the next send builds
     * a new timer.
     */
    public MyCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        loadingDialog = createLoadingDialog();
        // Any extras at all switch the screen into bind mode. onViewClicked also checks the button
        // text set here to choose binding over login, so the label here and the string compared
        // there must stay identical.
        if (getIntent().getExtras() != null) {
            // In bind mode, tag is sent as the third field of BangByPhoneBody. startLogin fills it
            // with the WeChat code.
            tag = getIntent().getExtras().getString("tag");

            tvTitle.setText("绑定手机");
            this.btnLogin.setText("确认绑定");
            // Hiding the WeChat entry leaves bind mode with only the phone-and-code path.
            llWechatLogin.setVisibility(View.GONE);


        } else {
            tvTitle.setText("快捷注册/登录");
            this.btnLogin.setText("登录");
        }

        //    隐私政策
        initAgreement();
        etAccount.requestFocus();
    }

    public final void cancelCountDown() {
        // Does nothing when no timer has been created.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public final void initAgreement() {
        // The checkbox state is mirrored into the preference ruleVersion as "1" or "0", so consent
        // carries over to later visits.
        cbPermiss.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //打开隐私权限
                SharedPreferenceUtil.put(getContext(), "ruleVersion", "1");
            } else {
                //关闭隐私权限
                SharedPreferenceUtil.put(getContext(), "ruleVersion", "0");
            }
        });

        //判断之前是否已经同意过隐私政策，如果已经同意过，则默认
        Object ruleVersion = SharedPreferenceUtil.get(getContext(), "ruleVersion", "0");
        // The listener is attached before this setChecked, so restoring "1" writes the same value
        // back. A stored "0" leaves the box in its layout default.
        if ("1".equals(ruleVersion)) {
            cbPermiss.setChecked(true);
        }

//                    隐私政策
        SpannableStringBuilder buidler = new SpannableStringBuilder();
        Spannable s1 = Spannable.Factory.getInstance().newSpannable("我阅读并且同意");
        Spannable s2 = Spannable.Factory.getInstance().newSpannable("服务使用协议");
        Spannable s3 = Spannable.Factory.getInstance().newSpannable(" 和 ");
        Spannable s4 = Spannable.Factory.getInstance().newSpannable("隐私政策");
        // Each piece is coloured on its own and the four are appended in order: plain text, link,
        // plain text, link.
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, s3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(Color.parseColor("#3973FF")), 0, s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s4.setSpan(new ForegroundColorSpan(Color.parseColor("#3973FF")), 0, s4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both links open WebViewActivity with the page address under webUrl and its heading under
        // webTitle.
        s2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://app.example/static/userAgreement-ielts.html");
                bundle.putString("webTitle", "用户服务协议");

                LoginActivity.this.openActivityWithBundle(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 0xff3973ff is the same blue as the #3973FF colour span, so the link keeps that
                // colour but drops the default underline.
                ds.setColor(0xff3973ff);
                ds.setUnderlineText(false);
            }
        }, 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://app.example//static/privacyPolicy-ielts.html");
                bundle.putString("webTitle", "隐私协议");

                LoginActivity.this.openActivityWithBundle(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff3973ff);
                ds.setUnderlineText(false);
            }
        }, 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        buidler.append(s1);
        buidler.append(s2);
        buidler.append(s3);
        buidler.append(s4);
        tvUserRule.setText(buidler);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not react to
        // taps.
        tvUserRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final LoadingDialog createLoadingDialog() {
        return new LoadingDialog.Builder(this)
                .setMessage("正在登陆...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void showError(String err) {
        showToast(err);
        // Error and failure both close the loading dialog so the user can try again.
        loadingDialog.dismiss();
    }

    @Override
    public void showFailure(String err) {
        showToast(err);
        loadingDialog.dismiss();
    }

    @Override
    public void showNotice(String notice) {
    }

    @Override
    public void hideLoading2() {
    }

    /**
     * Shared end of the bind, phone-login and WeChat-login success paths. The token goes into
     * MyApplication and into preferences, and initNetwork runs before getUserDetail, so the detail
     * request is issued only after the new token is stored.
     */
    public final void saveTokenAndLogin(String token) {
        MyApplication.token = token;
        SharedPreferenceUtil.put(MyApplication.getInstance(), "token", token);
        MyApplication.getInstance().initNetwork();

        presenter.getUserDetail();
    }

    /**
     * Called from wxLoginEvent once a successful WeChat code arrives. The dialog stays up until a
     * server-error, error, failure or user-detail callback closes it.
     */
    public final void requestWeChatLogin(String wxCode) {
        loadingDialog.show();
        presenter.loginByWeChat(wxCode);
    }

    @Override
    public void onServerError(int code, String error) {
        // Code 10008 closes this screen and reopens it in bind mode, with the stored WeChat code
        // as both tag and msg. For example, a WeChat user who has not bound a phone lands on the
        // bind screen next. Any other code only shows the server message.
        if (code == 10008) {
            showToast("请先绑定手机号");
            finish();
            LoginActivity.startLogin(this, wxCode, wxCode);
        } else {
            showToast(error);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onCountryListLoaded(LoginCountryBean countryListBean) {
    }

    @Override
    public void onSendCodeSuccess(BaseData baseData) {
        // The button is disabled first, and then the countdown takes over its label until onFinish
        // re-enables it.
        applyVerifyCodeState(false);
        startCountDown();
        showToast("发送成功");
    }

    public final void applyVerifyCodeState(boolean clickable) {
        // Only the clickable branch resets the text and colour. The disabled branch leaves the
        // label for onTick to overwrite.
        if (clickable) {
            tvGetVerifyCode.setText("获取验证码");
            tvGetVerifyCode.setTextColor(Color.parseColor("#333333"));
            tvGetVerifyCode.setEnabled(true);
        } else {
            tvGetVerifyCode.setEnabled(false);
        }
    }

    @Override
    public void onBindSuccess(BindUserData data) {
        // Binding returns a token the same way the logins do, so the flow continues identically
        // from here.
        saveTokenAndLogin(data.getData().getToken());
    }

    @Override
    public void onPhoneLoginSuccess(LoginData loginData) {
        saveTokenAndLogin(loginData.getData().getToken());
    }

    @Override
    public void onWeChatLoginSuccess(LoginData loginData) {
        saveTokenAndLogin(loginData.getData().getToken());
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
        // 保存信息
        UserInfoUtils.saveUserInfos(this, userDetailBean.getData().getNickName(),
                userDetailBean.getData().getIcon(), userDetailBean.getData().getUid(),
                userDetailBean.getData().getLexicon(), userDetailBean.getData().getIsClock());
        // The alias is the prefix userid_japword_ plus Constants.User.userId, with the alias type
        // WEIXIN. The result callback is empty.
        PushAgent.getInstance(this).addAlias("userid_japword_" + Constants.User.userId, "WEIXIN", (b, s) -> {
        });

        loadingDialog.dismiss();
        // The event is posted before finish, so subscribers get the user details while this screen
        // is closing.
        EventBus.getDefault().post(new LoginSuccessEvent(userDetailBean));

        //跳转到选词 页面
        if (userDetailBean.getData().getLexicon() == null) {
            // A null lexicon first opens LexiconChooseActivity. The screen finishes in either
            // case.
            openActivity(LexiconChooseActivity.class);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields and click listeners through
        // LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onTick no longer updates views of a destroyed screen.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Puts both extras in the bundle, and their presence alone switches initViews into bind mode.
     */
    public static void startLogin(MvpBaseActivity activity, String tag, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("msg", msg);
        activity.openActivityWithBundle(LoginActivity.class, bundle);
    }


    /**
     * One handler for the six views wired by LoginActivity_ViewBinding. The view id picks the
     * action.
     */
    public void onViewClicked(View view) {
        String phone = etAccount.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.iv_left:
                finish();
                break;
            case R.id.num_area:
                openActivity(PhoneAreaActivity.class);
                break;
            case R.id.tv_get_verify_code:
                if (!TextUtils.isEmpty(phone)) {
                    // The area text loses its first character, so a label such as "+86" is sent as
                    // "86". The label must hold at least one character, or substring throws.
                    presenter.getVerifyCode(new GetVerifyCodeBody(phone, numArea.getText().toString().substring(1)));
                } else {
                    showToast("请输入手机号");
                }
                break;
            case R.id.btn_login:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // Bind mode is detected by the button label set in initViews. Binding skips the
                // consent check, while phone login requires the checkbox to be ticked.
                if ("确认绑定".equals(btnLogin.getText().toString())) {
                    loadingDialog.show();
                    presenter.bindPhone(new BangByPhoneBody(verifyCode, phone, tag));
                } else {
                    if (cbPermiss.isChecked()) {
                        loadingDialog.show();
                        presenter.loginByPhone(new LoginByPhoneBody(verifyCode, phone));
                    } else {
                        showToast("请先阅读并且同意服务使用协议");
                    }
                }
                break;
            case R.id.ll_wechat_login:
                if (cbPermiss.isChecked()) {
                    // Sends a WeChat authorization request with scope snsapi_userinfo. The
                    // resulting code is handled when a WxLoginEvent reaches wxLoginEvent.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    MyApplication.wxApi.sendReq(req);
                } else {
                    showToast("请先阅读并且同意服务使用协议");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginEvent(WxLoginEvent event) {
        // The code is kept even on failure, but only a successful event starts the server login.
        this.wxCode = event.code;
        if (event.success)
            requestWeChatLogin(wxCode);
        else showToast("登录失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePhoneArea(ChangePhoneAreaEvent event) {
        // The area text is stored exactly as it arrives. The verify-code request later strips its
        // first character.
        this.numArea.setText(event.getArea());
    }

    public final void startCountDown() {
        if (countDownTimer == null) {
            // Runs for 60000 ms in 1000 ms steps. For example, a tick with 42000 ms left shows
            // 再次发送(42).
            countDownTimer = new MyCountDownTimer(60000, 1000) {
                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    tvGetVerifyCode.setText(String.format("再次发送(%d)", millisUntilFinished / 1000));
                    tvGetVerifyCode.setTextColor(Color.parseColor("#b3b3b3"));
                }

                @Override
                public void onFinish() {
                    // Restores the button, then drops the timer so a later send creates a fresh
                    // one.
                    applyVerifyCodeState(true);
                    cancelCountDown();
                    countDownTimer = null;
                }
            };
        }
        // If a timer still exists, start is called on it again instead of a new one being built.
        countDownTimer.start();
    }
}
