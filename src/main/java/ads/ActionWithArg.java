package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ActionWithArg extends Lambda implements Function0 {
    // The action to be invoked
    final Function1 action;

    // Initialize the function with an action and the holder of its argument
    ActionWithArg(Function1 action, Ref.BooleanRef arg) {
        super(0);
        this.action = action;
        this.arg = arg;
    }

    // Runs the action and returns Unit
    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }

    // Helper function to run the action with the holder's current value
    public final void runAction() {
        // arg.element is read when the action runs, not at construction, so later changes to the holder
        // reach the action.
        this.action.invoke(this.arg.element);
    }

    // Holder whose value is passed to the action
    final Ref.BooleanRef arg;
}
