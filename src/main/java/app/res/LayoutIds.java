/*
 * Declares one integer constant equal to the hexadecimal number in its name.
 */
package app.res;

public abstract class LayoutIds {
    public static final int layout7f0a0025 = 2131361829;
}
