/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.message.template;

/** A KakaoLink message: one content with its title, image and link. */
public class FeedTemplate {
    public final ContentObject content;

    FeedTemplate(ContentObject content) {
        this.content = content;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(new FeedTemplate(content));
    }

    public static class Builder {
        private final FeedTemplate template;

        Builder(FeedTemplate template) {
            this.template = template;
        }

        public FeedTemplate build() {
            return template;
        }
    }
}
