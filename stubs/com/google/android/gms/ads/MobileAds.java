// Stand-in for the ad SDK, which no registry here serves: no ad is fetched or shown. Only the
// members that the pages call are here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
