// Stand-in for Google Mobile Ads' AdMobAdapter (com.google.ads.mediation.admob): the class a
// request's network extras are keyed by. The stand-in ad service reads no extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
