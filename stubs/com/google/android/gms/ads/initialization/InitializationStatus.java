// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is ever shown.
package com.google.android.gms.ads.initialization;

/**
 * It holds no adapter status map, unlike the real SDK's getAdapterStatusMap().
 */
public final class InitializationStatus {
}
