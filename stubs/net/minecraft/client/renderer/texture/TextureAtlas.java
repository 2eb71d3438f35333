// Stand-in for the game: a texture atlas, stitching each sprite that is asked for.
package net.minecraft.client.renderer.texture;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlas(Map<ResourceLocation, TextureAtlasSprite> sprites) {

	public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");

	public TextureAtlasSprite m_118316_(ResourceLocation name) {
		// Any name gets a new sprite here; the game's atlas gives its missing sprite for names it
		// lacks.
		return sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(new TextureAtlasSprite.SpriteContents(n)));
	}

}
