package unnamed;

public final class AxisOffset {
   /**
    * Zero uses mask 3, whose bit 0 forces horizontal to 0 whatever value is passed.
    */
   public static final AxisOffset Zero = new AxisOffset(0.0F, 3);
   public final float horizontal;
   public final float vertical;

   // Bit 0 of the mask selects the default horizontal value; vertical is always 0.
   public AxisOffset(float horizontal, int mask) {
      this((mask & 1) != 0 ? 0.0F : horizontal, 0.0F);
   }

   public AxisOffset(float horizontal, float vertical) {
      this.horizontal = horizontal;
      this.vertical = vertical;
   }
}
