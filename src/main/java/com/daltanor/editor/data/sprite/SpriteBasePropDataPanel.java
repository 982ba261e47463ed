/*
 * Edits one SpriteBasePropData with two combo boxes and two text fields. init fills the widgets
 * from a record, or clears and disables them for null. After that, every widget change goes
 * through onValueChanged, which writes back only when both numbers parse and something actually
 * differs. It saves history first, marks the editor modified, and repaints the enclosing
 * CommonObjectListPanel so its row text follows.
 */
package com.daltanor.editor.data.sprite;

import com.daltanor.editor.common.commonobject.CommonDataPanel;
import com.daltanor.editor.common.commonobject.CommonObjectListPanel;
import com.daltanor.editor.util.Util;
import com.braletor.game.constants.sprite.SpritePropType;
import com.braletor.game.constants.sprite.SpriteQualityType;
import com.braletor.game.gamedata.data.sprite.SpriteBasePropData;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 精灵基本属性编辑面板: 属性类型, 品质, 基础值, 成长率
 */
public class SpriteBasePropDataPanel extends CommonDataPanel<SpriteBasePropData>
{
	private static final long serialVersionUID = 1L;

	/**
	 * The record being edited is replaced on every init and is null while nothing is selected.
	 */
	private SpriteBasePropData data = null;

	private JComboBox<SpritePropType> jComboBoxPropType = null;
	private JComboBox<SpriteQualityType> jComboBoxQuality = null;
	private JTextField jTextFieldBaseValue = null;
	private JTextField jTextFieldRate = null;

	public SpriteBasePropDataPanel()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		jComboBoxPropType = new JComboBox<SpritePropType>(SpritePropType.values());
		jComboBoxQuality = new JComboBox<SpriteQualityType>(SpriteQualityType.values());
		jTextFieldBaseValue = new JTextField();
		jTextFieldRate = new JTextField();
		// Combo actions fire on every selection change, including ones made in code.
		java.awt.event.ActionListener comboListener = new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				onValueChanged();
			}
		};
		jComboBoxPropType.addActionListener(comboListener);
		jComboBoxQuality.addActionListener(comboListener);
		DocumentListener fieldListener = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				onValueChanged();
			}

			public void removeUpdate(DocumentEvent e)
			{
				onValueChanged();
			}

			// Plain text fields send no attribute changes, so only insert and remove need
			// handling.
			public void changedUpdate(DocumentEvent e)
			{
			}
		};
		jTextFieldBaseValue.getDocument().addDocumentListener(fieldListener);
		jTextFieldRate.getDocument().addDocumentListener(fieldListener);

		// Four label and widget rows in two columns with 4-pixel gaps, placed at the top so they
		// do not stretch.
		JPanel grid = new JPanel(new GridLayout(4, 2, 4, 4));
		grid.add(new JLabel("属性类型:"));
		grid.add(jComboBoxPropType);
		grid.add(new JLabel("品质:"));
		grid.add(jComboBoxQuality);
		grid.add(new JLabel("基础值:"));
		grid.add(jTextFieldBaseValue);
		grid.add(new JLabel("成长率:"));
		grid.add(jTextFieldRate);
		this.setLayout(new BorderLayout());
		this.add(grid, BorderLayout.NORTH);
	}

	@Override
	public void init(SpriteBasePropData d)
	{
		// inited stays false while the fields are filled, so the listeners ignore it.
		inited = false;
		data = d;
		if (d == null)
		{
			// Index -1 leaves both combos with no selection.
			jComboBoxPropType.setSelectedIndex(-1);
			jComboBoxQuality.setSelectedIndex(-1);
			jTextFieldBaseValue.setText("");
			jTextFieldRate.setText("");
		}
		else
		{
			jComboBoxPropType.setSelectedItem(d.spritePropType);
			jComboBoxQuality.setSelectedItem(d.spriteQualityType);
			jTextFieldBaseValue.setText(String.valueOf(d.baseValue));
			jTextFieldRate.setText(String.valueOf(d.rate));
		}
		// With no record, the widgets are disabled so nothing can be typed into them.
		jComboBoxPropType.setEnabled(d != null);
		jComboBoxQuality.setEnabled(d != null);
		jTextFieldBaseValue.setEnabled(d != null);
		jTextFieldRate.setEnabled(d != null);
		inited = true;
	}

	/** 界面改动: 保存改动前的历史, 再写入数据 */
	private void onValueChanged()
	{
		if (!inited || data == null)
		{
			return;
		}
		// A number being typed, such as "" or "-", is written once it reads as a number.
		String base = jTextFieldBaseValue.getText();
		String rate = jTextFieldRate.getText();
		if (!Util.isInteger(base) || !Util.isInteger(rate))
		{
			return;
		}
		SpritePropType type = (SpritePropType) jComboBoxPropType.getSelectedItem();
		SpriteQualityType quality = (SpriteQualityType) jComboBoxQuality.getSelectedItem();
		// A change that leaves every value the same returns here; for example, typing 07 over 7
		// parses to 7, so no history entry or modified mark is made.
		if (type == data.spritePropType && quality == data.spriteQualityType
				&& Integer.parseInt(base) == data.baseValue && Integer.parseInt(rate) == data.rate)
		{
			return;
		}
		// History is saved before the record changes, so the snapshot holds the old values, and
		// then all four fields are written from the widgets.
		editorPanel.saveHistory();
		data.spritePropType = type;
		data.spriteQualityType = quality;
		data.baseValue = Integer.parseInt(base);
		data.rate = Integer.parseInt(rate);
		// Goes through InnerEditorPanel to the owning editor panel.
		setModified(true);
		// The row label in the list shows the new values.
		Container listPanel = SwingUtilities.getAncestorOfClass(CommonObjectListPanel.class, this);
		if (listPanel != null)
		{
			listPanel.repaint();
		}
	}
}
