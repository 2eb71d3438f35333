/*
 * Answers typed permission queries for a server player, each in a plain and a fast form, and takes
 * mod ids through handleModPresence.
 */
package xaero.lib.common.permission.system;

import net.minecraft.server.level.ServerPlayer;

import xaero.lib.common.permission.PermissionNode;

public interface IPermissionSystem {

	boolean getBoolean(PermissionNode<Boolean> node, ServerPlayer player);

	boolean getBooleanFast(PermissionNode<Boolean> node, ServerPlayer player);

	<T> T get(PermissionNode<T> node, ServerPlayer player);

	<T> T getFast(PermissionNode<T> node, ServerPlayer player);

	void handleModPresence(String modId);

}
