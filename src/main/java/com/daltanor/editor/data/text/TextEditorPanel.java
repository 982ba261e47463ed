/*
 * Edits a text record's name and body in a field and a wrapping area. Every insert or remove in
 * either one takes a history snapshot, copies both values into gameData and marks the panel
 * modified, so gameData keeps matching the screen. initData fills the fields with the listeners
 * muted through inited. release rereads the record from its file when edits are dropped. The Tag
 * button inserts dialog output at the caret, which counts as an edit just like typing.
 */
package com.daltanor.editor.data.text;

import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.tools.tageditor.TagEditorDialog;
import com.daltanor.editor.util.Util;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 文字数据编辑面板: 名字, 文字内容, Tag编辑器插入文字
 */
public class TextEditorPanel extends EditorPanel<TextData>
{
	private static final long serialVersionUID = 1L;

	private TextData data = null;

	private JTextField jTextFieldName = null;
	private JTextArea jTextAreaText = null;
	private JButton jButtonTag = null;

	public TextEditorPanel()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		this.setLayout(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout(4, 4));
		top.add(new JLabel("名字:"), BorderLayout.WEST);
		top.add(getJTextFieldName(), BorderLayout.CENTER);
		top.add(getJButtonTag(), BorderLayout.EAST);
		this.add(top, BorderLayout.NORTH);
		this.add(new JScrollPane(getJTextAreaText()), BorderLayout.CENTER);
	}

	@Override
	protected void initData(TextData bd)
	{
		// inited stays false while the fields are filled, so filling records no history.
		inited = false;
		data = bd;
		jTextFieldName.setText(bd.gameData.name);
		jTextAreaText.setText(bd.gameData.text);
		inited = true;
	}

	@Override
	public TextData getData()
	{
		return data;
	}

	@Override
	protected boolean saveData()
	{
		data.gameData.name = jTextFieldName.getText();
		data.gameData.text = jTextAreaText.getText();
		return true;
	}

	@Override
	public void release()
	{
		// The flag is read before super.release() runs, so the choice rests on the state during
		// editing.
		boolean dropped = modified;
		super.release();
		// Text names are read from gameData everywhere, so dropped edits are read back from the file.
		if (dropped)
		{
			data.openForText();
		}
	}

	/** 文字改动: 先保存改动前的历史, 再写入数据 */
	private void onTextChanged()
	{
		if (!inited)
		{
			return;
		}
		// History comes first so the snapshot holds the text before this change. Typing three
		// characters records three snapshots.
		saveHistory();
		saveData();
		setModified(true);
	}

	private JTextField getJTextFieldName()
	{
		if (jTextFieldName == null)
		{
			jTextFieldName = new JTextField();
			jTextFieldName.getDocument().addDocumentListener(new TextChangeListener());
		}
		return jTextFieldName;
	}

	private JTextArea getJTextAreaText()
	{
		if (jTextAreaText == null)
		{
			jTextAreaText = new JTextArea();
			jTextAreaText.setLineWrap(true);
			jTextAreaText.getDocument().addDocumentListener(new TextChangeListener());
		}
		return jTextAreaText;
	}

	private JButton getJButtonTag()
	{
		if (jButtonTag == null)
		{
			jButtonTag = new JButton("Tag");
			jButtonTag.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					TagEditorDialog dialog = new TagEditorDialog(editor.getJFrame());
					// The dialog is modal, so showCenteredDialog returns only after it closes and
					// resultFlag is settled.
					dialog.setModal(true);
					Util.showCenteredDialog(dialog, editor.getJFrame());
					if (dialog.resultFlag == JOptionPane.YES_OPTION)
					{
						// The insert fires insertUpdate, which records history and saves just as
						// typing does.
						jTextAreaText.insert(dialog.getResult(), jTextAreaText.getCaretPosition());
					}
				}
			});
		}
		return jButtonTag;
	}

	/** 文本框改动监听 */
	private class TextChangeListener implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e)
		{
			onTextChanged();
		}

		public void removeUpdate(DocumentEvent e)
		{
			onTextChanged();
		}

		/**
		 * This fires for attribute changes only. The text in these components does not change
		 * here, so nothing is recorded.
		 */
		public void changedUpdate(DocumentEvent e)
		{
		}
	}
}
