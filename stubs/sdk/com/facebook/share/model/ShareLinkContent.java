// Stand-in for the Facebook share SDK (com.facebook.share.model): a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri contentUrl;
    private final String contentTitle;
    private final String contentDescription;
    private final String quote;

    private ShareLinkContent(Builder b) {
        contentUrl = b.contentUrl;
        contentTitle = b.contentTitle;
        contentDescription = b.contentDescription;
        quote = b.quote;
    }

    public static class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private String contentDescription;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
