package com.midavex.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDialog;
import com.midavex.client.R;
import com.midavex.client.base.activity.MvpBaseActivity;

import io.dcloud.common.ui.PrivacyManager;

/**
 * Full-screen popups shown over a screen: privacy consent, version update, the study guide and
 * the "mark as mastered" confirmation.
 */
public class ShowPopWinowUtil {
    /**
     * Handler messages of the screen showing the update popup: the update button asks it to
     * download (InitActivity DOWNLOAD_APK), the consent and the cancel button ask it to move on
     * (InitActivity LOAD_SETTINGS_DELAYED).
     */
    public static final int MSG_DOWNLOAD_APK = 191030;
    public static final int MSG_NAVIGATE_NEXT = 191029;

    /**
     * Privacy consent. Agreeing stores USERPERMISS_VERSION 1, records the agreement with the
     * PrivacyManager and lets the screen move on; refusing closes the screen.
     */
    public static void showUserPermisstion(Context context, View anchor) {
        View view = View.inflate(context, R.layout.pop_user_permission, null);
        PopupWindow popup = createPopup(view, false);
        view.findViewById(R.id.tv_pop_permission_agree).setOnClickListener(v -> {
            SharedPreferenceUtil.put(context, "USERPERMISS_VERSION", 1);
            // The runtime's agreement flag is what lets the deferred root check run.
            PrivacyManager.getInstance().setAgreePrivacy(context.getApplicationContext(), true);
            popup.dismiss();
            sendMessage(context, MSG_NAVIGATE_NEXT);
        });
        view.findViewById(R.id.tv_pop_permission_refuse).setOnClickListener(v -> {
            popup.dismiss();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        show(popup, anchor);
    }

    /**
     * Update offer with the release notes. A forced update has no cancel button and cannot be
     * dismissed; the update button only asks the screen to download, the screen closes the popup.
     */
    public static PopupWindow ShowVersionUpdate(MvpBaseActivity activity, View anchor, String content, boolean force) {
        View view = View.inflate(activity, R.layout.pop_version_update, null);
        PopupWindow popup = createPopup(view, false);
        ((TextView) view.findViewById(R.id.tv_pop_update_content)).setText(content);
        View cancel = view.findViewById(R.id.tv_pop_update_cancel);
        if (force) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setOnClickListener(v -> {
                popup.dismiss();
                activity.handler.sendEmptyMessage(MSG_NAVIGATE_NEXT);
            });
        }
        view.findViewById(R.id.tv_pop_update_confirm).setOnClickListener(v ->
                activity.handler.sendEmptyMessage(MSG_DOWNLOAD_APK));
        show(popup, anchor);
        return popup;
    }

    /**
     * First-visit hint of the study screen; closing it stores studyNewGuide 1 so it shows once.
     */
    public static void showGuide(Context context, View anchor) {
        View view = View.inflate(context, R.layout.pop_study_guide, null);
        PopupWindow popup = createPopup(view, true);
        popup.setOnDismissListener(() -> SharedPreferenceUtil.put(context, "studyNewGuide", 1));
        view.findViewById(R.id.tv_pop_guide_know).setOnClickListener(v -> popup.dismiss());
        show(popup, anchor);
    }

    /**
     * Asks before a word is marked mastered. The confirm listener runs the action and must
     * dismiss the returned popup; with "不再提示" ticked, delWordNoSign is stored as true first.
     */
    public static PopupWindow showWordDelete(Context context, View anchor, View.OnClickListener confirm) {
        View view = View.inflate(context, R.layout.pop_word_delete, null);
        PopupWindow popup = createPopup(view, true);
        CheckBox noSign = view.findViewById(R.id.cb_pop_delete_no_sign);
        view.findViewById(R.id.tv_pop_delete_cancel).setOnClickListener(v -> popup.dismiss());
        view.findViewById(R.id.tv_pop_delete_confirm).setOnClickListener(v -> {
            if (noSign.isChecked()) {
                SharedPreferenceUtil.put(context, "delWordNoSign", true);
            }
            if (confirm != null) {
                confirm.onClick(v);
            }
        });
        show(popup, anchor);
        return popup;
    }

    /**
     * A loading dialog with the message that the caller shows and dismisses itself.
     */
    public static LoadingDialog initDialog(Context context, String message) {
        return new LoadingDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    /**
     * A window over the whole screen. Only a cancelable one closes on back.
     */
    private static PopupWindow createPopup(View view, boolean cancelable) {
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(false);
        popup.setFocusable(cancelable);
        return popup;
    }

    /**
     * Shows at once when the anchor is attached, else as soon as it is.
     */
    private static void show(PopupWindow popup, View anchor) {
        Runnable showing = () -> {
            Context context = anchor.getContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        };
        if (anchor.getWindowToken() != null) {
            showing.run();
        } else {
            anchor.post(showing);
        }
    }

    private static void sendMessage(Context context, int what) {
        if (context instanceof MvpBaseActivity) {
            ((MvpBaseActivity) context).handler.sendEmptyMessage(what);
        }
    }
}
