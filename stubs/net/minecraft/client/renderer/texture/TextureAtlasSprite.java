// Stand-in for the game.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(SpriteContents m_245424_) {

	public record SpriteContents(ResourceLocation m_246162_) {}

}
