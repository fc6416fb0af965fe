// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the error a failed
// load reports. The stand-in's loads do not fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
