/*
 * Holds one shared static counter that starts at zero.
 */
package unnamed;

public final class LoadState {
   public static int counter = 0;
}
