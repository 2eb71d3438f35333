// Stand-in for the game.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record BakedQuad(int[] m_111303_, int m_111305_, TextureAtlasSprite m_173410_) {
}
