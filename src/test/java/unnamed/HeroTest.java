/*
 * Tests Hero on its own, without the running game, against a fresh HeroStats in slot 0 before each
 * test. The tests cover level-up messages and animation, damage with rage, blocking, low-hp and
 * death states, recovery, gold, and the damage log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class HeroTest {
   private HeroStats stats = null;
   private Hero hero = null;

   @Before
   public void freshHero() {
      // Hero reads its numbers from TileMap.heroes at its index, so the fresh stats go into slot 0
      // before the Hero is made.
      this.stats = TileMap.heroes[0] = new HeroStats();
      this.hero = new Hero(TileMap.heroNames[0], 0);
   }

   @Test
   public void levelUpNeedsLevelTimesHundredExpAndAlwaysSaysTheLevel() {
      // With 99 exp a level-1 hero fails, since it needs 100, but still shows its level message
      // and keeps animation 5. At 100 exp it reaches level 2 with 0 exp and animation 0.
      this.stats.exp = 99;
      this.hero.playAnimation(5);
      assertFalse(this.hero.levelUp());
      assertEquals("瑾瑜升到1级", MessageBox.text);
      assertEquals(5, this.hero.animation);
      this.stats.exp = 100;
      assertTrue(this.hero.levelUp());
      assertEquals(2, this.stats.level);
      assertEquals(0, this.stats.exp);
      assertEquals("瑾瑜升到2级", MessageBox.text);
      assertEquals(0, this.hero.animation);
   }

   @Test
   public void takeDamageCapsRageAndSetsBlockingLowHpAndDeathStates() {
      // Rage 395 plus the hit stops at 400, and 10 damage leaves 90 hp. Blocking a 65 hit gives
      // state 8. At 25 hp, even 0 damage gives state 11, with rage staying 0. Then 30 more ends at
      // 0 hp, state 13, not alive.
      this.stats.rage = 395;
      this.hero.takeDamage(10);
      assertEquals(400, this.stats.rage);
      assertEquals(90, this.stats.hp);
      assertEquals(0, this.hero.state);
      this.hero.isBlocking = true;
      this.hero.takeDamage(65);
      assertEquals(8, this.hero.state);
      this.hero.isBlocking = false;
      this.stats.rage = 0;
      this.hero.takeDamage(0);
      assertEquals(0, this.stats.rage);
      assertEquals(11, this.hero.state);
      this.hero.takeDamage(30);
      assertEquals(0, this.stats.hp);
      assertEquals(13, this.hero.state);
      assertFalse(this.hero.alive);
   }

   @Test
   public void recoverHpRevivesAndRecoveryStopsAtTheMaximum() {
      // Recovering from 0 hp revives with animation 11. A regen of 500 then stops at maxHp 100
      // with state 0, and mp 90 + 30 stops at 100.
      this.stats.hp = 0;
      this.hero.alive = false;
      this.hero.regenHp = 20;
      this.hero.recoverHp();
      assertTrue(this.hero.alive);
      assertEquals(20, this.stats.hp);
      assertEquals(11, this.hero.animation);
      this.hero.regenHp = 500;
      this.hero.recoverHp();
      assertEquals(100, this.stats.hp);
      assertEquals(0, this.hero.state);
      this.stats.mp = 90;
      this.hero.regenMp = 30;
      this.hero.recoverMp();
      assertEquals(100, this.stats.mp);
   }

   @Test
   public void addGoldAddsAHundredForEachUnit() {
      // Units 3 and 2 give 300 + 200 = 500 gold, and goldBonus reads 2 after the second call.
      this.hero.addGold(3);
      this.hero.addGold(2);
      assertEquals(500, this.stats.gold);
      assertEquals(2, this.hero.goldBonus);
   }

   @Test
   public void recordDamageKeepsTenHitsAndAnActiveEffectLogsTheMarker() {
      // Hits 1 to 11 fill a ten-entry log. The eleventh wraps to entry 0 and logIndex comes back
      // to 1. hp is 100 - 66 = 34.
      for(int hit = 1; hit <= 11; ++hit) {
         this.hero.recordDamage(hit);
      }

      assertEquals(11, this.hero.damageLog[0][0]);
      assertEquals(0, this.hero.damageLog[0][1]);
      assertEquals(2, this.hero.damageLog[1][0]);
      assertEquals(1, this.hero.logIndex);
      assertEquals(34, this.stats.hp);
      // With an active effect (turns 1), a hit logs the marker -100000 in the next entry and
      // leaves hp at 34.
      this.hero.effects = new Effect[]{new Effect()};
      this.hero.effects[0].turns = 1;
      this.hero.recordDamage(20);
      assertEquals(-100000, this.hero.damageLog[1][0]);
      assertEquals(34, this.stats.hp);
   }
}
