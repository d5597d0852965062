package ads;

import h9.x_2;

final class InvokeAction extends u9.m_2 implements t9.a_2 {
    // The action to be invoked
    final t9.a_2 action;

    // Initialize the function with an action
    InvokeAction(t9.a_2 action) {
        super(0);
        this.action = action;
    }

    // Runs the action and returns Unit
    @Override
    public Object a() {
        runAction();
        // Always returns x_2.a; whatever the wrapped action produces is discarded.
        return x_2.a;
    }

    // Helper function to run the action
    public final void runAction() {
        this.action.a();
    }
}
