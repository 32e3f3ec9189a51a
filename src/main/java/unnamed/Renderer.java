package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the party's status rows.
 */
public final class Renderer {
   /** One row at the actor's index: name, level, hp and mp; grey while the actor is down. */
   public static void drawActor(Actor actor, Graphics g) {
      HeroStats stats = TileMap.heroes[actor.index];
      int y = 80 + actor.index * 60;
      g.setColor(actor.alive ? 16777215 : 8421504);
      g.drawString(actor.name + " Lv" + stats.level, 20, y, 20);
      g.drawString("HP " + stats.hp + "/" + stats.maxHp, 20, y + 20, 20);
      g.drawString("MP " + stats.mp + "/" + stats.maxMp, 130, y + 20, 20);
   }
}
