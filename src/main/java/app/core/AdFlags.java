/*
 * Integer constants for a mode switch, with off as 0 and on as 1.
 */
package app.core;

public class AdFlags {
   public static final int MODE_OFF = 0;
   public static final int MODE_ON = 1;
}
