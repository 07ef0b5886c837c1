/*
 * Stand-in for the engine SDK's root check parameters (the vendor's engine SDK, not in the repo):
 * interval in seconds, 0 for a single check.
 */
package com.telsarix.enginesdk.rc;

import android.content.Context;

public class RootCheckElement {
    public final Context context;
    public int checkScope;
    public int options;
    public int interval;

    RootCheckElement(Context context) { this.context = context; }

    public static class Builder {
        private final RootCheckElement element;

        public Builder(Context context) { element = new RootCheckElement(context); }

        public Builder setCheckScope(int scope) { element.checkScope = scope; return this; }

        public Builder setOptions(int options) { element.options = options; return this; }

        public Builder setInterval(int seconds) { element.interval = seconds; return this; }

        public RootCheckElement build() { return element; }
    }
}
