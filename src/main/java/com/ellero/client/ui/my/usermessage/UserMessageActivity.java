/*
 * Message-center screen that requests user messages from its presenter on every resume and offers
 * a banner (rlSign) asking the user to turn on notifications. How often the banner was closed is
 * stored in the private preferences file "dubbing_japan" under "messageCount".
 * updateNotificationTip reads that count and sets the banner only while fewer than three closes
 * are stored, and the close click raises it. The presenter's data callbacks here are empty.
 */
package com.ellero.client.ui.my.usermessage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.ellero.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.MyApplication;
import com.midavex.client.module.BaseData;
import com.ellero.client.module.user.UserMessageData;

public class UserMessageActivity extends BaseActivity<UserMessagePresenter> implements UserMessageConstract.View {


    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public LinearLayout headAll;
    public ImageView ivRight;
    public RelativeLayout rlComment;
    public ImageView ivComment;
    public TextView tvUnread;
    public RelativeLayout rlSign;
    public TextView tvOpen;
    public ImageView ivSignClose;
    public TextView tvCommentCl;
    public SharedPreferences sharedPreferences;
    /**
     * Copy of the stored close count: updateNotificationTip loads it, and the close click
     * increments it and writes it back.
     */
    public int messageCount = 0;


    @Override
    public int getLayoutId() {

        return R.layout.activity_usermessage;
    }


    @Override
    public void initView() {
        tvTitle.setText("消息中心");
        sharedPreferences = getSharedPreferences("dubbing_japan", Context.MODE_PRIVATE);
        updateNotificationTip();
    }

    /**
     * 提示关闭少于三次且通知未开启时显示开启通知提示
     */
    public final void updateNotificationTip() {
        messageCount = sharedPreferences.getInt("messageCount", 0);
        // Example: after three closes the stored value is 3, this test fails, and rlSign keeps the
        // visibility it already had.
        if (messageCount < 3) {
            // The banner shows only when notifications are off, so a user who has enabled them
            // gets no banner.
            boolean notificationEnable = NotificationManagerCompat.from(MyApplication.getInstance().getApplicationContext()).areNotificationsEnabled();
            if (!notificationEnable) {
                rlSign.setVisibility(View.VISIBLE);
            } else {
                rlSign.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every return to the screen, not only the first, so messages are requested
        // again each time.
        presenter.loadUserMessage(1);
    }



    @Override
    public UserMessagePresenter createPresenter() {
        return new UserMessagePresenter(this);
    }


    @Override
    public void showToast(String message) {

    }


    @Override
    public void showError(String errorMsg) {

    }


    @Override
    public void loadData() {

    }


    @Override
    public void onBaseData(BaseData data) {

    }


    @Override
    public void onUserMessageData(UserMessageData data) {

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_comment:
                openActivity(UserMessageListActivity.class);
                break;
            case R.id.tv_open:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//ACTION_APPLICATION_DETAILS_SETTINGS
                // The package URI points the settings page at this app, where notifications can be
                // switched on.
                intent.setData(Uri.fromParts("package", MyApplication.getInstance().getPackageName(), null));
                startActivity(intent);
                break;
            case R.id.iv_sign_close:
                messageCount++;
                // commit() writes at once, so the new total is already stored if the screen closes
                // right after; the banner is then hidden for this visit.
                sharedPreferences.edit().putInt("messageCount", messageCount).commit();
                rlSign.setVisibility(View.GONE);
                break;
        }
    }

}
