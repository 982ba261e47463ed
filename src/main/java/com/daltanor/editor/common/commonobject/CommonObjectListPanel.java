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

/**
 * Generic list-and-editor panel: the left list shows DATA objects and the right panel edits the
 * selected one.
 */
public class CommonObjectListPanel<DATA,DATAPANEL extends CommonDataPanel<DATA>> extends InnerEditorPanel {

	private static final long serialVersionUID = 1L;
	protected List<DATA> dataList;
	
	private DefaultListModel jListCardGroupModel = null;

	protected Class<DATA> dataClass;
	protected Class<DATAPANEL> dataPanelClass;
	
	private JPanel jPanel1 = null;
	private JToolBar jToolBar = null;
	private JButton jButtonAddCardGroupData = null;
	private JButton jButtonRemoveCardGroupData = null;
	private JSplitPane jSplitPane = null;
	private JScrollPane jScrollPane = null;
	private JList jListCardGroup = null;
	private DATAPANEL jPanelDataEditPanel = null;

	/**
	 * Leaves dataClass and dataPanelClass null, so newData and newDataEditPanel return null and no
	 * edit panel is built.
	 */
	public CommonObjectListPanel() {
		super();
		initialize();
	}

	public CommonObjectListPanel(Class<DATA> dataClass,Class<DATAPANEL> dataPanelClass) {
		super();
		this.dataClass = dataClass;
		this.dataPanelClass = dataPanelClass;
		// The classes must be assigned before initialize(), because building the split pane
		// creates the edit panel from dataPanelClass.
		initialize();
	}

	private void initialize() {
		this.setSize(512, 328);
		this.setLayout(new BorderLayout());
		this.add(getJPanel1(), BorderLayout.CENTER);
	}
	
	/**
	 * Needs a public no-argument constructor on dataClass; if instantiation fails the error is
	 * printed and null is returned, and the add button then does nothing.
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
		// Requires the edit panel, so this panel must be built with a non-null dataPanelClass.
		jPanelDataEditPanel.init(editorPanel);
	}

	/**
	 * Adds to the list model without clearing it, so calling this twice shows each item twice. The
	 * given list is kept and edited in place by add and remove.
	 */
	public void init(List<DATA> dataList){
		this.dataList = dataList;
		for(DATA data : dataList){
			jListCardGroupModel.addElement(data);
		}
		// Starts with nothing selected, so the edit panel is cleared.
		jPanelDataEditPanel.init((DATA)null);
		// Set last so the list and button listeners ignore events fired while the model is filled.
		inited = true;
	}

	protected void setSelectedData(DATA data){
		jPanelDataEditPanel.init(data);
	}
	
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJToolBar(), BorderLayout.NORTH);
			jPanel1.add(getJSplitPane(), BorderLayout.CENTER);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.add(getJButtonAddCardGroupData());
			jToolBar.add(getJButtonRemoveCardGroupData());
		}
		return jToolBar;
	}

	/**
	 * This method initializes jButtonAddCardGroupData	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAddCardGroupData() {
		if (jButtonAddCardGroupData == null) {
			jButtonAddCardGroupData = new JButton();
			jButtonAddCardGroupData.setIcon(new ImageIcon(getClass().getResource("/img/icon/new.png")));
			jButtonAddCardGroupData.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!inited){ return;}
					DATA data = newData();
					if(data == null){ return;}
					dataList.add(data);
					jListCardGroupModel.addElement(data);
					setModified(true);
				}
			});
		}
		return jButtonAddCardGroupData;
	}

	/**
	 * This method initializes jButtonRemoveCardGroupData	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRemoveCardGroupData() {
		if (jButtonRemoveCardGroupData == null) {
			jButtonRemoveCardGroupData = new JButton();
			jButtonRemoveCardGroupData.setIcon(new ImageIcon(getClass().getResource("/img/icon/delete.png")));
			jButtonRemoveCardGroupData.addActionListener(new java.awt.event.ActionListener() {
				@SuppressWarnings("unchecked")
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!inited){ return;}
					DATA data = (DATA)jListCardGroup.getSelectedValue();
					if(data == null){ return;}
					// Both removals drop the first element equal to the selected object, keeping
					// the list and the model in step.
					dataList.remove(data);
					jListCardGroupModel.removeElement(data);
					setModified(true);
				}
			});
		}
		return jButtonRemoveCardGroupData;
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
			jScrollPane.setViewportView(getJListCardGroup());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jListCardGroup	
	 * 	
	 * @return javax.swing.JList	
	 */
	@SuppressWarnings("unchecked")
	private JList getJListCardGroup() {
		if (jListCardGroup == null) {
			jListCardGroup = new JList();
			jListCardGroupModel = new DefaultListModel();
			jListCardGroup.setModel(jListCardGroupModel);
			jListCardGroup.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if(!inited){ return;}
					// Waits until the selection settles, so a drag updates the edit panel once.
					if(e.getValueIsAdjusting()){ return;}
					setSelectedData((DATA)jListCardGroup.getSelectedValue());
				}
			});
		}
		return jListCardGroup;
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
