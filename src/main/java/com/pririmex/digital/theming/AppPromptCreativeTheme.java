/*
 * Holds the colors for an app prompt: background, divider, headline and description text, close
 * button, and full themes for two buttons. Instances come only from Builder. Its constructor first
 * fills every field with a default. Chained setters can then override single values before build
 * copies them into final fields. A built theme never changes, and since ButtonTheme holds only
 * final ints, the two button themes it shares with its builder cannot change either.
 */
package com.pririmex.digital.theming;

import android.graphics.Color;

public class AppPromptCreativeTheme {

    private final int backgroundColor;
    private final int dividerColor;
    private final int headlineTextColor;
    private final int descriptionTextColor;
    private final int closeButtonColor;
    private final ButtonTheme buttonOneTheme;
    private final ButtonTheme buttonTwoTheme;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ButtonTheme getButtonOneTheme() {
        return buttonOneTheme;
    }

    public ButtonTheme getButtonTwoTheme() {
        return buttonTwoTheme;
    }

    public int getCloseButtonColor() {
        return closeButtonColor;
    }

    public int getDescriptionTextColor() {
        return descriptionTextColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getHeadlineTextColor() {
        return headlineTextColor;
    }

    /**
     * Copies the builder's current values, so a Builder can keep being changed and built again
     * without affecting themes already built.
     */
    private AppPromptCreativeTheme(Builder builder) {
        backgroundColor = builder.backgroundColor;
        dividerColor = builder.dividerColor;
        headlineTextColor = builder.headlineTextColor;
        descriptionTextColor = builder.descriptionTextColor;
        closeButtonColor = builder.closeButtonColor;
        buttonOneTheme = builder.buttonOneTheme;
        buttonTwoTheme = builder.buttonTwoTheme;
    }

    public static class Builder {
        private int backgroundColor;
        private int dividerColor;
        private int headlineTextColor;
        private int descriptionTextColor;
        private int closeButtonColor;
        private ButtonTheme buttonOneTheme;
        private ButtonTheme buttonTwoTheme;

        /**
         * Routes the defaults through the public setters, so every field holds a value before any
         * caller override. The divider starts as Color.TRANSPARENT, which is 0. Button one is
         * filled with the button color and labeled in the background color. Button two swaps these
         * two roles. Both keep the button color for border and link.
         */
        public Builder() {
            backgroundColor(PririmexDefaultColors.BACKGROUND)
                    .dividerColor(Color.TRANSPARENT)
                    .headlineTextColor(PririmexDefaultColors.TEXT)
                    .descriptionTextColor(PririmexDefaultColors.TEXT)
                    .closeButtonColor(PririmexDefaultColors.CLOSE_BUTTON)
                    .buttonOneTheme(new ButtonTheme.Builder()
                            .labelColor(PririmexDefaultColors.BACKGROUND)
                            .backgroundColor(PririmexDefaultColors.BUTTON)
                            .borderColor(PririmexDefaultColors.BUTTON)
                            .linkColor(PririmexDefaultColors.BUTTON)
                            .build())
                    .buttonTwoTheme(new ButtonTheme.Builder()
                            .labelColor(PririmexDefaultColors.BUTTON)
                            .backgroundColor(PririmexDefaultColors.BACKGROUND)
                            .borderColor(PririmexDefaultColors.BUTTON)
                            .linkColor(PririmexDefaultColors.BUTTON)
                            .build());
        }

        /**
         * Each setter returns this so calls chain; a later call to the same setter replaces the
         * earlier value.
         */
        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate theme holding the values set
         * so far.
         */
        public AppPromptCreativeTheme build() {
            return new AppPromptCreativeTheme(this);
        }

        /**
         * Replaces the whole default button one theme at once; there is no setter for one color of
         * it, so callers pass a complete ButtonTheme built by ButtonTheme.Builder.
         */
        public Builder buttonOneTheme(ButtonTheme buttonOneTheme) {
            this.buttonOneTheme = buttonOneTheme;
            return this;
        }

        public Builder buttonTwoTheme(ButtonTheme buttonTwoTheme) {
            this.buttonTwoTheme = buttonTwoTheme;
            return this;
        }

        public Builder closeButtonColor(int closeButtonColor) {
            this.closeButtonColor = closeButtonColor;
            return this;
        }

        public Builder descriptionTextColor(int descriptionTextColor) {
            this.descriptionTextColor = descriptionTextColor;
            return this;
        }

        public Builder dividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder headlineTextColor(int headlineTextColor) {
            this.headlineTextColor = headlineTextColor;
            return this;
        }
    }
}
