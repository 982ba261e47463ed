/*
 * Shows a list of data objects on the left of a split pane, an editor panel for the selected
 * object on the right, and toolbar buttons to add and remove objects. New objects and the editor
 * panel are created by reflection from the two classes given to the constructor, so both classes
 * need an accessible no-argument constructor. init(List) must run first: until it sets inited, the
 * buttons and the selection listener return early. Each add or remove changes the list passed to
 * init and the list model together, then marks the panel modified.
 */
package com.daltanor.editor.common.commonobject;

import com.daltanor.editor.common.EditorPanel;
import com.daltanor.editor.common.InnerEditorPanel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CommonObjectListPanel<DATA,DATAPANEL extends CommonDataPanel<DATA>> extends InnerEditorPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The caller's list, held by reference; the add and remove buttons change it directly.
	 */
	protected List<DATA> dataList;
	
	private DefaultListModel jListDataModel = null;

	protected Class<DATA> dataClass;
	protected Class<DATAPANEL> dataPanelClass;
	
	private JPanel jPanelMain = null;
	private JToolBar jToolBar = null;
	private JButton jButtonAddData = null;
	private JButton jButtonRemoveData = null;
	private JSplitPane jSplitPane = null;
	private JScrollPane jScrollPane = null;
	private JList jListData = null;
	private DATAPANEL jPanelDataEditPanel = null;

	/**
	 * Leaves both classes null, so newData and newDataEditPanel return null unless overridden.
	 */
	public CommonObjectListPanel() {
		super();
		initialize();
	}

	public CommonObjectListPanel(Class<DATA> dataClass,Class<DATAPANEL> dataPanelClass) {
		super();
		this.dataClass = dataClass;
		this.dataPanelClass = dataPanelClass;
		// initialize runs after the classes are stored because building the split pane already
		// calls newDataEditPanel.
		initialize();
	}

	private void initialize() {
		this.setSize(512, 328);
		this.setLayout(new BorderLayout());
		this.add(getJPanelMain(), BorderLayout.CENTER);
	}
	
	/**
	 * Returns null when no class is set or reflection fails (the stack trace is printed); the add
	 * button then does nothing.
	 */
	protected DATA newData(){
		try {
			if (dataClass == null){ return null; }
			return dataClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected DATAPANEL newDataEditPanel(){
		try {
			if (dataPanelClass == null){ return null; }
			return dataPanelClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void init(EditorPanel editorPanel) {
		super.init(editorPanel);
		// Passes the editor on to the data panel as well.
		jPanelDataEditPanel.init(editorPanel);
	}

	public void init(List<DATA> dataList){
		this.dataList = dataList;
		// Entries are appended to whatever the model already holds; nothing is cleared first.
		for(DATA data : dataList){
			jListDataModel.addElement(data);
		}
		// Nothing is selected at the start, so the edit panel is initialised with a null object.
		jPanelDataEditPanel.init((DATA)null);
		// Set last so that the selection listener and buttons ignore any events raised while the
		// list is filled.
		inited = true;
	}

	protected void setSelectedData(DATA data){
		jPanelDataEditPanel.init(data);
	}
	
	/**
	 * This method initializes jPanelMain	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelMain() {
		if (jPanelMain == null) {
			jPanelMain = new JPanel();
			jPanelMain.setLayout(new BorderLayout());
			jPanelMain.add(getJToolBar(), BorderLayout.NORTH);
			jPanelMain.add(getJSplitPane(), BorderLayout.CENTER);
		}
		return jPanelMain;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.add(getJButtonAddData());
			jToolBar.add(getJButtonRemoveData());
		}
		return jToolBar;
	}

	/**
	 * This method initializes jButtonAddData	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAddData() {
		if (jButtonAddData == null) {
			jButtonAddData = new JButton();
			jButtonAddData.setIcon(new ImageIcon(getClass().getResource("/img/icon/new.png")));
			jButtonAddData.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!inited){ return;}
					DATA data = newData();
					if(data == null){ return;}
					// The object goes into the backing list and the model in the same step,
					// keeping both in the same order.
					dataList.add(data);
					jListDataModel.addElement(data);
					setModified(true);
				}
			});
		}
		return jButtonAddData;
	}

	/**
	 * This method initializes jButtonRemoveData	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRemoveData() {
		if (jButtonRemoveData == null) {
			jButtonRemoveData = new JButton();
			jButtonRemoveData.setIcon(new ImageIcon(getClass().getResource("/img/icon/delete.png")));
			jButtonRemoveData.addActionListener(new java.awt.event.ActionListener() {
				@SuppressWarnings("unchecked")
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!inited){ return;}
					DATA data = (DATA)jListData.getSelectedValue();
					if(data == null){ return;}
					// Both removals match by equals and take the first equal element, so with
					// duplicate entries the first copy goes, not necessarily the selected row.
					dataList.remove(data);
					jListDataModel.removeElement(data);
					setModified(true);
				}
			});
		}
		return jButtonRemoveData;
	}

	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			// The list column starts 160 pixels wide.
			jSplitPane.setDividerLocation(160);
			// This call creates the edit panel through newDataEditPanel.
			jSplitPane.setRightComponent(getJPanelDataEditPanel());
			jSplitPane.setLeftComponent(getJScrollPane());
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJListData());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jListData	
	 * 	
	 * @return javax.swing.JList	
	 */
	@SuppressWarnings("unchecked")
	private JList getJListData() {
		if (jListData == null) {
			jListData = new JList();
			// The model is created here along with the list, so init(List) depends on initialize
			// having built the list first.
			jListDataModel = new DefaultListModel();
			jListData.setModel(jListDataModel);
			jListData.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if(!inited){ return;}
					// Skips the intermediate events of a drag and reacts once the selection
					// settles; a cleared selection passes null to setSelectedData.
					if(e.getValueIsAdjusting()){ return;}
					setSelectedData((DATA)jListData.getSelectedValue());
				}
			});
		}
		return jListData;
	}

	/**
	 * This method initializes jPanelDataEditPanel	
	 * 	
	 * @return the data edit panel
	 */
	private DATAPANEL getJPanelDataEditPanel() {
		if (jPanelDataEditPanel == null) {
			jPanelDataEditPanel = newDataEditPanel();
		}
		return jPanelDataEditPanel;
	}

}
