/**
 * The 208x208 field that Snake moves in. right and bottom are the last pixels inside it.
 */
public class ScreenBounds {
    public static int left = 0;
    public static int top = 0;
    public static int width = 208;
    /**
     * right is left + width - 1: 0 + 208 - 1 = 207.
     */
    public static int right = 207;
    public static int bottom = 207;
}
