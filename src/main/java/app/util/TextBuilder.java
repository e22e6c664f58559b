/*
 * Concatenates values through ValueConverter.toText into a single-use buffer: build2, and toString
 * which calls it, return the text and drop the buffer, so any later append or build throws a
 * NullPointerException.
 */
package app.util;

public class TextBuilder {

    private StringBuilder buffer;

    private TextBuilder() {

    }

    public static TextBuilder create() {
        TextBuilder builder = new TextBuilder();
        builder.buffer = new StringBuilder();
        return builder;
    }

    public TextBuilder append(Object value) {
        // A null value is appended as "null", since toText relies on String.valueOf.
        buffer = buffer.append(ValueConverter.toText(value));
        return this;
    }

    public String build2(){
        String result = buffer.toString();
        buffer = null;
        return result;
    }

    @Override
    public String toString() {
        return build2();
    }

    public interface Buildable {
        String build();
    }
}
