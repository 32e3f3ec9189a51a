package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game's MIDI music. Failures are printed and the game goes on.
 */
public final class Sound {
   /** The volume level that the next play(int) sets. */
   public static int volume = 100;
   /** Resource name of the music, such as "1.mid". */
   public String musicFile = null;
   private Player player = null;

   /** Closes any old player and prepares a new one for musicFile with this loop count. */
   public final void play(int loopCount) {
      this.stop();
      try {
         this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/" + this.musicFile), "audio/midi");
         this.player.realize();
         this.player.setLoopCount(loopCount);
         this.player.prefetch();
         ((VolumeControl)this.player.getControl("VolumeControl")).setLevel(volume);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void play() {
      try {
         this.player.start();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void stop() {
      if(this.player != null) {
         try {
            this.player.stop();
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.player.close();
         this.player = null;
      }
   }
}
