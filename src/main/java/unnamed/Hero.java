/*
 * Models a party member whose lasting stats live in TileMap.heroes[index] rather than in this
 * object. The object itself holds battle-side state: the animation state number, the blocking
 * flag, regen amounts, and a ten-entry ring log of recent hits. A hit goes to recordDamage, which
 * logs it and, if it is positive, passes it to takeDamage. takeDamage updates rage and hp and
 * picks a state from the remaining hp ratio. recoverHp and recoverMp add the regen amounts, capped
 * at the maxima.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hero extends Actor {
   public boolean isAttacking = false;
   public boolean isBlocking = false;
   public boolean isFrozen = false;
   public int attackCount = 0;
   public int goldBonus = 0;
   public int regenHp = 0;
   public int regenMp = 0;
   public int state = 0;
   public int moveSpeed = 0;
   public int attackPower = 0;
   /**
    * Ring buffer of the last 10 hits, each holding damage, parity at the time, and 0.
    */
   public int[][] damageLog = new int[10][3];
   public int logIndex = 0;
   public boolean[] logValid = new boolean[10];
   /**
    * Alternates 0, 1, 0, … with each logged hit.
    */
   public int logParity = 0;

   public Hero(String name, int id) {
      super(name, id);
   }

   /**
    * The level message is set whether or not the level-up succeeded; the animation plays only on
    * success.
    */
   public final boolean levelUp() {
      boolean leveledUp = TileMap.heroes[this.index].tryLevelUp();
      if(leveledUp) {
         this.playAnimation(0);
      }

      MessageBox.text = TileMap.heroNames[this.index] + "升到" + TileMap.heroes[this.index].level + "级";
      return leveledUp;
   }

   /**
    * Any nonzero damage, negative included, adds 10 rage, capped at 400.
    */
   public final void takeDamage(int damage) {
      if(damage != 0) {
         TileMap.heroes[this.index].rage += 10;
         if(TileMap.heroes[this.index].rage >= 400) {
            TileMap.heroes[this.index].rage = 400;
         }
      }

      TileMap.heroes[this.index].hp -= damage;
      if(TileMap.heroes[this.index].hp <= 0) {
         TileMap.heroes[this.index].hp = 0;
         this.state = 13;
         this.alive = false;
      } else if(TileMap.heroes[this.index].hp < 30 * TileMap.heroes[this.index].maxHp / 100) {
         if(this.isBlocking) {
            this.state = 8;
         } else {
            this.state = 11;
         }
      } else if(this.isBlocking) {
         this.state = 8;
      } else {
         this.state = 0;
      }

   }

   /**
    * Clamps hp to maxHp, marks the hero alive, picks state 11 below 30% hp and 0 otherwise, and
    * plays that animation.
    */
   public final void recoverHp() {
      TileMap.heroes[this.index].hp += this.regenHp;
      if(TileMap.heroes[this.index].hp > TileMap.heroes[this.index].maxHp) {
         TileMap.heroes[this.index].hp = TileMap.heroes[this.index].maxHp;
      }

      if(TileMap.heroes[this.index].hp < 30 * TileMap.heroes[this.index].maxHp / 100) {
         this.alive = true;
         this.state = 11;
      } else {
         this.alive = true;
         this.state = 0;
      }

      this.playAnimation(this.state);
   }

   public final void recoverMp() {
      TileMap.heroes[this.index].mp += this.regenMp;
      if(TileMap.heroes[this.index].mp > TileMap.heroes[this.index].maxMp) {
         TileMap.heroes[this.index].mp = TileMap.heroes[this.index].maxMp;
      }

   }

   /**
    * Each unit adds 100 gold: addGold(3) adds 300 and stores 3 in goldBonus.
    */
   public final void addGold(int amount) {
      this.goldBonus = amount;
      TileMap.heroes[this.index].gold += this.goldBonus * 100;
   }

   public final void recordDamage(int damage) {
      // an active effect turns the hit into a marker value and no damage is applied
      if(this.hasPendingEffect()) {
         // The marker is not positive, so it is logged but takeDamage is skipped.
         damage = -100000;
      }

      this.damageLog[this.logIndex][0] = damage;
      this.damageLog[this.logIndex][1] = this.logParity;
      this.damageLog[this.logIndex][2] = 0;
      this.logValid[this.logIndex] = true;
      // The index wraps at 10, so the eleventh hit overwrites the oldest entry.
      ++this.logIndex;
      this.logIndex %= 10;
      ++this.logParity;
      this.logParity %= 2;
      // Zero or negative damage is logged only.
      if(damage > 0) {
         this.takeDamage(damage);
      }

   }

   public final boolean hasPendingEffect() {
      // With no effects array the result is false.
      if(this.effects != null) {
         for(int i = 0; i < this.effects.length; ++i) {
            if(this.effects[i].isActive()) {
               return true;
            }
         }
      }

      return false;
   }

   public final void draw(Graphics g) {
      Renderer.drawActor(this, g);
   }
}
