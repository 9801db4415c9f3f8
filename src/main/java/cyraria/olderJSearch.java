package cyraria;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.util.Random;

import javax.swing.JFrame;

public class olderJSearch {

	JFrame searchFrame = new JFrame();
	static Label p11 = new Label("#")	;// top-left
	static Label p12 = new Label("#")	;// top-right
	static Label p21 = new Label("#")	;// bottom-left
	static Label p22 = new Label("#")	;// bottom-right
	static Label fixation = new Label("*")	;
	static Label error= new Label("ERROR")	;
	static TextField focusField = new TextField();
	static String numSign = "#";
	static char[] letterTargets = {'B','G','H','L','P','W'};
	static int[] numberTargets = {4,5,6,7,8,9};
	static 	char[] letterDistractors = {'C','D','F','J','K','M','N','Q','R','S','T','V','X','Z'}; // 14 different types
	static int[] frameSize = {2,3,4};
	static Random rand = new Random();

	public static void main(String [] args) {
		//call EventQueue 
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                	olderJSearch window = new olderJSearch();
                    window.searchFrame.setVisible(true);
               } catch (Exception e) {
                    e.printStackTrace();
               }
            }
        });
        // Runs on the main thread rather than the event thread, so the sleeps in wait() do not
        // hold up painting of the frame.
        doSearch();
    }		
	
    static void doSearch() {
		blank(); //	clear the frame
	// define/initilize a lot of variables
		int nBlocks= 1;
    	int nTrials = 36;
    	
	// start the trial loop;
		for (int iBlock=0;iBlock<nBlocks;iBlock++) {
	    	
		   	// get the permutated vector trial order in each block; iperm=0,1,..,17 target present; 18,19,..,35 absent
	        int[] perm = getRandomPermutation(nTrials); 
			for (int iTrial=0;iTrial<nTrials;iTrial++) { // each trial
		    	int iPerm = perm[iTrial];
		    	
		    	// 0(p11):top-left, 1(p12):top-right, 2(p21):bottom-left, 3(p22):bottom-right 
		    	// Inclusive on both ends, giving 0..3 to match the four cases below.
		    	int position = randInt(0,3);
		    	
		    	// Only the first four entries of this shuffle are used, so the four distractors in
		    	// a trial are always distinct letters.
		    	int[] dis= getRandomPermutation(letterDistractors.length);
		    	
		    	p11.setText(Character.toString(letterDistractors[dis[0]]));
		    	p12.setText(Character.toString(letterDistractors[dis[1]]));
		    	p21.setText(Character.toString(letterDistractors[dis[2]]));
		    	p22.setText(Character.toString(letterDistractors[dis[3]]));
		    	
		
		    	// Indices 0..17 are target-present trials, so half of the 36 trials show a target.
		    	// iPerm%6 gives each of the six target letters exactly three times; for example,
		    	// iPerm 13 gives 13%6=1, which is 'G'.
		    	if (iPerm<18) 
		    		switch(position) {
		            case 0:
		              p11.setText(Character.toString(letterTargets[iPerm%6]));
		              break;
		            case 1:
		            	p12.setText(Character.toString(letterTargets[iPerm%6]));
		              break;
		            case 2:
		            	p21.setText(Character.toString(letterTargets[iPerm%6]));		      	    
		              break;
		            case 3:
		            	p22.setText(Character.toString(letterTargets[iPerm%6]));		      	    
		                break;
		          }     //text is filling into square space
		    	String resp="";
			
	    	   	// Each trial runs 1000 ms blank, then 500 ms fixation, then the display until a
	    	   	// response, then 500 ms before the next clear.
	    	   	wait(1000);
		    	fixation.setVisible(true);
	    	    wait(500);
		    	fixation.setVisible(false);
		    	p11.setVisible(true);
		    	p12.setVisible(true);
		    	p21.setVisible(true);
		    	p22.setVisible(true);
	    //get the response from the subject
	  		     	   
	    	    focusField.setText("");
		        focusField.requestFocus();
		       // Ends as soon as any character is in the field. The field was emptied just before,
		       // so leftover text cannot end the trial early.
		       while (resp.length() == 0) { // busy-wait until the subject types something
		            resp = focusField.getText();// Check for keys pressed
		      }
		  
	      wait(500);
		  blank();	// clear the screen
		  
			} // end trial loop
			focusField.setText("Press Space Bar to Continue");
		} // end block loop
		
		
	}
	static void doTrial() {
	}
		
	// define functions to be used in the experiment
		
	  static void wait(int msec) {
		  try {
			  Thread.sleep(msec);// Thread sleeps
		  } catch ( InterruptedException ex ) {
			  // Restores the interrupt flag so callers can still see the interrupt.
			  Thread.currentThread().interrupt();
		  }
	  }
	
	  static void blank() {
		  // clear the screen
		  p11.setVisible(false);
	      p12.setVisible(false);
	      p21.setVisible(false);
	      p22.setVisible(false);
	      fixation.setFocusable(false);
	      fixation.setFocusTraversalKeysEnabled(false);
	      fixation.setVisible(false);
		}
	  //Generates a random integer between min inclusive and max inclusive
	  public static int randInt(int min, int max) {
		    // nextInt is normally exclusive of the top value,
		    // so add 1 to make it inclusive
		    int randomNum = rand.nextInt((max - min) + 1) + min;
		    return randomNum;
	   }
		public static int [] getRandomPermutation (int length){
			int[] array = new int[length];
			for(int i = 0; i < array.length; i++)
			{
			    array[i] = i;
			}
			int ran;
			for(int i=0; i<length; i++){
				// Fisher-Yates shuffle: each slot i swaps with a random slot from i to length-1,
				// so every ordering is equally likely. A length of 0 returns an empty array.
				ran= i + rand.nextInt (length - i); 
				int temp= array[i];
				array[i]= array[ran];
				array[ran]=temp;
			}
			return array;
			}
	  
	  // end of the functions
		
		  public olderJSearch() {
			    initialize();
			   }
		  /**
		   * Initialize the contents of the frame.
		   */
		  private void initialize() {
			  searchFrame.setFocusable(true);
			  searchFrame.setFocusTraversalKeysEnabled(true);
			  searchFrame.getContentPane().setFocusable(true);
			  searchFrame.getContentPane().setFocusTraversalKeysEnabled(true);
			  searchFrame.getContentPane().setVisible(true);
			  searchFrame.setType(Window.Type.UTILITY);
			  searchFrame.setBounds(new Rectangle(0, 0, 400, 400));
			  searchFrame.setAlwaysOnTop(true);
			  searchFrame.setResizable(false);
			  searchFrame.getContentPane().setFont(new Font("Arial", Font.PLAIN, 18));
			  // position and size of the frame
			  searchFrame.setBounds(100, 100, 400, 400);
			  searchFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			  // With no layout manager, each component appears exactly at its setBounds position.
			  searchFrame.getContentPane().setLayout(null);// absolute layout
			  
			  // p11, the top-left cell
			  p11.setFocusable(false);
			  p11.setFocusTraversalKeysEnabled(false);
			  p11.setAlignment(Label.CENTER);//Defining alignment
			  p11.setName("p11");
			  // The four cells are 30 px squares placed 50 px apart, forming a 2x2 grid.
			  p11.setBounds(160, 140, 30, 30);
			  searchFrame.getContentPane().add(p11);
			  
			  // p12, the top-right cell
			  p12.setName("p12");//Defining name
			  p12.setFocusable(false);
			  p12.setFocusTraversalKeysEnabled(false);
			  p12.setAlignment(Label.CENTER);//Defining alignment
			  p12.setBounds(210, 140, 30, 30);
			  searchFrame.getContentPane().add(p12);
			  
			  // p21, the bottom-left cell
			  p21.setName("p21");
			  p21.setFocusable(false);
			  p21.setFocusTraversalKeysEnabled(false);
			  p21.setAlignment(Label.CENTER);//Defining alignment			  
			  p21.setBounds(160, 190, 30, 30);
			  searchFrame.getContentPane().add(p21);
			  
			  // p22, the bottom-right cell
			  p22.setName("p22");
			  p22.setFocusable(false);
			  p22.setFocusTraversalKeysEnabled(false);
			  p22.setAlignment(Label.CENTER);//Defining alignment
			  p22.setBounds(210, 190, 30, 30);
			  searchFrame.getContentPane().add(p22);
			  
			  //define fixation sign
			  fixation.setName("fixation");
			  fixation.setAlignment(Label.CENTER);
			  // The fixation point sits roughly at the centre of the four cells.
			  fixation.setBounds(191, 175, 20, 20);
			  searchFrame.getContentPane().add(fixation);
			 
			 // error label
			  error.setLocation(163, 300);
			  error.setSize(80, 20);
			  error.setAlignment(Label.CENTER);
			  error.setFocusable(false);
			  error.setFocusTraversalKeysEnabled(false);
			  error.setName("error");
			  searchFrame.getContentPane().add(error);
			  
			// focus Field
			  focusField.setBackground(Color.LIGHT_GRAY);
			  focusField.setName("focusField");
			  focusField.setFocusable(true);
		      // Tab and Shift-Tab reach the field as keystrokes instead of moving focus away.
		      focusField.setFocusTraversalKeysEnabled(false);
			  focusField.setBounds(75, 20, 240, 25);
			  focusField.setText("Press Space Bar to Continue");
			  searchFrame.getContentPane().add(focusField ); 
			  focusField.requestFocus();
		  }
		
}
