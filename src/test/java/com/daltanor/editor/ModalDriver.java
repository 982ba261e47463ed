/*
 * Runs a test script on a daemon thread so the test can act on modal dialogs while they block the
 * event dispatch thread. The script waits for a dialog with await, searches it with find or
 * button, and acts on it through click or onEdt. The only shared state is error: the worker sets
 * it and check reads it after a join, so check must follow drive. If the script throws, every
 * showing dialog is disposed, so the code that opened it returns and the test can finish.
 */
package com.daltanor.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives modal dialogs from a background thread so tests never block: the script waits for a
 * dialog, acts on it on the EDT; on failure every showing dialog is disposed.
 */
public class ModalDriver {

	/**
	 * The script body; any Throwable it raises is caught by the worker and rethrown later by
	 * check.
	 */
	public interface Script {
		void run() throws Exception;
	}

	private final Thread thread;
	private volatile Throwable error;

	private ModalDriver(Script script) {
		thread = new Thread(() -> {
			try {
				script.run();
			} catch (Throwable t) {
				// Stored before the dialogs are disposed; the field is volatile so the test thread
				// sees it after join returns.
				error = t;
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(w::dispose);
					}
				}
			}
		});
		// A daemon thread, so a script still waiting on a dialog cannot keep the JVM alive after
		// the tests end.
		thread.setDaemon(true);
		thread.start();
	}

	public static ModalDriver drive(Script script) {
		return new ModalDriver(script);
	}

	/** Waits for the script to end and rethrows its failure. */
	public void check() throws Throwable {
		// The wait is capped at 20 s, and only a recorded error is rethrown.
		thread.join(20000);
		if (error != null) {
			throw error;
		}
	}

	/** Waits up to 10 s for a showing dialog that matches. */
	public static JDialog await(Predicate<JDialog> p) throws InterruptedException {
		// 200 polls 50 ms apart give the 10 s limit; the first showing dialog in Window.getWindows
		// order that passes p wins.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shown");
	}

	/** A dialog holding a component of the class. */
	public static JDialog await(Class<?> cls) throws InterruptedException {
		return await(d -> find(d, cls) != null);
	}

	/**
	 * Depth-first and pre-order over getComponents; a matching container is returned without
	 * searching its children, and null means no match anywhere below c.
	 */
	public static <T> T find(Container c, Class<T> cls) {
		for (Component child : c.getComponents()) {
			if (cls.isInstance(child)) {
				return cls.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			// The text must match exactly, including case and spacing; a button with null text
			// never matches.
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Clicks later on the EDT, so a click that opens another modal dialog does not block. */
	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		if (b == null) {
			throw new AssertionError("no button " + text);
		}
		// doClick runs after this method returns, so a click that opens a modal dialog does not
		// stop the script thread.
		SwingUtilities.invokeLater(b::doClick);
	}

	/**
	 * Blocks until r has finished on the EDT, so it must not be used for an action that opens a
	 * modal dialog.
	 */
	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
