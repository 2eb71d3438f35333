/*
 * Turns a stored string into the node's value type, chosen by the type's simple name.
 */
package xaero.lib.common.permission.util;

import xaero.lib.common.permission.PermissionNode;

public class PermissionUtils {

	public static <T> T parseString(PermissionNode<T> node, String string) {
		try {
			// An Integer node turns "25" into 25 and "abc" into null; Boolean is true only for
			// "true", ignoring case; other types get the raw string.
			return node.getType().cast(switch (node.getType().getSimpleName()) {
				case "Boolean" -> Boolean.parseBoolean(string);
				case "Integer" -> Integer.parseInt(string);
				case "Double" -> Double.parseDouble(string);
				default -> string;
			});
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
