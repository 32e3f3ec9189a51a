package unnamed;

/**
 * Screen size and the game's global state.
 */
public final class Display {
   public static int screenWidth = 240;
   public static int screenHeight = 320;
   public static int centerX = 120;
   public static int centerY = 160;
   public static Sound sound = new Sound();
   public static boolean soundOn = true;
   /** Three summary lines for each of the three save slots. */
   public static String[][] saveSlots = new String[3][3];
   /** 0 for a new game, slot + 2 when a save slot is loaded. */
   public static int stateIndex = 0;
   public static int stage = 0;
   public static int mapSubIndex = 0;
   /** True while the screen manager is current. */
   public static boolean active = false;
   public static TileMap screenManager = null;
}
