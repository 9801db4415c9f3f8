/*
 * Runs a timed visual search task in a Swing window. Each of three blocks has 36 trials: a 2x2
 * grid of symbols is shown after a tone and a fixation mark, one keypress is timed and scored, and
 * one CSV row per trial is written. main queues window construction on the event dispatch thread
 * and runs doSearch on the main thread. doSearch drives the display by toggling visibility and
 * spins until the key listener sets gotResponse. The static fields are shared by both threads: the
 * listener reads acceptableResponses and startRT and writes response, rt and gotResponse.
 */
package cyraria;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JSearch2 {

	static JFrame frame = new JFrame();

	static JPanel searchPanel = new JPanel();

	static Label topLeft = new Label("#");

	static Label topRight = new Label("#");

	static Label bottomLeft = new Label("#");

	static Label bottomRight = new Label("#");

	static JPanel fixPanel = new JPanel();

	static Label fixation = new Label("*");

	static Label blockInfo = new Label("RT = 1234,  errors = 12");

	static Label pressSpace = new Label("Press Space Bar to Continue.");

	static Label error = new Label("ERROR");

	/**
	 * Indexed by target, which is iPerm % 6, so each letter is tried equally often in a block.
	 */
	static char[] letterTargets = { 'F', 'K', 'M', 'Q', 'T', 'Z' };
	/**
	 * numberTargets[target] is always target + 4, which the distractor range in doSearch relies on
	 * to keep the target largest.
	 */
	static int[] numberTargets = { 4, 5, 6, 7, 8, 9 };
	static char[] numberResponses = { '4', '5', '6', '7', '8', '9' };
	/**
	 * '/' answers target present and 'z' target absent, as the block instructions state.
	 */
	static char[] letterResponses = { '/', 'z' };

	/**
	 * Replaced by waitForKey before every wait; the key listener accepts only characters in this
	 * array.
	 */
	static char[] acceptableResponses = letterResponses;
	static char[] letterDistractors = { 'C', 'D', 'J', 'N', 'R', 'S', 'V',
			'X' };
	static char[] space = { ' ' };

	/**
	 * Number of grid cells left showing a symbol; the other 4 - size cells are masked with '#'.
	 */
	static int[] frameSize = { 2, 3, 4 };

	static char response;
	static long startRT = System.currentTimeMillis();
	static long stopRT;
	static long rt;
	static long sumRT;
	static int errors = 0;
	static volatile boolean gotResponse; // set on the event dispatch thread, read by doSearch
	static char task;
	static String subject;
	static int session;

	static FileWriter write;
	static File dataFile;
	static PrintWriter output;

	static Random rand = new Random();

	/**
	 * Launch the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Construction runs later on the event dispatch thread, while doSearch below starts at
		// once on the main thread and blocks in waitForKey until a key reaches the listener.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					new JSearch2();
					frame.setVisible(true);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		doSearch();
	}

	/**
	 * Create the application.
	 */
	public JSearch2() {
		initialize();
	}

	static void doSearch() {

		final int nBlocks = 3;
		final int nTrials = 36; // number of trials per block

		// getDataFile also sets subject, session and task, so it must run before the header and
		// the task switch.
		dataFile = getDataFile();
		try {
			write = new FileWriter(dataFile);
		}
		catch (IOException e1) {
			e1.printStackTrace();
			// No session runs without its data file.
			PFUtil.errorMessage("The data file could not be created: " + e1.getMessage());
			System.exit(1);
		}
		output = new PrintWriter(write);

		// Print the header line:
		output
				.println("Task,Subject,Session,Block,Trial,Perm,Frame,Targi,Target,Position,Correct,Response,Error,RT,p0,p1,p2,p3");

		error.setVisible(false);

		blockInfo.setAlignment(Label.CENTER);
		blockInfo.setVisible(false);

		searchPanel.setVisible(false);

		pressSpace.setAlignment(Label.CENTER);
		pressSpace.setVisible(true);

		switch (task) {
			case 'L':
				blockInfo.setText("Letters: FKMQTZ targets / = yes, z = no");
				break;
			case 'N':
				blockInfo.setText("Numbers: Press largest on number keypad");
				break;
		}

		blockInfo.setVisible(true);
		waitForKey(space);
		pressSpace.setVisible(false);

		blockInfo.setVisible(false);

		char correctResponse = ' ';
		char[] responseSet = letterResponses;
		char targetChar = '-';

		for (int iBlock = 0; iBlock < nBlocks; iBlock++) {

			String[] data = new String[nTrials];

			// Each value 0..35 encodes one trial: target = iPerm % 6 and frame index = (iPerm / 6)
			// % 3, so every target/frame pair occurs twice per block. For example, iPerm 23 gives
			// target 5 and frame index 0 (size 2).
			int[] perm = getRandomPermutation(nTrials);
			sumRT = 0;
			errors = 0;

			for (int iTrial = 0; iTrial < nTrials; iTrial++) {

				int iPerm = perm[iTrial];
				int target = iPerm % 6;
				int trialFrame = frameSize[(iPerm / 6) % 3]; // frameSize = {2,3,4}

				int[] positions = getRandomPermutation(4); // positions relative
															// to topLeft,
															// topRight, etc.
				int[] dis;

				switch (task) {
					case 'L':

						responseSet = letterResponses;

						// Four distinct distractor letters fill all cells first, so a
						// target-absent trial still shows four letters before masking.
						dis = getRandomPermutation(letterDistractors.length);

						for (int i = 0; i < 4; i++) {
							setPos(i, Character.toString(letterDistractors[dis[i]]));
						}

						correctResponse = 'z';
						targetChar = '-';

						// Values 0..17 cover each frame size once per target with a target
						// present; 18..35 repeat them with no target, so half the letter trials
						// expect 'z'.
						if (iPerm < 18) {
							correctResponse = '/';
							targetChar = letterTargets[target];
							setPos(positions[0], Character.toString(targetChar));
						}

						break;

					case 'N':
						responseSet = numberResponses;

						String targetStr = Integer.toString(numberTargets[target]);

						correctResponse = targetStr.charAt(0);
						targetChar = correctResponse;

						// Distractors are distinct values 1..target+3, all below the target digit
						// target+4. For example, target 2 shows 6 among three of 1..5, so the
						// correct key is always the largest digit.
						dis = getRandomPermutation(target + 3);
						setPos(positions[0], targetStr);
						for (int i = 1; i < 4; i++) {
							setPos(positions[i], Integer.toString(dis[i - 1] + 1));
						}
						break;
				}

				// Masks positions[1] up to positions[fillNeeded] and never positions[0], so the
				// target stays visible. Size 2 masks two cells and size 4 masks none.
				int fillNeeded = 4 - trialFrame;
				for (int i = 1; i < fillNeeded + 1; i++) {
					setPos(positions[i], "#");
				}

				wait(1000);

				try {
					// 500 Hz for 100 ms as a warning signal; if no audio line is available the
					// trial goes on silently.
					generateTone(500, 100, 20, false);
				}
				catch (LineUnavailableException e) {
					e.printStackTrace();
				}
				fixPanel.setVisible(true);
				wait(500);
				fixPanel.setVisible(false);

				searchPanel.setVisible(true);

				// Set just before waiting, so rt covers only the time the grid is on screen.
				startRT = System.currentTimeMillis();
				frame.requestFocus();
				waitForKey(responseSet);
				searchPanel.setVisible(false);

				int isError = 0;
				// Wrong answers flash ERROR for 500 ms before the next trial.
				if (response != correctResponse) {
					isError = 1;
					errors += 1;
					error.setVisible(true);
					wait(500);
					error.setVisible(false);
				}

				// Error trials are included in the block mean.
				sumRT += rt;

				String trialInfo, stimulusInfo, responseInfo, positionText;

				trialInfo = task + "," + subject + "," + session + "," + iBlock
						+ "," + iTrial + ",";
				trialInfo += perm[iTrial] + ",";

				stimulusInfo = trialFrame + "," + target + "," + targetChar + ",";

				responseInfo = positions[0] + "," + correctResponse + ","
						+ response + "," + isError + "," + rt + ",";

				// Records what the cells actually showed, including masks.
				positionText = topLeft.getText() + "," + topRight.getText()
						+ "," + bottomLeft.getText() + "," + bottomRight.getText();

				data[iTrial] = trialInfo + stimulusInfo + responseInfo
						+ positionText;

			} // Trial loop

			// Integer division truncates the mean RT to whole milliseconds.
			sumRT /= nTrials;

			blockInfo.setText("RT = " + sumRT + ",   errors = " + errors);

			blockInfo.setVisible(true);

			// Print all the data for this block:
			for (int r = 0; r < data.length; r++)
				output.println(data[r]);

			pressSpace.setVisible(true);

			waitForKey(space);
			blockInfo.setVisible(false);
			pressSpace.setVisible(false);

		} // Block loop

		try {
			// Closes the file after the last block; the WINDOW_CLOSING event then triggers
			// EXIT_ON_CLOSE.
			write.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Maps 0..3 to top-left, top-right, bottom-left and bottom-right; any other value changes
	 * nothing.
	 */
	static void setPos(int pos, String s) {
		switch (pos) {
			case 0:
				topLeft.setText(s);
				break;
			case 1:
				topRight.setText(s);
				break;
			case 2:
				bottomLeft.setText(s);
				break;
			case 3:
				bottomRight.setText(s);
				break;
		}
	}

	/**
	 * Clears gotResponse first so an earlier press cannot count. The loop spins without sleeping
	 * and relies on the volatile flag to see the listener's write.
	 */
	static void waitForKey(char[] keySet) {
		gotResponse = false;
		acceptableResponses = keySet;
		while (gotResponse == false) {
			frame.requestFocus();
		}
	}

	/**
	 * The subject is the first three characters of the lower-cased, trimmed working-directory
	 * name. The session is the first number from 1 up whose file is missing. For example, if
	 * let2.001.sub.csv exists but let2.002.sub.csv does not, session is 2.
	 */
	static File getDataFile() {
		File letFile = null;
		boolean gotLet = false;

		String fileStr;
		String userDir = System.getProperty("user.dir");
		File userDirFile = new File(userDir);
		String dirName = userDirFile.getName();
		if (!dirName.isEmpty())
			dirName = dirName.toLowerCase();
		dirName = dirName.trim();

		subject = dirName;
		subject = subject.substring(0, Math.min(subject.length(), 3));

		int minSession = 1;
		String pad = "00000";

		while (true) {
			String sessionStr = pad + Integer.toString(minSession);
			int len = sessionStr.length();
			// Keeps the last three digits, so 12 becomes "012".
			sessionStr = sessionStr.substring(len - 3, len);

			fileStr = userDir + File.separator + "let2." + sessionStr + "."
					+ subject + ".csv";
			if (gotLet == false)
				letFile = new File(fileStr);
			if (letFile.exists() == false && gotLet == false)
				gotLet = true;

			if (gotLet) {
				task = 'L';
				session = minSession;
				return letFile;
			}
			minSession++;
		}
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {

		// Every key is consumed, but only keys in acceptableResponses set response and end the
		// wait. rt uses the event's own timestamp rather than the time it is handled.
		frame.addKeyListener(new KeyAdapter() {
			// Key events:
			@Override
			public void keyPressed(KeyEvent e) {
				e.consume();
				stopRT = e.getWhen();
				char respChar = e.getKeyChar();
				for (int i = 0; i < acceptableResponses.length; i++) {
					if (respChar == acceptableResponses[i]) {
						response = respChar;
						rt = stopRT - startRT;
						gotResponse = true;
					}
				}
			}
		});
		frame.setType(Window.Type.UTILITY);
		frame.setResizable(false);
		frame.getContentPane().setBounds(new Rectangle(0, 0, 400, 400));
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
		frame.setBounds(100, 100, 401, 399);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// A null layout means every component keeps the absolute bounds set below.
		frame.getContentPane().setLayout(null);

		searchPanel.setBounds(175, 175, 50, 50);

		frame.getContentPane().add(searchPanel);
		searchPanel.setLayout(null);

		topLeft.setAlignment(Label.CENTER);
		topLeft.setFont(new Font("Arial", Font.PLAIN, 18));
		topLeft.setBounds(0, 0, 20, 20);
		searchPanel.add(topLeft);

		topRight.setAlignment(Label.CENTER);
		topRight.setFont(new Font("Arial", Font.PLAIN, 18));
		topRight.setBounds(30, 0, 20, 20);
		searchPanel.add(topRight);

		bottomLeft.setAlignment(Label.CENTER);
		bottomLeft.setFont(new Font("Arial", Font.PLAIN, 18));
		bottomLeft.setBounds(0, 30, 20, 20);
		searchPanel.add(bottomLeft);

		bottomRight.setAlignment(Label.CENTER);
		bottomRight.setFont(new Font("Arial", Font.PLAIN, 18));
		bottomRight.setBounds(30, 30, 20, 20);
		searchPanel.add(bottomRight);

		JPanel infoPanel = new JPanel();
		infoPanel.setFont(new Font("Arial", Font.PLAIN, 16));
		infoPanel.setBounds(11, 5, 364, 82);
		frame.getContentPane().add(infoPanel);
		infoPanel.setLayout(null);

		blockInfo.setFont(new Font("Arial", Font.PLAIN, 16));
		blockInfo.setBounds(10, 0, 344, 32);
		infoPanel.add(blockInfo);

		pressSpace.setFont(new Font("Arial", Font.PLAIN, 15));
		pressSpace.setBounds(10, 45, 344, 26);
		infoPanel.add(pressSpace);

		error.setAlignment(Label.CENTER);
		error.setFont(new Font("Arial", Font.PLAIN, 16));
		error.setBounds(153, 303, 100, 26);
		frame.getContentPane().add(error);

		fixPanel.setVisible(false);
		fixPanel.setBounds(188, 190, 20, 20);
		frame.getContentPane().add(fixPanel);
		fixPanel.setLayout(null);

		fixation.setAlignment(Label.CENTER);
		fixation.setBounds(4, 5, 20, 20);
		fixation.setFont(new Font("Arial", Font.BOLD, 18));
		fixPanel.add(fixation);
	}

	static void wait(int msec) {
		try {
			Thread.sleep(msec);
		}
		catch (InterruptedException ex) {
			// Sleep may end early; the interrupt flag is restored so callers can still see it.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Both ends inclusive: randInt(1, 6) is nextInt(6) + 1, giving 1..6.
	 */
	public static int randInt(int min, int max) {
		// Usage: int rand = randInt(1, 6);

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Starts from the identity 0..length-1 and swaps each slot with a random slot at or after it.
	 * A length of 0 returns an empty array.
	 */
	public static int[] getRandomPermutation(int length) {
		int[] array = new int[length];
		for (int i = 0; i < array.length; i++) {
			array[i] = i;
		}
		for (int i = 0; i < length; i++) {
			// Generate random position between i and the end of array:
			int ran = i + rand.nextInt(length - i);

			int temp = array[i];
			array[i] = array[ran];
			array[ran] = temp;
		}
		return array;
	}

	/**
	 * Builds signed 8-bit PCM at 44100 Hz. With addHarmonic the second channel carries twice the
	 * frequency at 0.6 of the volume. volume is the peak sample value.
	 */
	public static void generateTone(int hz, int msecs, int volume,
			boolean addHarmonic) throws LineUnavailableException {
		float sampleRate = 44100;

		byte[] buf;
		AudioFormat af;
		if (addHarmonic) {
			buf = new byte[2];
			af = new AudioFormat(sampleRate, 8, 2, true, false);
		} else {
			buf = new byte[1];
			af = new AudioFormat(sampleRate, 8, 1, true, false);

		}

		SourceDataLine sdl = AudioSystem.getSourceDataLine(af);
		sdl.open(af);
		sdl.start();
		// The count is msecs * 44100 / 1000 samples, so 100 ms gives 4410. At 500 Hz one cycle
		// spans 88.2 samples.
		for (int i = 0; i < msecs * sampleRate / 1000; i++) {
			double angle = i / (sampleRate / hz) * 2.0 * Math.PI;
			buf[0] = (byte) (Math.sin(angle) * volume);

			if (addHarmonic) {
				buf[1] = (byte) (Math.sin(angle * 2) * volume * .6);
				sdl.write(buf, 0, 2);
			} else
				sdl.write(buf, 0, 1);

		}
		// drain blocks until the tone has played, so the caller waits for the full duration.
		sdl.drain();
		sdl.stop();
		sdl.close();

	}

}
