/*
 * 把布局中的视图按 id 查找出来，写入 ErrorSettingActivity 的公开字段。iv_left、iv_right 和 tv_start_practice
 * 这三个视图挂上防抖点击监听，都转发给 target.onViewClicked，并各自把视图引用保存下来，供解绑时移除监听。unbind 清空 target 的全部视图字段，断开三个监听，并把
 * target 置空，所以第二次调用会抛出 IllegalStateException。
 */
package com.midavex.client.ui.error.errorword;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.client.R;
import com.midavex.client.widgets.HorizontalSelectedView;
import com.midavex.client.widgets.modeRecycleView.ModeDetailView;

public class ErrorSettingActivity_ViewBinding implements Unbinder {
  /**
   * 解绑时置为 null，作为"已解绑"的标记，也让本对象不再持有该 Activity。
   */
  public ErrorSettingActivity target;

  /**
   * 单独保存这三个可点击的视图，是因为 target 上的字段会先被清空，而 unbind 之后仍需要用这些引用去移除点击监听。
   */
  public View viewIvLeft;

  public View viewIvRight;

  public View viewTvStartPractice;

  /**
   * 构造时立即完成全部查找和赋值，所以 source 中必须已包含这些 id；缺少任何一个时，findRequiredView 抛出异常，异常信息中带有后面那段字段描述。
   */
  @UiThread
  public ErrorSettingActivity_ViewBinding(final ErrorSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener 会忽略紧接着的重复点击，从而避免快速连点开始按钮时重复启动练习页。
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // 不需要点击的视图直接按类型查找并转换，不另外保存视图引用。
    target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
    target.tvErrorTopSign = Utils.findRequiredViewAsType(source, R.id.tv_error_top_sign, "field 'tvErrorTopSign'", TextView.class);
    target.tvErrorNum = Utils.findRequiredViewAsType(source, R.id.tv_error_num, "field 'tvErrorNum'", TextView.class);
    target.tvChooseSign = Utils.findRequiredViewAsType(source, R.id.tv_choose_sign, "field 'tvChooseSign'", TextView.class);
    target.hwSelect = Utils.findRequiredViewAsType(source, R.id.hw_select, "field 'hwSelect'", HorizontalSelectedView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_practice, "field 'tvStartPractice' and method 'onViewClicked'");
    target.tvStartPractice = Utils.castView(view, R.id.tv_start_practice, "field 'tvStartPractice'", TextView.class);
    viewTvStartPractice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.modeView = Utils.findRequiredViewAsType(source, R.id.mode_view, "field 'modeView'", ModeDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // 先取出局部引用再把字段置空，这样即使后面的步骤出错，也不会第二次执行解绑。
    ErrorSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvHeadback = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.headAll = null;
    target.tvErrorTopSign = null;
    target.tvErrorNum = null;
    target.tvChooseSign = null;
    target.hwSelect = null;
    target.tvStartPractice = null;
    target.modeView = null;

    // 移除监听后，视图就不再通过匿名监听类持有 target。
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvStartPractice.setOnClickListener(null);
    viewTvStartPractice = null;
  }
}
