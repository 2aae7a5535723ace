/*
 * Shows the first page of the user's messages. BaseActivity.onCreate binds the views, creates a
 * UserMessagePresenter, then calls initView before loadData, so the adapter exists before the
 * request starts. The presenter answers with onUserMessageData or showError, and both show tvEmpty
 * only when the list has no rows.
 */
package com.ellero.client.ui.my.usermessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellero.client.R;
import com.ellero.client.module.user.UserMessageData;
import com.ellero.client.utils.ToastUtil;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.module.BaseData;

/**
 * The list of the user's messages, opened from the message center.
 */
public class UserMessageListActivity extends BaseActivity<UserMessagePresenter> implements UserMessageConstract.View {
    /**
     * Assigned by UserMessageListActivity_ViewBinding during ButterKnife.bind, before initView
     * runs.
     */
    public ImageView ivLeft;
    public TextView tvTitle;
    public RecyclerView rvMessageList;
    public TextView tvEmpty;

    public UserMessageListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message_list;
    }

    @Override
    public UserMessagePresenter createPresenter() {
        return new UserMessagePresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("我的消息");
        ivLeft.setOnClickListener(view -> finish());
        adapter = new UserMessageListAdapter();
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        rvMessageList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Only page 1 is requested here; nothing in this screen asks for a further page.
        presenter.loadUserMessage(1);
    }

    @Override
    public void onUserMessageData(UserMessageData data) {
        // setData copies the list, so a null list leaves zero rows and tvEmpty becomes visible.
        adapter.setData(data.getData());
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(String message) {
        // Skips null or empty text, such as a throwable with no message.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToastShort(this, message);
        }
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
        // An error keeps the rows already shown; tvEmpty appears only when there were none.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBaseData(BaseData data) {
    }
}
