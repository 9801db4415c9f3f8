/*
 * Runs olderJSearch.main on its own thread while the test thread plays the subject, polling its
 * static fields every 10 ms for up to 150 seconds. At each display the four cells must show single
 * capital letters. The test counts the displays that hold a target letter and answers each with
 * "z" through the focus field. It expects 36 displays, 18 of them with a target, and then the
 * closing prompt.
 */
package cyraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Label;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class olderJSearchTest {

	@Test
	public void runsAllTrialsWithLettersInTheFourCells() throws Exception {
		Thread run = new Thread(() -> olderJSearch.main(new String[0]));
		run.start();
		Label[] cells = { olderJSearch.p11, olderJSearch.p12, olderJSearch.p21, olderJSearch.p22 };
		String targets = new String(olderJSearch.letterTargets);
		int answered = 0, withTarget = 0;
		long end = System.currentTimeMillis() + 150000;
		// The deadline makes a stalled run fail instead of hanging.
		while (answered < 36 && System.currentTimeMillis() < end) {
			// the display waits for an answer once the cells show and the field is emptied
			if (olderJSearch.p11.isShowing() && olderJSearch.focusField.getText().isEmpty()) {
				String shown = "";
				for (Label cell : cells) {
					assertTrue(cell.isShowing());
					assertTrue(cell.getText(), cell.getText().matches("[A-Z]"));
					shown += cell.getText();
				}
				if (shown.matches(".*[" + targets + "].*"))
					withTarget++;
				// Typing "z" is the answer. The field is expected to empty again at the next
				// display, so one display is not counted twice.
				EventQueue.invokeAndWait(() -> olderJSearch.focusField.setText("z"));
				answered++;
			}
			Thread.sleep(10);
		}
		run.join(5000);
		assertEquals(36, answered);
		assertEquals(18, withTarget);
		assertEquals("Press Space Bar to Continue", olderJSearch.focusField.getText());
		SwingUtilities.getWindowAncestor(olderJSearch.focusField).dispose();
	}
}
