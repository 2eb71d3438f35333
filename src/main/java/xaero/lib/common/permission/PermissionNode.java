/*
 * Pairs a permission path with the class of value it yields; PermissionUtils.parseString chooses
 * its parsing from that class.
 */
package xaero.lib.common.permission;

public class PermissionNode<T> {

	private final String actualPath;
	private final Class<T> type;

	public PermissionNode(String actualPath, Class<T> type) {
		this.actualPath = actualPath;
		this.type = type;
	}

	public String getActualPath() {
		return this.actualPath;
	}

	public Class<T> getType() {
		return this.type;
	}

}
