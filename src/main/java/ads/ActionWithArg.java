package ads;

import h9.x_2;

final class ActionWithArg extends u9.m_2 implements t9.a_2 {
    // The action to be invoked
    final t9.l_2 action;

    // Initialize the function with an action and the holder of its argument
    ActionWithArg(t9.l_2 action, u9.o_2 unit) {
        super(0);
        this.action = action;
        this.unit = unit;
    }

    // Runs the action and returns Unit
    @Override
    public Object a() {
        runAction();
        return x_2.a;
    }

    // Helper function to run the action with the holder's current value
    public final void runAction() {
        // unit.o is read when the action runs, not at construction, so later changes to the holder
        // reach the action.
        this.action.g(this.unit.o);
    }

    // Holder whose value is passed to the action
    final u9.o_2 unit;
}
