package com.daltanor.editor.component;

import com.daltanor.editor.common.BaseData;
import com.daltanor.editor.util.Util;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Edits a list of BaseData items, showing each through its toString text.
 */
public class BaseDataListEditPanel extends ListEditPanel{

	private static final long serialVersionUID = 1L;
	private DefaultListModel model = new DefaultListModel();
	private List<BaseData> dataList;
	private String groupId;
	
	public void initData(List<BaseData> dataList , String groupId){
		this.groupId = groupId;
		this.dataList = dataList;
		getJList().setModel(model);
		// The model row i holds the text of dataList item i; removeItem relies on this index
		// match.
		for(int i=0;i<dataList.size();i++){
			model.addElement(dataList.get(i).toString());
		}
		updateUI();
		inited = true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public synchronized void addItem() {
		Vector<BaseData> dataList = Util.selectDatas(editorPanel.editor.getJFrame(), groupId);
		if(dataList==null || dataList.isEmpty()){return;}
		for(BaseData baseData:dataList){
			if(this.dataList.contains(baseData)){
				continue;
			}else{
				model.addElement(baseData.toString());
				// add to the edited list, not to the selection being iterated
				this.dataList.add(baseData);
			}
		}
		updateUI();
	}

	@Override
	public void onSelectItem(ListSelectionEvent e) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized void removeItem() {
		int[] selectIndexList =getJList().getSelectedIndices();
		// Removes by index from the last selected row back, so earlier removals cannot shift the
		// indexes still to be read, and model row i stays dataList item i.
		for(int i=selectIndexList.length-1;i>=0;i--){
			model.remove(selectIndexList[i]);
			dataList.remove(selectIndexList[i]);
		}
		updateUI();
	}

}
