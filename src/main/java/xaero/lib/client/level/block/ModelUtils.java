/*
 * Finds, among a model's quads for one state and face, the one spanning the largest area, reading
 * vertex positions from each quad's packed ints.
 */
package xaero.lib.client.level.block;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class ModelUtils {

	public BakedQuad getBiggestQuad(BakedModel model, BlockState state, Direction direction) {
		BakedQuad biggest = null;
		// Starting below zero lets a zero-area quad still win; no quads gives null, and on a tie
		// the earlier quad stays.
		float biggestArea = -1;
		for (BakedQuad quad : model.m_213637_(state, direction, RandomSource.m_216327_())) {
			// The diagonals' cross product is twice the area. A vertex takes 8 ints, x, y, z first.
			float[] diagonals = new float[6];
			for (int i = 0; i < 6; i++)
				diagonals[i] = this.position(quad, 2 + i / 3, i % 3) - this.position(quad, i / 3, i % 3);
			float x = diagonals[1] * diagonals[5] - diagonals[2] * diagonals[4];
			float y = diagonals[2] * diagonals[3] - diagonals[0] * diagonals[5];
			float z = diagonals[0] * diagonals[4] - diagonals[1] * diagonals[3];
			// The squared length ranks quads the same way area does: corners (0,1,0), (0,1,1),
			// (1,1,1), (1,1,0) give diagonals (1,0,1) and (1,0,-1), cross (0,2,0), value 4.
			float area = x * x + y * y + z * z;
			if (area > biggestArea) {
				biggest = quad;
				biggestArea = area;
			}
		}
		return biggest;
	}

	private float position(BakedQuad quad, int vertex, int axis) {
		return Float.intBitsToFloat(quad.m_111303_()[vertex * 8 + axis]);
	}

}
