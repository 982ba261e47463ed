/*
 * Shows one group's records in a list filled from DataManager.getDataList, shown by toString. A 新建
 * button opens an editor on a fresh record, and a double-click opens the selected one. XEditor
 * reads selections through getSelectObjects and calls updateView after data changes.
 */
package com.daltanor.editor.common;

import com.daltanor.editor.XEditor;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * 缺省数据组面板: 组内数据列表(按toString显示), 新建按钮, 双击打开编辑
 * 
 */
public class DefaultGroupPanel extends GroupPanel {

	private static final long serialVersionUID = 1L;

	private JToolBar jToolBar = null;
	private JButton jButtonNew = null;
	private JScrollPane jScrollPane = null;
	private JList<BaseData> jListData = null;
	private DefaultListModel<BaseData> listModel = new DefaultListModel<BaseData>();

	public DefaultGroupPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getJToolBar(), BorderLayout.NORTH);
		this.add(getJScrollPane(), BorderLayout.CENTER);
	}

	@Override
	public void init(XEditor _editor, String _gid) {
		// The list is first filled here, once super.init has received the group id.
		super.init(_editor, _gid);
		updateView();
	}

	@Override
	public void addData(BaseData bd) {
		// contains uses equals, so a record already listed is not added twice.
		if (!listModel.contains(bd)) {
			listModel.addElement(bd);
		}
	}

	@Override
	public void removeData(BaseData bd) {
		listModel.removeElement(bd);
	}

	@Override
	public void updateView() {
		// The list is rebuilt from the group, keeping the selected record selected.
		BaseData selected = jListData.getSelectedValue();
		listModel.clear();
		// A group id unknown to DataManager leaves the list empty rather than failing.
		Vector<BaseData> dataList = DataManager.getDataList(groupId);
		if (dataList != null) {
			for (BaseData bd : dataList) {
				listModel.addElement(bd);
			}
		}
		if (selected != null) {
			// Selection is restored by equals and the list scrolls to it; a record that is no
			// longer in the group ends up with nothing selected.
			jListData.setSelectedValue(selected, true);
		}
	}

	@Override
	public void newData() {
		// The fresh record is not added to the group; it only goes to an editor tab.
		BaseData bd = DataManager.getDataGroup(groupId).newData();
		editor.openDataEditor(bd);
	}

	@Override
	public Object[] getSelectObjects() {
		// Nothing selected gives an empty array, which XEditor treats as no selection.
		return jListData.getSelectedValuesList().toArray();
	}

	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setFloatable(false);
			jToolBar.add(getJButtonNew());
		}
		return jToolBar;
	}

	private JButton getJButtonNew() {
		if (jButtonNew == null) {
			jButtonNew = new JButton("新建");
			jButtonNew.setIcon(new ImageIcon(getClass().getResource("/img/icon/new.png")));
			jButtonNew.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					newData();
				}
			});
		}
		return jButtonNew;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJListData());
		}
		return jScrollPane;
	}

	private JList<BaseData> getJListData() {
		if (jListData == null) {
			jListData = new JList<BaseData>(listModel);
			jListData.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// 双击打开选中数据
					if (e.getClickCount() == 2 && jListData.getSelectedValue() != null) {
						editor.openDataEditor(jListData.getSelectedValue());
					}
				}
			});
		}
		return jListData;
	}

}
