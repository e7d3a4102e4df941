/*
 * Builds a calculator-style window: number buttons and function-list entries edit an expression in
 * a text area at the caret, and a graph button plots that expression in x in a separate window.
 * The number buttons and the function list each report to their own listener objects, which get
 * this frame, and `insert` is the shared way to put text at the caret. The graph button creates a
 * `ProcessorGraphSelecter` for the names in `graphPrograms` on the first press and shows that same
 * selecter on later presses. `executeGraphProgram` samples the expression with exp4j into point
 * arrays, and a panel redraws them through `drawGraph` each time it paints.
 */
package Processor;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * The main window: the expression, its mode, number buttons, the function list and graph programs.
 */
public class ProcessorMainFrame implements ActionListener {
	JFrame frame;
	TextArea textArea;
	Choice modeChoice;
	List functionList;
	Button functionListButton;
	Button graphButton;

	ProcessorFunctionSelectionListener functionSelectionListener;
	ProcessorGraphSelecter graphSelecter = null;

	/**
	 * Buttons are laid out four per row in this order, so these 19 labels fill five rows and the
	 * last row holds only "(", ")" and "x".
	 */
	String[] numbers = {"7","8","9","/","4","5","6","*","1","2","3","-","0",".","^","+","(",")","x"};
	String[] functions = {"--- functions ---","sin(","cos(","tan(","sqrt(","exp(","log(","abs(","--- constants ---","pi","円周率"};
	/**
	 * `executeGraphProgram` compares against the exact text "r = f(x)", so renaming an entry here
	 * changes which drawing it gets.
	 */
	String[] graphPrograms = {"y = f(x)","r = f(x)"};

	public static void main(String[] args) {
		new ProcessorMainFrame();
	  }

	public ProcessorMainFrame() {
		componentInit();
	  }

