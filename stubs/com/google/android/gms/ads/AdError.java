// Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads): the error a failed show
// reports. The stand-in's ads do not fail.
package com.google.android.gms.ads;

public class AdError {
}
