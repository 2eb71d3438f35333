// Stand-in for the game.
package net.minecraft.server;

import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public record MinecraftServer(PlayerList m_6846_) {

	public record PlayerList(Map<UUID, ServerPlayer> players) {
		public ServerPlayer m_11259_(UUID id) {
			return players.get(id);
		}
	}

}
