package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The save slots, kept in record store "save" as record slot + 1: three summary lines, stage,
 * map, sound flag, sound data, then each hero's numbers.
 */
public final class Settings {
   public static int saveTime = 0;
   public static int soundEnabled = 0;
   public static byte[] soundData = null;

   /** Reads each slot's summary into Display.saveSlots; a slot with no record reads "无记录". */
   public static void load() {
      for(int slot = 0; slot < 3; ++slot) {
         try {
            DataInputStream in = open(slot);
            Display.saveSlots[slot] = new String[]{in.readUTF(), in.readUTF(), in.readUTF()};
         } catch (Exception e) {
            Display.saveSlots[slot] = new String[]{"无记录", "", ""};
         }
      }

   }

   /** Puts one slot back into Display, Settings and TileMap.heroes. */
   public static void loadSlot(int slot) {
      try {
         DataInputStream in = open(slot);
         in.readUTF();
         in.readUTF();
         in.readUTF();
         Display.stage = in.readInt();
         Display.mapSubIndex = in.readInt();
         soundEnabled = in.readInt();
         soundData = new byte[in.readInt()];
         in.readFully(soundData);
         for(int i = 0; i < 3; ++i) {
            HeroStats hero = TileMap.heroes[i];
            hero.level = in.readInt();
            hero.exp = in.readInt();
            hero.gold = in.readInt();
            hero.hp = in.readInt();
            hero.maxHp = in.readInt();
            hero.mp = in.readInt();
            hero.maxMp = in.readInt();
            hero.attack = in.readInt();
            hero.defense = in.readInt();
            hero.agility = in.readInt();
            hero.intelligence = in.readInt();
            hero.rage = in.readInt();
            hero.regenMp = in.readInt();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static DataInputStream open(int slot) throws IOException, RecordStoreException {
      RecordStore store = RecordStore.openRecordStore("save", true);
      try {
         return new DataInputStream(new ByteArrayInputStream(store.getRecord(slot + 1)));
      } finally {
         store.closeRecordStore();
      }
   }
}
