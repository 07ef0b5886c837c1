/*
 * Stand-in for the engine SDK's update parameters (the vendor's engine SDK, not in the repo).
 */
package com.telsarix.enginesdk.up;

import android.content.Context;

public class UpdateElement {
    public final Context context;
    public int countryCode;
    public int networkOpt;
    public boolean stableEngineUpdate;

    UpdateElement(Context context) { this.context = context; }

    public static class Builder {
        private final UpdateElement element;

        public Builder(Context context) { element = new UpdateElement(context); }

        public Builder setCountryCode(int code) { element.countryCode = code; return this; }

        public Builder setNetworkOpt(int option) { element.networkOpt = option; return this; }

        public Builder setStableEngineUpdate(boolean stable) { element.stableEngineUpdate = stable; return this; }

        public UpdateElement build() { return element; }
    }
}
