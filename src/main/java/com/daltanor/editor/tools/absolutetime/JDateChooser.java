/*
 * showDialog builds the dialog and blocks in setVisible, since the dialog is application-modal,
 * until a button or the window's close box disposes it. It then reads the result field, which only
 * the OK handler fills. The spinner shows and edits a Date, and the constructor converts the
 * initial Calendar into one.
 */
package com.daltanor.editor.tools.absolutetime;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

/**
 * 日期时间选择对话框：模态，确定返回所选时刻，取消或关闭返回 null。
 */
public class JDateChooser extends JDialog {

	private static final long serialVersionUID = 1L;
	private JSpinner spinner;
	private Calendar result = null;

	private JDateChooser(Component parent, String title, Calendar initial) {
		// A null parent gives the dialog no owner. Otherwise the owner is the parent's window, and
		// the dialog blocks the whole application.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title, ModalityType.APPLICATION_MODAL);
		Date date = initial == null ? new Date() : initial.getTime();
		// The model has no lower or upper bound, and its step field is Calendar.SECOND.
		spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.SECOND));
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy/MM/dd HH:mm:ss"));
		JButton yesButton = new JButton("确定");
		yesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					// 取用输入框中尚未提交的文字
					spinner.commitEdit();
				} catch (ParseException ex) {
				}
				result = Calendar.getInstance();
				result.setTime((Date) spinner.getValue());
				dispose();
			}
		});
		JButton noButton = new JButton("取消");
		noButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(yesButton);
		buttonPanel.add(noButton);
		this.setLayout(new BorderLayout());
		this.add(spinner, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.pack();
		this.setLocationRelativeTo(parent);
	}

	/**
	 * 显示选择框直到关闭；initial 为 null 时从当前时刻开始。
	 * @return 所选时刻，取消或关闭时为 null
	 */
	public static Calendar showDialog(Component parent, String title, Calendar initial) {
		JDateChooser dialog = new JDateChooser(parent, title, initial);
		// setVisible returns only after dispose, so result already holds the choice, or null.
		dialog.setVisible(true);
		return dialog.result;
	}
}
