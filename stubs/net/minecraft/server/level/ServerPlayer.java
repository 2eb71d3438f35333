// Stand-in for the game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class ServerPlayer {

	private final MinecraftServer server;
	private final UUID id;

	public ServerPlayer(MinecraftServer server, UUID id) {
		this.server = server;
		this.id = id;
	}

	public MinecraftServer m_20194_() {
		return server;
	}

	public UUID m_20148_() {
		return id;
	}

}
