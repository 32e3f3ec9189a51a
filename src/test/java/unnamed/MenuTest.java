/*
 * Drives the title menu of the shared running game and reads its private fields: cursor movement,
 * the save slot list, the sound setting, the help and about pages, and the prompt shown while the
 * game is hidden. Tests that open a page return to the menu (state 8) with the right soft key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
   private static Scene title = null;

   @BeforeClass
   public static void start() {
      Game.start();
      // Every test reads the fields of this one scene object.
      title = GameCanvas.currentScene;
   }

   private static int state(String name) {
      return Game.intField(title, name);
   }

   @Test
   public void cursorWrapsOverTheSevenItemsWithTheJoystickAndTheDigits() {
      // Brings the cursor to item 0 first, with at most seven presses down.
      for(int i = 0; i < 7 && state("menuIndex") != 0; ++i) {
         Game.press(-2);
      }

      // Each key and the item the cursor lands on: up, '2', right, '8', left, '6', down, '4'.
      int[][] moves = {{-1, 6}, {50, 5}, {-4, 6}, {56, 0}, {-3, 6}, {54, 0}, {-2, 1}, {52, 0}};
      // Up and left move the cursor back, down and right move it forward, and the seven items
      // wrap: from 0 up lands on 6, and from 6 down lands on 0.
      for(int i = 0; i < moves.length; ++i) {
         Game.press(moves[i][0]);
         assertEquals(moves[i][1], state("menuIndex"));
      }

   }

   @Test
   public void continueListsTheSlotsAndAnEmptySlotAsksNothing() {
      // Item 1 opens the slot list (state 7) on slot 0. Up wraps to slot 2 and two downs reach
      // slot 1, which has no record, so -5 leaves subState at 0. -7 returns to the menu and resets
      // the slot to 0.
      Game.choose(1);
      assertEquals(7, state("screenState"));
      Game.press(-1);
      assertEquals(2, state("saveSlot"));
      Game.press(-2);
      Game.press(-2);
      assertEquals(1, state("saveSlot"));
      assertEquals("无记录", Display.saveSlots[1][0]);
      Game.press(-5);
      assertEquals(0, state("subState"));
      Game.press(-7);
      assertEquals(8, state("screenState"));
      assertEquals(0, state("saveSlot"));
   }

   @Test
   public void soundSettingStopsAndStartsTheMusic() {
      // Item 3 opens the sound setting: -5 turns sound off and closes the player, and -6 turns it
      // on and starts the music.
      Game.choose(3);
      assertEquals(3, state("screenState"));
      Game.press(-5);
      assertFalse(Display.soundOn);
      assertNull(Game.music());
      Game.press(-6);
      assertTrue(Display.soundOn);
      assertEquals(Player.STARTED, Game.music().getState());
      Game.press(-7);
      assertEquals(8, state("screenState"));
   }

   @Test
   public void helpAndAboutWrapIntoPagesOfEightLinesClampedAtBothEnds() {
      String[][] texts = {MainMenuScreen.helpTexts, MainMenuScreen.creditTexts};
      for(int panel = 0; panel < 2; ++panel) {
         Game.choose(4 + panel);
         assertEquals(4 + panel, state("screenState"));
         Vector lines = (Vector)Game.field(title, "listItems");
         String joined = "";
         for(int i = 0; i < lines.size(); ++i) {
            assertTrue(Ui.font.stringWidth((String)lines.elementAt(i)) <= 160);
            joined += lines.elementAt(i);
         }

         assertEquals(String.join("", texts[panel]), joined);
         int pages = state("pageCount");
         assertEquals((lines.size() + 7) / 8, pages);
         // Left on page 1 stays on page 1, and each right moves one page on and stops at the last.
         Game.press(-3);
         assertEquals(1, state("currentPage"));
         for(int page = 2; page <= pages + 1; ++page) {
            Game.press(-4);
            assertEquals(Math.min(page, pages), state("currentPage"));
         }

         Game.press(-7);
         assertEquals(8, state("screenState"));
      }

   }

   @Test
   public void hiddenGameShowsThePromptAndTheNextKeyOnlyDismissesIt() throws Exception {
      // Hiding shows a prompt, and the sleep gives the game loop time to settle before the test
      // paints the canvas itself.
      Game.canvas.hideNotify();
      Thread.sleep(300L);
      Image screen = Image.createImage(240, 320);
      Game.canvas.paint(screen.getGraphics());
      int[] pixel = new int[1];
      // Inside the prompt's box, below its text.
      screen.getRGB(pixel, 0, 1, 43, 172, 1, 1);
      assertEquals(3612693, pixel[0] & 16777215);
      Game.canvas.showNotify();
      int item = state("menuIndex");
      // The first key only dismisses the prompt, so of the two downs only the second moves the
      // cursor, for example from 6 to 0.
      Game.canvas.keyPressed(-2);
      Game.press(-2);
      assertEquals((item + 1) % 7, state("menuIndex"));
   }
}
