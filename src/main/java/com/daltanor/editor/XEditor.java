/*
 * Starts the editor and runs its main window. main loads the configuration, asks for a login when
 * the database is on, binds permissions and loads all data groups, then builds the frame on the
 * event thread. The left side has one DefaultGroupPanel tab per data group, and the right side has
 * closable editor tabs whose panel class is found by reflection from the group ids. Menu commands
 * are matched by their label text in onMenu and act on the first record selected in the current
 * group tab. Opening an editor takes the record's database lock, closing it releases that lock,
 * and closeWindow closes every tab before releasing all group locks.
 */
package com.daltanor.editor;

import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.common.DataGroup;
import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.common.DefaultGroupPanel;
import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.common.GroupPanel;
import com.daltanor.editor.common.PermissionManager;
import com.daltanor.editor.component.ClosableTabbed.ClosableTabbedPane;
import com.daltanor.editor.database.BaseConnectionPool;
import com.daltanor.editor.script.JSScript;
import com.daltanor.editor.script.common.IScript;
import com.daltanor.editor.tools.help.HelpDataXmlParser;
import com.daltanor.editor.user.UserData;
import com.daltanor.editor.util.Util;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 装箱编辑器主窗口: 左侧每个数据组一个组面板, 右侧为数据编辑面板的标签页
 * 
 */
public class XEditor {

	/**
	 * Set by the constructor, so it always refers to the most recently created editor.
	 */
	public static XEditor xEditor; // 当前编辑器
	/**
	 * DataLock and DataGroup.onDataSaved read this to decide who holds a lock and who made an
	 * edit.
	 */
	public static UserData user; // 登录用户, 不使用数据库时为null

	private JFrame jFrame = null;
	private JTabbedPane groupTabbedPane = null; // 数据组面板
	private ClosableTabbedPane editorTabbedPane = null; // 数据编辑面板

