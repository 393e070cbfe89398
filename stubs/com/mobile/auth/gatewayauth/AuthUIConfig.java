// Stand-in for the one-click login SDK's auth-page look (the SDK is not served): written from the
// app's calls. Holds the texts, colours and button background the app sets; the stand-in shows no page.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public class AuthUIConfig {
    public final String navText;
    public final String logBtnText;
    public final int logBtnTextColor;
    public final Drawable logBtnBackgroundDrawable;
    public final String logBtnBackgroundPath;

    AuthUIConfig(Builder builder) {
        this.navText = builder.navText;
        this.logBtnText = builder.logBtnText;
        this.logBtnTextColor = builder.logBtnTextColor;
        this.logBtnBackgroundDrawable = builder.logBtnBackgroundDrawable;
        this.logBtnBackgroundPath = builder.logBtnBackgroundPath;
    }

    public static class Builder {
        String navText;
        String logBtnText;
        int logBtnTextColor;
        Drawable logBtnBackgroundDrawable;
        String logBtnBackgroundPath;

        public Builder setNavText(String text) {
            this.navText = text;
            return this;
        }

        public Builder setLogBtnText(String text) {
            this.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            this.logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) {
            this.logBtnBackgroundDrawable = drawable;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            this.logBtnBackgroundPath = path;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
