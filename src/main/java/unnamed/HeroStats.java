/*
 * Holds one hero's level, exp, gold and combat numbers, with a fresh hero's defaults. tryLevelUp
 * spends the exp for one level per call.
 */
package unnamed;

/**
 * One hero's numbers, kept in TileMap.heroes.
 */
public final class HeroStats {
   public int level = 1;
   public int exp = 0;
   public int gold = 0;
   public int maxHp = 100;
   public int regenMp = 400;
   public int maxMp = 100;
   public int attack = 10;
   public int defense = 10;
   public int hp = 100;
   public int mp = 100;
   public int rage = 400;
   public int agility = 10;
   public int intelligence = 10;

   /** A level takes level * 100 exp. */
   public final boolean tryLevelUp() {
      if(this.exp >= this.level * 100) {
         // Example: level 2 with 250 exp pays 200 and ends at level 3 with 50 exp.
         this.exp -= this.level * 100;
         ++this.level;
         return true;
      }

      return false;
   }
}
