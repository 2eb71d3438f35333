/*
 * Supplies the particle sprite for BlockTextureColorUtils by taking it straight from the baked
 * model's m_6160_, leaving the shaper and block state arguments unused.
 */
package xaero.lib.client.level.block;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class ForgeBlockTextureColorUtils extends BlockTextureColorUtils {

	public ForgeBlockTextureColorUtils(BlockUtils blockUtils) {
		super(blockUtils);
	}

	@Override
	public TextureAtlasSprite getParticleIcon(BlockModelShaper blockModelShaper, BakedModel model, BlockState state) {
		return model.m_6160_();
	}

}
