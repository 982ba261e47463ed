/*
 * Tests JSScript.eval, which asks for a script file in a modal JFileChooser. A script that sets a
 * system property must return true with the property set. One that throws after setting the
 * property returns false, but its earlier effect stays. Cancelling the chooser returns false.
 */
package com.daltanor.editor.script;

import static org.junit.jupiter.api.Assertions.*;

import com.daltanor.editor.ModalDriver;
import com.daltanor.editor.script.common.IScript;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class JSScriptTest {

	/** Picks the file in the open dialog (null cancels) and runs the script. */
	private boolean run(File f) throws Throwable {
		// The driver starts before eval, which blocks on the modal chooser. check runs only after
		// eval has returned.
		ModalDriver d = ModalDriver.drive(() -> {
			JFileChooser fc = ModalDriver.find(ModalDriver.await(JFileChooser.class), JFileChooser.class);
			ModalDriver.onEdt(() -> {
				if (f == null) {
					fc.cancelSelection();
				} else {
					fc.setSelectedFile(f);
					fc.approveSelection();
				}
			});
		});
		IScript script = new JSScript();
		boolean r = script.eval();
		d.check();
		return r;
	}

	@Test
	public void runsScriptFileAndFailsOnCancelOrThrow(@TempDir Path dir) throws Throwable {
		Path ok = Files.writeString(dir.resolve("ok.js"),
				"java.lang.System.setProperty('xeditor.js', 'ran ' + (6 * 7));");
		assertTrue(run(ok.toFile()));
		assertEquals("ran 42", System.getProperty("xeditor.js"));

		Path bad = Files.writeString(dir.resolve("bad.js"),
				"java.lang.System.setProperty('xeditor.js', 'before'); throw new Error('boom');");
		assertFalse(run(bad.toFile()));
		// "before" survives the throw, so statements run before the error take effect even though
		// eval reports failure.
		assertEquals("before", System.getProperty("xeditor.js"));

		assertFalse(run(null));
	}
}
