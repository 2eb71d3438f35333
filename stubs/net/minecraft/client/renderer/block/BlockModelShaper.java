// Stand-in for the game.
package net.minecraft.client.renderer.block;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public record BlockModelShaper(Map<BlockState, BakedModel> models) {

	/**
	 * A state with no model gives null here, unlike the game, which gives the missing model.
	 */
	public BakedModel m_110893_(BlockState state) {
		return models.get(state);
	}

}
