/*
 * Checks the title menu's item 2. It opens page state 999, which the right soft key closes back to
 * the menu (state 8). The left soft key ends the MIDlet, and the emulator's message listener then
 * reports the web address that was requested.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import controller.GameMIDlet;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class MoreGamesTest {
   @Test
   public void moreGamesPageGoesBackOrOpensTheSiteAndEndsTheGame() {
      Vector messages = new Vector();
      Message.addListener((level, title, text, error) -> messages.addElement(text));
      Game.start();
      Game.choose(2);
      assertEquals(999, Game.intField(GameCanvas.currentScene, "screenState"));
      Game.press(-7);
      assertEquals(8, Game.intField(GameCanvas.currentScene, "screenState"));
      Game.choose(2);
      Game.press(-6);
      Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameMIDlet.instance);
      Game.waitFor(() -> messages.toString().contains("http://portal.example"));
   }
}
