/*
 * Edits one sprite record: a name picked from the text data and a list of base-property rows kept
 * in gameData. initData binds the record, shows its name and rebuilds the row list over a view
 * that takes a history snapshot before each add or remove. The name id lives outside gameData, so
 * backHistory reads it back from a snapshot header, and release restores the id held since opening
 * or the last save.
 */
package com.daltanor.editor.data.sprite;

import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.common.commonobject.CommonObjectListPanel;
import com.braletor.game.gamedata.data.sprite.SpriteBasePropData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 精灵数据编辑面板: 名字(选择文字), 基本属性列表
 */
public class SpriteEditorPanel extends EditorPanel<SpriteData>
{
	private static final long serialVersionUID = 1L;

	private SpriteData data = null;
	/** 打开或最后保存时的名字编号, 放弃修改时恢复 */
	private int savedNameId;

	private JButton jButtonName = null;
	private JPanel jPanelBaseProp = null;
	private CommonObjectListPanel<SpriteBasePropData, SpriteBasePropDataPanel> basePropListPanel = null;

	public SpriteEditorPanel()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		this.setLayout(new BorderLayout());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("名字:"));
		top.add(getJButtonName());
		this.add(top, BorderLayout.NORTH);
		jPanelBaseProp = new JPanel(new BorderLayout());
		jPanelBaseProp.setBorder(BorderFactory.createTitledBorder("基本属性"));
		this.add(jPanelBaseProp, BorderLayout.CENTER);
	}

	@Override
	protected void initData(SpriteData bd)
	{
		// Only a different record resets savedNameId. A repeat call for the same record, as after
		// an undo, keeps the id from opening or the last save.
		if (bd != data)
		{
			savedNameId = bd.nameId;
		}
		data = bd;
		String name = DataManager.getTextById(bd.nameId);
		// A null lookup, such as an id with no text, shows the placeholder label.
		jButtonName.setText(name == null ? "选择名字" : name);
		// CommonObjectListPanel only appends rows, so a new one shows the rows read after an undo.
		jPanelBaseProp.removeAll();
		basePropListPanel = new CommonObjectListPanel<SpriteBasePropData, SpriteBasePropDataPanel>(
				SpriteBasePropData.class, SpriteBasePropDataPanel.class);
		basePropListPanel.init(this);
		basePropListPanel.init(historyList(bd.gameData.basePropList));
		jPanelBaseProp.add(basePropListPanel, BorderLayout.CENTER);
		// After removeAll and add, Swing needs revalidate and repaint to lay out and draw the new
		// list.
		jPanelBaseProp.revalidate();
		jPanelBaseProp.repaint();
	}

	/** 基本属性列表: 增删之前保存历史 */
	private List<SpriteBasePropData> historyList(final List<SpriteBasePropData> list)
	{
		// Reads go straight to the live list. AbstractList routes add(E) to add(size(), E) and
		// iterator removal to remove(int), so every structural change passes through the overrides
		// below. set is not overridden and throws UnsupportedOperationException.
		return new AbstractList<SpriteBasePropData>()
		{
			public SpriteBasePropData get(int index)
			{
				return list.get(index);
			}

			public int size()
			{
				return list.size();
			}

			public void add(int index, SpriteBasePropData prop)
			{
				// The snapshot is taken before the change, so an undo returns the list to its
				// earlier length.
				saveHistory();
				list.add(index, prop);
			}

			public SpriteBasePropData remove(int index)
			{
				saveHistory();
				return list.remove(index);
			}
		};
	}

	@Override
	public SpriteData getData()
	{
		return data;
	}

	@Override
	protected boolean saveData()
	{
		// The rows are edited in gameData in place, and the name is set when picked.
		savedNameId = data.nameId;
		return true;
	}

	@Override
	public void backHistory()
	{
		// loadData skips a snapshot's header (id, nameId), so the name is read back from it here.
		if (!hisData.isEmpty())
		{
			// The newest snapshot is the last entry. After its 4-byte id, bytes 4 to 7, read
			// big-endian as ByteBuffer does by default, give nameId.
			data.nameId = ByteBuffer.wrap(hisData.get(hisData.size() - 1)).getInt(4);
		}
		super.backHistory();
	}

	@Override
	public void release()
	{
		// The name lives in the record, not in gameData, so a dropped pick is undone here.
		if (modified)
		{
			// savedNameId was last set when this record was opened or by saveData, so name picks
			// that were never saved are dropped.
			data.nameId = savedNameId;
		}
		super.release();
	}

	private JButton getJButtonName()
	{
		if (jButtonName == null)
		{
			jButtonName = new JButton("选择名字");
			jButtonName.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					int nameId = selectText(jButtonName);
					// A negative id means nothing was picked, so the name and the history stay
					// untouched.
					if (nameId >= 0)
					{
						// The snapshot holds the old nameId, which backHistory reads back on undo.
						saveHistory();
						data.nameId = nameId;
					}
				}
			});
		}
		return jButtonName;
	}
}
