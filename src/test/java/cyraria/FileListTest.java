/*
 * Checks that FileList reads a file as trimmed, non-empty lines in their order, both through
 * getFileStrings and through an instance, and that a missing file gives null.
 */
package cyraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsTrimmedNonEmptyLinesInOrder() throws Exception {
		File f = tmp.newFile("terms.txt");
		// Outer spaces, a tab-only line and empty lines test trimming and skipping together.
		Files.writeString(f.toPath(), "  living thing \n\n\t\nbird\n   robin\n\n");
		String[] expected = { "living thing", "bird", "robin" };
		assertArrayEquals(expected, FileList.getFileStrings(f.getPath()));
		assertArrayEquals(expected, new FileList(f).getFileString());
	}

	@Test
	public void missingFileGivesNull() {
		File f = new File(tmp.getRoot(), "absent.txt");
		assertNull(FileList.getFileStrings(f));
		assertNull(new FileList(f.getPath()).getFileString());
	}
}
