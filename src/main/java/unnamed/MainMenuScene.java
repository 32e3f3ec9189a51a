package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas's first scene: it hands on to the title screen (scene 3) through the loading scene.
 */
public final class MainMenuScene extends Scene {
   public MainMenuScene(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final boolean enter() {
      return true;
   }

   public final void update() {
      this.canvas.switchScene(3);
   }

   public final void render(Graphics g) {
   }

   public final void onKeyPressed(int action) {
   }

   public final void onKeyReleased(int keyCode) {
   }

   public final void onLeave() {
   }
}
