/*
 * Decodes the first image of a stream with the first matching ImageIO reader, keeping a partly
 * decoded picture when the compressed data turns out broken.
 */
package xaero.lib.common.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import xaero.lib.XaeroLib;

public class ImageIOUtils {

	// Null when no reader knows the format; broken compressed data keeps the pixels decoded before it.
	public static BufferedImage getImageThroughZipError(ImageInputStream input, String name) throws IOException {
		Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
		if (!readers.hasNext())
			return null;
		ImageReader reader = readers.next();
		reader.setInput(input, true, true);
		ImageReadParam param = reader.getDefaultReadParam();
		// Reading into this preset image lets the catch return whatever rows were written before
		// the failure.
		param.setDestination(reader.getImageTypes(0).next().createBufferedImage(reader.getWidth(0), reader.getHeight(0)));
		try {
			return reader.read(0, param);
		} catch (IOException e) {
			if (!(e.getCause() instanceof ZipException))
				throw e;
			XaeroLib.LOGGER.error("Zip error in image " + name, e);
			return param.getDestination();
		} finally {
			// The input stream is left open for the caller.
			reader.dispose();
		}
	}

}
