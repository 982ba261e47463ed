/*
 * Shows a modal list of given objects and returns the one the user picks, or null. The constructor
 * fills a full copy and a visible model, then opens the dialog, which blocks until OK, a
 * double-click or Cancel hides it. Typing in the filter field rebuilds the visible list from the
 * full copy by substring match on toString. showInputDialog then releases the window and reads the
 * stored choice.
 */
package com.daltanor.editor.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class SelectObjectDialogList extends JDialog
{
	private static final long serialVersionUID = 1L;

	private JPanel jPanel = null;

	private JToolBar jToolBar = null;

	private JPanel jPanelNull = null;

	private JPanel jPanelBack = null;

	private JButton jButtonOk = null;

	private JButton jButtonCancel = null;

	private JScrollPane jScrollPaneList = null;

	private JList jListBaseData = null;

	private DefaultListModel modelBaseData = null;
	/**
	 * vectorData keeps every object in original order and is never filtered; modelBaseData holds
	 * only the ones shown, so list indexes refer to modelBaseData.
	 */
	private Vector<Object> vectorData = null;

	/**
	 * The chosen object; it stays null on Cancel or when the window's close button ends the
	 * dialog.
	 */
	private Object obj = null;

	private JTextField jTextFieldSift = null;

	private JLabel jLabel = null;

	/**
	 * Holds the dialog from the latest showInputDialog call; each call replaces it.
	 */
	private static SelectObjectDialogList dialog = null;

	/**
	 * @param obj
	 *            the objects to list
	 */
	public SelectObjectDialogList(Object[] obj)
	{
		modelBaseData = new DefaultListModel();
		vectorData = new Vector<Object>();
		// obj must not be null; an empty array opens an empty list, where OK does nothing and only
		// Cancel or closing ends the dialog.
		for (int i = 0; i < obj.length; i++)
		{
			vectorData.addElement(obj[i]);
			modelBaseData.addElement(obj[i]);
		}
		// Both lists must be filled first, since this shows the modal dialog and does not return
		// until it is hidden.
		initialize();
	}

	private void initialize()
	{
		this.setSize(new Dimension(387, 287));
		this.setContentPane(getJPanel());
		this.setTitle("列表对话框");
		this.setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Called after setSize so the 387x287 window is centred on screen.
		setLocationRelativeTo(null);
		setAlwaysOnTop(true);
		// Blocks here while the modal dialog is open, so the constructor returns only after a
		// choice or close.
		setVisible(true);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJToolBar(), BorderLayout.NORTH);
			jPanel.add(getJPanelBack(), BorderLayout.SOUTH);
			jPanel.add(getJScrollPaneList(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jToolBar
	 * 
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getJToolBar()
	{
		if (jToolBar == null)
		{
			jLabel = new JLabel();
			jLabel.setText("筛选的内容:");
			jToolBar = new JToolBar();
			jToolBar.add(jLabel);
			jToolBar.add(getJTextFieldSift());
			jToolBar.add(getJPanelNull());
		}
		return jToolBar;
	}

	/**
	 * This method initializes jPanelNull
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelNull()
	{
		if (jPanelNull == null)
		{
			jPanelNull = new JPanel();
			jPanelNull.setLayout(new GridBagLayout());
		}
		return jPanelNull;
	}

	/**
	 * This method initializes jPanelBack
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelBack()
	{
		if (jPanelBack == null)
		{
			// OK sits in column 0 and Cancel in column 1 of one row, each with 50-pixel side
			// insets.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(10, 50, 10, 50);
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.ipadx = 10;
			gridBagConstraints11.ipady = 2;
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(10, 50, 10, 50);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.ipadx = 10;
			gridBagConstraints.ipady = 2;
			gridBagConstraints.gridx = 0;
			jPanelBack = new JPanel();
			jPanelBack.setLayout(new GridBagLayout());
			jPanelBack.add(getJButtonOk(), gridBagConstraints);
			jPanelBack.add(getJButtonCancel(), gridBagConstraints11);
		}
		return jPanelBack;
	}

	/**
	 * This method initializes jButtonOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOk()
	{
		if (jButtonOk == null)
		{
			jButtonOk = new JButton();
			jButtonOk.setText("确定");
			jButtonOk.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// With nothing selected the click is ignored and the dialog stays open.
					if (jListBaseData.getSelectedIndex() == -1)
					{
						return;
					}
					// The index comes from the visible, possibly filtered model, so it picks the
					// object shown, not the one at that place in vectorData.
					setObj(modelBaseData.elementAt(jListBaseData.getSelectedIndex()));
					SelectObjectDialogList.this.setVisible(false);
				}
			});
		}
		return jButtonOk;
	}

	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel()
	{
		if (jButtonCancel == null)
		{
			jButtonCancel = new JButton();
			jButtonCancel.setText("取消");
			jButtonCancel.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					setObj(null);
					SelectObjectDialogList.this.setVisible(false);
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * This method initializes jScrollPaneList
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneList()
	{
		if (jScrollPaneList == null)
		{
			jScrollPaneList = new JScrollPane();
			jScrollPaneList.setViewportView(getJListBaseData());
		}
		return jScrollPaneList;
	}

	/**
	 * This method initializes jListBaseData
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJListBaseData()
	{
		if (jListBaseData == null)
		{
			jListBaseData = new JList();
			jListBaseData.setModel(modelBaseData);
			jListBaseData.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// A double-click chooses like OK; a single click only selects.
					if (e.getClickCount() == 2)
					{
						if (jListBaseData.getSelectedIndex() == -1)
						{
							return;
						}
						setObj(modelBaseData.elementAt(jListBaseData
								.getSelectedIndex()));
						jListBaseData.setSelectedIndex(-1);
						SelectObjectDialogList.this.setVisible(false);
					}
				}
			});
		}
		return jListBaseData;
	}

	/**
	 * @return the obj
	 */
	private Object getObj()
	{
		return obj;
	}

	/**
	 * @param obj
	 *            the obj to set
	 */
	private void setObj(Object obj)
	{
		this.obj = obj;
	}

	/**
	 * This method initializes jTextFieldSift
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldSift()
	{
		if (jTextFieldSift == null)
		{
			jTextFieldSift = new JTextField();
			jTextFieldSift.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					siftList();
				}
			});
			// The caret listener fires on every edit and caret move, so the list follows each
			// keystroke; the action listener also refilters on Enter.
			jTextFieldSift.addCaretListener(new CaretListener()
			{
				@Override
				public void caretUpdate(CaretEvent e)
				{
					siftList();
				}
			});
		}
		return jTextFieldSift;
	}

	private void siftList()
	{
		// Matching is a case-sensitive substring search on toString. Example: with items Sword,
		// Shield, Bow, the text "S" keeps Sword and Shield, and "w" keeps Sword and Bow.
		String s = jTextFieldSift.getText();
		// The model is emptied and rebuilt from vectorData, so the visible order always follows
		// the original array.
		modelBaseData.removeAllElements();
		// Empty text restores every object without calling toString.
		if (!s.equals(""))
		{
			for (int i = 0; i < vectorData.size(); i++)
			{
				if (vectorData.elementAt(i).toString().indexOf(s) != -1)
				{
					modelBaseData.addElement(vectorData.elementAt(i));
				}
			}
		}
		else
		{
			for (int i = 0; i < vectorData.size(); i++)
			{
				modelBaseData.addElement(vectorData.elementAt(i));
			}
		}
	}

	public static Object showInputDialog(Object[] obj)
	{
		// The constructor returns only once the dialog is hidden, so the choice is already stored
		// here.
		dialog = new SelectObjectDialogList(obj);
		// The dialog was only hidden; obj is kept after its window is released.
		dialog.dispose();
		return dialog.getObj();
	}
}
