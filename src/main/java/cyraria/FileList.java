/*
 * Each instance reads its whole file once, in its constructor, and the getters hand back what that
 * read produced. The static getFileStrings methods build a throwaway instance and return its array
 * itself. A missing file is caught and printed in the constructor, leaving the list empty and the
 * array null.
 */
package cyraria;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 Reads a text file with Scanner into a list and an array
 of its trimmed, non-empty lines.
*/

public class FileList {
	private String filePath;
	private ArrayList<String> fileArray = new ArrayList<>();
	private String [] fileString;

	   public String getFilePath() {
	      return filePath;
	   }
	   public ArrayList<String> getFileArray() {
		      return fileArray;  // caution may not want to expose
	   }
	   public String[] getFileString() {
		      return PFUtil.copy(fileString);
	   }

	   public FileList(String fp) {
	    filePath = fp;
	    try {readFile();} catch (FileNotFoundException e) {e.printStackTrace();}
	 }
	   
	   public FileList(File f) {
		    filePath = f.getAbsolutePath();
		    try {readFile();} catch (FileNotFoundException e) {e.printStackTrace();}
		 }

	 private boolean readFile() throws FileNotFoundException{
		 Scanner scanner = new Scanner( new File(filePath) );
		 // hasNext looks for a token, so the loop also stops when only blank lines remain, and
		 // those would be skipped anyway.
		 while (scanner.hasNext()){
			 String line = scanner.nextLine();
			 line = line.trim();
			 if (line.isEmpty()) continue;
			 fileArray.add(line);
		    }
		    scanner.close();
		    int n = fileArray.size();
		    fileString = new String[n];
			  for (int i=0; i < n; i++)
				  fileString[i] = fileArray.get(i);
		    return true;
	 }

	   public static String[] getFileStrings(String fileName){
		   FileList fileList = new FileList(fileName);
		   // Returns the array itself, whereas getFileString goes through PFUtil.copy.
		   return fileList.fileString;
	   }
	   public static String[] getFileStrings(File f){
		   FileList fileList = new FileList(f);
		   return fileList.fileString;
	   }
	   
	   public static void main(String[] args) {
		        FileList trm = new FileList("c:/pfdir/pfdata/TERMS.TXT");
			   System.out.println(trm.fileString[0]);
	   }
}
