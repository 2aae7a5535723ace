/*
 * Reuses the login presenter and view contract but starts only getCountryList, so just the country
 * and error callbacks do any work. loadInitialData starts the request, and onCountryListLoaded
 * builds the list and its tap handler.
 */
package com.midavex.client.ui.login;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.event.ChangePhoneAreaEvent;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.LoginCountryBean;
import com.midavex.client.module.login.BindUserData;
import com.midavex.client.module.login.LoginData;
import com.midavex.client.module.user.UserDetailBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the countries from the server. Tapping one posts its area as "+code" (LoginActivity drops
 * the first character again when it sends the code request) and closes the screen.
 */
public class PhoneAreaActivity extends BaseActivity<LoginPresenter> implements LoginConstract.View {
    public ListView lvArea;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_area;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择国家和地区");
        initTitleBar();
        lvArea = findViewById(R.id.lv_area);
    }

    @Override
    public void loadInitialData() {
        presenter.getCountryList();
    }

    @Override
    public void onCountryListLoaded(LoginCountryBean countryListBean) {
        // A reply without data leaves an empty list instead of a null, so the screen shows no rows
        // rather than failing.
        final List<LoginCountryBean.DataBean> countries = countryListBean.getData() != null
                ? countryListBean.getData() : new ArrayList<>();
        // names is built in the same order as countries, so a row's position also indexes its
        // country.
        List<String> names = new ArrayList<>();
        for (LoginCountryBean.DataBean country : countries) {
            // For example, a country with name China and code 86 shows as "China  +86".
            names.add(country.getName() + "  +" + country.getCode());
        }
        lvArea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvArea.setOnItemClickListener((parent, view, position, id) -> {
            // With code 86 the event carries "+86"; the screen then closes, and the listener of
            // the event decides what to do with it.
            EventBus.getDefault().post(new ChangePhoneAreaEvent("+" + countries.get(position).getCode()));
            finish();
        });
    }

    @Override
    public void showError(String error) {
        // Both the server's message and the fixed network message reach the user as a toast.
        showToast(error);
    }

    @Override
    public void showFailure(String error) {
        showToast(error);
    }

    /**
     * The remaining callbacks stay empty, because no other request is started from this screen.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void showNotice(String message) {
    }

    @Override
    public void onServerError(int code, String error) {
        // The server's code is ignored here; only its message is shown.
        showToast(error);
    }

    @Override
    public void onSendCodeSuccess(BaseData baseData) {
    }

    @Override
    public void onBindSuccess(BindUserData data) {
    }

    @Override
    public void onPhoneLoginSuccess(LoginData baseData) {
    }

    @Override
    public void onWeChatLoginSuccess(LoginData data) {
    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {
    }
}
