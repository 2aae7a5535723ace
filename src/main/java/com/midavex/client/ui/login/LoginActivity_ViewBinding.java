/*
 * Fills the public view fields of a LoginActivity from its inflated layout and sends taps on six
 * of those views to its onViewClicked. The constructor looks up every view by id, casts it where
 * the field has a specific widget type, and keeps a reference to each clickable view. unbind
 * undoes this by clearing the activity's fields and removing the click listeners, and it may run
 * only once per instance.
 */
package com.midavex.client.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.client.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind detects this and throws.
     */
    public LoginActivity target;

    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    public View viewIvLeft;

    public View viewNumArea;

    public View viewTvGetVerifyCode;

    public View viewBtnLogin;

    public View viewTvBack;

    public View viewLlWechatLogin;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the inflated
        // layout, so every id listed here must exist in it.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener forwards each tap to doClick, which passes the tapped view to
        // onViewClicked. The handler then tells the six sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.tvIphoneConnectMid = Utils.findRequiredViewAsType(source, R.id.tv_iphone_connect_mid, "field 'tvIphoneConnectMid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.num_area, "field 'numArea' and method 'onViewClicked'");
        target.numArea = Utils.castView(view, R.id.num_area, "field 'numArea'", TextView.class);
        viewNumArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        viewTvGetVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat_login, "field 'llWechatLogin' and method 'onViewClicked'");
        target.llWechatLogin = Utils.castView(view, R.id.ll_wechat_login, "field 'llWechatLogin'", LinearLayout.class);
        viewLlWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvUserRule = Utils.findRequiredViewAsType(source, R.id.tv_user_rule, "field 'tvUserRule'", TextView.class);
        // Kept as a plain View because the field has no narrower type.
        target.tvWechatLoginLine = Utils.findRequiredView(source, R.id.tv_wechat_login_line, "field 'tvWechatLoginLine'");
        target.cbPermiss = Utils.findRequiredViewAsType(source, R.id.cb_permiss, "field 'cbPermiss'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind fail at once instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the view references the activity holds.
        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.headAll = null;
        target.tvIphoneConnectMid = null;
        target.numArea = null;
        target.etAccount = null;
        target.tvGetVerifyCode = null;
        target.etVerifyCode = null;
        target.btnLogin = null;
        target.tvBack = null;
        target.llWechatLogin = null;
        target.tvRight = null;
        target.tvUserRule = null;
        target.tvWechatLoginLine = null;
        target.cbPermiss = null;

        // Removing the listeners stops these views from calling back into the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewNumArea.setOnClickListener(null);
        viewNumArea = null;
        viewTvGetVerifyCode.setOnClickListener(null);
        viewTvGetVerifyCode = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewLlWechatLogin.setOnClickListener(null);
        viewLlWechatLogin = null;
    }
}
