package cyraria;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * Small file, dialog and array helpers shared by the programs.
 */
public class PFUtil {

	static Random rand = new Random();

	/**
	 * Writes each string as a line to name + ".txt" in dir; a name already ending in ".txt" keeps
	 * its ending. dir is created when missing.
	 */
	public static void writeTextFile(String dir, String name, String[] lines, boolean append) {
		if (!name.endsWith(".txt"))
			name = name + ".txt";
		new File(dir).mkdirs();
		try {
			PrintWriter output = new PrintWriter(new FileWriter(new File(dir, name), append));
			for (int i = 0; i < lines.length; i++)
				output.println(lines[i]);
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// null stays null
	public static String[] copy(String[] s) {
		if (s == null)
			return null;
		return s.clone();
	}

	/**
	 * Shows msg in a message dialog and returns once it is closed.
	 */
	public static void errorMessage(String msg) {
		JOptionPane.showMessageDialog(null, msg);
	}

	/**
	 * The file fileName in dir, terms.txt when fileName is null, or null when it does not exist.
	 */
	public static File getTermsFile(String fileName, File dir) {
		if (fileName == null)
			fileName = "terms.txt";
		File file = new File(dir, fileName);
		if (!file.exists())
			return null;
		return file;
	}

	/**
	 * Fisher-Yates shuffle of a copy of a, so every order is equally likely.
	 */
	public static int[] permute(int[] a) {
		int[] array = a.clone();
		for (int i = 0; i < array.length; i++) {
			int ran = i + rand.nextInt(array.length - i);
			int temp = array[i];
			array[i] = array[ran];
			array[ran] = temp;
		}
		return array;
	}
}
