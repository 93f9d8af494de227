/*
 * Holds shared string constants: a preference key name and an ID.
 */
package com.sm.wrapup;

public class SMConfig {
    public static String enableKey="enableKey";
    public static String SMID="15280";

}
