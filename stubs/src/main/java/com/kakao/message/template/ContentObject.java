/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.message.template;

public class ContentObject {
    /**
     * Public fields here, where Kakao's class has getters instead.
     */
    public final String title;
    public final String imageUrl;
    public final LinkObject link;

    ContentObject(String title, String imageUrl, LinkObject link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(new ContentObject(title, imageUrl, link));
    }

    public static class Builder {
        private final ContentObject content;

        Builder(ContentObject content) {
            this.content = content;
        }

        public ContentObject build() {
            return content;
        }
    }
}
