// Stand-in for the ad SDK, which no registry here serves: no ad is fetched or shown. Only the
// members that the pages call are here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
