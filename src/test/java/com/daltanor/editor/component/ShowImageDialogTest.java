/*
 * Tests the Save button of ShowImageDialog on a 30x20 image. For each typed name the driver picks
 * a file filter by its description, approves, and waits until the expected file exists. A final
 * .bmp name must be refused with a message dialog and leave no file. When the dialog is disposed,
 * showDialog returns, and every saved file is read back with ImageIO to check its size.
 */
package com.daltanor.editor.component;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.ModalDriver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ShowImageDialogTest {

	@Test
	public void savesPngJpgAndGifOfSameSize(@TempDir Path dir) throws Throwable {
		BufferedImage img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		img.setRGB(3, 4, 0xff0000);
		// name typed -> filter chosen
		String[][] saves = { { "a.png", "gif" }, { "b", "jpg" }, { "c", "gif" }, { "d.PNG", "jpg" } };
		ModalDriver d = ModalDriver.drive(() -> {
			JDialog shown = ModalDriver.await(d1 -> d1 instanceof ShowImageDialog);
			for (String[] s : saves) {
				ModalDriver.click(shown, "Save");
				JFileChooser fc = ModalDriver.find(ModalDriver.await(JFileChooser.class), JFileChooser.class);
				ModalDriver.onEdt(() -> {
					for (FileFilter f : fc.getChoosableFileFilters()) {
						if (f.getDescription().equals(s[1])) {
							fc.setFileFilter(f);
						}
					}
					fc.setSelectedFile(dir.resolve(s[0]).toFile());
					fc.approveSelection();
				});
				File written = dir.resolve(s[0].contains(".") ? s[0] : s[0] + "." + s[1]).toFile();
				// Approving the chooser does not mean the file is written yet, so this polls every
				// 50 ms and gives up after 200 tries, about ten seconds.
				for (int i = 0; !written.exists(); i++) {
					assertTrue(i < 200, "not written: " + written);
					Thread.sleep(50);
				}
				ModalDriver.onEdt(() -> { }); // the save listener has finished
			}
			// another extension is refused with a notice, and no file is made
			ModalDriver.click(shown, "Save");
			JFileChooser fc = ModalDriver.find(ModalDriver.await(JFileChooser.class), JFileChooser.class);
			ModalDriver.onEdt(() -> {
				fc.setSelectedFile(dir.resolve("e.bmp").toFile());
				fc.approveSelection();
			});
			ModalDriver.click(ModalDriver.await(JOptionPane.class), UIManager.getString("OptionPane.okButtonText"));
			assertFalse(dir.resolve("e.bmp").toFile().exists());
			// Disposing the dialog is what lets the blocking showDialog call below return.
			ModalDriver.onEdt(shown::dispose);
		});
		// This blocks until the driver disposes the dialog, which is why the driver was started
		// first.
		ShowImageDialog.showDialog(null, img);
		d.check();
		for (String name : new String[] { "a.png", "b.jpg", "c.gif", "d.PNG" }) {
			BufferedImage read = ImageIO.read(new File(dir.toFile(), name));
			assertNotNull(read, name);
			assertEquals(30, read.getWidth(), name);
			assertEquals(20, read.getHeight(), name);
		}
	}
}
