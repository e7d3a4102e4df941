/*
 * Lets the user edit the main frame's function list in a separate window, and inserts the clicked
 * list entry into the main frame. setting opens or reshows the editing window, and loadList copies
 * functionList into the text area one item per line. The SET button calls setList, which rebuilds
 * functionList from the edited text. Independently, mouseReleased reads the selection of the list
 * given at construction, maps it through appendTail and passes it to mainFrame.insert.
 */
package Processor;

import java.awt.Button;
import java.awt.Font;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;

public class ProcessorFunctionSelectionListener implements MouseListener, ActionListener {
	private ProcessorMainFrame mainFrame = null;
	private List list = null;

	JFrame frame = null;
	TextArea textArea;
	Button button;

	public ProcessorFunctionSelectionListener() {
	  }
	
	public ProcessorFunctionSelectionListener(ProcessorMainFrame mfx, List listx) {
		mainFrame = mfx;
		list = listx;
	  }

	/**
	 * The first call builds the window, which also creates textArea; later calls only reshow it.
	 * Either way the text is reloaded from functionList, so edits not applied with SET are
	 * discarded.
	 */
	public void setting() {
		if(frame == null) {
			componentInit();
		  } else {
			frame.setVisible(true);
		  }
		loadList();
	  }
	
	public void dispose() {
		frame.setVisible(false);
		frame.dispose();  
	  }
	
	/**
	 * Creates textArea if it is missing, so this works before the window exists; returns the same
	 * array it copied.
	 */
	public String[] loadList() {
		String lineSeparator = System.getProperty("line.separator");
		if(textArea == null) {
			textArea = new TextArea();
		  }
		textArea.setText("");
		String[] items = mainFrame.functionList.getItems();
		for(int i = 0; i < items.length; i++) {
			textArea.append(items[i]);
			textArea.append(lineSeparator);
		  }
		return items;
	  }
	
	/**
	 * CRLF is turned into LF first, then any lone CR, so "a\r\nb\rc" splits into three items;
	 * split drops trailing empty lines, but empty text still yields one empty item.
	 */
	public void setList() {
		String text = textArea.getText();
		text = text.replaceAll("\r\n", "\n");
		text = text.replaceAll("\r", "\n");
		String[] items = text.split("\n");
		setList(items);
	  }
	
	/**
	 * Clearing first makes the list exactly the given items, in order and with duplicates kept.
	 */
	public void setList(String[] items) {
		mainFrame.functionList.removeAll();
		for(int i = 0; i < items.length; i++) {
			mainFrame.functionList.add(items[i]);
		  }
	  }

	public void componentInit() {
		frame = new JFrame();
		frame.setBounds(0,0,400,600);
		frame.setTitle("Set Function List");

		frame.getContentPane().setLayout(null);

		frame.setVisible(true);
		
		// Read after the frame is shown, when the content pane has its real size; the text area
		// and button are placed from it with 10-pixel margins.
		int width  = frame.getContentPane().getWidth();
		int height = frame.getContentPane().getHeight();
		
		textArea = new TextArea();
		textArea.setBounds(10,10, width-20,height-80);
		frame.getContentPane().add(textArea);
		textArea.setVisible(true);
		textArea.setFont(new Font ("Dialog",Font.PLAIN,20));
		
		button = new Button("SET");
		button.setBounds(10,height-70,width-20,50);
		frame.getContentPane().add(button);
		button.addActionListener(this);
		button.setVisible(true);
		button.setFont(new Font ("Dialog",Font.BOLD,20));
		
		frame.setVisible(true);
	  }

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == button) {
			setList();
		  }
	  }

	public void valueChanged(ListSelectionEvent e) {
	  }

	/**
	 * Null stays null, separator entries starting with "---" insert nothing, "pi" or its Japanese
	 * label becomes "pi()" in the VF mode and "PI" otherwise, and anything else is returned
	 * unchanged.
	 */
	public String appendTail(String str) {
		if(str == null) {
			return null;
		  }
		
		if(str.startsWith("---")) {
			return "";
		  }
		
		if(  str.equals("pi")
		  || str.equals("円周率") 
		  ) {
			if(mainFrame.modeChoice.getSelectedItem().equals("VF ( varfloat )")) {
				return "pi()";
			  } else {
				return "PI";
			  }
		  }

		return str;
	  }
	
	public void mouseWheelMoved(MouseWheelEvent e){
		
	  }
	  
	public void mouseClicked(MouseEvent e){
	  }
	  
	public void mousePressed(MouseEvent e){
	  }
	  
	/**
	 * Insertion happens on release, so it follows the selection made by the click; nothing is
	 * inserted when no item is selected.
	 */
	public void mouseReleased(MouseEvent e){
		String item = list.getSelectedItem();
		if(item == null) {
			return;
		  }
		item = appendTail(item);
		mainFrame.insert(item);
	  }
	  
	public void mouseEntered(MouseEvent e){
	  }
	  
	public void mouseExited(MouseEvent e){
	  }
	  
	public void mouseDragged(MouseEvent e){

	  }

	public void mouseMoved(MouseEvent e){

	  }

  }
