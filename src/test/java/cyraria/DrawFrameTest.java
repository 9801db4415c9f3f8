package cyraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawFrameTest {

	static final int WHITE = Color.WHITE.getRGB();

	// true when a pixel within one of (x, y) is drawn
	static boolean drawnNear(BufferedImage img, int x, int y) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (img.getRGB(x + dx, y + dy) != WHITE)
					return true;
		return false;
	}

	@Test
	public void drawsTheBoxAndThreeCirclesAroundTheCentre() {
		DrawFrame frame = new DrawFrame();
		DrawComponent component = (DrawComponent) frame.getContentPane().getComponent(0);
		BufferedImage img = new BufferedImage(860, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 860, 600);
		component.setSize(860, 600); // paint clips to the component's bounds
		component.paint(g);
		g.dispose();
		frame.dispose();

		// the centre is (580, 280); the box reaches 17 above it and 65 to each side
		assertTrue(drawnNear(img, 580, 263));
		assertTrue(drawnNear(img, 515, 278));
		assertTrue(drawnNear(img, 645, 278));
		for (int radius : new int[] { 138, 207, 276 }) {
			assertTrue("circle " + radius, drawnNear(img, 580 - radius, 280));
			assertTrue("circle " + radius, drawnNear(img, 580, 280 + radius));
		}
		assertEquals(WHITE, img.getRGB(580, 280));
		assertEquals(WHITE, img.getRGB(400, 280));
	}
}
