/*
 * Works out one averaged ARGB colour per block state from its texture, for callers that need a
 * single colour for each block. getBlockTextureColor is the entry point: it checks a one-entry
 * memo, then a per-state map, and only on a miss loads and samples an image through
 * getUncachedBlockColorAndTint and getUncachedTextureColor. Texture colours are cached by name so
 * states sharing a texture sample it once, and the tint index chosen with each colour is kept for
 * getBlockTintIndex. requestCachedColoursClear only sets a flag; the caches are emptied at the
 * start of the next getBlockTextureColor call. Subclasses supply the particle-icon fallback.
 */
package xaero.lib.client.level.block;

import it.unimi.dsi.fastutil.ints.IntIntPair;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import xaero.lib.XaeroLib;
import xaero.lib.common.exception.SilentException;
import xaero.lib.common.util.ImageIOUtils;

public abstract class BlockTextureColorUtils {

	/**
	 * Supplies the model utilities used to find the largest upward-facing quad when convert is
	 * true.
	 */
	protected final BlockUtils blockUtils;

	/**
	 * Keyed by texture name plus ".png"; failed loads also store their fallback colour here so the
	 * same texture is not read again.
	 */
	private final Map<String, Integer> textureColors;
	private final Map<BlockState, Integer> blockColors;
	private final Object2IntMap<BlockState> blockTintIndices;

	/**
	 * Set by requestCachedColoursClear and acted on only inside getBlockTextureColor, so the maps
	 * are changed only there.
	 */
	private boolean clearCachedColors;
	/**
	 * One-entry memo compared by reference; a null state paired with -1 means it is empty.
	 */
	private BlockState lastBlockStateForTextureColor;
	private int lastBlockStateForTextureColorResult;

	protected BlockTextureColorUtils(BlockUtils blockUtils) {
		this.blockUtils = blockUtils;

		this.textureColors = new HashMap<>();
		this.blockColors = new HashMap<>();
		this.blockTintIndices = new Object2IntOpenHashMap<>();

		this.lastBlockStateForTextureColorResult = -1;
	}

	public int getBlockTextureColor(BlockState state, boolean convert, Level world, Registry<Block> blockRegistry,
			BlockPos globalPos) {
		// Resetting the memo along with the maps stops a stale colour from outliving the clear.
		if (this.clearCachedColors) {
			this.textureColors.clear();
			this.blockColors.clear();
			this.blockTintIndices.clear();
			this.lastBlockStateForTextureColor = null;
			this.lastBlockStateForTextureColorResult = -1;
			this.clearCachedColors = false;
		}

		// Reference comparison lets repeated lookups of the same state skip the map.
		if (state == this.lastBlockStateForTextureColor)
			return lastBlockStateForTextureColorResult;

		Integer cached = this.blockColors.get(state);
		// Colour and tint index are computed together and stored together, so both maps always
		// hold the same states.
		if (cached == null) {
			IntIntPair colorAndTint = this.getUncachedBlockColorAndTint(state, convert, world, blockRegistry, globalPos);
			this.blockColors.put(state, cached = colorAndTint.firstInt());
			this.blockTintIndices.put(state, colorAndTint.secondInt());
		}

		this.lastBlockStateForTextureColor = state;
		this.lastBlockStateForTextureColorResult = cached;
		return cached;
	}

	private IntIntPair getUncachedBlockColorAndTint(BlockState state, boolean convert, Level world, Registry<Block> blockRegistry, BlockPos globalPos) {
		String name = null;
		int tintIndex = -1;
		int color;

		Block block = state.m_60734_();
		try {
			BakedQuad biggestUpQuad = null;
			BlockModelShaper blockModelShaper = Minecraft.m_91087_().m_91289_().m_110907_();
			BakedModel model = blockModelShaper.m_110893_(state);
			// Without convert the upward quad is never looked up, so the particle icon is always
			// used.
			if (convert) {
				biggestUpQuad = blockUtils.getModelUtils().getBiggestQuad(model, state, Direction.UP);
			}

			TextureAtlasSprite missingTexture = Minecraft.m_91087_().m_91304_().m_119428_(TextureAtlas.f_118259_)
				.m_118316_(MissingTextureAtlasSprite.m_118071_());
			TextureAtlasSprite texture;
			// A quad whose sprite is the missing-texture sprite is treated like having no quad and
			// falls through to the particle icon with tint index 0.
			if (biggestUpQuad != null && biggestUpQuad.m_173410_() != missingTexture) {
				texture = biggestUpQuad.m_173410_();
				tintIndex = biggestUpQuad.m_111305_();
			} else {
				texture = this.getParticleIcon(blockModelShaper, model, state);
				tintIndex = 0;
			}
			if (texture == null) {
				throw new SilentException("No texture for " + state);
			}
			// A sprite name "minecraft:block/stone" becomes "minecraft:block/stone.png", which
			// getUncachedTextureColor turns into "minecraft:textures/block/stone.png".
			name = texture.m_245424_().m_246162_() + ".png";

			Integer cached = this.textureColors.get(name);
			if (cached == null) {
				ResourceLocation identifier = new ResourceLocation(name);
				cached = this.getUncachedTextureColor(identifier, convert);
				this.textureColors.put(name, cached);
			}
			color = cached;
		} catch (FileNotFoundException e) {
			// A missing file under convert is retried once with convert false, which uses the
			// particle icon and turns off the black-texture check.
			if (convert) {
				return this.getUncachedBlockColorAndTint(state, false, world, blockRegistry, globalPos);
			}
			XaeroLib.LOGGER.info("Block file not found: " + blockRegistry.m_7981_(block));
			color = 0;
			if (state != null && state.m_284242_(world, globalPos) != null) {
				color = state.m_284242_(world, globalPos).f_283871_;
			}
			// The name is still null when the failure happened before a texture was chosen, so
			// nothing is cached by name.
			if (name != null) {
				this.textureColors.put(name, color);
			}
		} catch (Exception e) {
			XaeroLib.LOGGER.info("Exception when loading " + blockRegistry.m_7981_(block) + " texture, using material colour.");
			color = 0;
			if (state.m_284242_(world, globalPos) != null) {
				color = state.m_284242_(world, globalPos).f_283871_;
			}
			if (name != null) {
				this.textureColors.put(name, color);
			}
			// SilentException failures log only their message; any other exception is logged with
			// its stack trace.
			if (e instanceof SilentException) {
				XaeroLib.LOGGER.info(e.getMessage());
			} else {
				XaeroLib.LOGGER.error("suppressed exception", e);
			}
		}
		return IntIntPair.of(color, tintIndex);
	}

