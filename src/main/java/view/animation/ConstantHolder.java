/*
 * Singleton whose getValue returns 1, the value fixed in the static initializer.
 */
package view.animation;

public final class ConstantHolder {
  private final static int value;
  public static final ConstantHolder INSTANCE;

  static {
    value = 1;
    INSTANCE = new ConstantHolder();

  }
  private ConstantHolder() {
  }
  public final int getValue() {
    return this.value;
  }
}
