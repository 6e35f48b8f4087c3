// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent: a link with a quote.
package com.facebook.share.model;

import android.content.Intent;
import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    @Override
    public void fill(Intent intent) {
        // The library's dialog posts to Facebook; here quote and link go out as one plain-text
        // share.
        intent.setType("text/plain");
        String text = (quote == null ? "" : quote + " ") + (contentUrl == null ? "" : contentUrl);
        intent.putExtra(Intent.EXTRA_TEXT, text.trim());
    }

    public static class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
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
