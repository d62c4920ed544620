/*
 * Holds the mod id, also used as a texture namespace, and the shared logger.
 */
package teltero.cobblesafari;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobbleSafari {

	public static final String MOD_ID = "cobblesafari";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private CobbleSafari() {}
}
