/*
 * Stand-in for the engine SDK's options (the vendor's engine SDK, not in the repo): the Handler the app
 * checks are posted to, error reporting, and the memory check with its interval in seconds.
 */
package com.telsarix.enginesdk;

import android.os.Handler;

public class OptionElement {
    Handler handler;
    boolean useErrorReport;
    boolean useMemCheck;
    int memCheckIntervals = 60;

    public static class Builder {
        private final OptionElement option = new OptionElement();

        public Builder setHandler(Handler handler) { option.handler = handler; return this; }

        public Builder setUseErrorReport(boolean use) { option.useErrorReport = use; return this; }

        public Builder setUseMemCheck(boolean use) { option.useMemCheck = use; return this; }

        public Builder setMemCheckIntervals(int seconds) { option.memCheckIntervals = seconds; return this; }

        public OptionElement build() { return option; }
    }
}
