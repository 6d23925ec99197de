package com.jalverix.arabic.english.fast.keyboard.typing;

/**
 * Build constants that the Android Gradle build would generate; written by hand for the Maven build.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.jalverix.arabic.english.fast.keyboard.typing";
}
