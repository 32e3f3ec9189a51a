package unnamed;

/**
 * The keypad digits stand for the joystick: 2 up, 8 down, 4 left, 6 right, 5 centre.
 */
public final class Input {
   public static int mapKey(int key) {
      switch(key) {
      case 50:
         return -1;
      case 52:
         return -3;
      case 53:
         return -5;
      case 54:
         return -4;
      case 56:
         return -2;
      default:
         return key;
      }
   }
}
