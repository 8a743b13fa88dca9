/*
 * Declares an empty class with no fields or methods.
 */
package com.zallevan.meetinglib.util;

public class RootToolsUtils {
}
