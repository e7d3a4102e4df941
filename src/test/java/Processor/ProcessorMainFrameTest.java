/*
 * Creates a fresh main window before each test and drives it with synthetic action and mouse
 * events sent straight to its components. The tests then check the text area, the function list
 * items, or the pixels of the graph window's content painted into an image.
 */
package Processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job through the main window as main builds it.
 */
public class ProcessorMainFrameTest {
	static final int BLUE = Color.BLUE.getRGB();
	ProcessorMainFrame mainFrame;

	@BeforeClass
	public static void loadMouseEvent() {
		// Loaded before a window opens, so it can't deadlock with the toolkit thread loading it.
		MouseEvent.getMouseModifiersText(0);
	  }

	@Before
	public void setUp() {
		mainFrame = new ProcessorMainFrame();
	  }

	/**
	 * Sends ACTION_PERFORMED with the button's label as the command, so the source must be a
	 * `Button`.
	 */
	static void press(Component source) {
		source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ((Button)source).getLabel()));
	  }

	void release(int index) {
		mainFrame.functionList.select(index);
		// A single-click MOUSE_RELEASED at (5, 5) follows the selection, so the listener reads the
		// already-selected index.
		mainFrame.functionList.dispatchEvent(new MouseEvent(mainFrame.functionList, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
	  }

	/**
	 * Paints the content of the newest window with the title.
	 */
	static BufferedImage paintWindow(String title) {
		Component content = null;
		Frame[] frames = Frame.getFrames();
		// If several windows share the title, the last match in `getFrames` is kept, since tests
		// keep opening graph windows with the same titles.
		for(int i = 0; i < frames.length; i++) {
			if(frames[i].getTitle().equals(title)) {
				content = ((JFrame)frames[i]).getContentPane();
			  }
		  }
		BufferedImage image = new BufferedImage(content.getWidth(), content.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The content is painted into an off-screen image, so pixels can be read without looking
		// at the screen.
		content.paint(image.getGraphics());
		return image;
	  }

	@Test
	public void numberButtonInsertsItsLabelAtTheCaret() {
		mainFrame.textArea.setText("ab");
		mainFrame.textArea.setCaretPosition(1);
		// After the text area and the mode, the ninth button is "1".
		press(mainFrame.frame.getContentPane().getComponent(10));
		assertEquals("a1b", mainFrame.textArea.getText());
		assertEquals(2, mainFrame.textArea.getCaretPosition());
	  }

	@Test
	public void releasingOnTheFunctionListInsertsTheEntryByMode() {
		release(1);
		// Index 9 inserts "PI" in "D" mode, while the header at index 8 inserts nothing.
		release(9);
		release(8);
		assertEquals("sin(PI", mainFrame.textArea.getText());
		mainFrame.modeChoice.select("VF ( varfloat )");
		// The same entry now inserts "pi()" because the mode is "VF".
		release(9);
		assertEquals("sin(PIpi()", mainFrame.textArea.getText());
	  }

	@Test
	public void setReplacesTheFunctionListWithTheEditedLines() {
		press(mainFrame.functionListButton);
		ProcessorFunctionSelectionListener listener = mainFrame.functionSelectionListener;
		assertTrue(listener.textArea.getText().startsWith("--- functions ---"));
		// Mixed "\r\n" and "\n" endings are accepted, the blank line stays as an empty item, and
		// the trailing newline adds no item.
		listener.textArea.setText("sin(\r\n\r\npi\n");
		press(listener.button);
		assertArrayEquals(new String[] {"sin(", "", "pi"}, mainFrame.functionList.getItems());
	  }

	@Test
	public void okDrawsTheChosenGraphProgram() {
		mainFrame.textArea.setText("x");
		press(mainFrame.graphButton);
		// The selecter is laid out, not blank.
		assertTrue(mainFrame.graphSelecter.choice.getWidth() > 0);
		mainFrame.graphSelecter.choice.select("y = f(x)");
		press(mainFrame.graphSelecter.button);
		assertFalse(mainFrame.graphSelecter.frame.isVisible());
		BufferedImage image = paintWindow("y = f(x)");
		int cx = image.getWidth() / 2;
		int cy = image.getHeight() / 2;
		// For y = x, both extents are 10, so a step of 100 pixels in x moves 100·height/width
		// pixels in y.
		int dy = 100 * image.getHeight() / image.getWidth();
		assertEquals(BLUE, image.getRGB(cx + 100, cy - dy));
		// The mirror point below the axis must not be blue, which rules out a curve that is
		// flipped vertically.
		assertFalse(BLUE == image.getRGB(cx + 100, cy + dy));
	  }

	@Test(timeout = 10000)
	public void graphLeavesGapsAndReadsBothPiNames() {
		// sqrt gives NaN left of 0, 1/x throws at 0; an unread "pi()" would open a dialog and time out.
		mainFrame.textArea.setText("sqrt(x)+1/x*PI/pi()");
		mainFrame.executeGraphProgram("y = f(x)");
		BufferedImage image = paintWindow("y = f(x)");
		int cx = image.getWidth() / 2;
		boolean[] drawn = new boolean[2];
		for(int x = 0; x < image.getWidth(); x++) {
			for(int y = 0; y < image.getHeight(); y++) {
				// Blue pixels are sorted by the side of the center column they fall on, and that
				// column itself is skipped.
				if(x != cx && image.getRGB(x, y) == BLUE) {
					drawn[x < cx ? 0 : 1] = true;
				  }
			  }
		  }
		// sqrt gives NaN at every sample left of 0, so no segment may appear on the left half.
		assertFalse(drawn[0]);
		assertTrue(drawn[1]);
	  }
  }
