/*
 * Wraps the app prompt theme in one top-level object. Builder supplies a default
 * AppPromptCreativeTheme unless setAppPromptCreativeTheme replaces it before build.
 */
package com.pririmex.digital.theming;

public class PririmexCreativeTheme {

    private final AppPromptCreativeTheme appPromptCreativeTheme;

    public AppPromptCreativeTheme getAppPromptCreativeTheme() {
        return appPromptCreativeTheme;
    }

    private PririmexCreativeTheme(Builder builder) {
        this.appPromptCreativeTheme = builder.appPromptCreativeTheme;
    }

    public static class Builder {
        /**
         * Built eagerly whenever a Builder is created, even if a caller replaces it afterwards.
         */
        private AppPromptCreativeTheme appPromptCreativeTheme = new AppPromptCreativeTheme.Builder().build();

        public PririmexCreativeTheme build() {
            return new PririmexCreativeTheme(this);
        }

        public Builder setAppPromptCreativeTheme(AppPromptCreativeTheme appPromptCreativeTheme) {
            this.appPromptCreativeTheme = appPromptCreativeTheme;
            return this;
        }
    }
}
