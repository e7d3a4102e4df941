/*
 * Forwards each action command to mainFrame.insert; for a button this is by default its label, so
 * pressing it types that text.
 */
package Processor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProcessorNumberActionListener implements ActionListener {
	private ProcessorMainFrame mainFrame = null;

	public ProcessorNumberActionListener() {
	  }

	public ProcessorNumberActionListener(ProcessorMainFrame mfx) {
		mainFrame = mfx;
	  }

	public void actionPerformed(ActionEvent e) {
		mainFrame.insert(e.getActionCommand());
	  }
  }
