/*
 * Holds the window's fixed width and height as shared static double constants.
 */
package Constants;

public class UISIZE {

    public static final double WINDOW_Y = 800;
    public static final double WINDOW_X = 1280;
}
