package ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.Action;
import base.ViewIds;

/**
 * Tips dialog offering one video. It cannot be closed by back press or outside touch, so the user
 * must pick a button.
 */
public final class WatchVideoTipsDialog extends BaseTipsDialog {
    private final Action onCancel;
    private final Action onContinue;

    public WatchVideoTipsDialog(Action onCancel, Action onContinue) {
        this.onCancel = onCancel;
        this.onContinue = onContinue;
    }

    @Override
    public boolean isCancelableOutside() {
        return false;
    }

    /**
     * Each view is looked up on its own and skipped when absent, so a layout missing one still
     * binds the rest.
     */
    @Override
    public void bindViews() {
        View view = getView();
        TextView confirmButton = null;
        ImageView tipsIcon = view == null ? null : (ImageView) view.findViewById(ViewIds.tipsIcon);
        if (tipsIcon != null) {
            tipsIcon.setVisibility(View.VISIBLE);
        }
        View view2 = getView();
        TextView tipsDot = view2 == null ? null : (TextView) view2.findViewById(ViewIds.tipsDot);
        if (tipsDot != null) {
            tipsDot.setText(com.talretix.vpn.tool.R.string.tips_dot);
        }
        View view3 = getView();
        TextView tipsMessage = view3 == null ? null : (TextView) view3.findViewById(ViewIds.tipsMessage);
        if (tipsMessage != null) {
            tipsMessage.setText(com.talretix.vpn.tool.R.string.tips_speed_up);
        }
        View view4 = getView();
        TextView cancelButton = view4 == null ? null : (TextView) view4.findViewById(ViewIds.cancelButton);
        if (cancelButton != null) {
            cancelButton.setText(com.talretix.vpn.tool.R.string.no_thanks);
        }
        View view5 = getView();
        if (view5 != null) {
            confirmButton = (TextView) view5.findViewById(ViewIds.confirmButton);
        }
        if (confirmButton == null) {
            return;
        }
        confirmButton.setText(com.talretix.vpn.tool.R.string.watch_one_video);
    }

    @Override
    public void onCancelClick() {
        // Runs after the base class has already requested dismissal.
        this.onCancel.invoke();
    }

    @Override
    public void onContinueClick() {
        this.onContinue.invoke();
    }
}
