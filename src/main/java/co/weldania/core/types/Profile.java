/*
 * Pairs a name with a Settings2 object created with each Profile, so it starts non-null.
 */
package co.weldania.core.types;

public final class Profile {
  public String   name;
  public Settings2 settings = new Settings2();
}
