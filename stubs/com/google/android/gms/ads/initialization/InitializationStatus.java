// Stand-in for the mobile ads SDK's InitializationStatus: handed to the listener once initialization is done.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
