/*
 * Runs an increasing-p prognosis on typed data, then opens the Graphic frame and checks its vector
 * size and that its canvas paints red pixels. A second test runs with field 5 also set and checks
 * that clicking the enabled button leaves wGFrame null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** Graphic after an increasing-p run on data typed in the field, in a JVM of its own. */
public class GraphicTest extends HostFixture
{
	@Test
	public void graphic() throws Exception
	{
		start("web");
		later(app.rb2::doClick);
		// The first 45 values of web/test go into the data field after rb2 switches to typed
		// input.
		ABSApplet.t1.setText(String.join("\n", Files.readAllLines(Path.of("web/test")).subList(0, 45)));
		leave(app.w2nTextField[3], "1");
		calculate();
		await();
		later(app.w3Button::doClick);
		assertTrue(app.wGFrame.isShowing());
		assertEquals(6, app.wFVector.size());
		MeCanvas canvas = (MeCanvas) app.wGFrame.getContentPane().getComponent(0);
		Robot robot = new Robot();
		// Waits for queued events and 300 ms more, so the canvas has painted before the screen is
		// captured.
		robot.waitForIdle();
		robot.delay(300);
		BufferedImage image = robot.createScreenCapture(new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
		int red = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.red.getRGB()) red++;
		assertTrue(red > 0);
	}

	@Test
	public void graphicBeforeAnyRunBuiltTheFrameShowsNothing() throws Exception
	{
		start("web");
		leave(app.w2nTextField[3], "1");
		leave(app.w2nTextField[5], "1");
		calculate();
		await();
		assertTrue(app.w3Button.isEnabled());
		// invokeAndWait is enough here, since the click is not expected to open a modal dialog.
		edt(app.w3Button::doClick);
		assertNull(app.wGFrame);
	}
}
