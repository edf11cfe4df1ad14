// Stand-in for Google Mobile Ads' adapter status, which no registry here serves.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
