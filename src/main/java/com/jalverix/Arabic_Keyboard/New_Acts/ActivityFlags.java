/*
 * Holds one static flag that any screen may read or set.
 */
package com.jalverix.Arabic_Keyboard.New_Acts;

/**
 * Flag shared between screens. Enable_Keyboard clears active when the keyboard is enabled but
 * not yet the default input method.
 */
public class ActivityFlags {
    public static boolean active;
}
