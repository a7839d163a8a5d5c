/*
 * Stand-in for Google AdMob (com.google.android.gms.ads): not served by the registries reached here,
 * and an ad service is not rebuilt. See README.
 */
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
