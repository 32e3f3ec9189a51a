package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. The canvas enters it, then each frame passes it the pressed key's
 * action, updates and renders it, and calls onLeave once it is replaced.
 */
public abstract class Scene {
   public GameCanvas canvas = null;
   /** Step counter for scenes whose enter() loads over several calls. */
   public int updateStep = 0;

   /** Returns true once the scene is ready; until then it is called again each frame. */
   public abstract boolean enter();

   public abstract void update();

   public abstract void render(Graphics g);

   public abstract void onKeyPressed(int action);

   public abstract void onKeyReleased(int keyCode);

   public abstract void onLeave();
}
