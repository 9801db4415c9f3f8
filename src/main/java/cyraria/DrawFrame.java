package cyraria;

import javax.swing.JFrame;

@SuppressWarnings("serial")
class DrawFrame extends JFrame {
    public DrawFrame() {
    	// pack sizes the frame from DrawComponent's 400 by 400 preferred size.
    	add(new DrawComponent());
    	pack();
    }
}
