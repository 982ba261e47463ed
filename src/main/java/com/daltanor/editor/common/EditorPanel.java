/*
 * Abstract Swing panel that edits one data object of type T and routes keyboard shortcuts to
 * overridable hooks. The constructor binds keys in the window-wide input map to named actions;
 * init records the owning editor and group; setData opens the object, shows any pending init info
 * and lets the subclass fill its widgets through initData. save validates the object, has the
 * subclass copy widget values back through saveData, writes the object and refreshes its group's
 * index, while close asks whether to save and then releases the object. Undo replays byte
 * snapshots of the object's editorData kept in hisData.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.XEditor;
import com.daltanor.editor.data.text.TextData;
import com.daltanor.editor.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

public abstract class EditorPanel<T extends BaseData> extends JPanel {

	/**
	 * Built lazily by the getters below and reused for every init info message.
	 */
	private JDialog dataInfoDialog = null; // 数据初始化对话框

	private JPanel jContentPane = null; // 数据初始化对话框主面板
	private JScrollPane jScrollPane = null; // 数据初始化对话框滚动面板
	private JTextPane dataInfoTextPane = null; // 数据初始化对话框初始信息文本面板

	public String groupId = "base"; // 数据所属组id
	public XEditor editor; // 所属编辑器(装箱编辑器XEditor)
	public boolean modified = false; // 是否已做操作修改
	protected InputMap windowIm; // 输入key映射
	public boolean inited = false; // 初始化完毕设置为true
	/**
	 * Alias of this, used as the dialog parent in selectText.
	 */
	protected EditorPanel thisPanel; // 当前类对象
	/**
	 * Set by onKeyPressed when Ctrl or Shift goes down; onKeyReleased clears both flags when
	 * either modifier is released.
	 */
	protected boolean keyFlag_CTRL = false; // CTRL键是按下状态
	protected boolean keyFlag_SHIFT = false; // SHIFT键是按下状态

	/**
	 * Undo stack: saveHistory pushes a copy of the object's editorData bytes and backHistory pops
	 * the newest one.
	 */
	public List<byte[]> hisData = new ArrayList<byte[]>(); // 用于undo 数据操作记录

	public EditorPanel() {
		thisPanel = this;
		// WHEN_IN_FOCUSED_WINDOW makes these shortcuts fire while any component of the containing
		// window has focus, not only this panel.
		windowIm = this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "hotkey"); // 删除
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 全选
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 复制
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_V,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 黏贴
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 剪切
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 撤销
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 保存
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 关闭
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
				KeyEvent.CTRL_DOWN_MASK), "hotkey"); // 重做
		
		// Ctrl and Shift presses go to the hotkey action, and their releases (with no modifier
		// left) go to hotkeyRelease, which keeps the keyFlag fields in step with the keys.
		addInputMapping(KeyEvent.VK_CONTROL, KeyEvent.CTRL_DOWN_MASK);
		addInputMapping(KeyEvent.VK_CONTROL, 0, true);
		addInputMapping(KeyEvent.VK_SHIFT, KeyEvent.SHIFT_DOWN_MASK);
		addInputMapping(KeyEvent.VK_SHIFT, 0, true);
		
		// The char argument widens to the int key-code overload, so '-' binds VK_MINUS (45) and
		// '=' binds VK_EQUALS (61); the numeric keypad keys are bound as well.
		windowIm.put(KeyStroke.getKeyStroke('-', KeyEvent.CTRL_DOWN_MASK), "ctrl--"); // 缩小
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, KeyEvent.CTRL_DOWN_MASK), "ctrl--"); // 缩小
		windowIm.put(KeyStroke.getKeyStroke('=', KeyEvent.CTRL_DOWN_MASK), "ctrl-+"); // 放大
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, KeyEvent.CTRL_DOWN_MASK), "ctrl-+"); // 放大
		windowIm.put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK), "ctrl-+"); // 放大

		ActionMap am = this.getActionMap();
		// 缩放面板
		am.put("ctrl--", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) {
				onZoomKeyPressed(false);
			}
		});
		// 缩放面板
		am.put("ctrl-+", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) {
				onZoomKeyPressed(true);
			}
		});
		
		// 键盘快捷操作
		am.put("hotkey", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) {
				onKeyPressed(event);
			}
		});
		
		am.put("hotkeyRelease", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) {
				onKeyReleased(event);
			}
		});

		// 获取焦点
		this.setFocusable(true);

		// Forwards visibility changes to the two empty hooks below, which subclasses can override.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				onComponentHidden();
			}

			@Override
			public void componentShown(ComponentEvent e) {
				onComponentShown();
			}
		});
	}
	
	/** 当该面板显示出来时的回调 */
	protected void onComponentShown() {
	}
	
	/** 当该面板隐藏时的回调 */
	protected void onComponentHidden() {
	}

	protected final void addInputMapping(int code, int modifier) {
		windowIm.put(KeyStroke.getKeyStroke(code, modifier, false), "hotkey");
	}
	
	protected final void addInputMapping(int code, int modifier, boolean keyRelease) {
		if (!keyRelease) {
			windowIm.put(KeyStroke.getKeyStroke(code, modifier, false), "hotkey");
		} else {
			windowIm.put(KeyStroke.getKeyStroke(code, modifier, true), "hotkeyRelease");
		}
	}
	
	protected void onKeyReleased(ActionEvent event) {
		String command = event.getActionCommand();
		
		// Ctrl and Shift carry no key character, so Swing delivers them with a null command;
		// either release clears both flags.
		if (command == null) {
			keyFlag_CTRL = false;
			keyFlag_SHIFT = false;
			return;
		}
	}
	
	/** 按下键盘快捷键触发的事件 */
	protected void onKeyPressed(ActionEvent event) {
		String command = event.getActionCommand();
		int modifier = event.getModifiers();
		
		if (command == null) {
			// The modifiers must equal the mask exactly, so pressing Shift while Ctrl is held
			// leaves keyFlag_SHIFT unset.
			if (modifier == KeyEvent.CTRL_MASK) {
				keyFlag_CTRL = true;
			}
			if (modifier == KeyEvent.SHIFT_MASK) {
				keyFlag_SHIFT = true;
			}
			return;
		}
		
		// 按住Ctrl时命令字符为对应的控制字符(Ctrl+A为1, Ctrl+Z为26)
		int code = command.charAt(0);
		// 127 is both VK_DELETE and the Delete character. Each Ctrl branch requires the modifiers
		// to be exactly Ctrl, so Ctrl+Shift+Z (Ctrl|Shift) does nothing, while Ctrl+S arrives as
		// character 19 and saves.
		if (code == KeyEvent.VK_DELETE) { // 删除
			onDeletePressed();
		} else if (code == 1 && modifier == KeyEvent.CTRL_MASK) {// 全选
			onSelectAllPressed();
		} else if (code == 3 && modifier == KeyEvent.CTRL_MASK) {// 复制
			onCopyPressed();
		} else if (code == 22 && modifier == KeyEvent.CTRL_MASK) {// 黏贴
			onPastePressed();
		} else if (code == 24 && modifier == KeyEvent.CTRL_MASK) {// 剪切
			onCutPressed();
		} else if (code == 26 && modifier == KeyEvent.CTRL_MASK) {// 撤销
			onUndoPressed();
		} else if (code == 19 && modifier == KeyEvent.CTRL_MASK) {// 保存
			onSavePressed();
		} else if (code == 23 && modifier == KeyEvent.CTRL_MASK) {// 关闭
			onClosePressed();
		} else if (code == 25 && modifier == KeyEvent.CTRL_MASK) {// 重做
			onRedoPressed();
		}
	}

	/** 放大缩小面板事件 */
	protected void onZoomKeyPressed(boolean up) {}

	/** 删除(Delete)按键事件 */
	protected void onDeletePressed(){}

	/** 全选(Ctrl+A)按键事件 */
	protected void onSelectAllPressed(){}

	/** 复制(Ctrl+C)按键事件 */
	public void onCopyPressed() {}

	/** 粘贴(Ctrl+V)按键事件 */
	public void onPastePressed(){}

	/** 剪切(Ctrl+X)按键事件 */
	public void onCutPressed(){}

	/** 撤销(Ctrl+Z)按键事件 */
	protected final void onUndoPressed() {
		// Undo only restores the newest hisData snapshot, so a change made without a prior
		// saveHistory call cannot be undone.
		backHistory();
	}

	/** 重做(Ctrl+Y)按键事件 */
	protected void onRedoPressed(){}

	/** 保存(Ctrl+S)按键事件 */
	protected void onSavePressed() {
		save();
	}

	/** 关闭(Ctrl+W)按键事件 */
	protected final void onClosePressed() {
		// The editor drops this panel only after close has saved or discarded the changes and
		// released the data.
		if (close()) {
			editor.closeDataEditor(this);
		}
	}

	public void notifyCallBack(JDialog dialog, String type, int event) {}

	public boolean init(XEditor _editor, String _gid) {
		editor = _editor;
		groupId = _gid;

		// Each init call adds another focus-requesting listener, so calling init twice registers
		// it twice.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				requestFocus(true);
			}
		});

		return true;
	}

	/**
	 * 设置是否已做数据操作修改
	 * @param b
	 */
	public void setModified(boolean b) {
		// init must have set editor first, because the title refresh goes through it; the data
		// object's own flag is kept equal to the panel's.
		modified = b;
		if (getData() != null) {
			getData().modified = b;
		}
		editor.updateDataEditorTitle(this);
	}

	/** 获取标题 */
	public final String getTitle() {
		BaseData bd = getData();
		String temp = bd.getBaseName();
		// An unsaved panel shows its base name followed by " *".
		if (modified) {
			temp += " *";
		}
		return temp;
	}

	public final void setData(T bd) {
		bd.editor = this;
		// New or already modified data opens as modified, so it counts as unsaved until written.
		modified = bd.isNew | bd.modified;
		bd.open();
		// initInfo must be non-null. A non-empty message is shown once in the reused dialog, then
		// cleared so that reopening skips it, and the panel is marked modified.
		if (!bd.initInfo.equals("")) {
			JDialog aboutDialog = getDataInfoDialog();
			dataInfoTextPane.setText(bd.initInfo);
			Util.showCenteredDialog(aboutDialog, editor.getJFrame());
			aboutDialog.dispose();
			bd.initInfo = "";
			setModified(true);
		}

		// Widgets are filled last, after open and after the info message.
		initData(bd);
	}

	/**
	 * 所有继承类必须实现的抽象方法，用于初始化UI组件数据信息
	 * 
	 * @param bd 需要显示的游戏数据对象
	 */
	protected abstract void initData(T bd);

	/**
	 * 获取当前打开的游戏数据对象
	 *
	 * @return 游戏数据对象
	 */
	public abstract T getData();

	/**
	 * 执行保存操作，用于子类重写以更新游戏数据对象的实际数据
	 * <p>
	 * 该方法由 {@code public final boolean save()} 调用
	 * 
	 * @return {@code true} 
	 * 		继续保存数据文件;
	 * 		<br>{@code false}
	 * 		保存失败;
	 */
	protected abstract boolean saveData();

	/** 保存数据 */
	public final boolean save() {
		// Having nothing to write counts as success, which lets close proceed.
		if(!modified)
			return true;
		BaseData bd = getData();
		// Outside the default version, data that does not allow version edits is refused with a
		// message but reported as true, so close still releases it.
		if (EditorConfig.VERSION_TYPE != EditorConfig.VERSION_DEFAULT_TYPE
				&& !bd.versionDataEditable) {
			JOptionPane.showMessageDialog(this, "只能在缺省版本下保存数据!", "信息对话框",
					JOptionPane.ERROR_MESSAGE);
			return true;
		}

		if (bd.isNew) {
			// A new object without an id gets one from the user, seeded with the group's largest
			// id plus one. Cancel, a non-integer or an id already in the group aborts the save.
			// The file name follows from the id, e.g. id 58 with groupPath "npc/" and suffix "dat"
			// gives "npc/58.dat".
			if (bd.id == null) {
				String tid = DataManager.getNewDataId(bd.type);
				tid = JOptionPane.showInputDialog(this, "请输入数据编号：", tid);
				if (tid == null || !Util.isInteger(tid)
						|| bd.dataGroup.isDataExist(tid)) {
					JOptionPane.showMessageDialog(this, "数据编号错误,保存失败!",
							"信息对话框", JOptionPane.ERROR_MESSAGE);
					return false;
				}

				bd.id = tid;
				bd.fileName = bd.dataGroup.groupPath + tid + "."
						+ bd.dataGroup.fileSuffix;
			}

			// Every new entry outside the text group needs a positive name id.
			if (!bd.type.equals("text") && bd.nameId <= 0) {
				JOptionPane.showMessageDialog(this, "数据名字错误,保存失败!", "信息对话框",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		// The subclass copies its widget values into the object before bd.save is reached; a false
		// here ends the save before any file is written.
		if (!this.saveData()) {
			return false;
		}
		
		// Only after a successful write is the panel marked clean, the group told about the saved
		// data and its index file rewritten.
		if (bd.save()) { // 保存数据文件
			setModified(false);
			DataGroup dc = DataManager.getDataGroup(groupId);
			dc.onDataSaved(getData());
			dc.saveIndexFile();
			return true;
		} else {
			JOptionPane.showMessageDialog(this, "保存数据失败！");
		}
		return false;
	}

	/** 释放数据 */
	public void release() {
		// Unlinks the panel from the data before closing the data.
		getData().editor = null;
		getData().close();
	}

	/** 关闭提示保存对话框 */
	public boolean close() {
		boolean ok = true;
		// Yes saves unless another user holds the lock, No discards the changes, and Cancel or
		// closing the prompt keeps the panel open; the data is released only when the result is
		// true.
		if (modified) {
			int choice = JOptionPane.showConfirmDialog(this, "文件已更改，保存并退出？", "提示信息",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if (choice == JOptionPane.YES_OPTION) {
				if (isPanelLockedByOther()) {
					ok = false;
				} else {
					ok = save();
				}
			} else if (choice == JOptionPane.NO_OPTION) {
				ok = true;
			} else {
				ok = false;
			}
		}
		if (ok) {
			release();
		}
		return ok;
	}

	/**
	 * This method initializes dataInfoDialog
	 * 
	 * @return javax.swing.JDialog
	 */
	private JDialog getDataInfoDialog() {
		// Built once and reused; setData disposes it after each showing, and a disposed dialog can
		// be shown again.
		if (dataInfoDialog == null) {
			dataInfoDialog = new JDialog();
			dataInfoDialog.setSize(new Dimension(408, 327));
			dataInfoDialog.setTitle("数据初始化信息");
			dataInfoDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dataInfoDialog.setModal(true);
			dataInfoDialog.setContentPane(getJContentPane());
		}
		return dataInfoDialog;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setPreferredSize(new Dimension(400, 300));
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getDataInfoTextPane());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getDataInfoTextPane() {
		if (dataInfoTextPane == null) {
			dataInfoTextPane = new JTextPane();
			dataInfoTextPane.setEditable(false);
		}
		return dataInfoTextPane;
	}

	public boolean isPanelLockedByOther() {
		// With no data there is nothing to be locked; otherwise the user is told who holds the
		// lock.
		if (getData() == null) {
			return false;
		}
		if (getData().isLockedByOther()) {
			JOptionPane.showMessageDialog(editor.getJFrame(), "["
					+ getData().getName() + "]数据被[" + getData().getLockUserName()
					+ "]锁定，请稍后再试！");
			return true;
		}
		return false;
	}

	/** 恢复上一条历史数据 */
	public void backHistory() {
		int size = hisData.size();
		// An empty stack does nothing. Otherwise the newest snapshot is removed and a copy of it
		// replaces editorData. The object's parsed state is then released and rebuilt from those
		// bytes, and the widgets are refilled before the panel is marked modified.
		if (size > 0) {
			T bd = getData();
			bd.editorData = hisData.remove(size - 1).clone();
			bd.releaseData();

			bd.loadData();
			initData(bd);
			setModified(true);
		}
	}

	/** 保存历史数据 */
	public void saveHistory() {
		BaseData bd = getData();
		// The object first serializes its current state into editorData, which is then copied so
		// that later writes into that array leave the snapshot unchanged.
		bd.saveData();

		byte[] bs = bd.editorData.clone();
		int size = hisData.size();
		// Drops the oldest snapshot once more than 100 are held, so the stack peaks at 101: at 101
		// entries one is removed and the new one added, back to 101.
		if (size > 100) {
			hisData.remove(0);
		}
		hisData.add(bs);
	}

	/**
	 * 选择文字信息
	 * 
	 * @param button
	 *            显示文字信息
	 * @return 文字信息id
	 */
	public int selectText(JButton button) {
		@SuppressWarnings("unchecked")
		TextData data = (TextData) Util.selectData(thisPanel, "text", null);
		// Cancelling the selection returns -1 and leaves the panel unchanged; otherwise the button
		// shows the chosen text and its numeric id is returned.
		if (data == null) {
			return -1;
		}
		setModified(true);
		button.setText(data.gameData.name);
		return data.getIntId();
	}

}
