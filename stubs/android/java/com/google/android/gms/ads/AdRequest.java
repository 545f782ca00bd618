/* Stand-in for Google Mobile Ads (play-services-ads), which is not rebuilt here: called members only; it never fills (every load fails with "no fill"). See README.md, "Stand-ins". */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
