/*
 * Holds an animated figure's strip image, frame counter, position and combat numbers. init puts it
 * back at its home position, move steps it, and dispose drops the image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An animated figure drawn from a strip image.
 */
public final class Sprite {
   private Image image = null;
   private int frame = 0;
   public short[] hitBox = null;
   public int posX = 0;
   public int homeX = 0;
   public int offsetX = 0;
   public int offsetY = 0;
   public int hp = 0;
   public int mp = 0;
   public int attackSpeed = 0;
   public int speed = 0;
   public int shadowX = 0;
   public int shadowY = 0;
   public int baseX = 0;
   public int baseY = 0;

   public Sprite(String animationFile, int animation, int id) {
      this.image = Ui.loadImage(animationFile);
   }

   public final void init() {
      this.frame = 0;
      this.posX = this.homeX;
      // Each init makes a new six-entry hit box, all zero.
      this.hitBox = new short[6];
   }

   public final void move() {
      ++this.frame;
      // Each move adds one frame and shifts posX by speed, so a negative speed moves left.
      this.posX += this.speed;
   }

   public final void dispose() {
      this.image = null;
   }
}
