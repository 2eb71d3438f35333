/*
 * Answers permission and meta-value queries through LuckPerms for server players. Each method
 * first resolves the player's LuckPerms user with getUser; the plain methods walk the user's full
 * set of inherited nodes looking for an exact key, while the Fast variants read LuckPerms' cached
 * data. Boolean queries give false and value queries give null when there is no user or no match.
 * Meta values are text and are converted through PermissionUtils.parseString.
 */
package xaero.lib.common.compat.luckperms;

import java.util.Collection;

import javax.annotation.Nullable;

import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.MetaNode;
import net.luckperms.api.platform.PlayerAdapter;
import net.luckperms.api.query.QueryOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import xaero.lib.common.permission.PermissionNode;
import xaero.lib.common.permission.system.IPermissionSystem;
import xaero.lib.common.permission.util.PermissionUtils;

public class LuckPermsSystem implements IPermissionSystem {

	/**
	 * Looks the player up again by UUID in the server's player list and returns null when there is
	 * no server, the player is not listed, or the listed object is any subclass of ServerPlayer
	 * rather than exactly ServerPlayer.
	 */
	@Nullable
	private User getUser(ServerPlayer player) {
		MinecraftServer server = player.m_20194_();
		if (server == null)
			return null;
		ServerPlayer actualPlayer = server.m_6846_().m_11259_(player.m_20148_());
		if (actualPlayer == null || actualPlayer.getClass() != ServerPlayer.class)
			return null;
		PlayerAdapter<ServerPlayer> playerAdapter = LuckPermsProvider.get().getPlayerAdapter(ServerPlayer.class);
		return playerAdapter.getUser(actualPlayer);
	}

	@Override
	public boolean getBoolean(PermissionNode<Boolean> node, ServerPlayer player) {
		User user = getUser(player);
		if (user == null)
			return false;
		Collection<Node> nodes = user.resolveDistinctInheritedNodes(QueryOptions.defaultContextualOptions());
		String actualNodePath = node.getActualPath();
		// The first node whose key equals the path decides, so a node set to false yields false
		// just like an absent one.
		for (Node nodeObject : nodes) {
			if (nodeObject.getKey().equals(actualNodePath))
				return nodeObject.getValue();
		}
		return false;
	}

	@Override
	public boolean getBooleanFast(PermissionNode<Boolean> node, ServerPlayer player) {
		User user = getUser(player);
		if (user == null)
			return false;
		// An undefined result from the cached permission check converts to false.
		return user.getCachedData().getPermissionData().checkPermission(node.getActualPath()).asBoolean();
	}

	@Override
	public <T> T get(PermissionNode<T> node, ServerPlayer player) {
		User user = getUser(player);
		if (user == null)
			return null;
		Collection<Node> nodes = user.resolveDistinctInheritedNodes(QueryOptions.defaultContextualOptions());
		String actualNodePath = node.getActualPath();
		for (Node nodeObject : nodes) {
			// Only meta nodes count, and the first one with a matching key decides even if its
			// value is null.
			if (nodeObject.getType() != NodeType.META)
				continue;
			MetaNode metaNode = (MetaNode)nodeObject;
			if (!metaNode.getMetaKey().equals(actualNodePath))
				continue;
			String valueString = metaNode.getMetaValue();
			if (valueString == null)
				return null;
			return PermissionUtils.parseString(node, valueString);
		}
		return null;
	}

	@Override
	public <T> T getFast(PermissionNode<T> node, ServerPlayer player) {
		User user = getUser(player);
		if (user == null)
			return null;
		String valueString = user.getCachedData().getMetaData().getMetaValue(node.getActualPath());
		if (valueString == null)
			return null;
		return PermissionUtils.parseString(node, valueString);
	}

	@Override
	public void handleModPresence(String modId) {
		//NO OP
	}

}
