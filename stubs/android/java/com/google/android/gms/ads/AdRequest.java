/* Stand-in for Google Mobile Ads (play-services-ads), which is not rebuilt here: called members only; it never fills (every load fails with "no fill"). See README.md, "Stand-ins". */
package com.google.android.gms.ads;

public class AdRequest {
    private final int httpTimeoutMillis;

    private AdRequest(Builder builder) {
        this.httpTimeoutMillis = builder.httpTimeoutMillis;
    }

    public static class Builder {
        private int httpTimeoutMillis = 60000;

        public Builder setHttpTimeoutMillis(int millis) {
            this.httpTimeoutMillis = millis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
