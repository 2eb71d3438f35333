// Stand-in for the game: a block model, with quads on its top face alone.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public record BakedModel(List<BakedQuad> topQuads, TextureAtlasSprite m_6160_) {

	/**
	 * Every side gets the top quads here; the game's models give each side its own quads.
	 */
	public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
		return topQuads;
	}

}
