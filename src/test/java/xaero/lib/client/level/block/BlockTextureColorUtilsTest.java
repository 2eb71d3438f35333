package xaero.lib.client.level.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import xaero.lib.XaeroLib;

class BlockTextureColorUtilsTest {

	@TempDir
	Path pack;
	Minecraft game;
	BlockTextureColorUtils colors;

	// A copy of the example's pack, whose textures the tests change.
	@BeforeEach
	void setUp() throws IOException {
		// texture("") resolves to a file named ".png" inside the block folder, so its parent is
		// that folder.
		Files.createDirectories(texture("").getParent());
		// The relative path needs the project root as the working directory; the ".png" dropped
		// here is added back by texture().
		for (File file : new File("example/pack/assets/minecraft/textures/block").listFiles())
			Files.copy(file.toPath(), texture(file.getName().replace(".png", "")));
		game = Minecraft.load(pack);
		colors = new XaeroLib().getBlockTextureColorUtils();
	}

	@Test
	void colourAveragesTheTexture() {
		assertEquals(0xFF305070, color("stone", true));
		assertEquals(0xFF646464, color("gravel", true));
		assertEquals(0xFF00FF00, color("grass", false));
	}

	@Test
	void tintIndexIsStoredWithTheColour() {
		assertEquals(0xFF0000FF, color("grass", true));
		assertEquals(-1, tint("grass"));
		assertEquals(0, tint("stone"));
	}

	@Test
	void clearingTheCacheReadsTheTexturesAgain() throws IOException {
		color("stone", true);
		Files.copy(texture("grass_top"), texture("stone"), StandardCopyOption.REPLACE_EXISTING);
		// Still the value cached by the first call, though stone.png now holds grass_top's pixels.
		assertEquals(0xFF305070, color("stone", true));
		colors.requestCachedColoursClear();
		// After clearing, stone gives the same 0xFF0000FF that grass gives with convert on.
		assertEquals(0xFF0000FF, color("stone", true));
	}

	@Test
	void unreadableTexturesFallBack() throws IOException {
		assertEquals(0xFF808080, color("coal", true));
		assertEquals(0, tint("coal"));
		// The models were built in setUp, so grass's top quad still names grass_top's sprite after
		// the file is gone.
		Files.delete(texture("grass_top"));
		int mapColor = game.states().get("grass_top").m_284242_(null, null).f_283871_;
		assertEquals(mapColor, color("grass_top", true));
		// Grass is expected to give the grass_top state's map colour, not its own.
		assertEquals(mapColor, color("grass", true));
		// a broken checksum at the end of its image data: the rows read before it stay
		assertEquals(0xFF305070, color("cracked_stone", true));
	}

	private int color(String block, boolean convert) {
		return colors.getBlockTextureColor(game.states().get(block), convert, null, game.blocks(), null);
	}

	private int tint(String block) {
		return colors.getBlockTintIndex(game.states().get(block));
	}

	private Path texture(String name) {
		return pack.resolve("assets/minecraft/textures/block/" + name + ".png");
	}

}
