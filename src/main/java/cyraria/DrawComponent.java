package cyraria;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

@SuppressWarnings("serial")
class DrawComponent extends JComponent {
    private static final int DEFAULT_WIDTH = 560;
    private static final int DEFAULT_HEIGHT = 560;
    
    /**
     * Draws a rounded box and three circles around the centre of a 300 by 300 square placed at
     * (130, 130), which is the point (280, 280). The largest circle, of radius 276, keeps 4 pixels
     * inside the 560 by 560 preferred size.
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        RenderingHints renderHints = 
            new RenderingHints(
                    RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_NORMALIZE);
        g2.setRenderingHints(renderHints);
        
        double leftX = 130;
        double topY = 130;
        double width = 300;
        double height = 300;
        
        Rectangle2D rect = new Rectangle2D.Double(leftX, topY, width, height);
        
        double centerX = rect.getCenterX();
        double centerY = rect.getCenterY();
        double radius = 69;
          
        RoundRectangle2D crect = new RoundRectangle2D.Double();
        // The 130 by 30 box reaches 17 above the centre and 13 below it.
        crect.setRoundRect(centerX-65, centerY-17, 130, 30, 12, 12);
        g2.draw(crect);
        
        //Circles
        for(int i = 1; i< 4; i++){
            Ellipse2D circle = new Ellipse2D.Double();
            // Added to radius this gives circle radii of 138, 207 and 276.
            double factor = radius * i;
            circle.setFrameFromCenter(centerX, centerY, centerX+radius + factor, centerY+radius + factor);
            g2.draw(circle);
        }
    }
    public Dimension getPreferredSize() 
    { 
       return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT); 
    }
}
