/*
 * Plays the game scene from the title menu of the one shared running game: a new game, loading a
 * save slot written here, hiding and showing the canvas, and the cheat digits. The @After step
 * brings each test back to the title menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameSceneTest {
   @BeforeClass
   public static void start() {
      Game.start();
   }

   /** Each test ends on the title menu. */
   @After
   public void backToTheTitle() {
      // A test that ends on the map leaves it with the right soft key, which TileMap sends to
      // scene 9. The wait then covers the switch back to the title.
      if(GameCanvas.currentScene instanceof TileMap) {
         Game.press(-7);
      }

      Game.waitFor(() -> GameCanvas.currentScene instanceof MainMenuScreen);
   }

   private static void newGame() {
      Game.choose(0);
      Game.waitFor(() -> GameCanvas.currentScene instanceof TileMap);
   }

   @Test
   public void newGameShowsFreshHeroesAndTheRightSoftKeyGoesBack() {
      // Key 42 ('*') is pressed first, so the checks below show that a new game replaces even
      // cheated heroes with fresh ones at 100 hp and level 1.
      Game.press(42);
      newGame();
      for(int i = 0; i < 3; ++i) {
         assertEquals(100, TileMap.heroes[i].hp);
         assertEquals(1, TileMap.heroes[i].level);
      }

      assertSame(MainMenuScreen.heroes[0], GameLevel.players[0]);
      assertEquals(5, GameLevel.tileFlags[225]);
      assertEquals(14, Display.stage);
      // A new game plays 8.mid, started, and makes the map the screen manager. Leaving clears the
      // active flag and puts the title's 1.mid back.
      assertEquals("8.mid", Display.sound.musicFile);
      assertEquals(Player.STARTED, Game.music().getState());
      assertSame(GameCanvas.currentScene, Display.screenManager);
      Game.press(-7);
      Game.waitFor(() -> GameCanvas.currentScene instanceof MainMenuScreen);
      assertFalse(Display.active);
      assertEquals("1.mid", Display.sound.musicFile);
   }

   @Test
   public void continueAsksThenLoadsTheSavedSlot() throws Exception {
      // Builds a record in the layout Settings.loadSlot reads: three summary lines, stage 2, map
      // 5, sound flag 1, then a one-byte sound block whose byte 8 makes the music 8.mid.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeUTF("瑾瑜 3级");
      out.writeUTF("第2关");
      out.writeUTF("");
      out.writeInt(2);
      out.writeInt(5);
      out.writeInt(1);
      out.writeInt(1);
      out.writeByte(8);
      // Hero h's thirteen numbers are h * 100 + 1 to h * 100 + 13, in the record's order.
      for(int i = 1; i <= 39; ++i) {
         // Example: i = 30 gives 29 / 13 * 100 + 29 % 13 + 1 = 204, which is hero 2's fourth
         // number, hp.
         out.writeInt((i - 1) / 13 * 100 + (i - 1) % 13 + 1);
      }

      RecordStore store = RecordStore.openRecordStore("save", true);
      // Settings reads slot s from record s + 1, so this record is slot 0 when it is the store's
      // first.
      store.addRecord(bytes.toByteArray(), 0, bytes.size());
      store.closeRecordStore();
      // What the next start reads.
      Settings.load();
      // Item 1 lists the slots. -5 on the filled slot asks first (subState 2), -7 drops the
      // question, and -5 then -6 confirms the load.
      Game.choose(1);
      Game.press(-5);
      assertEquals(2, Game.intField(GameCanvas.currentScene, "subState"));
      Game.press(-7);
      assertEquals(0, Game.intField(GameCanvas.currentScene, "subState"));
      Game.press(-5);
      Game.press(-6);
      Game.waitFor(() -> GameCanvas.currentScene instanceof TileMap);
      assertEquals(2, Display.stage);
      assertEquals(5, Display.mapSubIndex);
      assertEquals("8.mid", Display.sound.musicFile);
      // Hero 2's first number is its level, 201, and its thirteenth is regenMp, 213.
      HeroStats hero = TileMap.heroes[2];
      assertEquals(201, hero.level);
      assertEquals(204, hero.hp);
      assertEquals(210, hero.agility);
      assertEquals(213, hero.regenMp);
   }

   @Test
   public void hidingTheGameStopsItsMusicAndTheDismissingKeyPlaysItAgain() {
      newGame();
      Scene map = GameCanvas.currentScene;
      // Hiding the canvas closes the music player.
      Game.canvas.hideNotify();
      assertNull(Game.music());
      Game.canvas.showNotify();
      // A key pressed while the prompt shows only dismisses it: the input flag stays clear, the
      // map stays current, and the music starts again.
      Game.canvas.keyPressed(-7);
      assertFalse(GameCanvas.inputReady);
      assertSame(map, GameCanvas.currentScene);
      assertEquals(Player.STARTED, Game.music().getState());
   }

   @Test
   public void cheatKeysSetTheHeroesAndTheVolume() {
      // From the title menu, '*' (42) sets each hero's maxHp to 10000 and rage to 1000. '0' (48)
      // sets intelligence to 10200 and regenMp to 1000, '#' (35) sets hp to 100 and rage to 400,
      // and '1' (49) sets the volume to 10000000.
      Game.press(42);
      for(int i = 0; i < 3; ++i) {
         assertEquals(10000, TileMap.heroes[i].maxHp);
         assertEquals(1000, TileMap.heroes[i].rage);
      }

      Game.press(48);
      for(int i = 0; i < 3; ++i) {
         assertEquals(10200, TileMap.heroes[i].intelligence);
         assertEquals(1000, TileMap.heroes[i].regenMp);
      }

      Game.press(35);
      for(int i = 0; i < 3; ++i) {
         assertEquals(100, TileMap.heroes[i].hp);
         assertEquals(400, TileMap.heroes[i].rage);
      }

      Game.press(49);
      assertEquals(10000000, Sound.volume);
   }
}
