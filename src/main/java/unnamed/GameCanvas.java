/*
 * Runs the game loop on a canvas. One background thread, started by the constructor, does the same
 * steps each frame: it hands any pending key to the current scene, updates the scene, forces a
 * synchronous repaint, then sleeps out the rest of an 80 ms frame. Scenes sit in static fields
 * that other classes share. A scene switch always passes through the loading scene, which later
 * installs whatever is in nextScene. Keys arrive on the UI thread and reach the game thread
 * through the volatile inputReady flag and lastKeyCode. Hiding the app pauses updates and shows a
 * prompt, and the next key press dismisses it.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import controller.GameMIDlet;

import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {
   /**
    * Read by the game loop, paint and keyReleased, and written by switchScene and by LoadingScene
    * when a load finishes.
    */
   public static Scene currentScene = null;
   public static Scene nextScene = null;
   public static Scene previousScene = null;
   /**
    * One instance is reused for every switch, so switchScene must call its enter to reset its
    * progress each time.
    */
   public Scene loadingScene = null;
   private Thread gameThread = null;
   private GameMIDlet midlet = null;
   /**
    * Cleared only while paint runs; the loop skips update and repaint while it is false.
    */
   private boolean paintDone = true;
   /**
    * Handshake flag: keyPressed sets it after storing a key, and the loop clears it after
    * delivering that key. It starts true, so the first frame delivers the mapping of key code 0.
    */
   public static volatile boolean inputReady = true;
   public static int lastKeyCode = 0;
   private boolean paused = false;
   /**
    * False from hideNotify until the next key press; while false, paint draws the prompt.
    */
   private boolean keyReady = true;
   /**
    * Target frame length in milliseconds.
    */
   private int frameDelay = 80;
   private boolean running = false;
   /**
    * Work time of the last unpaused frame; it keeps its old value while paused, so paused sleeps
    * reuse it.
    */
   public long frameTime = 0L;

   public GameCanvas(GameMIDlet midlet) {
      this.midlet = midlet;
      this.loadingScene = new LoadingScene(this);
      // The menu is entered before the thread starts, so the first frame has a ready scene.
      currentScene = new MainMenuScene(this);
      currentScene.enter();
      this.gameThread = new Thread(this);
      this.gameThread.start();
   }

   private static void drawScene(Graphics g) {
      g.setFont(Ui.font);
      currentScene.render(g);
   }

   private static void updateScene() {
      currentScene.update();
   }

   public final void keyPressed(int keyCode) {
      // '*' key: set all hero stats very high
      if(keyCode == KEY_STAR) {
         TileMap.heroes[0].maxHp = 10000;
         TileMap.heroes[0].regenMp = 1000;
         TileMap.heroes[0].maxMp = 10000;
         TileMap.heroes[0].attack = 10000;
         TileMap.heroes[0].defense = 10000;
         TileMap.heroes[0].hp = 10000;
         TileMap.heroes[0].mp = 10000;
         TileMap.heroes[0].rage = 1000;
         TileMap.heroes[0].agility = 10000;
         TileMap.heroes[0].intelligence = 10000;
         TileMap.heroes[1].maxHp = 10000;
         TileMap.heroes[1].regenMp = 1000;
         TileMap.heroes[1].maxMp = 10000;
         TileMap.heroes[1].attack = 10000;
         TileMap.heroes[1].defense = 10000;
         TileMap.heroes[1].hp = 10000;
         TileMap.heroes[1].mp = 10000;
         TileMap.heroes[1].rage = 1000;
         TileMap.heroes[1].agility = 10000;
         TileMap.heroes[1].intelligence = 10000;
         TileMap.heroes[2].maxHp = 10000;
         TileMap.heroes[2].regenMp = 1000;
         TileMap.heroes[2].maxMp = 10000;
         TileMap.heroes[2].attack = 10000;
         TileMap.heroes[2].defense = 10000;
         TileMap.heroes[2].hp = 10000;
         TileMap.heroes[2].mp = 10000;
         TileMap.heroes[2].rage = 1000;
         TileMap.heroes[2].agility = 10000;
         TileMap.heroes[2].intelligence = 10000;
      }

      // '#' key: reset all hero stats to low values
      if(keyCode == KEY_POUND) {
         TileMap.heroes[0].maxHp = 100;
         TileMap.heroes[0].regenMp = 400;
         TileMap.heroes[0].maxMp = 100;
         TileMap.heroes[0].attack = 10;
         TileMap.heroes[0].defense = 10;
         TileMap.heroes[0].hp = 100;
         TileMap.heroes[0].mp = 100;
         TileMap.heroes[0].rage = 400;
         TileMap.heroes[0].agility = 10;
         TileMap.heroes[0].intelligence = 10;
         TileMap.heroes[1].maxHp = 100;
         TileMap.heroes[1].regenMp = 400;
         TileMap.heroes[1].maxMp = 100;
         TileMap.heroes[1].attack = 10;
         TileMap.heroes[1].defense = 10;
         TileMap.heroes[1].hp = 100;
         TileMap.heroes[1].mp = 100;
         TileMap.heroes[1].rage = 400;
         TileMap.heroes[1].agility = 10;
         TileMap.heroes[1].intelligence = 10;
         TileMap.heroes[2].maxHp = 100;
         TileMap.heroes[2].regenMp = 400;
         TileMap.heroes[2].maxMp = 100;
         TileMap.heroes[2].attack = 10;
         TileMap.heroes[2].defense = 10;
         TileMap.heroes[2].hp = 100;
         TileMap.heroes[2].mp = 100;
         TileMap.heroes[2].rage = 400;
         TileMap.heroes[2].agility = 10;
         TileMap.heroes[2].intelligence = 10;
      }

      // '0' key: raise all hero stats by 200
      if(keyCode == KEY_NUM0) {
         TileMap.heroes[0].maxHp += 200;
         TileMap.heroes[0].regenMp = 1000;
         TileMap.heroes[0].maxMp += 200;
         TileMap.heroes[0].attack += 200;
         TileMap.heroes[0].defense += 200;
         TileMap.heroes[0].hp += 200;
         TileMap.heroes[0].mp += 200;
         TileMap.heroes[0].rage = 1000;
         TileMap.heroes[0].agility += 200;
         TileMap.heroes[0].intelligence += 200;
         TileMap.heroes[1].maxHp += 200;
         TileMap.heroes[1].regenMp = 1000;
         TileMap.heroes[1].maxMp += 200;
         TileMap.heroes[1].attack += 200;
         TileMap.heroes[1].defense += 200;
         TileMap.heroes[1].hp += 200;
         TileMap.heroes[1].mp += 200;
         TileMap.heroes[1].rage = 1000;
         TileMap.heroes[1].agility += 200;
         TileMap.heroes[1].intelligence += 200;
         TileMap.heroes[2].maxHp += 200;
         TileMap.heroes[2].regenMp = 1000;
         TileMap.heroes[2].maxMp += 200;
         TileMap.heroes[2].attack += 200;
         TileMap.heroes[2].defense += 200;
         TileMap.heroes[2].hp += 200;
         TileMap.heroes[2].mp += 200;
         TileMap.heroes[2].rage = 1000;
         TileMap.heroes[2].agility += 200;
         TileMap.heroes[2].intelligence += 200;
      }

      // These key checks run even while paused, and the key then still goes through the normal
      // handling below.
      if(keyCode == KEY_NUM1) {
         Sound.volume = 10000000;
      }

      // The first key after the app was hidden only dismisses the prompt and resumes the screen
      // manager; the scene never receives it.
      if(!this.keyReady) {
         this.keyReady = true;
         if(Display.active) {
            Display.screenManager.switchScene(-1);
            Display.screenManager.resume();
         }
      } else if(!inputReady) {
         KeyMapper.press(keyCode);
         lastKeyCode = keyCode;
         inputReady = true;
      }

   }

   /**
    * Releases skip the handshake and go straight to the scene on the UI thread, but only while not
    * paused.
    */
   public final void keyReleased(int keyCode) {
      if(!this.paused) {
         KeyMapper.release(keyCode);
         currentScene.onKeyReleased(keyCode);
      }

   }

   /**
    * The loading scene is entered and made current first. The old scene is kept so LoadingScene
    * can call onLeave on it later. The new scene is only constructed here; LoadingScene calls its
    * enter. For example, switchScene(4) queues a new TileMap.
    */
   public final void switchScene(int sceneId) {
      this.loadingScene.enter();
      previousScene = currentScene;
      currentScene = this.loadingScene;
      nextScene = this.createScene(sceneId);
   }

   /**
    * Ids 2 and 5 to 8, and any id not listed, return the shared loading scene itself.
    */
   private Scene createScene(int sceneId) {
      switch(sceneId) {
      case 1:
         return new MainMenuScene(this);
      case 2:
      case 5:
      case 6:
      case 7:
      case 8:
      default:
         return this.loadingScene;
      case 3:
      case 9:
         return new MainMenuScreen(this);
      case 4:
         return new TileMap(this);
      }
   }

   public final void showNotify() {
      // Only updates resume here; the prompt stays until a key is pressed.
      this.paused = false;
   }

   public final void hideNotify() {
      // The guard makes a second hide while already paused do nothing.
      if(!this.paused) {
         this.paused = true;
         this.keyReady = false;
         if(Display.active) {
            Display.screenManager.pause();
         }

      }
   }

   public final void run() {
      this.running = true;

      // Loops until stop() clears running, then destroys the MIDlet from this thread.
      while(this.running) {
         long startTime = System.currentTimeMillis();
         if(!this.paused) {
            // paint clears paintDone while it runs, so no update starts during a paint.
            if(this.paintDone) {
               if(inputReady) {
                  // The raw key code is turned into an action by KeyMapper before the scene's
                  // update for this frame.
                  currentScene.onKeyPressed(KeyMapper.keyAction(lastKeyCode));
                  inputReady = false;
               }

               updateScene();
               this.flushRepaint();
            }

            this.frameTime = System.currentTimeMillis() - startTime;
         }

         // Example: a 30 ms frame sleeps 50 ms; a frame of 80 ms or more does not sleep at all.
         if(this.frameDelay - this.frameTime > 0L) {
            try {
               Thread.sleep(this.frameDelay - this.frameTime);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      this.midlet.notifyDestroyed();
   }

   public final void stop() {
      this.running = false;
   }

   private void flushRepaint() {
      // serviceRepaints blocks until paint has returned, so the next update never overlaps
      // drawing.
      this.repaint(0, 0, Display.screenWidth, Display.screenHeight);
      this.serviceRepaints();
   }

   public final void paint(Graphics g) {
      this.paintDone = false;
      // The screen is cleared before the scene draws.
      g.setClip(0, 0, Display.screenWidth, Display.screenHeight);
      g.setColor(0);
      g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
      drawScene(g);
      // after the app was hidden, show a "press any key" prompt until a key is pressed
      if(!this.keyReady) {
         // The overlay repaints over the whole scene, so only the prompt box is visible.
         g.setClip(0, 0, Display.screenWidth, Display.screenHeight);
         g.setColor(0);
         g.fillRect(0, 0, Display.screenWidth, Display.screenHeight);
         Ui.drawBox(g, 3612693, 7222802, 16774789, 10047029, Display.centerX - 80, Display.centerY - 15, 160, 30);
         g.setFont(Ui.font);
         g.setColor(16774789);
         // Anchor 17 is HCENTER|TOP, centring the text horizontally on the screen.
         g.drawString("请按任意键", Display.centerX, Display.centerY - 10, 17);
      }

      this.paintDone = true;
   }

   /**
    * Failures from platformRequest are printed and swallowed.
    */
   private void openUrl(String url) {
      try {
         this.midlet.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void openWebsite() {
      this.openUrl("http://portal.example");
   }
}
