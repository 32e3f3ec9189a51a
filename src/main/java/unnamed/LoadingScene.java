/*
 * Shows the transition screen that GameCanvas uses between scenes. Each update advances a counter,
 * and the counter widens the clip over the progress bar image. On the third update the scene
 * releases the previous scene and requests garbage collection. On later updates it calls
 * nextScene.enter() until that returns true. The render after that installs nextScene as the
 * current scene.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScene extends Scene {
   private boolean loadStarted = false;
   private boolean finished = false;
   private Image loadingImage = null;
   private Image loadingBar = null;
   private int progress = 0;

   public LoadingScene(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void onLeave() {
   }

   public final boolean enter() {
      this.progress = 0;
      this.finished = false;
      this.loadStarted = false;
      this.loadingImage = Ui.loadImage("/loading.png");
      this.loadingBar = Ui.loadImage("/loadingDate.png");
      return true;
   }

   public final void onKeyPressed(int action) {
   }

   public final void onKeyReleased(int keyCode) {
   }

   public final void render(Graphics g) {
      g.drawImage(this.loadingImage, 0, 0, 0);
      // The clip width grows 10 px per update, so at progress 5 the bar shows 50 px.
      g.setClip(32, 256, this.progress * 10, 31);
      g.drawImage(this.loadingBar, 32, 256, 0);
      // The swap happens in render, after update has set finished, so one more loading frame is
      // drawn before the next scene takes over.
      if(this.finished) {
         this.finished = false;
         this.loadStarted = false;
         GameCanvas.currentScene = GameCanvas.nextScene;
         GameCanvas.nextScene = null;
         this.loadingImage = null;
      }

   }

   public final void update() {
      ++this.progress;
      // on the third frame release the previous scene, afterwards load the next one
      if(this.progress == 3 && !this.loadStarted) {
         this.loadStarted = true;
         KeyMapper.action = 0;
         if(GameCanvas.previousScene != null) {
            GameCanvas.previousScene.onLeave();
            GameCanvas.previousScene = null;
            System.gc();
         }
      } else if(this.loadStarted && GameCanvas.nextScene != null && GameCanvas.nextScene.enter()) {
         this.finished = true;
      }

   }
}
