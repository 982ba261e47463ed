/*
 * Displays a BufferedImage at full size in a modal, scrollable dialog with a Save button that
 * writes the image as a png, jpg or gif file. setImg builds a fresh canvas panel sized to the
 * image, whose paint draws the stored image at the top-left corner, and puts it in the scroll
 * pane. The save handler fills in a missing extension from the chosen filter, picks the encoder
 * from the final extension and reports any write failure in a message box.
 */
package com.daltanor.editor.component;

import com.daltanor.editor.EditorConfig;
import com.daltanor.editor.util.GUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ShowImageDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	  private JPanel jContentPane = null;
	  private BufferedImage img;
	  private JScrollPane jScrollPane = null;
	  private JPanel canvas = null;
	  private JToolBar jToolBar = null;
	  private JButton saveButton = null;

	  public ShowImageDialog(Frame owner) {
	    super(owner);
	    initialize();
	  }
	  
	  /**
	   * setImg must come before setVisible because the dialog is modal and setVisible blocks until
	   * it is closed.
	   */
	  public static void showDialog(Frame owner,BufferedImage img){
		  ShowImageDialog dialog = new ShowImageDialog(owner);
		  dialog.setImg(img);
		  dialog.setVisible(true);
	  }
	  /**
	   * This method initializes this
	   * 
	   * @return void
	   */
	  private void initialize() {
	    this.setSize(800, 600);
	    // Modal, so the owner frame takes no input while the image is shown.
	    this.setModal(true);
	    this.setContentPane(getJContentPane());
	  }


	  /**
	   * Draws nothing until an image is set.
	   */
	  protected void draw(Graphics g) {
	    if (img == null) {
	      return;
	    }
	    
	    g.drawImage(img, 0,0, null);
	  }

	  /**
	   * This method initializes jContentPane
	   * 
	   * @return javax.swing.JPanel
	   */
	  private JPanel getJContentPane() {
	    if (jContentPane == null) {
	      jContentPane = new JPanel();
		  jContentPane.setLayout(new BorderLayout());
		  jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		  jContentPane.add(getJToolBar(), BorderLayout.NORTH);
	    }
	    return jContentPane;
	  }

	/**
	 * @param img the image to show
	 */
	public void setImg(BufferedImage img) {
		// A null image leaves the current image and canvas unchanged.
		if(img==null){return;}
		this.img = img;
		canvas = new JPanel() {
	      private static final long serialVersionUID = 1L;

	      public void paint(Graphics g) {
	        super.paint(g);
	        draw(g);
	      }
	    }; 
	    // The preferred size equals the image size, so a 1200x900 image in this 800x600 dialog
	    // gets scroll bars.
	    canvas.setPreferredSize(new Dimension(img.getWidth(), img.getHeight()));
	    // Relies on the scroll pane already existing, which initialize ensures through
	    // getJContentPane.
	    jScrollPane.setViewportView(canvas);
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.add(getSaveButton());
		}
		return jToolBar;
	}

	/**
	 * This method initializes saveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save");
			saveButton
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							JFileChooser chooser = new JFileChooser();
							chooser.setDialogType(JFileChooser.SAVE_DIALOG);
							// Without the all-files filter the chosen filter is always png, jpg or gif.
							chooser.setAcceptAllFileFilterUsed(false);
							FileNameExtensionFilter filter = new FileNameExtensionFilter("png","png");
							chooser.addChoosableFileFilter(filter);
							filter = new FileNameExtensionFilter("jpg","jpg");
							chooser.addChoosableFileFilter(filter);
							filter = new FileNameExtensionFilter("gif","gif");
							chooser.addChoosableFileFilter(filter);
							int returnVal = chooser.showSaveDialog(jContentPane);
				            if(returnVal == JFileChooser.APPROVE_OPTION) {
				            	File f = chooser.getSelectedFile();
				            	String fileName = f.getName();
				            	// The dot is escaped because split takes a regular expression.
				            	String[] s =  fileName.split("\\.");
				            	if(s.length<2){
				            		// The selected filter's description becomes the extension, so
				            		// "map" with the jpg filter becomes "map.jpg"; a name such as
				            		// "map.bmp" keeps its extension and is refused below.
				            		fileName +="."+chooser.getFileFilter().getDescription();
				            	}
				            	// The path is rebuilt so that the added extension is part of the
				            	// file actually written.
				            	String filePath = f.getParent()+File.separator+fileName;
				    			System.out.println(filePath);
				            	f = new File(filePath);
				            	// The extension picks the format whatever its case, so "map.PNG" is a png; any
				            	// other extension is refused before the file is touched.
				            	String lowerName = fileName.toLowerCase();
				            	if(!lowerName.endsWith(".png") && !lowerName.endsWith(".jpg") && !lowerName.endsWith(".gif")){
				            		JOptionPane.showMessageDialog(ShowImageDialog.this, "只能保存为png、jpg或gif图片!");
				            		return;
				            	}
				    			// The stream is closed whether the encoder succeeds or throws.
				    			try(FileOutputStream out = new FileOutputStream(f)){
				    				if(lowerName.endsWith(".png")){
				    					GUtil.saveBufferedImage2Png24(img,out);
				    				}else if(lowerName.endsWith(".jpg")){
				    					// JPEG output uses the quality value from the editor
				    					// configuration.
				    					GUtil.saveBufferedImage2Jpg(img, EditorConfig.JPG_QUALITY,out);
				    					System.out.println("JPG_QUALITY = " + EditorConfig.JPG_QUALITY);
				    				}else if (lowerName.endsWith(".gif")){
				    					GUtil.saveBufferedImage2Gif(img, out);
				    				}
					    		}catch(Exception e1){
					    			e1.printStackTrace();
					    			// Any exception while writing is printed and reported, and the
					    			// dialog stays open.
					    			JOptionPane.showMessageDialog(ShowImageDialog.this, "保存图片失败!");
					    		}
				            }
						}

					});
		}
		return saveButton;
	}
}
