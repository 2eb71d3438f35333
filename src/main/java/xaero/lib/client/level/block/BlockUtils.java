/*
 * Carries the ModelUtils that the block colour code reaches through this object.
 */
package xaero.lib.client.level.block;

public class BlockUtils {

	private final ModelUtils modelUtils;

	public BlockUtils(ModelUtils modelUtils) {
		this.modelUtils = modelUtils;
	}

	public ModelUtils getModelUtils() {
		return this.modelUtils;
	}

}
