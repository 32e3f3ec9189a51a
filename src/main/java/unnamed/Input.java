package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The keypad digits stand for the joystick: 2 up, 8 down, 4 left, 6 right, 5 centre.
 */
public final class Input {
   public static int mapKey(int key) {
      switch(key) {
      case Canvas.KEY_NUM2:
         return -1;
      case Canvas.KEY_NUM4:
         return -3;
      case Canvas.KEY_NUM5:
         return -5;
      case Canvas.KEY_NUM6:
         return -4;
      case Canvas.KEY_NUM8:
         return -2;
      default:
         return key;
      }
   }
}
