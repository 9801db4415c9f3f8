/*
 * Runs a relatedness-rating session: it loads terms from terms.txt, shows every unordered pair of
 * terms once, and records a 1 to 7 button rating for each. initialize builds the window, picks an
 * unused data file name in the working directory and confirms it with the user. It then builds the
 * pair list and the order of showing, and calls next(0) to show the first pair. Each button click
 * calls next with its value, which stores the rating for the pair on screen and shows the
 * following pair. After the last pair, next writes the ratings as a lower triangular similarity
 * matrix and exits.
 */
package cyraria;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class JRate {

	private JFrame frmJrate;
	private JLabel item1 = new JLabel("    ");
	private JLabel item2 = new JLabel("   ");
	private String[] terms;
	private int nTerms; // number of items
	private int nPairs; // number of pairs
	/**
	 * Order in which pair indices are shown; countPairs is the position of the next one.
	 */
	private int [] permutation;
	private int pairs[][];
	/**
	 * ratings[r][c] with c < r holds the rating of terms r and c; unrated pairs stay 0.
	 */
	private int ratings[][];
	private int countPairs = 0;
	private Random rand = new Random();
	private String dataFileStr;
	private File dataFileFile;
	/**
	 * Index into pairs of the pair on screen, which the next click rates.
	 */
	private int selectedPair;

	/**
	 * Example with 3 terms, so 3 pairs: next(0) shows the first pair and sets countPairs to 1, and
	 * the next two clicks show the second and third pairs. The third click then stores the last
	 * rating and finds countPairs 3 > nPairs-1 = 2, so it saves.
	 */
	void next(int resp) {
		// A click after a failed save rates nothing, so the pair shown last keeps its rating.
		if (resp > 0 && countPairs <= nPairs)
		   ratings[pairs[selectedPair][0]][pairs[selectedPair][1]] = resp;
		if (countPairs > nPairs-1) {
			  item1.setText("  ");
			  item2.setText("  ");
			  try { 
				  FileWriter write = new FileWriter(dataFileFile, false);
				  PrintWriter output = new PrintWriter(write);
				  output.println("data");
				  output.println("similarity");
				  output.println(nTerms + " items");
				  output.println("JRate");
				  output.println("1 minimum");
				  output.println("7 maximum");
				  output.println("lower triangular matrix:");
				  // Row 0 prints nothing and gets no line break, so 3 terms write two lines, " a"
				  // and " b c", with each value after a space.
				  for (int r=0; r < nTerms; r++) {
					   for (int c=0; c < r; c++) {
						    output.print(" " + ratings[r][c]); 
					   }
					   if (r > 0) output.println();
				  }
				  // PrintWriter keeps its write errors to itself until asked.
				  if (output.checkError()) throw new IOException("could not write " + dataFileFile);
				  write.close();
			  } catch (IOException e) {
				e.printStackTrace();
				// The ratings stay in memory, and the next click tries to save them again.
				PFUtil.errorMessage("The ratings could not be saved: " + e.getMessage() + "\nClick any rating to try again.");
				// Pushing countPairs past nPairs is what makes the next click skip storing a
				// rating and go straight to another save.
				countPairs++;
				return;
			}			  
			  PFUtil.errorMessage("All finished. Thank you!");
              System.exit(0);
			  return;
		    }
    selectedPair = permutation[countPairs];
	int row = pairs[selectedPair][0];
	int col = pairs[selectedPair][1];
	// nextInt(99) gives 0 to 98, so 48 of the 99 values put the row term on top; the stored rating
	// uses row and column whatever order is shown.
	if (rand.nextInt(99) > 50) {
		  item1.setText(terms[row]);
		  item2.setText(terms[col]);
		} else {
		  item1.setText(terms[col]);
		  item2.setText(terms[row]);
		}
		countPairs++;
	}
	 

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread; any exception from the
		// constructor is printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					JRate window = new JRate();
					window.frmJrate.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public JRate() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmJrate = new JFrame();
		frmJrate.setTitle("JRate");
		frmJrate.setBounds(100, 100, 404, 305);
		frmJrate.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, every component below is placed by its setBounds rectangle.
		frmJrate.getContentPane().setLayout(null);
		
		
		item1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		item1.setText("item 1");
		item1.setBounds(-6, 44, 392, 37);
		item1.setHorizontalAlignment(SwingConstants.CENTER);
		frmJrate.getContentPane().add(item1);
		
		item2.setFont(new Font("Tahoma", Font.PLAIN, 12));
		item2.setText("item 2");
		item2.setBounds(4, 73, 374, 37);
		item2.setHorizontalAlignment(SwingConstants.CENTER);
		frmJrate.getContentPane().add(item2);
		
		Panel panel = new Panel();
		panel.setBounds(20, 125, 341, 37);
		frmJrate.getContentPane().add(panel);
		panel.setLayout(null);
		
		final Button button_1 = new Button("1");
		
		// Each of the seven buttons passes its own value, 1 to 7, to next.
		button_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(1);
				button_1.transferFocusUpCycle();
			}
		});
		button_1.setBounds(7, 7, 20, 22);
		panel.add(button_1);
		button_1.transferFocusUpCycle();
		
		final Button button_2 = new Button("2");
		
		button_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(2);
				button_2.transferFocusUpCycle();
			}
		});
		button_2.setBounds(59, 7, 20, 22);
		panel.add(button_2);
		
		final Button button_3 = new Button("3");
		
		button_3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(3);
				button_3.transferFocusUpCycle();
			}
		});
		button_3.setBounds(110, 7, 20, 22);
		panel.add(button_3);
		
		final Button button_4 = new Button("4");
		
		button_4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(4);
				button_4.transferFocusUpCycle();
			}
		});
		button_4.setBounds(161, 7, 20, 22);
		panel.add(button_4);
		
		final Button button_5 = new Button("5");
		
		button_5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(5);
				button_5.transferFocusUpCycle();
			}
		});
		button_5.setBounds(212, 7, 20, 22);
		panel.add(button_5);
		
		final Button button_6 = new Button("6");
		
		button_6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(6);
				button_6.transferFocusUpCycle();
			}
		});
		button_6.setBounds(263, 7, 20, 22);
		panel.add(button_6);
		
		final Button button_7 = new Button("7");
		
		button_7.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				next(7);
				button_7.transferFocusUpCycle();
			}
		});
		button_7.setBounds(314, 7, 20, 22);
		panel.add(button_7);
		
		JLabel lblHowRelated = new JLabel("How related are the two concepts shown?");
		lblHowRelated.setHorizontalAlignment(SwingConstants.CENTER);
		lblHowRelated.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblHowRelated.setVerticalAlignment(SwingConstants.TOP);
		lblHowRelated.setBounds(31, 215, 319, 14);
		frmJrate.getContentPane().add(lblHowRelated);
		
		JLabel lblNotAtAll = new JLabel("not at all");
		lblNotAtAll.setHorizontalAlignment(SwingConstants.LEFT);
		lblNotAtAll.setBounds(20, 174, 57, 14);
		frmJrate.getContentPane().add(lblNotAtAll);
		
	    JLabel lblSlightly = new JLabel("slightly");
		lblSlightly.setHorizontalAlignment(SwingConstants.CENTER);
		lblSlightly.setBounds(87, 174, 52, 14);
		frmJrate.getContentPane().add(lblSlightly);
		
		JLabel lblModerately = new JLabel("moderately");
		lblModerately.setHorizontalAlignment(SwingConstants.CENTER);
		lblModerately.setBounds(143, 174, 90, 14);
		frmJrate.getContentPane().add(lblModerately);
		
		JLabel lblExtremely = new JLabel("extremely");
		lblExtremely.setHorizontalAlignment(SwingConstants.RIGHT);
		lblExtremely.setBounds(313, 174, 65, 14);
		frmJrate.getContentPane().add(lblExtremely);
		
		JLabel lblSubstantially = new JLabel("substantially");
		lblSubstantially.setHorizontalAlignment(SwingConstants.CENTER);
		lblSubstantially.setBounds(224, 174, 90, 14);
		frmJrate.getContentPane().add(lblSubstantially);
		
		JLabel lblRelatednessRatings = new JLabel("Relatedness Ratings");
		lblRelatednessRatings.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblRelatednessRatings.setBounds(10, 10, 129, 23);
		frmJrate.getContentPane().add(lblRelatednessRatings);
		
		String userDir = System.getProperty("user.dir");
		File userDirFile = new File(userDir);
		String dirName = userDirFile.getName();
		
		// The working directory's name, lowercased, becomes the file prefix, or rate when that
		// name is empty.
		String prefix = "rate";
		if (!dirName.isEmpty()) prefix = dirName.toLowerCase();
	    int minSubject = 1;
		String pad = "00000";
		// Finds the lowest subject number with no file yet: padding and then keeping the last four
		// characters turns 12 into 0012, giving prefix.0012.prx.txt.
		while (true){
			 dataFileStr = pad + Integer.toString(minSubject);
			 int len = dataFileStr.length();
			 dataFileStr = dataFileStr.substring(len-4, len);
			 dataFileStr = userDir + File.separator + prefix + "." + dataFileStr + ".prx.txt";
			 dataFileFile = new File(dataFileStr);
			 if (!dataFileFile.exists()) break;
			minSubject++;
		}
		// The suggestion drops the path and the extensions: study.0003.prx.txt splits into study,
		// 0003, prx and txt and becomes study.0003.
		String proposed = dataFileFile.getName();
		String[] parts = proposed.split("\\."); // escape .
		proposed = parts[0];
		// keep the name parts up to the first "prx" or "txt" extension
		for (int i = 1; i < parts.length && !parts[i].startsWith("prx") && !parts[i].startsWith("txt"); i++) {
			  proposed = proposed + "." + parts[i]; 
		 }
		
		File proposedFile = dataFileFile;
		String message = "Enter another Name for this Data Set if desired.";
		String input;
		// Asks until the chosen name has no file yet; Cancel makes showInputDialog return null,
		// which ends the program.
		while (true){
			input = (String)JOptionPane.showInputDialog(null, 
                     message, "Data File Name",
                     JOptionPane.PLAIN_MESSAGE, null, null, proposed);
			if (input == null)System.exit(0);
			// An unchanged entry takes the proposed file. Any other entry is lowercased and gets
			// ".prx.txt" added.
			if (!input.equals(proposed)) {
				input = input.toLowerCase();
				dataFileStr = userDir + File.separator + input + ".prx.txt";
				dataFileFile = new File(dataFileStr);
			} else dataFileFile = proposedFile;
			if (dataFileFile.exists()) {
				message = input + " already exists, try again. ";
				continue;
			}
			break;
		}
		String termsFile = userDir + File.separator + "terms.txt";
		// getTermsFile only decides whether to go on; the terms themselves are read from terms.txt
		// in the working directory.
		File termsFileFile = PFUtil.getTermsFile(null,userDirFile); 
		if (termsFileFile == null) {
			PFUtil.errorMessage(termsFile + " file not found");
			System.exit(0);
		}

	    terms = FileList.getFileStrings(termsFile);
	    nTerms = terms.length;
		// Each unordered pair is counted once: 25 terms give 25*24/2 = 300 pairs.
		nPairs = (nTerms*(nTerms-1))/2;
		// lower triangular: row r holds the ratings for columns 0..r-1
		ratings = new int[nTerms][];
		for (int i=0; i < nTerms; i++)
			ratings[i] = new int[i];
		permutation = new int[nPairs];
		for (int i=0; i< nPairs; i++) permutation[i] = i; // unscrambled
		// Pairs are shown in the order of the array that PFUtil.permute returns.
		permutation = PFUtil.permute(permutation);
		pairs = new int[nPairs][2];
		// Pairs go row by row, so 3 terms give (1,0), (2,0) and (2,1) as indices 0, 1 and 2.
		int k = 0;
		// lower triangular store row column for each pair
		// row must be > col
		for (int r=0; r < nTerms; r++)
			   for (int c=0; c < r; c++) {
			      pairs[k][0] = r;
			      pairs[k++][1] = c;
		    }
	    // resp 0 stores nothing, so this call only shows the first pair.
	    next(0);
	}
}
