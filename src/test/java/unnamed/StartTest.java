/*
 * Checks the game's start: the title menu in state 8 with 1.mid playing, and the loading scene
 * that stands between two scenes. While the canvas is hidden, the test itself calls update and
 * render each frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
   @BeforeClass
   public static void start() {
      Game.start();
   }

   @Test
   public void startReachesTheTitleMenuWithItsMusic() {
      assertEquals(8, Game.intField(GameCanvas.currentScene, "screenState"));
      assertEquals("1.mid", Display.sound.musicFile);
      assertEquals(Player.STARTED, Game.music().getState());
   }

   @Test
   public void loadingSceneReleasesTheOldSceneOnItsThirdFrameThenEntersTheNextUntilReady() throws Exception {
      // Hidden, the game loop stops, so this test plays the frames itself.
      Game.canvas.hideNotify();
      Thread.sleep(300L);
      Scene title = GameCanvas.currentScene;
      // switchScene makes a loading scene current and keeps the new title scene as nextScene.
      Game.canvas.switchScene(3);
      Scene loading = GameCanvas.currentScene;
      Scene next = GameCanvas.nextScene;
      Graphics g = Image.createImage(240, 320).getGraphics();
      // Three frames to release the title, then seventeen calls of the new title's stepped loader.
      for(int frame = 1; frame <= 20; ++frame) {
         assertSame(loading, GameCanvas.currentScene);
         loading.update();
         loading.render(g);
         // The old title and its images stay for frames 1 and 2 and are released on frame 3. After
         // 20 frames the next scene is current, nextScene is cleared, and the next scene's images
         // are loaded.
         assertSame(frame < 3 ? title : null, GameCanvas.previousScene);
         assertEquals(frame < 3, Game.field(title, "images") != null);
      }

      assertSame(next, GameCanvas.currentScene);
      assertNull(GameCanvas.nextScene);
      assertNotNull(Game.field(next, "images"));
   }
}
