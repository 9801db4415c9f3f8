/*
 * Drives a whole JRate session through its Swing dialogs and window: the name prompt, the rating
 * of each pair, and the final save. Each test points user.dir at a temporary Study folder, since
 * JRate is expected to read terms.txt and write <name>.prx.txt there. Helpers poll every 10 ms,
 * for about ten seconds, for the next option pane or the JRate frame, and press buttons on the
 * event thread. JRate ends by exiting the JVM, so the closing steps run inside catchSystemExit,
 * which returns the exit status instead of ending the test run.
 */
package cyraria;

import static com.github.stefanbirkner.systemlambda.SystemLambda.catchSystemExit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String userDir;
	private File dir;

	@Before
	public void setUserDir() throws Exception {
		userDir = System.getProperty("user.dir");
		dir = tmp.newFolder("Study");
		System.setProperty("user.dir", dir.getPath());
	}

	@After
	public void restoreUserDir() {
		System.setProperty("user.dir", userDir);
		// a dialog left open by a failure stays, since closing it would exit
		for (Frame f : Frame.getFrames())
			if ("JRate".equals(f.getTitle()))
				f.dispose();
	}

	// the option pane of the next dialog shown
	static JOptionPane waitForPane() throws Exception {
		// Returns the first showing dialog that contains an option pane. A dialog still showing
		// from an earlier step would be found again, so each pane is answered before the next
		// wait.
		for (int i = 0; i < 1000; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(w, JOptionPane.class);
					if (pane != null)
						return pane;
				}
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog shown");
	}

	static <T> T find(Container c, Class<T> type) {
		// Depth-first search in component order; it gives null when nothing matches. answer relies
		// on the first JButton found being OK.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	// types text into the dialog's field, when given, and presses OK
	static void answer(JOptionPane pane, String text) throws Exception {
		// Swing components are changed on the event thread. The call blocks until the click has
		// been handled there.
		EventQueue.invokeAndWait(() -> {
			if (text != null)
				find(pane, JTextField.class).setText(text);
			find(pane, JButton.class).doClick();
		});
	}

	static JFrame waitForFrame() throws Exception {
		for (int i = 0; i < 1000; i++) {
			for (Frame f : Frame.getFrames())
				if ("JRate".equals(f.getTitle()) && f.isShowing())
					return (JFrame) f;
			Thread.sleep(10);
		}
		throw new AssertionError("no JRate window");
	}

	static void click(Button b) {
		// dispatchEvent hands a single click at (5, 5) straight to the AWT button's mouse
		// listeners, with no real pointer involved.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
	}

	@Test
	public void ratesEveryPairAndSavesTheMatrixOnceASaveCanBeMade() throws Exception {
		List<String> terms = List.of("alpha", "beta", "gamma", "delta");
		// Spaces and a blank line test the trimming. Four terms give 4 * 3 / 2 = 6 pairs, hence
		// the six rounds below.
		Files.writeString(new File(dir, "terms.txt").toPath(), "  alpha \nbeta\n\n gamma\ndelta  \n");
		JRate.main(new String[0]);
		// The name is answered as "Mine" while the file is expected as mine.prx.txt, so JRate is
		// expected to lower-case it.
		answer(waitForPane(), "Mine");

		Container content = waitForFrame().getContentPane();
		// Components 0 and 1 are the labels showing the pair, and component 2 holds the seven
		// rating buttons, where button k - 1 gives rating k.
		JLabel item1 = (JLabel) content.getComponent(0);
		JLabel item2 = (JLabel) content.getComponent(1);
		Panel buttons = (Panel) content.getComponent(2);
		Map<String, Integer> given = new HashMap<>();
		for (int n = 0; n < 6; n++) {
			String[] shown = new String[2];
			EventQueue.invokeAndWait(() -> {
				shown[0] = item1.getText();
				shown[1] = item2.getText();
			});
			// Sorting makes the key the same whichever label shows which term, so a pair repeated
			// in either order is caught.
			Arrays.sort(shown);
			String pair = shown[0] + "," + shown[1];
			assertFalse("pair shown twice: " + pair, given.containsKey(pair));
			// Ratings run 1, 2, ... 6 in rating order, so every pair gets a different value and a
			// matrix cell in the wrong place shows up.
			int rating = given.size() % 7 + 1;
			given.put(pair, rating);
			Button button = (Button) buttons.getComponent(rating - 1);
			if (n < 5) {
				EventQueue.invokeAndWait(() -> click(button));
				continue;
			}
			// a folder in the file's place makes the first save fail; the retry click rates nothing
			File saved = new File(dir, "mine.prx.txt");
			saved.mkdir();
			// On the last round the rating is 6, so retry is index 6, rating 7. If that click were
			// recorded, a 7 would replace the 6 in the matrix.
			Button retry = (Button) buttons.getComponent(rating % 7);
			int status = catchSystemExit(() -> {
				// invokeLater is used because the click opens a modal dialog, and invokeAndWait
				// would block on it.
				EventQueue.invokeLater(() -> click(button));
				JOptionPane failed = waitForPane();
				assertTrue(failed.getMessage().toString().startsWith("The ratings could not be saved: "));
				answer(failed, null);
				// Removing the folder lets the second save succeed.
				saved.delete();
				EventQueue.invokeLater(() -> click(retry));
				JOptionPane done = waitForPane();
				assertEquals("All finished. Thank you!", done.getMessage());
				answer(done, null);
				// Waits for the event thread to finish the work queued by closing the dialog,
				// where the exit is expected to happen.
				EventQueue.invokeAndWait(() -> { });
			});
			assertEquals(0, status);
		}

		List<String> lines = Files.readAllLines(new File(dir, "mine.prx.txt").toPath());
		assertEquals(List.of("data", "similarity", "4 items", "JRate", "1 minimum", "7 maximum",
				"lower triangular matrix:"), lines.subList(0, 7));
		// Seven header lines plus rows for terms 1 to 3. Row r holds r cells, term r rated against
		// terms 0 to r - 1 in file order; the gamma row, for example, holds alpha-gamma and then
		// beta-gamma.
		assertEquals(10, lines.size());
		for (int r = 1; r < 4; r++) {
			String[] cells = lines.get(6 + r).trim().split(" ");
			assertEquals(r, cells.length);
			for (int c = 0; c < r; c++) {
				String[] pair = { terms.get(r), terms.get(c) };
				Arrays.sort(pair);
				assertEquals(pair[0] + "," + pair[1], given.get(pair[0] + "," + pair[1]), Integer.valueOf(cells[c]));
			}
		}
	}

	@Test
	public void nameDialogRefusesTakenNamesAndTakesTheProposedOneAgain() throws Exception {
		Files.writeString(new File(dir, "taken.prx.txt").toPath(), "old\n");
		JRate.main(new String[0]);
		JOptionPane first = waitForPane();
		// checkExit is asked for by EXIT_ON_CLOSE too, so the exit is caught only once that is set
		int status = catchSystemExit(() -> {
			assertEquals("study.0001", first.getInitialSelectionValue());
			answer(first, "Taken");
			JOptionPane again = waitForPane();
			// "Taken" is compared as "taken", matching the existing taken.prx.txt.
			assertEquals("taken already exists, try again. ", again.getMessage());
			answer(again, "study.0001");
			JOptionPane missing = waitForPane();
			// The path in the message is built from user.dir, which confirms JRate looks for
			// terms.txt there.
			assertEquals(dir.getPath() + File.separator + "terms.txt file not found", missing.getMessage());
			answer(missing, null);
			EventQueue.invokeAndWait(() -> { });
		});
		assertEquals(0, status);
		// The refused name's file is left as it was.
		assertEquals(List.of("old"), Files.readAllLines(new File(dir, "taken.prx.txt").toPath()));
	}
}
