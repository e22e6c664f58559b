/*
 * Holds a fixed string; build() passes it to LogUtils.builderWithKey, discarding any result, and
 * returns it unchanged.
 */
package app.logging;

import app.util.TextBuilder;

public final class TaggedText implements TextBuilder.Buildable {

    public final String text;

    public TaggedText(String text) {
        this.text = text;
    }

    @Override
    public final String build() {
        LogUtils.builderWithKey(text);
        return text;
    }
}
