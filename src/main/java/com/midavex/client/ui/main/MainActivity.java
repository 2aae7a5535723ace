/*
 * Hosts a two-page pager of a home fragment and a my fragment, switched by a radio group, and
 * shows full-screen popup ads fetched through MainPresenter. loadData asks for the general popup
 * and onResume asks for the post-login popup. The presenter hands each successful response to
 * showWindow or showNewWindow, which build a dialog and show it once its image has loaded. Tapping
 * a popup either starts a WeChat subscription, storing the popup's htmlId in Constants.SP.count
 * for wxTemplateSucces to post back, or opens a web page. The activity also exits only on a double
 * back press and resets Constants.User.role when the day of month changes between pauses.
 */
package com.midavex.client.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.common.MyApplication;
import com.midavex.client.event.WxTemplateEvent;
import com.midavex.client.module.BaseData;
import com.midavex.client.module.main.GetNewWindowBean;
import com.midavex.client.module.main.GetWindowBean;
import com.midavex.client.module.netBody.WxTemplateBody;
import com.midavex.client.ui.home.HomeFragment;
import com.midavex.client.ui.my.MyFragment;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.PermissionHelper;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.utils.WxShareUtil;
import com.midavex.client.widgets.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements MainConstract.View, RadioGroup.OnCheckedChangeListener {

    //获取日期的实例
    public Calendar calendar = Calendar.getInstance();
    /**
     * Time in ms of the last back press that only showed the exit prompt. It is 0 until the first
     * press, so that first press always prompts.
     */
    public long lastBackPressTime;
    public CustomViewPager mViewPager;
    public RadioGroup rg_group;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Requests the general popup; the presenter calls showWindow only for a response whose msg is
     * success.
     */
    @Override
    public void loadData() {
        presenter.loadWindow();
    }

    @Override
    public void initView() {
        setupViewPager();
    }

    /**
     * Needs mViewPager and rg_group to be bound already, as MainActivity_ViewBinding does.
     */
    public final void setupViewPager() {
        // The adapter serves these same two instances for positions 0 and 1 and never creates new
        // ones.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
                // Attaches the fragment again, since destroyItem only detaches it.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                getSupportFragmentManager().beginTransaction().attach(fragment).commit();
                return fragment;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaches instead of calling super, so the fragment stays in the fragment manager
                // and its instance is kept for reattachment.
                Fragment fragment = (Fragment) object;
                getSupportFragmentManager().beginTransaction().detach(fragment).commit();
            }
        };
        mViewPager.setAdapter(adapter);
        // 默认选中
        selectTab(0);
        // The listener is set after the initial selectTab(0), so that first check does not call
        // onCheckedChanged.
        rg_group.setOnCheckedChangeListener(this);
    }

    @Override
    public void showWindow(GetWindowBean getWindowBean) {
        // Nothing is shown for a null response, null data or an empty list; otherwise only the
        // first entry is used.
        if (getWindowBean == null || getWindowBean.getData() == null || getWindowBean.getData().size() <= 0) {
            return;
        }
        final GetWindowBean.DataBean dataBean = getWindowBean.getData().get(0);
        final Dialog dialog = new Dialog(MainActivity.this);
        final View view = View.inflate(MainActivity.this, R.layout.dialog_main_ad, null);
        dialog.setContentView(view);
        final ImageView ivAd = view.findViewById(R.id.iv_ad);
        final ImageView ivClose = view.findViewById(R.id.iv_close);
        final RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        // A tap on the image is forwarded to the content layout, so both take the same click path.
        ivAd.setOnClickListener(v -> rlContent.performClick());
        rlContent.setOnClickListener(v -> {
            // A jump type of 1 with a nonzero htmlId starts the WeChat subscription, and the
            // htmlId is kept in Constants.SP.count so wxTemplateSucces can send it with the
            // template request. Any other case opens the jump URL in WebViewActivity under the app
            // name.
            if (dataBean.getJumpType() == 1 && dataBean.getHtmlId() !=0) {
                Constants.SP.count = dataBean.getHtmlId();
                WxShareUtil.oneSubscription(getContext());
            } else {
                WebViewActivity.start(MainActivity.this, dataBean.getJumpUrl(), getResources().getString(R.string.app_name), true, true, null, null, dataBean.getWx(), dataBean.getBtnText());
            }
            // Dismissed after either branch, so the popup closes as the user leaves it.
            dialog.dismiss();

        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        // The dialog is built here but shown only from onResourceReady, so if the image never
        // loads no popup appears.
        Glide.with(MainActivity.this).load(dataBean.getImageUrl()).into(new CustomTarget<Drawable>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                ivAd.setImageDrawable(drawable);
                // The label 0 marks this general popup; showNewWindow sends 1.
                MobclickAgent.onEvent(getContext(), "Pop_window_advertisement", "0");
                // Skipped once the activity is finishing, so no dialog is shown on a closing
                // activity.
                if (!MainActivity.this.isFinishing()) {
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    // The window fills the screen with no background drawable and no decor
                    // padding, so the ad layout covers it edge to edge.
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    dialogWindow.setBackgroundDrawable(null);
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    dialogWindow.setAttributes(params);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void showTemplateResult(BaseData base) {
        // Reached only for responses whose msg is success. Code 0 gives a long toast asking the
        // user to go back to WeChat and tap the message to continue; any other code shows the
        // server message.
        if (base.getCode() == 0) {
            Toast.makeText(this, "领取尚未完成，请返回微信点击消息继续操作", Toast.LENGTH_LONG).show();
        } else {
            showMessage(base.getMsg());
        }
    }

    /**
     * 选择tab
     */
    public void selectTab(int pos) {
        // Switches pages without animation. Position 0 checks radio child 0, and any other
        // position checks child 3 + pos, so position 1 checks child 4. When the button checked
        // here is the one just tapped, RadioGroup.check returns early and the listener is not
        // called again.
        mViewPager.setCurrentItem(pos, false);
        if (pos == 0) {
            rg_group.check(rg_group.getChildAt(pos).getId());
        } else {
            rg_group.check(rg_group.getChildAt(3 + pos).getId());
        }
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // A second press within 2000 ms exits. Presses at 10000 and 11500 ms exit, while presses
        // at 10000 and 12500 ms only reset the time and prompt again.
        if (time - lastBackPressTime < 2 * 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = time;
            showMessage("再按一次退出");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only rb_recommend and rb_my switch pages; any other id is ignored.
        switch (checkedId) {
            case R.id.rb_recommend:
                selectTab(0);
                break;
            case R.id.rb_my:
                selectTab(1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests these permissions with empty grant and deny callbacks, so the outcome changes
        // nothing in this activity.
        PermissionHelper.runOnPermissionGranted(this, () -> {
        }, () -> {
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MANAGE_DOCUMENTS, Manifest.permission.MANAGE_OWN_CALLS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the day of month is stored and compared, so a stored 5 matches the 5th of any
        // month. The default 0 never matches a day, so the first pause always resets role and
        // stores the day.
        calendar.setTime(new Date(System.currentTimeMillis()));
        if (calendar.get(Calendar.DAY_OF_MONTH) != (int) SharedPreferenceUtil.get(getContext(), "LastNetGetTime", 0)) {
            Constants.User.role = 0;
            SharedPreferenceUtil.put(getContext(), "LastNetGetTime", calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录后一分钟内请求新弹窗
        if (MyApplication.inited && System.currentTimeMillis() <= Constants.User.lastLoginTime + 1000 * 60) {
            // Each resume inside the minute after login sends its own request for the user type 1
            // popup.
            MobclickAgent.onEvent(this, "new_Popup_window");
            presenter.loadNewWindow(1);
        }
    }

    /**
     * Runs on the main thread for each WxTemplateEvent. It posts the event's openId, templateId
     * and scene together with the htmlId that the last popup click stored in Constants.SP.count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxTemplateSucces(WxTemplateEvent event) {
        presenter.postWxTemplate(new WxTemplateBody(event.getOpenId(), event.getTemplateId(), event.getScene(), Constants.SP.count));
    }

    @Override
    public void showNewWindow(GetNewWindowBean newWindowBean) {
        // Unlike showWindow, the data here is one object rather than a list. The rest of the
        // dialog flow is the same apart from the analytics label.
        if (newWindowBean == null || newWindowBean.getData() == null) {
            return;
        }
        final GetNewWindowBean.DataBean dataBean = newWindowBean.getData();
        final Dialog dialog = new Dialog(MainActivity.this);
        final View view = View.inflate(MainActivity.this, R.layout.dialog_main_ad, null);
        dialog.setContentView(view);
        final ImageView ivAd = view.findViewById(R.id.iv_ad);
        final ImageView ivClose = view.findViewById(R.id.iv_close);
        final RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        ivAd.setOnClickListener(v -> rlContent.performClick());
        rlContent.setOnClickListener(v -> {
            if (dataBean.getJumpType() == 1 && dataBean.getHtmlId() !=0) {
                Constants.SP.count = dataBean.getHtmlId();
                WxShareUtil.oneSubscription(getContext());
            } else {
                WebViewActivity.start(MainActivity.this, dataBean.getJumpUrl(), getResources().getString(R.string.app_name), true, true, null, null, dataBean.getWx(), dataBean.getBtnText());
            }
            dialog.dismiss();

        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        Glide.with(MainActivity.this).load(dataBean.getImageUrl()).into(new CustomTarget<Drawable>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                ivAd.setImageDrawable(drawable);
                // Label 1 marks the post-login popup.
                MobclickAgent.onEvent(getContext(), "Pop_window_advertisement", "1");
                if (!MainActivity.this.isFinishing()) {
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    dialogWindow.setBackgroundDrawable(null);
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    dialogWindow.setAttributes(params);
                    dialog.show();
                }
            }
        });
    }

}