	public void componentInit() {
		frame = new JFrame();
		frame.setBounds(0,0,800,560);
		frame.setTitle("Processor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, every component added below must set its own bounds or it stays
		// zero-sized.
		frame.getContentPane().setLayout(null);

		textArea = new TextArea();
		textArea.setBounds(10,10,560,100);
		textArea.setFont(new Font ("Dialog",Font.PLAIN,24));
		frame.getContentPane().add(textArea);

		modeChoice = new Choice();
		modeChoice.add("D ( double )");
		modeChoice.add("VF ( varfloat )");
		modeChoice.setBounds(580,10,200,40);
		modeChoice.setFont(new Font ("Dialog",Font.PLAIN,16));
		frame.getContentPane().add(modeChoice);

		for(int i = 0; i < numbers.length; i++) {
			Button button = new Button(numbers[i]);
			// Column is i % 4 and row is i / 4; for example, i = 10 ("3") lands at x = 290, y =
			// 280.
			button.setBounds(10 + (i % 4) * 140,120 + (i / 4) * 80,130,70);
			button.setFont(new Font ("Dialog",Font.BOLD,30));
			button.addActionListener(new ProcessorNumberActionListener(this));
			frame.getContentPane().add(button);
		  }

		functionList = new List();
		functionList.setBounds(580,60,200,310);
		functionList.setFont(new Font ("Dialog",Font.PLAIN,20));
		frame.getContentPane().add(functionList);
		functionSelectionListener = new ProcessorFunctionSelectionListener(this, functionList);
		// The listener holds both this frame and the list, and `setList` fills the list from
		// `functions`.
		functionSelectionListener.setList(functions);
		functionList.addMouseListener(functionSelectionListener);

		functionListButton = new Button("Function List");
		functionListButton.setBounds(580,380,200,60);
		functionListButton.setFont(new Font ("Dialog",Font.BOLD,20));
		// Both buttons share this frame as their listener, so `actionPerformed` tells them apart
		// by event source.
		functionListButton.addActionListener(this);
		frame.getContentPane().add(functionListButton);

		graphButton = new Button("Graph");
		graphButton.setBounds(580,450,200,60);
		graphButton.setFont(new Font ("Dialog",Font.BOLD,20));
		graphButton.addActionListener(this);
		frame.getContentPane().add(graphButton);

		frame.setVisible(true);
	  }

	/**
	 * Inserts the text at the caret and leaves the caret after it.
	 */
	public void insert(String str) {
		int position = textArea.getCaretPosition();
		textArea.insert(str, position);
		// For example, with text "ab" and the caret at 1, inserting "1" gives "a1b" with the caret
		// at 2.
		textArea.setCaretPosition(position + str.length());
	  }

	/**
	 * Draws the expression in x in its own window. "y = f(x)" takes x from -10 to 10, "r = f(x)"
	 * takes x as the angle from 0 to 2 pi and the value as the radius.
	 */
	public void executeGraphProgram(String graphProgramName) {
		if(graphProgramName == null) {
			return;
		  }
		// Any name other than "r = f(x)" is drawn as y = f(x).
		boolean polar = graphProgramName.equals("r = f(x)");
		// 1001 samples make 1000 equal steps: 0.02 across -10..10, or 2π/1000 for the angle, and
		// the first and last samples land exactly on the range ends.
		int n = 1001;
		double[] px = new double[n];
		double[] py = new double[n];
		try {
			// exp4j knows "pi" as a constant, so "pi()" becomes "pi" and "PI" is a variable.
			Expression expression = new ExpressionBuilder(textArea.getText().replace("pi()", "pi"))
				.variables("x", "PI").build().setVariable("PI", Math.PI);
			for(int i = 0; i < n; i++) {
				double x = polar ? 2 * Math.PI * i / (n - 1) : -10 + 20.0 * i / (n - 1);
				double value;
				try {
					value = expression.setVariable("x", x).evaluate();
				  } catch(ArithmeticException e) {
					// An exception at one sample becomes NaN, which `drawGraph` leaves as a gap
					// instead of giving up on the whole plot.
					value = Double.NaN;
				  }
				// In polar mode, (radius, angle) is turned into screen-plane x and y.
				px[i] = polar ? value * Math.cos(x) : x;
				py[i] = polar ? value * Math.sin(x) : value;
			  }
		  } catch(IllegalArgumentException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
			return;
		  }

		JFrame graphFrame = new JFrame();
		graphFrame.setBounds(100,100,600,600);
		graphFrame.setTitle(graphProgramName);
		graphFrame.setContentPane(new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawGraph(g, getWidth(), getHeight(), px, py, polar);
			  }
		  });
		graphFrame.setVisible(true);
	  }

	/**
	 * Draws the axes through the center and the curve scaled to the size, with a gap at each
	 * point that is not a finite number.
	 */
	void drawGraph(Graphics g, int width, int height, double[] px, double[] py, boolean polar) {
		// Starting at 0 keeps the origin in range; samples with a non-finite coordinate are left
		// out of the extent.
		double maxX = 0;
		double maxY = 0;
		for(int i = 0; i < px.length; i++) {
			if(Double.isFinite(px[i]) && Double.isFinite(py[i])) {
				maxX = Math.max(maxX, Math.abs(px[i]));
				maxY = Math.max(maxY, Math.abs(py[i]));
			  }
		  }
		if(polar) {
			// One shared scale keeps polar shapes undistorted, so a constant radius draws a
			// circle.
			maxX = maxY = Math.max(maxX, maxY);
		  }
		// Each half-axis uses 45% of the size, leaving a margin; a zero extent (all points zero or
		// none finite) falls back to scale 1. For example, width 600 and maxX 10 give 27 pixels
		// per unit.
		double scaleX = width * 0.45 / (maxX == 0 ? 1 : maxX);
		double scaleY = height * 0.45 / (maxY == 0 ? 1 : maxY);
		int cx = width / 2;
		int cy = height / 2;

		g.setColor(Color.GRAY);
		g.drawLine(0, cy, width, cy);
		g.drawLine(cx, 0, cx, height);
		g.setColor(Color.BLUE);
		for(int i = 1; i < px.length; i++) {
			// A segment is drawn only when both of its ends are finite, so a NaN or infinite
			// sample breaks the curve.
			if(  Double.isFinite(px[i - 1]) && Double.isFinite(py[i - 1])
			  && Double.isFinite(px[i]) && Double.isFinite(py[i])
			  ) {
				// The y value is subtracted because screen y grows downward.
				g.drawLine(cx + (int)(px[i - 1] * scaleX), cy - (int)(py[i - 1] * scaleY),
					cx + (int)(px[i] * scaleX), cy - (int)(py[i] * scaleY));
			  }
		  }
	  }

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == functionListButton) {
			functionSelectionListener.setting();
		  }
		if(e.getSource() == graphButton) {
			if(graphSelecter == null) {
				graphSelecter = new ProcessorGraphSelecter(this, graphPrograms);
			  } else {
				graphSelecter.show();
			  }
		  }
	  }
  }
