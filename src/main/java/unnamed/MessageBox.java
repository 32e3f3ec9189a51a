package unnamed;

/**
 * The message the game scene shows while it is set.
 */
public final class MessageBox {
   public static String text = null;
}
