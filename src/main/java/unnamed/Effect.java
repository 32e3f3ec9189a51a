package unnamed;

/**
 * An effect on an actor that lasts some turns.
 */
public final class Effect {
   public int turns = 0;

   public final boolean isActive() {
      return this.turns > 0;
   }
}
