/*
 * Holds four colors for one button: label, fill, border and link. They sit in final fields set
 * once through Builder. Builder starts from PririmexDefaultColors, so any setter left uncalled
 * keeps its default, and build copies the values into a new ButtonTheme.
 */
package com.pririmex.digital.theming;

public class ButtonTheme {
    private final int labelColor;
    private final int backgroundColor;
    private final int borderColor;
    private final int linkColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    private ButtonTheme(Builder builder) {
        labelColor = builder.labelColor;
        backgroundColor = builder.backgroundColor;
        borderColor = builder.borderColor;
        linkColor = builder.linkColor;
    }

    public static class Builder {
        /**
         * These defaults match the button one defaults in AppPromptCreativeTheme.Builder: the
         * label takes the background color and the other three take the button color.
         */
        private int labelColor = PririmexDefaultColors.BACKGROUND;
        private int backgroundColor = PririmexDefaultColors.BUTTON;
        private int borderColor = PririmexDefaultColors.BUTTON;
        private int linkColor = PririmexDefaultColors.BUTTON;

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder borderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        /**
         * Each call returns a new theme from the current values; later setter calls don't alter
         * it.
         */
        public ButtonTheme build() {
            return new ButtonTheme(this);
        }

        public Builder labelColor(int labelColor) {
            this.labelColor = labelColor;
            return this;
        }

        public Builder linkColor(int linkColor) {
            this.linkColor = linkColor;
            return this;
        }
    }
}
