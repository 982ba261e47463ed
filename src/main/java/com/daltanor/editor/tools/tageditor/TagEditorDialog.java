/*
 * Builds a dialog that wraps a TagEditor panel, with confirm and cancel buttons beneath it. The
 * constructor calls initialize, which sizes the window and lazily assembles the content pane: the
 * editor in the centre and the button row in the south. Pressing confirm sets resultFlag to
 * YES_OPTION, copies the editor's content into result and disposes the dialog. Cancel only
 * disposes it, so resultFlag stays CANCEL_OPTION and result stays empty. Callers check resultFlag,
 * then getResult, once the dialog has closed.
 */
package com.daltanor.editor.tools.tageditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TagEditorDialog extends JDialog {

	private static final long serialVersionUID = -8881299666565547682L;
	private JPanel totalPanel = null;
	private JPanel downPanel = null;
	private JButton yesButton = null;
	private JButton noButton = null;
	/**
	 * Only the confirm handler changes this, so closing the window any other way still reads as
	 * cancel.
	 */
	public int resultFlag = JOptionPane.CANCEL_OPTION;
	public TagEditor panel = null;
	/**
	 * Empty until confirm copies the editor's content in.
	 */
	private String result = "";
	

	public String getResult() {
		return result;
	}
	public TagEditorDialog(JFrame jframe){
		super(jframe);
		initialize();
	}
	
	private void initialize(){
		this.setSize(new Dimension(575, 508));
		this.setContentPane(getTotalPanel());
		this.setTitle("Tag编辑器");
	}
	
	private JPanel getTotalPanel(){
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setLayout(new BorderLayout());
			// The editor starts with an empty string; the true flag is passed through to TagEditor
			// unchanged.
			panel = new TagEditor("",true);
			totalPanel.add(panel,BorderLayout.CENTER);
			totalPanel.add(getDownPanel(), BorderLayout.SOUTH);
		}
		return totalPanel;
	}
	
	private JPanel getDownPanel(){
		if (downPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// The large right inset here and the large left inset on the confirm button push the
			// two buttons toward the middle of the row; ipady of -3 makes them slightly shorter
			// than their preferred height.
			gridBagConstraints1.insets = new Insets(3, 8, 5, 82);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.ipadx = 1;
			gridBagConstraints1.ipady = -3;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(3, 85, 5, 7);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.ipadx = 1;
			gridBagConstraints.ipady = -3;
			gridBagConstraints.gridx = 0;
			downPanel = new JPanel();
			downPanel.setLayout(new GridBagLayout());
			downPanel.setPreferredSize(new Dimension(5, 33));
			downPanel.add(getYesButton(), gridBagConstraints);
			downPanel.add(getNoButton(), gridBagConstraints1);
		}
		return downPanel;
	}
	
	private JButton getYesButton() {
		if (yesButton == null) {
			yesButton = new JButton();
			yesButton.setText("确认");
			yesButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					resultFlag = JOptionPane.YES_OPTION;
					// Reads the editor's content at the moment of confirming, so later edits are
					// not reflected.
					setResult(panel.content);
					dispose();
				}
			});
		}
		return yesButton;
	}
	
	private JButton getNoButton() {
		if (noButton == null) {
			noButton = new JButton();
			noButton.setText("取消");
			noButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dispose();
				}
			});
		}
		return noButton;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
