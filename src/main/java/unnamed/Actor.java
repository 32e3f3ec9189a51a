package unnamed;

/**
 * Something on the field with a name, a place in the party and an animation.
 */
public class Actor {
   public String name = null;
   public int index = 0;
   public boolean alive = true;
   public Effect[] effects = null;
   public int animation = 0;

   public Actor(String name, int id) {
      this.name = name;
      this.index = id;
   }

   public final void playAnimation(int animation) {
      this.animation = animation;
   }
}
