/*
 * Shows a window listing graph program names in a drop-down. Pressing OK passes the chosen name to
 * mainFrame.executeGraphProgram and hides the window. The constructor builds and shows the window
 * and then fills the choice, so show can reopen it later with the same entries.
 */
package Processor;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ProcessorGraphSelecter implements ActionListener{

	JFrame frame;
	ProcessorMainFrame mainFrame;

	Choice choice;
	Button button;
	
	public ProcessorGraphSelecter(ProcessorMainFrame mf, String[] graphPrograms) {
		mainFrame = mf;
		componentInit();
		choice.removeAll();
		for(int i = 0; i < graphPrograms.length; i++) {
			choice.add(graphPrograms[i]);
		  }
	  }
	
	public void show() {
		frame.setVisible(true);  
	  } 
	
	public void dispose() {
		// The main frame reference is dropped, so OK must not be handled after this.
		mainFrame = null;
		frame.setVisible(false);
		frame.dispose();
	  }
	
	public void componentInit() {
		frame = new JFrame();
		frame.setBounds(0,0,800,200);
		frame.setVisible(true);
		// Two equal rows: the choice above, the button below.
		frame.getContentPane().setLayout(new GridLayout(2,1));
		frame.setTitle("Graph Program - グラフプログラムの選択");
		
		choice = new Choice();
		choice.setFont(new Font ("Dialog",Font.PLAIN,40));
		frame.getContentPane().add(choice);
		
		button = new Button("OK");
		button.setFont(new Font ("Dialog",Font.BOLD,50));
		button.setBackground(new Color(180,180,180));
		frame.getContentPane().add(button);
		button.addActionListener(this);
		// Shown again so that the components added after the first call are laid out.
		frame.setVisible(true);
	  }
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == button) {
			String graphProgramName = choice.getSelectedItem();
			mainFrame.executeGraphProgram(graphProgramName);
			// Hidden rather than disposed, so show can bring it back.
			frame.setVisible(false);
		  }
	  }
  }
