/*
 * Writes images to a stream as PNG, GIF or JPEG. PNG and GIF go through ImageIO's default writers
 * and fail with an IOException when none accepts the image. JPEG first flattens any alpha channel
 * and then sets an explicit compression quality on the JPEG writer.
 */
package com.daltanor.editor.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * 图片保存工具
 * 
 */
public class GUtil {

	/**
	 * 保存为png
	 */
	public static void saveBufferedImage2Png24(BufferedImage img, OutputStream out) throws IOException {
		write(img, "png", out);
	}

	/**
	 * 保存为jpg, quality为压缩质量(0到1)
	 */
	public static void saveBufferedImage2Jpg(BufferedImage img, float quality, OutputStream out) throws IOException {
		// JPEG不支持透明通道, 先转为RGB
		if (img.getColorModel().hasAlpha()) {
			// The new RGB image starts black, so transparent pixels come out black after drawing.
			BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(img, 0, 0, null);
			g.dispose();
			img = rgb;
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// setCompressionQuality only takes effect in explicit mode. It accepts values from 0 to 1,
		// such as 0.75, and other values throw IllegalArgumentException.
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		} finally {
			// Closing the image stream flushes its buffered bytes to out. out itself stays open
			// for the caller.
			writer.dispose();
			ios.close();
		}
	}

	/**
	 * 保存为gif
	 */
	public static void saveBufferedImage2Gif(BufferedImage img, OutputStream out) throws IOException {
		write(img, "gif", out);
	}

	private static void write(BufferedImage img, String format, OutputStream out) throws IOException {
		// ImageIO.write returns false instead of throwing when no writer fits the image and
		// format.
		if (!ImageIO.write(img, format, out)) {
			throw new IOException("no " + format + " writer for this image");
		}
	}
}
