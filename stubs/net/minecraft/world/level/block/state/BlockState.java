// Stand-in for the game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record BlockState(Block m_60734_, MapColor mapColor) {

	public MapColor m_284242_(Level level, BlockPos pos) {
		return mapColor;
	}

	public static class MapColor {
		public final int f_283871_;

		public MapColor(int color) {
			this.f_283871_ = color;
		}
	}

}
