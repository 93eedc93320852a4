/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.message.template;

public class LinkObject {
    public final String webUrl;

    LinkObject(String webUrl) {
        this.webUrl = webUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String webUrl;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(webUrl);
        }
    }
}
