/*
 * Edits a TimeData's type and value through a combo box and a text field laid out at fixed
 * positions. initData shows the object's current values and enables editing. After that, choosing
 * a different type resets the value to -1. Leaving the text field parses its text as a plain
 * number for the relative type, or as an absolute time string for any other type. Each change
 * writes straight into the shared TimeData and marks the panel modified.
 */
package com.daltanor.editor.component;

import com.daltanor.editor.common.InnerEditorPanel;
import com.daltanor.editor.data.common.TimeData;
import com.daltanor.editor.util.Util;
import com.braletor.game.editor.ResourceDataConstants;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class TimeEditPanel extends InnerEditorPanel{

	private static final long serialVersionUID = 1L;
	private JLabel timeTypeLabel = null;
	protected JComboBox timeTypeComboBox = null;
	private JLabel timeValueLabel = null;
	protected JTextField timeValueTextField = null;
	protected JLabel typeNameLabel = null;

	public TimeData timeData;
	
	public TimeEditPanel() {
		super();
		initialize();
	}

	public void initData(TimeData timeData){
		this.timeData = timeData;
		timeTypeComboBox.setEnabled(true);
		timeValueTextField.setEnabled(true);
		
		// The combo index and timeType are the same number, since the items come from UNIT_NAME in
		// order.
		timeTypeComboBox.setSelectedIndex(timeData.timeType);
		typeNameLabel.setText(ResourceDataConstants.UNIT_NAME[timeData.timeType]);
		// A relative time is shown as its raw number; any other type is shown as a formatted
		// absolute time.
		timeValueTextField.setText(timeData.timeType == ResourceDataConstants.TIME_TYPE_RELATIVELY ? String.valueOf(timeData.timeValue) : Util.absolutelyTime2String(timeData.timeValue));
		// Set last; if inited is still true from an earlier call, the combo listener sees a type
		// equal to the new timeData's type and changes nothing.
		inited = true;
	}

	/**
	 * Only the controls are reset and disabled; inited is cleared first, so the listeners leave
	 * timeData as it is.
	 */
	public void clearData(){
		inited = false;
		timeTypeComboBox.setSelectedIndex(0)	;
		timeValueTextField.setText("-1");
		timeTypeComboBox.setEnabled(false);
		timeValueTextField.setEnabled(false);
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		typeNameLabel = new JLabel();
		typeNameLabel.setBounds(new Rectangle(218, 28, 173, 21));
		typeNameLabel.setText("");
		timeValueLabel = new JLabel();
		timeValueLabel.setBounds(new Rectangle(4, 28, 65, 21));
		timeValueLabel.setText("输入时间：");
		timeTypeLabel = new JLabel();
		timeTypeLabel.setBounds(new Rectangle(4, 4, 65, 21));
		timeTypeLabel.setText("时间类型：");
		this.setSize(399, 54);
		// With a null layout, every child is placed by its setBounds values.
		this.setLayout(null);
		this.setBorder(javax.swing.BorderFactory.createLineBorder(Color.gray, 1));
		this.add(timeTypeLabel, null);
		this.add(getTimeTypeComboBox(), null);
		this.add(timeValueLabel, null);
		this.add(getTimeValueTextField(), null);
		this.add(typeNameLabel, null);

	}

	/**
	 * This method initializes timeTypeComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getTimeTypeComboBox() {
		if (timeTypeComboBox == null) {
			timeTypeComboBox = new JComboBox();
			timeTypeComboBox.setBounds(new Rectangle(72, 4, 141, 21));
			timeTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!inited){ return;}
					byte sel = (byte) timeTypeComboBox.getSelectedIndex();
					// Only a real type change resets the value to -1, so reselecting the same type
					// keeps the value.
					if(sel!=timeData.timeType){
						timeData.timeValue = -1;
						timeData.timeType = sel;
						typeNameLabel.setText(ResourceDataConstants.UNIT_NAME[timeData.timeType]);
						setModified(true);
					}
				}
			});
			Util.setComboBoxData(timeTypeComboBox, ResourceDataConstants.UNIT_NAME);
		}
		return timeTypeComboBox;
	}

	/**
	 * This method initializes timeValueTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTimeValueTextField() {
		if (timeValueTextField == null) {
			timeValueTextField = new JTextField();
			timeValueTextField.setBounds(new Rectangle(72, 28, 141, 21));
			timeValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
				// Commits when focus is lost rather than on each keystroke, so text typed into a
				// field that never loses focus is not written.
				public void focusLost(java.awt.event.FocusEvent e) {
					if(!inited){ return;}
					String s = timeValueTextField.getText().trim();
					if(timeData.timeType == ResourceDataConstants.TIME_TYPE_RELATIVELY){
						timeData.timeValue = Util.String2Long(s);
					}else{
						timeData.timeValue = Util.String2AbsolutelyTime(s);
					}
					setModified(true);
				}
			});
		}
		return timeValueTextField;
	}

}
