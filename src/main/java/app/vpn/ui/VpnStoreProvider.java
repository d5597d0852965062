package app.vpn.ui;

import base.AppHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VpnStoreProvider {
    private VpnStoreProvider() {
    }

    /**
     * Creates the shared store on first use, using the application context.
     */
    public final VpnStore getStore() {
        VpnStore vpnStore = VpnStore.getInstance();
        if (vpnStore == null) {
            synchronized (this) {
                // Looked up again under the lock, so a second caller takes the store the first made.
                vpnStore = VpnStore.getInstance();
                if (vpnStore == null) {
                    vpnStore = new VpnStore(AppHolder.INSTANCE.getContext());
                    VpnStore.setInstance(vpnStore);
                }
            }
        }
        return vpnStore;
    }

    public VpnStoreProvider(DefaultConstructorMarker marker) {
        this();
    }
}
