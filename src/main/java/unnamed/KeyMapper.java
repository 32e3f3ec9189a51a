package unnamed;

/**
 * Turns the phone's key codes into the actions the scenes receive. The phone already sends -1..-4
 * for the joystick, -5 centre, -6 and -7 the soft keys and the digit characters, so the action is
 * the key code itself.
 */
public final class KeyMapper {
   /** The held key's action, 0 when none is held. */
   public static int action = 0;

   public static void press(int keyCode) {
      action = keyAction(keyCode);
   }

   public static void release(int keyCode) {
      action = 0;
   }

   public static int keyAction(int keyCode) {
      return keyCode;
   }
}
