/*
 * Stand-in for the Play-services ad listener: the ads stand-in never calls it.
 */
package com.google.android.gms.ads;

/**
 * The real listener also has onAdClosed and other callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
