// Stand-in for Google Mobile Ads' AdRequest and its Builder (com.google.android.gms.ads). The
// stand-in ad service serves the same placeholder whatever the request carries.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
