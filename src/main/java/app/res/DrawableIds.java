/*
 * Declares two integer constants; each value equals the hexadecimal number in its name.
 */
package app.res;

public abstract class DrawableIds {
    public static final int drawable7f02001e = 2130837534;
    public static final int drawable7f02001f = 2130837535;
}
