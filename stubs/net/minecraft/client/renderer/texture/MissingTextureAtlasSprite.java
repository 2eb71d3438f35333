// Stand-in for the game.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {

	public static ResourceLocation m_118071_() {
		return new ResourceLocation("missingno");
	}

}
