/*
 * Provides a shared tips dialog with a cancel button and a confirm button, inflated from one
 * layout. Subclasses supply the texts, the cancel policy and the click actions. On start the
 * window is stretched to full width with a transparent background. After the view is created,
 * bindViews runs first, and then both buttons are wired to dismiss the dialog before calling
 * onCancelClick or onContinueClick.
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
import android.view.WindowManager;
import android.widget.TextView;

import fragment.BaseDialogFragment;
import base.ViewIds;

public abstract class BaseTipsDialog extends BaseDialogFragment {
    public abstract boolean isCancelableOutside();

    public abstract void bindViews();

    public abstract void onCancelClick();

    public abstract void onContinueClick();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, wrap content height, transparent background
                WindowManager.LayoutParams attributes = window.getAttributes();
                // This is done in onStart, when the dialog window exists.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // One flag drives both outside-touch and back-key cancelling, so a subclass cannot
            // allow one without the other.
            dialog.setCanceledOnTouchOutside(this.isCancelableOutside());
            dialog.setCancelable(this.isCancelableOutside());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews runs before the listeners are set, so subclasses can change the button texts
        // here. Any listener they set on these two buttons is then replaced.
        this.bindViews();
        View rootView = this.getView();
        TextView cancelButton = rootView == null ? null : rootView.findViewById(ViewIds.cancelButton);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> {
                this.dismiss();
                this.onCancelClick();
            });
        }

        TextView confirmButton = rootView == null ? null : rootView.findViewById(ViewIds.confirmButton);

        if (confirmButton != null) {
            confirmButton.setOnClickListener(v -> {
                this.dismiss();
                this.onContinueClick();
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.talretix.vpn.tool.R.layout.dialog_tips, container, false);
    }
}
