/*
 * Shows a blocking progress dialog that the user cannot cancel and spins its loading image while
 * it is visible. The animation starts in onStart, once the view exists, and is cleared in
 * onDestroyView before the superclass tears the view down. Whoever shows this dialog must also
 * dismiss it.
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

import fragment.BaseDialogFragment;
import base.ViewIds;
import util.UiHelper;

public final class WaitingDialog extends BaseDialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        View rootView = this.getView();
        ImageView loadingImage = rootView == null ? null : rootView.findViewById(ViewIds.loadingImage);

        if (loadingImage != null) {
            // A new rotation animation is built each time onStart runs, for example when the
            // screen is shown again.
            loadingImage.startAnimation(UiHelper.INSTANCE.rotateAnimation(this.requireContext()));
        }

    }

    @Override
    public void onDestroyView() {
        View rootView = this.getView();
        ImageView loadingImage = rootView == null ? null : rootView.findViewById(ViewIds.loadingImage);

        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }

        // The animation is cleared before calling super, so getView still returns the inflated
        // view.
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.talretix.vpn.tool.R.layout.dialog_waiting, container, false);
    }
}
