/*
 * Wraps a line-wrapping text area whose document listener copies the whole text into the public
 * content field after every change. Callers read content once editing ends.
 */
package com.daltanor.editor.tools.tageditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Tag文字编辑面板：content 始终等于文本框中的文字。
 */
public class TagEditor extends JPanel {

	private static final long serialVersionUID = 1L;
	public String content;
	private JTextArea textArea = null;

	public TagEditor(String content, boolean editable) {
		super(new BorderLayout());
		// content starts as the passed string, so it holds a value even if no edit happens.
		this.content = content;
		textArea = new JTextArea(content);
		// A read-only area still fires the listener if its text is changed in code.
		textArea.setEditable(editable);
		textArea.setLineWrap(true);
		textArea.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				TagEditor.this.content = textArea.getText();
			}
			public void removeUpdate(DocumentEvent e) {
				TagEditor.this.content = textArea.getText();
			}
			public void changedUpdate(DocumentEvent e) {
				TagEditor.this.content = textArea.getText();
			}
		});
		this.add(new JScrollPane(textArea), BorderLayout.CENTER);
	}
}
