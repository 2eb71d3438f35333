package xaero.lib.common.compat.luckperms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import luckperms.LuckPermsPlugin;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import xaero.lib.XaeroLib;
import xaero.lib.common.permission.PermissionNode;
import xaero.lib.common.permission.system.IPermissionSystem;

class LuckPermsSystemTest {

	final MinecraftServer server = new MinecraftServer(new MinecraftServer.PlayerList(new HashMap<>()));
	final ServerPlayer player = join(new ServerPlayer(server, UUID.randomUUID()));
	final IPermissionSystem permissions = new XaeroLib().getPermissionSystem();
	final LuckPermsPlugin luckPerms = LuckPermsPlugin.start();

	/**
	 * Needed because the start() initializer throws a checked exception, which every constructor
	 * must then declare.
	 */
	LuckPermsSystemTest() throws ReflectiveOperationException {
	}

	@Test
	void permissionIsHeldWhenSetTrue() {
		luckPerms.set(player.m_20148_(), "fly", "true");
		luckPerms.set(player.m_20148_(), "build", "false");
		// A permission node answers the boolean queries and gives null to both Integer queries.
		assertEquals(Arrays.asList(true, true, null, null), answers(player, "fly"));
		assertEquals(Arrays.asList(false, false, null, null), answers(player, "build"));
	}

	@Test
	void metaValueIsParsedToTheNodeType() {
		luckPerms.set(player.m_20148_(), "homes", "25");
		assertEquals(Arrays.asList(false, false, 25, 25), answers(player, "homes"));
	}

	@Test
	void onlyOnlinePlayersOfTheGameClassHaveUsers() {
		// Neither a player outside the player list nor a joined anonymous subclass of ServerPlayer
		// gets any answer, though both have nodes stored.
		for (ServerPlayer other : List.of(new ServerPlayer(server, UUID.randomUUID()), join(new ServerPlayer(server, UUID.randomUUID()) {}))) {
			luckPerms.set(other.m_20148_(), "fly", "true");
			luckPerms.set(other.m_20148_(), "homes", "25");
			assertEquals(Arrays.asList(false, false, null, null), answers(other, "fly"));
			assertEquals(Arrays.asList(false, false, null, null), answers(other, "homes"));
		}
	}

	private List<Object> answers(ServerPlayer player, String path) {
		var permission = new PermissionNode<>(path, Boolean.class);
		var value = new PermissionNode<>(path, Integer.class);
		// Arrays.asList, unlike List.of, accepts the null answers.
		return Arrays.asList(permissions.getBoolean(permission, player), permissions.getBooleanFast(permission, player),
				permissions.get(value, player), permissions.getFast(value, player));
	}

	private ServerPlayer join(ServerPlayer player) {
		server.m_6846_().players().put(player.m_20148_(), player);
		return player;
	}

}
