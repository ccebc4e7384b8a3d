/*
 * Two int ids, both blank finals assigned in the static block, so neither is a compile-time
 * constant.
 */
package app.res.ids;

public final class PermissionIds {
  public static final int facebook_permissions;
  public static final int google_permissions;

  static {
    facebook_permissions = 2130903040;
    google_permissions = 2130903041;
  }
}
