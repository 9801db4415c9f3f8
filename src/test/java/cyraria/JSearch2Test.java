/*
 * Runs a whole JSearch2 session while a background thread presses keys, then checks the CSV record
 * the session writes. user.dir is pointed at a temporary folder named Alice that already holds
 * session 001's file, so the run is expected to write session 002 under the initials "ali".
 * doSearch runs on the test thread inside catchSystemExit, because the session ends by exiting the
 * JVM.
 */
package cyraria;

import static com.github.stefanbirkner.systemlambda.SystemLambda.catchSystemExit;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSearch2Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static void press(char c) {
		EventQueue.invokeLater(() -> JSearch2.frame.dispatchEvent(new KeyEvent(JSearch2.frame,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c)));
	}

	@Test
	public void runsAllTrialsAndRecordsTheSession() throws Exception {
		File dir = tmp.newFolder("Alice");
		// This earlier file makes the next session number 002.
		Files.writeString(new File(dir, "let2.001.ali.csv").toPath(), "earlier session\n");
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		EventQueue.invokeAndWait(() -> {
			new JSearch2();
			JSearch2.frame.setVisible(true);
		});

		// answers space at each pause and '/' or 'z' in turn at each display, until the run ends
		Thread answerer = new Thread(() -> {
			char key = '/';
			try {
				while (true) {
					if (JSearch2.searchPanel.isVisible()) {
						// The key alternates between displays. It is pressed again every 200 ms
						// until the panel hides, since a press sent before the display takes keys
						// is lost.
						key = key == '/' ? 'z' : '/';
						while (JSearch2.searchPanel.isVisible()) {
							press(key);
							Thread.sleep(200);
						}
					} else if (JSearch2.pressSpace.isVisible()) {
						press(' ');
						Thread.sleep(100);
					}
					Thread.sleep(10);
				}
			} catch (InterruptedException e) {
				return;
			}
		});
		answerer.start();
		int status = catchSystemExit(JSearch2::doSearch);
		// Sleeping in the answerer throws InterruptedException, which ends its loop.
		answerer.interrupt();
		System.setProperty("user.dir", userDir);
		assertEquals(0, status);

		List<String> lines = Files.readAllLines(new File(dir, "let2.002.ali.csv").toPath());
		assertEquals("Task,Subject,Session,Block,Trial,Perm,Frame,Targi,Target,Position,Correct,Response,Error,RT,p0,p1,p2,p3",
				lines.get(0));
		// A header plus 108 trial rows. Column 3 is the block, 0 to 2, and a "-" in the Target
		// column means no target.
		assertEquals(109, lines.size());
		int[] withTarget = new int[3];
		for (String line : lines.subList(1, 109)) {
			String[] f = line.split(",");
			assertEquals(line, "L,ali,2", f[0] + "," + f[1] + "," + f[2]);
			if (!f[8].equals("-"))
				withTarget[Integer.parseInt(f[3])]++;
			// Error must be 0 when Correct equals Response and 1 otherwise.
			assertEquals(line, f[10].equals(f[11]) ? "0" : "1", f[12]);
		}
		for (int b = 0; b < 3; b++)
			assertEquals(18, withTarget[b]);
	}
}
