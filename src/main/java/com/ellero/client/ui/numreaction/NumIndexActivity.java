/*
 * Entry screen for number-reaction training: loadData asks NumIndexPresenter for index data, and
 * showIndexData fills the practice count, the star count and a grouped list. Before the list is
 * built, a fixed group with id 0 is put first in the first entry's groups. A SelectReactionEvent,
 * received on the main thread, stops music, logs an analytics event and asks for RECORD_AUDIO. If
 * the recorder state is then 0, it opens NumPrepareActivity with the chosen group's id.
 */
package com.ellero.client.ui.numreaction;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ellero.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.ellero.client.event.SelectReactionEvent;
import com.ellero.client.module.numreaction.NumReactionIndexData;
import com.ellero.client.service.MusicControl;
import com.ellero.client.ui.numreaction.adapter.NumIndexListAdapter;
import com.ellero.client.ui.numreaction.prepare.NumPrepareActivity;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.PermissionHelper;
import com.ellero.client.utils.RecordCheckUtils;
import com.ellero.client.utils.StatusBarUtil;
import com.ellero.client.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumIndexActivity extends BaseActivity<NumIndexPresenter> implements NumIndexConstract.View {
    public ImageView ivClose;
    public ImageView ivHelp;
    public ImageView ivNumPic;
    public TextView tvNumTitle;
    public TextView tvNumContent;
    public TextView tvNumPeople;
    public TextView tvStarCl;
    public TextView tvStarNum;
    public RecyclerView rvNumList;

    /**
     * Replaced by a new adapter on each setupNumberList call.
     */
    public NumIndexListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_numindex;
    }

    @Override
    public void loadData() {
        presenter.loadNumIndex();
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(this);
        ivClose.setOnClickListener(view -> {
            finish();
        });
        ivHelp.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", Constants.rulesUrl);
            bundle.putString("webTitle", "数字反应训练规则说明");
            openActivity(WebViewActivity.class, bundle);
        });
    }

    @Override
    public NumIndexPresenter createPresenter() {
        return new NumIndexPresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the nine view fields through NumIndexActivity_ViewBinding; code that touches
        // those views needs this to have run.
        ButterKnife.bind(this);
    }

    @Override
    public void showIndexData(NumReactionIndexData dataBean) {
        // A null reply or a null payload leaves the screen as it is.
        if (dataBean == null
                || dataBean.getData() == null) {
            return;
        }
        // Example: a getLearnningNumer() of 120 and a getStarNumber() of 5 show "120人已练习" and
        // "x5".
        tvNumPeople.setText(dataBean.getData().getLearnningNumer() + "人已练习");
        tvStarNum.setText("x" + dataBean.getData().getStarNumber());
        setupNumberList(dataBean);
    }

    @Override
    public void showError(String error) {
        showErrorTip(error);
    }

    /**
     * 数组列表
     */
    public final void setupNumberList(NumReactionIndexData dataBean) {
        // Synthetic group with id 0, so choosing it sends groupId 0 to NumPrepareActivity.
        NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean item = new NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean();
        item.setGroupName("基础数字组合");
        item.setGroupId(0);
        if (dataBean.getData().getNumberOrYears() != null
                && dataBean.getData().getNumberOrYears().size() > 0
                && dataBean.getData().getNumberOrYears().get(0).getNumberGroups() != null) {
            // Insertion at index 0 makes it the first row and changes the list inside dataBean
            // itself. With no entries or no group list nothing is added, yet the adapter is still
            // built.
            dataBean.getData().getNumberOrYears().get(0).getNumberGroups().add(0, item);
        }
        rvNumList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NumIndexListAdapter(dataBean.getData().getNumberOrYears());
        rvNumList.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectReaction(SelectReactionEvent event) {
        // Music stops and the event is logged before the permission request, so both happen even
        // if permission is refused.
        MusicControl.getInstance(getContext()).stop();
        MobclickAgent.onEvent(getContext(), "NumReaction");
        PermissionHelper.runOnPermissionGranted(getContext(), () -> {
            // State 0 opens the prepare screen, -1, -2 and -3 each show their own tip, and any
            // other value does nothing; getRecordState() is called anew for each branch tested.
            if (RecordCheckUtils.getRecordState() == 0) {
                Bundle bundle = new Bundle();
                NumReactionIndexData.DataBean.NumberOrYearsBean.NumberGroupsBean item = event.getNumberGroup();
                bundle.putInt("groupId", item.getGroupId());
                openActivity(NumPrepareActivity.class, bundle);
            } else if (RecordCheckUtils.getRecordState() == -1) {
                showTip("无法进入录音初始状态");
            } else if (RecordCheckUtils.getRecordState() == -2) {
                showTip("录音机被占用");
            } else if (RecordCheckUtils.getRecordState() == -3) {
                showTip("录音的结果为空");
            }
        }, () -> {
            // Runs when RECORD_AUDIO is refused; nothing is opened then.
            ToastUtil.showToastShort(getContext(), "录音权限被拒绝，该功能无法正常使用");
        }, new String[]{Manifest.permission.RECORD_AUDIO});
    }
}
