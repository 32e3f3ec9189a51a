package controller;

import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.Settings;

/**
 * The MIDlet: on its first start it reads the save slots and shows the game canvas.
 */
public final class GameMIDlet extends MIDlet {
   public static GameMIDlet instance = null;
   private GameCanvas canvas = null;

   public GameMIDlet() {
      instance = this;
   }

   protected final void startApp() {
      if(this.canvas == null) {
         Settings.load();
         this.canvas = new GameCanvas(this);
         javax.microedition.lcdui.Display.getDisplay(this).setCurrent(this.canvas);
      }
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
   }

   public final void switchScene(int sceneId) {
      this.canvas.switchScene(sceneId);
   }
}
