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
		// the size that pack gave the component is all the window shows
		int width = component.getWidth(), height = component.getHeight();
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		component.paint(g);
		g.dispose();
		frame.dispose();

		// the centre is (280, 280); the box reaches 17 above it and 65 to each side
		assertTrue(drawnNear(img, 280, 263));
		assertTrue(drawnNear(img, 215, 278));
		assertTrue(drawnNear(img, 345, 278));
		for (int radius : new int[] { 138, 207, 276 }) {
			assertTrue("circle " + radius, drawnNear(img, 280 - radius, 280));
			assertTrue("circle " + radius, drawnNear(img, 280 + radius, 280));
			assertTrue("circle " + radius, drawnNear(img, 280, 280 + radius));
		}
		assertEquals(WHITE, img.getRGB(280, 280));
		assertEquals(WHITE, img.getRGB(100, 280));
	}
}
