/*
 * Configures the shared tips dialog as a non-cancellable prompt to watch a video. It fills in the
 * icon, texts and button labels, and forwards the cancel and confirm clicks to the two actions
 * given to the constructor.
 */
package ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.Action;
import base.ViewIds;

public final class WatchVideoTipsDialog extends BaseTipsDialog {
    private final Action onCancel;
    private final Action onContinue;

    public WatchVideoTipsDialog(Action onCancel, Action onContinue) {
        this.onCancel = onCancel;
        this.onContinue = onContinue;
    }

    @Override
    public boolean isCancelableOutside() {
        // Neither an outside touch nor Back closes it, so the user has to pick one of the two
        // buttons.
        return false;
    }

    @Override
    public void bindViews() {
        // Called from onViewCreated, so getView already returns the inflated layout. Each view is
        // set only if the layout contains it.
        View view = getView();
        ImageView tipsIcon = view == null ? null : view.findViewById(ViewIds.tipsIcon);
        if (tipsIcon != null) {
            tipsIcon.setVisibility(View.VISIBLE);
        }
        TextView tipsDot = view == null ? null : view.findViewById(ViewIds.tipsDot);
        if (tipsDot != null) {
            tipsDot.setText(com.talretix.vpn.tool.R.string.tips_dot);
        }
        TextView tipsMessage = view == null ? null : view.findViewById(ViewIds.tipsMessage);
        if (tipsMessage != null) {
            tipsMessage.setText(com.talretix.vpn.tool.R.string.tips_speed_up);
        }
        TextView cancelButton = view == null ? null : view.findViewById(ViewIds.cancelButton);
        if (cancelButton != null) {
            cancelButton.setText(com.talretix.vpn.tool.R.string.no_thanks);
        }
        TextView confirmButton = view == null ? null : view.findViewById(ViewIds.confirmButton);
        if (confirmButton == null) {
            return;
        }
        confirmButton.setText(com.talretix.vpn.tool.R.string.watch_one_video);
    }

    @Override
    public void onCancelClick() {
        this.onCancel.invoke();
    }

    @Override
    public void onContinueClick() {
        this.onContinue.invoke();
    }
}
