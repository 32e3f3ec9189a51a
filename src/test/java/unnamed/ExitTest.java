/*
 * Checks the title menu's item 6. It opens page state 6, which the right soft key (-7) closes back
 * to the menu (state 8). On that page the left soft key (-6) leads to state 999 while the MIDlet
 * is still current, and -7 there ends it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import controller.GameMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
   @Test
   public void exitAsksGoesBackOrLeadsToThePageThatEndsTheGame() {
      Game.start();
      Game.choose(6);
      assertEquals(6, Game.intField(GameCanvas.currentScene, "screenState"));
      Game.press(-7);
      assertEquals(8, Game.intField(GameCanvas.currentScene, "screenState"));
      Game.choose(6);
      Game.press(-6);
      assertEquals(999, Game.intField(GameCanvas.currentScene, "screenState"));
      assertSame(GameMIDlet.instance, MIDletBridge.getCurrentMIDlet());
      Game.press(-7);
      Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameMIDlet.instance);
   }
}
