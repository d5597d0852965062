package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InvokeAction extends Lambda implements Function0 {
    // The action to be invoked
    final Function0 action;

    // Initialize the function with an action
    InvokeAction(Function0 action) {
        super(0);
        this.action = action;
    }

    // Runs the action and returns Unit
    @Override
    public Object invoke() {
        runAction();
        // Always returns Unit.INSTANCE; whatever the wrapped action produces is discarded.
        return Unit.INSTANCE;
    }

    // Helper function to run the action
    public final void runAction() {
        this.action.invoke();
    }
}
