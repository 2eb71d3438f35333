/*
 * Builds one block-colour helper, a ForgeBlockTextureColorUtils over a BlockUtils over a
 * ModelUtils, and one LuckPerms-backed permission system, and hands both out through getters; each
 * construction also replaces the static INSTANCE.
 */
package xaero.lib;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xaero.lib.client.level.block.BlockTextureColorUtils;
import xaero.lib.client.level.block.BlockUtils;
import xaero.lib.client.level.block.ForgeBlockTextureColorUtils;
import xaero.lib.client.level.block.ModelUtils;
import xaero.lib.common.compat.luckperms.LuckPermsSystem;
import xaero.lib.common.permission.system.IPermissionSystem;

// The mod's entry class, created by the mod loader.
public class XaeroLib {

	public static final Logger LOGGER = LogManager.getLogger("XaeroLib");
	/**
	 * Holds whichever XaeroLib was constructed last; it stays null until the first constructor
	 * call.
	 */
	public static XaeroLib INSTANCE;

	private final BlockTextureColorUtils blockTextureColorUtils;
	private final IPermissionSystem permissionSystem;

	public XaeroLib() {
		this.blockTextureColorUtils = new ForgeBlockTextureColorUtils(new BlockUtils(new ModelUtils()));
		this.permissionSystem = new LuckPermsSystem();
		INSTANCE = this;
	}

	public BlockTextureColorUtils getBlockTextureColorUtils() {
		return this.blockTextureColorUtils;
	}

	public IPermissionSystem getPermissionSystem() {
		return this.permissionSystem;
	}

}