	/**
	 * Loads the image and averages a grid of sampled pixels into one ARGB value; with
	 * exceptionOnBlack set, an all-black average throws instead of returning.
	 */
	private int getUncachedTextureColor(ResourceLocation identifier, boolean exceptionOnBlack) throws SilentException, IOException {
		ResourceLocation location = new ResourceLocation(identifier.m_135827_(), "textures/" + identifier.m_135815_());
		Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(location).orElse(null);
		if (resource == null) {
			throw new SilentException("No texture " + location);
		}
		BufferedImage img;
		try (InputStream input = resource.m_215507_(); ImageInputStream imageInputStream = ImageIO.createImageInputStream(input)) {
			img = ImageIOUtils.getImageThroughZipError(imageInputStream, location.toString());
		}

		if (img == null) {
			throw new SilentException("No image loaded " + location);
		}

		int red = 0;
		int green = 0;
		int blue = 0;
		int alpha = 0;
		int total = 0;

		// Only the top-left square of side ts is sampled, e.g. a 16x256 strip samples its first
		// 16x16 frame.
		int ts = Math.min(img.getWidth(), img.getHeight());
		if (ts > 0) {
			// The step is clamped to 1..4: a 16-pixel texture gives diff 2 and parts 8, so 64
			// samples at 0,2,...,14; a 64-pixel one gives diff 4 and parts 16.
			int diff = Math.max(1, Math.min(4, ts / 8));
			int parts = ts / diff;

			int rgb;
			Raster raster = img.getData();
			int[] colorHolder = null;
			for (int i = 0; i < parts; i++) {
				for (int j = 0; j < parts; j++) {
					// Images with fewer than three colour components are read from the raster,
					// with the first band as grey and a second band, if present, as alpha.
					if (img.getColorModel().getNumComponents() < 3) {
						// grayscale, possibly with alpha
						colorHolder = raster.getPixel(i * diff, j * diff, colorHolder);
						int sample = colorHolder[0] & 0xFF;
						int a = 255;
						if (colorHolder.length > 1)
							a = colorHolder[1];
						rgb = (a << 24) | (sample << 16) | (sample << 8) | sample;
					} else
						rgb = img.getRGB(i * diff, j * diff);

					int a = (rgb >> 24) & 0xFF;

					// Pixels that are all zero or whose alpha is 10 or less are skipped so
					// transparent areas don't darken the average.
					if (rgb != 0 && a > 10) {
						red += (rgb >> 16) & 0xFF;
						green += (rgb >> 8) & 0xFF;
						blue += rgb & 0xFF;
						alpha += a;
						total++;
					}
				}
			}
		}

		// With no counted pixels every sum is 0, so dividing by 1 yields a fully transparent black
		// result.
		if (total == 0) {
			total = 1;
		}
		red /= total;
		green /= total;
		blue /= total;
		alpha /= total;

		// The black check ignores alpha, so an empty or fully transparent texture also throws when
		// exceptionOnBlack is set.
		if (exceptionOnBlack && red == 0 && green == 0 && blue == 0) {
			throw new SilentException("Black texture " + ts);
		}
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}

	public abstract TextureAtlasSprite getParticleIcon(BlockModelShaper blockModelShaper, BakedModel model, BlockState state);

	public void requestCachedColoursClear() {
		this.clearCachedColors = true;
	}

	/**
	 * A state never looked up returns the fastutil map's default value, 0.
	 */
	public int getBlockTintIndex(BlockState state) {
		return this.blockTintIndices.getInt(state);
	}

}
