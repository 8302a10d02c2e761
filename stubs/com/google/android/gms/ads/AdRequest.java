// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by any registry here): holds the values set on its Builder.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    final boolean childDirected;
    final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class Builder {

        private boolean childDirected;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            childDirected = tagForChildDirectedTreatment;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
