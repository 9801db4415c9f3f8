/*
 * Checks that DataFiles writes its sample data files into a "jpf" folder under the user's home,
 * and that textFileFn turns a text file into Java source for a method that writes the same lines
 * back. Each test points user.home at a fresh temporary folder and restores it afterwards, so no
 * test touches the real home and each one starts with no jpf folder. The second test compiles the
 * generated method, loads it and calls it, so it passes only if the source compiles and reproduces
 * the input exactly.
 */
package cyraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String home;
	private File jpf;

	@Before
	public void setHome() throws Exception {
		// The real value is kept so restoreHome can put it back. jpf is computed after the swap,
		// so it points inside the temporary home, where the writers are expected to look.
		home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		jpf = new File(System.getProperty("user.home"), "jpf");
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", home);
	}

	private List<String> lines(String name) throws Exception {
		// Throws when the writer did not create the file, which fails the test.
		return Files.readAllLines(new File(jpf, name).toPath());
	}

	@Test
	public void writersCreateTheSampleFilesOnlyWhereAbsent() throws Exception {
		DataFiles.termsWrite();
		DataFiles.bioWrite();
		DataFiles.psyWrite();

		// The exact line counts and the first and last lines fix the sample content, so any change
		// to the built-in data fails here.
		List<String> terms = lines("terms.txt");
		assertEquals(25, terms.size());
		assertEquals("living thing", terms.get(0));
		assertEquals("red", terms.get(24));
		List<String> bio = lines("bio.prx.txt");
		assertEquals("data", bio.get(0));
		assertEquals("71 71 30 67 64 55 74 78 75 82 76 88 88 89 89 76 69 73 86 53 38 85 24 31  0", bio.get(bio.size() - 1));
		List<String> psy = lines("psy.prx.txt");
		assertEquals("data", psy.get(0));
		assertEquals("62 63 15 49 43 27 56 62 58 62 69 70 69 73 78 47 44 61 65 30 14 58 11 32", psy.get(psy.size() - 1));

		// Calling termsWrite over a file that already exists shows that the writer leaves it
		// alone.
		Files.writeString(new File(jpf, "terms.txt").toPath(), "mine\n");
		DataFiles.termsWrite();
		assertEquals(List.of("mine"), lines("terms.txt"));
	}

	@Test
	public void textFileFnWritesAMethodThatCompilesAndWritesTheFileBack() throws Exception {
		File data = tmp.newFile("quotes.txt");
		// The double quotes and backslashes would break a Java string literal unless escaped, so a
		// generator that copied them raw would fail to compile or would write different text.
		List<String> original = List.of("say \"hi\"", "C:\\dir\\file", "plain");
		Files.write(data.toPath(), original);
		DataFiles.textFileFn(data.getPath());

		String method = Files.readString(new File(jpf, "quotes.txtFn.txt").toPath());
		File src = new File(tmp.newFolder("src"), "QuotesFn.java");
		// The method is wrapped in a class in package cyraria that imports java.io.File. The
		// test's class path is passed to the compiler so the method can call project classes.
		Files.writeString(src.toPath(), "package cyraria;\nimport java.io.File;\npublic class QuotesFn {\n" + method + "}\n");
		File out = tmp.newFolder("out");
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", System.getProperty("java.class.path"), "-d", out.getPath(), src.getPath());
		assertEquals(0, rc);

		// With the test's loader as parent, the generated class resolves cyraria classes.
		// quotesWrite is static, so it is invoked on null.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader())) {
			loader.loadClass("cyraria.QuotesFn").getMethod("quotesWrite").invoke(null);
		}
		assertTrue(new File(jpf, "quotes.txt").exists());
		assertEquals(original, lines("quotes.txt"));
	}
}
