package unnamed;

import controller.GameMIDlet;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's Headless host, once a JVM, and plays it through the canvas.
 */
final class Game {
   static GameCanvas canvas = null;

   /** Starts the game and waits for the title menu. */
   static void start() {
      if(canvas == null) {
         Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "controller.GameMIDlet"});
         waitFor(() -> GameCanvas.currentScene instanceof MainMenuScreen);
         canvas = (GameCanvas)javax.microedition.lcdui.Display.getDisplay(GameMIDlet.instance).getCurrent();
      }

   }

   /** Presses and releases a key, then waits until the game loop has handed it to the scene. */
   static void press(int keyCode) {
      waitFor(() -> !GameCanvas.inputReady);
      canvas.keyPressed(keyCode);
      canvas.keyReleased(keyCode);
      waitFor(() -> !GameCanvas.inputReady);
   }

   /** Moves the title menu's cursor down to the item and takes it with the '5' key. */
   static void choose(int item) {
      for(int i = 0; i < 7 && intField(GameCanvas.currentScene, "menuIndex") != item; ++i) {
         press(-2);
      }

      press(53);
   }

   /** The player of the music, null while none is open. */
   static Player music() {
      return (Player)field(Display.sound, "player");
   }

   static void waitFor(BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 20000L;
      while(!condition.getAsBoolean()) {
         if(System.currentTimeMillis() > end) {
            throw new AssertionError("the game did not get there in time");
         }

         try {
            Thread.sleep(5L);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }

   }

   /** Reads a private field of the game. */
   static Object field(Object owner, String name) {
      try {
         Field field = owner.getClass().getDeclaredField(name);
         field.setAccessible(true);
         return field.get(owner);
      } catch (ReflectiveOperationException e) {
         throw new AssertionError(e);
      }
   }

   static int intField(Object owner, String name) {
      return ((Integer)field(owner, name)).intValue();
   }
}
