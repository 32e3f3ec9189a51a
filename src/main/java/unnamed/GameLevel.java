package unnamed;

/**
 * The level data that a new game sets up.
 */
public final class GameLevel {
   public static Sprite[] players = null;
   public static int[] tileFlags = null;

   public static void init() {
      tileFlags = new int[249];
   }
}
