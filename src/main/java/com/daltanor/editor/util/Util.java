/*
 * Static helpers for image loading and scaling, MD5 text, whole-file reads and writes,
 * string-to-number and time conversions, and small Swing dialogs for picking data, files and combo
 * items. The file and parse helpers report failure by printing a stack trace and returning null,
 * false or -1 instead of throwing. The two time converters share TIME_FORMAT, so a formatted
 * string parses back.
 */
package com.daltanor.editor.util;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.tools.SelectObjectDialogList;

/**
 * 编辑器通用工具
 * 
 */
public class Util {

	/** 绝对时间格式, 即 ResourceDataConstants.UNIT_NAME[1] "年/月/日 时:分:秒" */
	public static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

	/**
	 * 读取图片, 文件不存在或不是图片时返回null
	 */
	public static BufferedImage loadBufferedImage(String fileName) {
		File f = new File(fileName);
		if (!f.exists()) {
			return null;
		}
		try {
			// ImageIO.read returns null when no reader recognizes the file, which covers the
			// not-an-image case.
			return ImageIO.read(f);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按比例缩放图片, null返回null
	 */
	public static BufferedImage scaleImage(BufferedImage img, float scale) {
		if (img == null) {
			return null;
		}
		// Sizes are truncated, so a 101-pixel width at scale 0.5 gives 50. A size of 0 makes the
		// BufferedImage constructor throw IllegalArgumentException.
		int w = (int) (img.getWidth() * scale);
		int h = (int) (img.getHeight() * scale);
		// The copy is always ARGB, whatever the source type, so alpha is kept.
		BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = dst.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, w, h, null);
		g.dispose();
		return dst;
	}

	/**
	 * 数据的MD5, 32位小写十六进制
	 */
	public static String MD5(byte[] data) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff turns the signed byte into a value from 0 to 255, so -1 prints as ff.
				// %02x pads 10 to 0a, which keeps 16 bytes at 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 写文件, 成功返回true
	 */
	public static boolean saveFile(String fileName, byte[] data) {
		try {
			// Creates the file, or truncates an existing one, before writing.
			Files.write(new File(fileName).toPath(), data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读文件, 文件不存在或读取失败返回null
	 */
	public static byte[] loadFile(String fileName) {
		File f = new File(fileName);
		if (!f.exists()) {
			return null;
		}
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 字符串是否为整数
	 */
	public static boolean isInteger(String s) {
		try {
			// null and values outside the int range both throw NumberFormatException, so
			// "2147483648" gives false.
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 按类名创建一个新实例, 失败返回null
	 */
	public static Object loadClassByName(String className) {
		try {
			// The class needs a no-argument constructor the caller can reach. Any failure,
			// including an exception thrown by the constructor, is printed and returns null.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在parent中央显示对话框
	 */
	public static void showCenteredDialog(Window dialog, Component parent) {
		// The dialog is placed before it is shown. A modal dialog then blocks here until it
		// closes.
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
	}

	/**
	 * 从数据组gid(或给定的数据records)中选择一条数据, 取消返回null
	 */
	public static BaseData selectData(Component parent, String gid, Object[] records) {
		if (records == null) {
			// Without records, the whole group list is offered.
			records = DataManager.getDataList(gid).toArray();
		}
		return (BaseData) SelectObjectDialogList.showInputDialog(records);
	}

	/**
	 * 从数据组gid中选择多条数据, 取消返回null
	 */
	public static Vector<BaseData> selectDatas(Component parent, String gid) {
		JList<BaseData> list = new JList<BaseData>(DataManager.getDataList(gid));
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane pane = new JScrollPane(list);
		int r = JOptionPane.showConfirmDialog(parent, pane, "列表对话框", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		// Cancel and closing the window both return null. OK with nothing selected returns an
		// empty Vector.
		if (r != JOptionPane.OK_OPTION) {
			return null;
		}
		List<BaseData> sel = list.getSelectedValuesList();
		return new Vector<BaseData>(sel);
	}

	/**
	 * 用items填充下拉框
	 */
	public static void setComboBoxData(JComboBox<String> comboBox, String[] items) {
		// The box is cleared first, so repeated calls replace the items instead of adding to them.
		comboBox.removeAllItems();
		for (String s : items) {
			comboBox.addItem(s);
		}
	}

	/**
	 * 毫秒时间转为"yyyy/MM/dd HH:mm:ss"
	 */
	public static String absolutelyTime2String(long time) {
		// A new formatter is made per call, because SimpleDateFormat keeps mutable state. The
		// default time zone applies in both directions.
		return new SimpleDateFormat(TIME_FORMAT).format(new Date(time));
	}

	/**
	 * "yyyy/MM/dd HH:mm:ss"转为毫秒时间, 格式错误返回-1
	 */
	public static long String2AbsolutelyTime(String s) {
		try {
			// The format has no milliseconds, so a round trip rounds down to the whole second.
			return new SimpleDateFormat(TIME_FORMAT).parse(s).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	/**
	 * 字符串转为long, 格式错误返回-1
	 */
	public static long String2Long(String s) {
		try {
			// "12a" and null both give -1.
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 打开文件选择对话框, 只显示扩展名ext的文件; 取消返回null
	 */
	public static File openSelectFileDialog(String desc, String ext) {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
		// ext is given without the dot, as in "png", and the filter compares extensions
		// case-insensitively.
		chooser.setFileFilter(new FileNameExtensionFilter(desc, ext));
		// A null parent centers the chooser on the screen.
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

	/**
	 * 数组长度, null为0
	 */
	public static int getByteArrayLenth(byte[] data) {
		return data == null ? 0 : data.length;
	}
}
