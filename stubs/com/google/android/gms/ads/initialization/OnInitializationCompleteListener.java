// Stand-in for the mobile ads SDK's OnInitializationCompleteListener: told when initialization is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