	/** 菜单命令 */
	private ActionListener menuListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			onMenu(e.getActionCommand());
		}
	};

	public XEditor() {
		xEditor = this;
	}

	/**
	 * The order matters: the configuration must load before anything reads EditorConfig, and
	 * permissions are bound before the frame is built, because createMenuBar enables items from
	 * them. Exit code 1 means bad configuration and 0 means the login was cancelled.
	 */
	public static void main(String[] args) {
		if (!EditorConfig.init()) {
			JOptionPane.showMessageDialog(null, "配置文件有误，无法启动!", "信息对话框", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		if (EditorConfig.useDataBase) {
			user = showLoginDialog();
			if (user == null) {
				System.exit(0);
			}
		}
		// With the database off, user is still null here, and the second argument passes that mode
		// on.
		PermissionManager.bindUser(user, EditorConfig.useDataBase);
		DataManager.init();
		// Data has already loaded on the main thread; only the frame is created and shown on the
		// event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				XEditor editor = new XEditor();
				editor.initialize();
				editor.getJFrame().setVisible(true);
			}
		});
	}

	/** 登录对话框, 用户名或密码错误时重新输入, 取消返回null */
	private static UserData showLoginDialog() {
		// The same fields are reused for every attempt, so after a wrong login the typed name and
		// password are still there.
		final JTextField nameField = new JTextField();
		JPasswordField passwordField = new JPasswordField();
		JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
		panel.add(new JLabel("用户名:"));
		panel.add(nameField);
		panel.add(new JLabel("密码:"));
		panel.add(passwordField);
		Object[] options = { "登录", "取消" };
		while (true) {
			// A new pane and dialog are built for each attempt, because getValue is read from this
			// pane after its dialog closes.
			JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null,
					options, options[0]);
			JDialog dialog = pane.createDialog(null, "登录 " + EditorConfig.VERSION_BUILD);
			// Runs after the pane has focused its 登录 button, so the name can be typed at once.
			dialog.addWindowFocusListener(new WindowAdapter() {
				@Override
				public void windowGainedFocus(WindowEvent e) {
					nameField.requestFocusInWindow();
				}
			});
			dialog.setVisible(true);
			dialog.dispose();
			// This compares by identity against the 登录 option object, so the 取消 button and closing
			// the dialog window both count as cancel.
			if (pane.getValue() != options[0]) {
				return null;
			}
			UserData u = checkUser(nameField.getText(), new String(passwordField.getPassword()));
			if (u != null) {
				return u;
			}
			JOptionPane.showMessageDialog(null, "用户名或密码错误!", "信息对话框", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** 按用户名和密码查询用户, 无匹配或无数据库连接时返回null */
	public static UserData checkUser(String name, String password) {
		Connection conn = BaseConnectionPool.getConnection();
		if (conn == null) {
			return null;
		}
		UserData u = null;
		try {
			PreparedStatement pstat = conn.prepareStatement(
					"SELECT id, groupId, name, password FROM t_editor_user WHERE name=? AND password=?");
			pstat.setString(1, name);
			pstat.setString(2, password);
			ResultSet rs = pstat.executeQuery();
			if (rs.next()) {
				u = new UserData();
				u.id = rs.getInt("id");
				u.groupId = rs.getInt("groupId");
				u.name = rs.getString("name");
				u.password = rs.getString("password");
			}
			rs.close();
			pstat.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return u;
	}

	/** 按已载入的数据组建立主窗口 */
	public void initialize() {
		jFrame = new JFrame(EditorConfig.VERSION_BUILD);
		jFrame.setSize(1024, 700);
		jFrame.setLocationRelativeTo(null);
		// The frame does not close by itself; the listener below exits only when closeWindow
		// agrees, so a panel that refuses to close keeps the window open.
		jFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		jFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (closeWindow()) {
					System.exit(0);
				}
			}
		});
		// The menu is built here, after main has bound permissions, because item enabling reads
		// them only once.
		jFrame.setJMenuBar(createMenuBar());

		groupTabbedPane = new JTabbedPane();
		// Tabs follow the order of DataManager.dataGroupList, and each panel is stored on its
		// group so later commands can call groupPanel.updateView.
		for (int i = 0; i < DataManager.dataGroupList.size(); i++) {
			DataGroup group = DataManager.dataGroupList.get(i);
			DefaultGroupPanel panel = new DefaultGroupPanel();
			group.groupPanel = panel;
			panel.init(this, group.groupId);
			groupTabbedPane.addTab(group.groupName, panel);
		}
		editorTabbedPane = new ClosableTabbedPane();
		JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, groupTabbedPane, editorTabbedPane);
		// The left group pane starts 260 pixels wide in the 1024-pixel frame.
		jSplitPane.setDividerLocation(260);
		jFrame.setContentPane(jSplitPane);
	}

	private JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu dataMenu = new JMenu("数据");
		addMenuItem(dataMenu, "另存为");
		addMenuItem(dataMenu, "导出XML");
		addMenuItem(dataMenu, "导入XML");
		dataMenu.addSeparator();
		// The database items work only with the database on; submitting needs the submit permission.
		addMenuItem(dataMenu, "提交到数据库").setEnabled(EditorConfig.useDataBase && PermissionManager.isPermission("submit"));
		addMenuItem(dataMenu, "从数据库读取").setEnabled(EditorConfig.useDataBase);
		addMenuItem(dataMenu, "与数据库比较").setEnabled(EditorConfig.useDataBase);
		menuBar.add(dataMenu);
		JMenu toolMenu = new JMenu("工具");
		addMenuItem(toolMenu, "运行脚本");
		addMenuItem(toolMenu, "导入帮助XML");
		// The whole 工具 menu depends on one permission, while data items are enabled one by one.
		toolMenu.setEnabled(PermissionManager.isPermission("tools"));
		menuBar.add(toolMenu);
		return menuBar;
	}

	/**
	 * The item is returned so callers can set its enabled state in the same expression.
	 */
	private JMenuItem addMenuItem(JMenu menu, String text) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(menuListener);
		menu.add(item);
		return item;
	}

	/**
	 * The two tool commands need no selection and return early; every other command works on
	 * getSelectedData, and an unknown command with a selection does nothing.
	 */
	private void onMenu(String command) {
		if ("运行脚本".equals(command)) {
			IScript script = new JSScript();
			showMessage(script.getName() + (script.eval() ? " 运行完成" : " 未运行或运行出错"));
			return;
		}
		if ("导入帮助XML".equals(command)) {
			File f = Util.openSelectFileDialog("XML文件", "xml");
			if (f != null) {
				showMessage(new HelpDataXmlParser(f).dealWithSql() ? "导入帮助成功!" : "导入帮助失败!");
			}
			return;
		}
		BaseData bd = getSelectedData();
		if (bd == null) {
			showMessage("请先在数据列表中选择数据!");
			return;
		}
		if ("另存为".equals(command)) {
			saveAsData(bd);
		} else if ("导出XML".equals(command)) {
			// The suggested file name is the record id plus .xml; for example, id 1001 gives
			// 1001.xml.
			File f = selectSaveFile(bd.id + ".xml");
			if (f != null) {
				showMessage(bd.exportXmlFile(f.getPath()) ? "导出成功!" : "导出失败!");
			}
		} else if ("导入XML".equals(command)) {
			File f = Util.openSelectFileDialog("XML文件", "xml");
			if (f != null) {
				boolean ok = bd.importXmlFile(f.getPath());
				// The group list is refreshed whether or not the import succeeded.
				bd.dataGroup.groupPanel.updateView();
				showMessage(ok ? "导入成功!" : "导入失败!");
			}
		} else if ("提交到数据库".equals(command)) {
			boolean ok = bd.db_save();
			bd.dataGroup.groupPanel.updateView();
			// On failure, the record's own error text is shown instead of a fixed message.
			showMessage(ok ? "提交成功!" : bd.getErrorStr());
		} else if ("从数据库读取".equals(command)) {
			// getConnection has already shown a message when no connection is available, so a null
			// simply ends the command.
			Connection conn = getConnection();
			if (conn != null) {
				boolean ok = bd.db_load(conn);
				closeConnection(conn);
				// After a database load, the group's index file is rewritten so the files on disk
				// list the loaded record.
				bd.dataGroup.saveIndexFile();
				bd.dataGroup.groupPanel.updateView();
				showMessage(ok ? "读取成功!" : "读取失败!");
			}
		} else if ("与数据库比较".equals(command)) {
			Connection conn = getConnection();
			if (conn != null) {
				String result = bd.checkSum(conn);
				closeConnection(conn);
				// checkSum returns the string "true" when the record matches the database; any
				// other string is shown to the user as it is.
				showMessage("true".equals(result) ? "与数据库一致" : result);
			}
		}
	}

	/** 另存为: 输入新编号和名字编号 */
	private void saveAsData(BaseData bd) {
		// The suggested id comes from DataManager.getNewDataId for the record's type, and
		// cancelling either prompt returns with nothing changed.
		String tid = JOptionPane.showInputDialog(jFrame, "请输入新数据编号：", DataManager.getNewDataId(bd.type));
		if (tid == null) {
			return;
		}
		String name = JOptionPane.showInputDialog(jFrame, "请输入名字编号：", bd.nameId);
		if (name == null) {
			return;
		}
		// Only the name id is checked here; a bad data id shows up as a null from saveAs below.
		if (!Util.isInteger(name)) {
			showMessage("名字编号错误,另存失败!");
			return;
		}
		// saveAs copies editorData, so the record is read while it is copied.
		bd.open();
		BaseData nbd = bd.saveAs(tid, Integer.parseInt(name));
		// close comes right after saveAs, so the source record is closed whether or not the copy
		// worked.
		bd.close();
		if (nbd == null) {
			showMessage("数据编号错误,另存失败!");
			return;
		}
		bd.dataGroup.groupPanel.updateView();
		showMessage("已另存为 " + nbd.getBaseName());
	}

	/** 当前组面板中选中的第一个数据 */
	private BaseData getSelectedData() {
		// The cast relies on every group tab being a GroupPanel, as built in initialize; null
		// means no tab is selected.
		GroupPanel panel = (GroupPanel) groupTabbedPane.getSelectedComponent();
		if (panel == null) {
			return null;
		}
		Object[] objs = panel.getSelectObjects();
		if (objs == null || objs.length == 0) {
			return null;
		}
		// When several rows are selected, only the first one is used.
		return (BaseData) objs[0];
	}

	/** 选择导出的XML文件, 取消返回null */
	private File selectSaveFile(String fileName) {
		// The chooser starts in EditorConfig.CURRENT_DIR with the suggested name filled in, and
		// the chosen file is returned as picked, without adding an extension.
		JFileChooser chooser = new JFileChooser(EditorConfig.CURRENT_DIR);
		chooser.setFileFilter(new FileNameExtensionFilter("XML文件", "xml"));
		chooser.setSelectedFile(new File(fileName));
		if (chooser.showSaveDialog(jFrame) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

	private Connection getConnection() {
		// Adds a user-facing message to the pool call; callers must still check for null.
		Connection conn = BaseConnectionPool.getConnection();
		if (conn == null) {
			showMessage("无法连接数据库!");
		}
		return conn;
	}

	private void closeConnection(Connection conn) {
		// Close errors are only printed, so the command can still refresh the view and report its
		// result.
		try {
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessage(String message) {
		JOptionPane.showMessageDialog(jFrame, message, "信息对话框", JOptionPane.INFORMATION_MESSAGE);
	}

	public JFrame getJFrame() {
		return jFrame;
	}

	/** 打开数据编辑面板, 已打开的则选中它 */
	public void openDataEditor(BaseData bd) {
		// Tabs are matched by object identity, so one BaseData instance never gets two editor
		// tabs.
		for (int i = 0; i < editorTabbedPane.getTabCount(); i++) {
			if (((EditorPanel) editorTabbedPane.getComponentAt(i)).getData() == bd) {
				editorTabbedPane.setSelectedIndex(i);
				return;
			}
		}
		// Group "text" with class id "Text" gives com.daltanor.editor.data.text.TextEditorPanel.
		DataGroup group = bd.dataGroup;
		// The class name is built from the package, the group id and the class prefix; a null
		// result means no panel was built, so nothing is locked or opened.
		EditorPanel panel = (EditorPanel) Util.loadClassByName("com.daltanor.editor.data." + group.groupId + "."
				+ group.groupClassId + "EditorPanel");
		if (panel == null) {
			return;
		}
		// The panel is initialised and the lock is taken before setData hands the record to the
		// panel.
		panel.init(this, group.groupId);
		// A new record has no id yet, so there is nothing to lock.
		if (EditorConfig.useDataBase && !bd.isNew) {
			bd.getLock();
		}
		panel.setData(bd);
		// The tab title is read after setData, so it can show the record.
		editorTabbedPane.addClosableTab(panel.getTitle(), panel);
		editorTabbedPane.setSelectedComponent(panel);
	}

	/** 移除已同意关闭的编辑面板, 并释放本人对其数据的锁定 */
	public void closeDataEditor(EditorPanel panel) {
		// This does not ask the panel for consent, so callers must already have had panel.close()
		// return true.
		int index = editorTabbedPane.indexOfComponent(panel);
		if (index >= 0) {
			editorTabbedPane.removeTabAt(index);
		}
		// A panel with no data releases nothing, and with the database off no locks were taken in
		// openDataEditor.
		if (EditorConfig.useDataBase && panel.getData() != null) {
			panel.getData().releaseLock();
		}
	}

	/** 关闭第index个编辑面板, 面板同意关闭时移除 */
	public void closeDataEditor(int index) {
		// A negative index means no tab and is ignored.
		if (index < 0) {
			return;
		}
		EditorPanel panel = (EditorPanel) editorTabbedPane.getComponentAt(index);
		// A panel that refuses to close keeps both its tab and its lock.
		if (panel.close()) {
			closeDataEditor(panel);
		}
	}

	public void updateDataEditorTitle(EditorPanel panel) {
		// Panels that are no longer in a tab are ignored.
		int index = editorTabbedPane.indexOfComponent(panel);
		if (index >= 0) {
			editorTabbedPane.setClosableTabTitle(index, panel.getTitle());
		}
	}

	/**
	 * 关闭窗口: 逐个关闭编辑面板, 任一面板拒绝则保持窗口; 然后释放全部数据锁定
	 */
	public boolean closeWindow() {
		// Tab 0 is always taken, because closeDataEditor removes it and the rest shift down; a
		// refusal stops the loop with the remaining tabs still open.
		while (editorTabbedPane.getTabCount() > 0) {
			// The tab is selected first so the user sees which record is being closed.
			editorTabbedPane.setSelectedIndex(0);
			EditorPanel panel = (EditorPanel) editorTabbedPane.getComponentAt(0);
			if (!panel.close()) {
				return false;
			}
			closeDataEditor(panel);
		}
		// Group locks are released only after every panel has agreed, and the frame is disposed
		// before the window listener exits the process.
		DataManager.releaseAllGroupDataLock();
		jFrame.dispose();
		return true;
	}

}
