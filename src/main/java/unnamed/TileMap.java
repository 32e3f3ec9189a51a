package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 4, the game itself, and the screen manager while it is current. The map play is not part
 * of this program: the scene shows the stage, the map and the party.
 */
public final class TileMap extends Scene {
   public static HeroStats[] heroes = new HeroStats[]{new HeroStats(), new HeroStats(), new HeroStats()};
   public static String[] heroNames = new String[]{"瑾瑜", "曼柔", "凌寒"};
   private Hero[] party = null;

   public TileMap(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final boolean enter() {
      if(Display.stateIndex >= 2) {
         Settings.loadSlot(Display.stateIndex - 2);
      } else {
         for(int i = 0; i < 3; ++i) {
            heroes[i] = new HeroStats();
         }
      }

      this.party = new Hero[3];
      for(int i = 0; i < 3; ++i) {
         this.party[i] = new Hero(heroNames[i], i);
      }

      Display.active = true;
      Display.screenManager = this;
      if(Settings.soundEnabled == 1) {
         Display.sound.musicFile = Settings.soundData[0] + ".mid";
         this.resume();
      }

      return true;
   }

   public final void update() {
   }

   public final void render(Graphics g) {
      g.setColor(16777215);
      g.drawString("第" + Display.stage + "关 地图" + Display.mapSubIndex, 20, 20, 20);
      for(int i = 0; i < 3; ++i) {
         this.party[i].draw(g);
      }

      g.setColor(16777215);
      if(MessageBox.text != null) {
         g.drawString(MessageBox.text, Display.centerX, 270, 17);
      }

      g.drawString("返回", Display.screenWidth, Display.screenHeight, 40);
   }

   public final void onKeyPressed(int action) {
      if(action == -7) {
         this.switchScene(9);
      }

   }

   public final void onKeyReleased(int keyCode) {
   }

   public final void onLeave() {
      Display.active = false;
      Display.screenManager = null;
      Display.sound.stop();
   }

   public final void pause() {
      Display.sound.stop();
   }

   public final void resume() {
      if(Display.soundOn) {
         Display.sound.play(-1);
         Display.sound.play();
      }

   }

   /** -1 (sent after the game was hidden) stays on the map; any other id goes to the canvas. */
   public final void switchScene(int sceneId) {
      if(sceneId != -1) {
         this.canvas.switchScene(sceneId);
      }

   }
}
