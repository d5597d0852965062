/*
 * A tips dialog that closes on an outside touch or Back and runs the disconnect action only when
 * the confirm button is pressed. Cancel adds nothing beyond the dismiss.
 */
package ui.dialog;

import callback.Action;

public final class DisconnectTipsDialog extends BaseTipsDialog {
    private final Action onDisconnect;

    public DisconnectTipsDialog(Action disconnect) {
        this.onDisconnect = disconnect;
    }

    @Override
    public boolean isCancelableOutside() {
        return true;
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onContinueClick() {
        this.onDisconnect.invoke();
    }
}
