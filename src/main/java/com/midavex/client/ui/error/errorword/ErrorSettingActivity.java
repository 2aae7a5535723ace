/*
 * 错词练习设置：页面显示当前词库的错词总数，让用户选择每次练习的错词数量，并展示练习模式列表。initView 先请求 presenter 加载模式，恢复上次保存的数量，之后每次选择都写入
 * SharedPreferences 的 "errorWordSize"。presenter 加载成功后回调 showModes：按当前词库的模式列表标记并排序，再交给 modeView
 * 显示。点击事件由绑定类转发到 onViewClicked：返回键关闭页面，右上图标打开说明网页，开始按钮以错词模式启动练习页。
 */
package com.midavex.client.ui.error.errorword;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavex.client.R;
import com.midavex.client.base.activity.BaseActivity;
import com.midavex.client.common.Constants;
import com.midavex.client.module.word.PracticeModeBean;
import com.midavex.client.ui.practice.PracticeWordActivity;
import com.midavex.client.ui.web.WebViewActivity;
import com.midavex.client.utils.SharedPreferenceUtil;
import com.midavex.client.widgets.HorizontalSelectedView;
import com.midavex.client.widgets.modeRecycleView.ModeDetailView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 错词练习设置页面
 */
public class ErrorSettingActivity extends BaseActivity<ErrorSettingPresenter> implements ErrorSettingConstract.View {

    public ImageView ivLeft;
    public TextView tvHeadback;
    public TextView tvTitle;
    public ImageView ivRight;
    public TextView tvRight;
    public LinearLayout headAll;
    public TextView tvErrorTopSign;
    public TextView tvErrorNum;
    public TextView tvChooseSign;
    public HorizontalSelectedView hwSelect;
    public TextView tvStartPractice;
    public ModeDetailView modeView;
    // 错词量数组
    public List<String> wordSizes = Arrays.asList("5", "10", "20", "30", "40", "50");
    // 选中的大小位置
    public int selectedSizeIndex = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_setting;
    }

    @Override
    public ErrorSettingPresenter createPresenter() {
        return new ErrorSettingPresenter(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        presenter.loadModes();
        ivRight.setImageResource(R.drawable.zhidao_191216);
        ivRight.setVisibility(View.VISIBLE);
        // 错词总数直接取自 Constants.User.currentLexicon，因此进入本页时当前词库必须已经设置，否则这里会抛出空指针异常。
        tvErrorNum.setText("（共" + Constants.User.currentLexicon.getUserLexiconInfo().getErrorCount() + "词）");
        String errorWordSize = (String) SharedPreferenceUtil.get(getContext(), "errorWordSize", "20");
        for (int i = 0; i < wordSizes.size(); i++) {
            if (wordSizes.get(i).equals(errorWordSize)) {
                // 循环没有 break，有多个匹配时以最后一个为准；列表中的值互不重复，所以实际只会有一个匹配。例如保存的是 "40"，下标就是 4。
                selectedSizeIndex = i;
            }
        }
        hwSelect.setData(wordSizes, selectedSizeIndex);
        hwSelect.setOnSelectListener(new HorizontalSelectedView.OnSelectListener() {
            @Override
            public void onSelected(String str, int selectedIndex) {
                // 保存的是选中的字符串本身（例如 "30"），而不是下标；下次进入页面时，上面的循环再把它换算成下标。
                SharedPreferenceUtil.put(getContext(), "errorWordSize", str);
            }
        });
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showModes(PracticeModeBean modes) {
        // 设置是否选中
        if (modes.getData() != null && modes.getData().size() > 0) {
            // 外层遍历词库已选的模式 id，内层在接口返回的模式里查找相同 id 的那一项。
            for (int i = 0; i < Constants.User.currentLexicon.getModeList().size(); i++) {
                for (int j = 0; j < modes.getData().size(); j++) {
                    int selectMode = Constants.User.currentLexicon.getModeList().get(i);
                    PracticeModeBean.DataBean dataBean = modes.getData().get(j);
                    if (selectMode == dataBean.getId()) {
                        // 标记值是该 id 在已选列表中的位置加 1，0 表示未选中。例如已选列表为 [3, 1]，则 id 3 标为 1，id 1 标为 2。
                        dataBean.setIsSelect(i + 1);
                        // 同一个已选 id 只标记第一个匹配的模式，然后继续处理下一个已选 id。
                        break;
                    }
                }
            }
        }
        // 已选中的排到前面
        Collections.sort(modes.getData(), new Comparator<PracticeModeBean.DataBean>() {
            @Override
            public int compare(PracticeModeBean.DataBean o1, PracticeModeBean.DataBean o2) {
                // 按标记值降序排列，已选的排在未选（0）前面；已选项之间标记值大的在前。以 [3, 1] 为例，id 1（2）排在 id
                // 3（1）之前。Collections.sort 是稳定排序，未选项保持接口返回的顺序。
                if (o1.getIsSelect() > o2.getIsSelect()) {
                    return -1;
                } else if (o1.getIsSelect() == o2.getIsSelect()) {
                    return 0;
                }
                return 1;
            }
        });
        modeView.setInfo(modes.getData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * 由 ErrorSettingActivity_ViewBinding 注册的防抖点击监听调用；三个分支共用同一个 bundle，但每个分支只往里放自己需要的参数。
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.iv_right:
                bundle.putString("webUrl", "http://guide.example/static/wordGuide/wordGuide.html");
                bundle.putString("webTitle", "智能模式指导");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_start_practice:
                // errorMode 为 true 告诉 PracticeWordActivity 以错词练习方式运行；数量不通过 bundle 传递，而是保存在偏好
                // "errorWordSize" 中。
                bundle.putBoolean("errorMode", true);
                launchActivity(PracticeWordActivity.class, bundle);
                break;
        }
    }
}
