package ads;

import base.AppHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdvManagerHolder {
    private AdvManagerHolder() {
    }

    /**
     * Get the instance of AdManager, creating it if there is none yet
     *
     * @return AdManager instance
     */
    public final AdManager getManager() {
        AdManager instance = AdManager.getInstance();
        if (instance == null) {
            synchronized (this) {
                // Looked up again under the lock, so a second caller takes the manager the first made.
                instance = AdManager.getInstance();
                if (instance == null) {
                    // Uses the context from AppHolder.INSTANCE, so AppHolder must be set up before the
                    // first call.
                    instance = new AdManager(AppHolder.INSTANCE.getContext());
                    AdManager.setInstance(instance);
                }
            }
        }
        return instance;
    }

    /**
     * The marker argument is ignored; this only exposes the private constructor.
     */
    public AdvManagerHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
