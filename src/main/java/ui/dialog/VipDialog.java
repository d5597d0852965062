/*
 * Shows a dialog from its own layout with a close button and an unlock button. Each button
 * dismisses the dialog and then runs the matching action passed to the constructor. The dialog
 * cannot be closed by touching outside it or by pressing Back, so these two buttons are the way
 * this class offers to leave it.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import callback.Action;
import fragment.BaseDialogFragment;
import base.ViewIds;

public final class VipDialog extends BaseDialogFragment {
    private final Action onClose;
    private final Action onUnlock;

    public VipDialog(Action onClose, Action onUnlock) {
        this.onClose = onClose;
        this.onUnlock = onUnlock;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Only the background is made transparent. Unlike BaseTipsDialog, the window keeps
                // its default size.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = this.getView();
        // Views missing from the layout are skipped, so a layout without one of these buttons
        // simply gets no listener for it.
        ImageView closeButton = rootView == null ? null : rootView.findViewById(ViewIds.closeButton);

        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                this.dismiss();
                this.onClose.invoke();
            });
        }

        TextView unlockButton = rootView == null ? null : rootView.findViewById(ViewIds.unlockButton);

        if (unlockButton != null) {
            unlockButton.setOnClickListener(v -> {
                this.dismiss();
                this.onUnlock.invoke();
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.talretix.vpn.tool.R.layout.dialog_vip, container, false);
    }
}
