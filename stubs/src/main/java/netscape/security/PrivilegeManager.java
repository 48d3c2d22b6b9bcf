/*
 * Stand-in for Netscape's applet capability API (netscape.security.PrivilegeManager),
 * which no registry serves. Current Java has no browser privileges to ask for,
 * so enabling one does nothing.
 */
package netscape.security;

public class PrivilegeManager {
	public static void enablePrivilege(String target) {
	}
}
