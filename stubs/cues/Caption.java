// Stand-in for the optimiser's copy of media3's text.Cue (text and line position).
package cues;

public final class Caption {
    public final CharSequence text;
    public final float line;
    public final int lineType;

    public Caption(CharSequence text, float line, int lineType) {
        this.text = text;
        this.line = line;
        this.lineType = lineType;
    }

    /**
     * Copies only text, line and lineType, where media3's buildUpon copies every cue field.
     */
    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.text = text;
        builder.line = line;
        builder.lineType = lineType;
        return builder;
    }

    public static final class Builder {
        public CharSequence text;
        public float line;
        public int lineType;

        public Caption build() {
            return new Caption(text, line, lineType);
        }
    }
}
