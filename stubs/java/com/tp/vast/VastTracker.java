// Stand-in for the TradPlus ad SDK (loads no ad): a VAST tracking URL.
package com.tp.vast;

public class VastTracker {
    private final String content;

    protected VastTracker(String content) {
        this.content = content;
    }

    /** The tracking URL. */
    public String getContent() {
        return content;
    }

    public static class Builder {
        private final String content;

        public Builder(String content) {
            this.content = content;
        }

        public VastTracker build() {
            return new VastTracker(content);
        }
    }
}
