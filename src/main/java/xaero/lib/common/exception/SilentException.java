/*
 * A FileNotFoundException holding only a message, so IOException handlers catch it too.
 */
package xaero.lib.common.exception;

import java.io.FileNotFoundException;

public class SilentException extends FileNotFoundException {

	public SilentException(String message) {
		super(message);
	}

}
