// Stand-in for the AdMob mediation adapter: the app names only its class.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
