// Stand-in for the game: the client, loaded from a resource pack folder (see README).
package net.minecraft.client;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Minecraft(BlockRenderDispatcher m_91289_, ModelManager m_91304_, ResourceManager m_91098_, Registry<Block> blocks,
		Map<String, BlockState> states) {

	private static Minecraft instance;

	public static Minecraft m_91087_() {
		return instance;
	}

	public static Minecraft load(Path pack) {
		TextureAtlas atlas = new TextureAtlas(new HashMap<>());
		var models = new HashMap<BlockState, BakedModel>();
		var names = new HashMap<Block, ResourceLocation>();
		var states = new TreeMap<String, BlockState>();
		float[] topCorners = {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0};
		int[] topVertices = new int[32];
		for (int i = 0; i < 12; i++)
			topVertices[i / 3 * 8 + i % 3] = Float.floatToRawIntBits(topCorners[i]);
		Path folder = pack.resolve("assets/minecraft/textures/block");
		for (File file : folder.toFile().listFiles()) {
			String name = file.getName().replace(".png", "");
			String top = Files.exists(folder.resolve(name + "_top.png")) ? name + "_top" : name;
			BlockState state = new BlockState(new Block(), new BlockState.MapColor(name.hashCode() & 0xFFFFFF));
			BakedQuad topQuad = new BakedQuad(topVertices, -1, atlas.m_118316_(new ResourceLocation("block/" + top)));
			models.put(state, new BakedModel(List.of(topQuad), atlas.m_118316_(new ResourceLocation("block/" + name))));
			names.put(state.m_60734_(), new ResourceLocation(name));
			states.put(name, state);
		}
		return instance = new Minecraft(new BlockRenderDispatcher(new BlockModelShaper(models)), new ModelManager(atlas),
				new ResourceManager(pack), names::get, states);
	}

	public record BlockRenderDispatcher(BlockModelShaper m_110907_) {}

	public record ModelManager(TextureAtlas blocks) {
		/**
		 * The atlas name is ignored and the block atlas is always returned, unlike the game, which
		 * looks the atlas up by that name.
		 */
		public TextureAtlas m_119428_(ResourceLocation atlas) {
			return blocks;
		}
	}

	public record ResourceManager(Path pack) {
		public Optional<Resource> m_213713_(ResourceLocation location) {
			Path file = pack.resolve("assets/" + location.m_135827_() + "/" + location.m_135815_());
			return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
		}
	}

}
