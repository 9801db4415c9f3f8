/*
 * Shows DrawComponent's drawing in a window: main creates the frame on the Swing event thread, and
 * closing the window ends the program.
 */
package cyraria;

import java.awt.EventQueue;

import javax.swing.JFrame;

@SuppressWarnings("serial")
class DrawFrame extends JFrame {
    public DrawFrame() {
    	// pack sizes the frame from DrawComponent's 560 by 560 preferred size.
    	add(new DrawComponent());
    	pack();
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                DrawFrame frame = new DrawFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);
            }
        });
    }
}
