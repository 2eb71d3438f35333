// Stand-in for the LuckPerms plugin: the store of players' nodes behind its API.
package luckperms;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.MetaNode;
import net.luckperms.api.util.Tristate;
import net.minecraft.server.level.ServerPlayer;

public class LuckPermsPlugin {

	private final Map<UUID, TreeSet<Node>> nodes = new HashMap<>();

	public static LuckPermsPlugin start() throws ReflectiveOperationException {
		LuckPermsPlugin plugin = new LuckPermsPlugin();
		Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
		register.setAccessible(true);
		register.invoke(null, plugin.proxy(LuckPerms.class, null));
		return plugin;
	}

	// A permission node for true or false, else a meta node, keyed as LuckPerms keys it.
	public void set(UUID player, String key, String value) {
		boolean permission = value.matches("true|false");
		Class<?> type = permission ? Node.class : MetaNode.class;
		Map<String, ?> answers = permission ? Map.of("getKey", key, "getValue", Boolean.parseBoolean(value), "getType", NodeType.PERMISSION)
				: Map.of("getKey", "meta." + key + "." + value, "getValue", true, "getType", NodeType.META, "getMetaKey", key, "getMetaValue", value);
		nodes.computeIfAbsent(player, p -> new TreeSet<>(Comparator.comparing(Node::getKey)))
				.add((Node)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> answers.get(method.getName())));
	}

	// The API's objects, answering by method name; a user's objects answer from its nodes.
	private Object proxy(Class<?> type, TreeSet<Node> userNodes) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> switch (method.getName()) {
			case "getUser" -> proxy(User.class, nodes.getOrDefault(((ServerPlayer)args[0]).m_20148_(), new TreeSet<>()));
			case "resolveDistinctInheritedNodes" -> userNodes;
			// Only an exact key match among the player's own nodes counts here, while LuckPerms
			// also resolves wildcards, inherited groups and contexts.
			case "checkPermission" -> userNodes.stream().filter(n -> n.getKey().equals(args[0])).map(n -> Tristate.of(n.getValue()))
					.findFirst().orElse(Tristate.UNDEFINED);
			case "getMetaValue" -> userNodes.stream().filter(n -> n instanceof MetaNode meta && meta.getMetaKey().equals(args[0]))
					.map(n -> ((MetaNode)n).getMetaValue()).findFirst().orElse(null);
			default -> proxy(method.getReturnType(), userNodes);
		});
	}

}
