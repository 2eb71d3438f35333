import java.nio.file.Path;
import java.util.HashMap;
import java.util.UUID;

import luckperms.LuckPermsPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import xaero.lib.XaeroLib;
import xaero.lib.common.permission.PermissionNode;

public class Example {

	public static void main(String[] args) throws Exception {
		var game = Minecraft.load(Path.of(args[0]));
		var lib = new XaeroLib();
		var colors = lib.getBlockTextureColorUtils();
		game.states().forEach((name, state) -> System.out.printf("%s: colour %08x, tint index %d%n", name,
				colors.getBlockTextureColor(state, true, null, game.blocks(), null), colors.getBlockTintIndex(state)));
		var luckPerms = LuckPermsPlugin.start();
		var server = new MinecraftServer(new MinecraftServer.PlayerList(new HashMap<>()));
		var player = new ServerPlayer(server, UUID.randomUUID());
		server.m_6846_().players().put(player.m_20148_(), player);
		var permissions = lib.getPermissionSystem();
		for (int i = 1; i < args.length; i++) {
			// The limit of 2 keeps any later '=' in the value, so a=b=c gives path a and value
			// b=c.
			String[] node = args[i].split("=", 2);
			luckPerms.set(player.m_20148_(), node[0], node[1]);
			var permission = new PermissionNode<>(node[0], Boolean.class);
			var value = new PermissionNode<>(node[0], Integer.class);
			System.out.printf("%s: getBoolean %s, getBooleanFast %s, get %s, getFast %s%n", node[0], permissions.getBoolean(permission, player),
					permissions.getBooleanFast(permission, player), permissions.get(value, player), permissions.getFast(value, player));
		}
	}

}
