/*
 * Drives the applet through AppletHost on the event thread, with one test per job it offers. Most
 * tests open the web folder and fill fields with leave, so each field's focus-lost check runs.
 * They then click Calculate, wait for the run thread and read the results area, ABSApplet.out's
 * text or the ARABS statics. Tests that need other data write a temporary folder first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test for each thing the applet offers, through the applet as AppletHost starts it. */
public class JobsTest extends HostFixture
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String results() { return ABSApplet.t.getText(); }

	/** The rows of the results area that start with a number, split into numbers. */
	static List<double[]> rows()
	{
		// A line counts as a row only if every whitespace-separated token parses as a double. A
		// line containing a word is dropped whole, and a blank line splits to one empty token,
		// which also fails to parse.
		List<double[]> rows = new ArrayList<>();
		for (String line : results().split("\n")) {
			String[] tokens = line.trim().split("\\s+");
			try {
				double[] row = new double[tokens.length];
				for (int i = 0; i < tokens.length; i++) row[i] = Double.parseDouble(tokens[i]);
				rows.add(row);
			} catch (NumberFormatException notARow) { }
		}
		return rows;
	}

	/**
	 * Fills Parameters fields from 3 onward in order: the tests pass increasing p, multistep and
	 * multi-days flags. Each field is left so its check runs, and then a whole prognosis is run.
	 */
	void prognosis(String... indicators) throws Exception
	{
		start("web");
		for (int i = 0; i < indicators.length; i++) leave(app.w2nTextField[3 + i], indicators[i]);
		calculate();
		await();
	}

	@Test
	public void start() throws Exception
	{
		start("web");
		assertTrue(host.frame.isShowing());
		// The host shows three tabs in this order, and the data field starts with the web folder's
		// test file.
		assertEquals(3, app.wTabbedPane.getTabCount());
		assertEquals("Model", app.wTabbedPane.getTitleAt(0));
		assertEquals("Parameters", app.wTabbedPane.getTitleAt(1));
		assertEquals("Calculation", app.wTabbedPane.getTitleAt(2));
		assertEquals("test", app.w11TextField.getText());
	}

	@Test
	public void chooseTheTask() throws Exception
	{
		start("web");
		// Diagnosis clears Task and puts its own values into fields 0 to 2. It shows the example
		// pane and hides field 3. After switching back, ARABS holds the values that startValues
		// set.
		choose("Diagnosis");
		assertFalse(app.Task);
		assertEquals("14", app.w2nTextField[0].getText());
		assertEquals("0.0", app.w2nTextField[1].getText());
		assertEquals("24", app.w2nTextField[2].getText());
		assertTrue(app.w2ScrollPane.isVisible());
		assertFalse(app.w2nTextField[3].isVisible());
		choose("Prognosis");
		assertTrue(app.Task);
		assertEquals(1, ARABS.dim);
		assertEquals(5, ARABS.order);
		assertEquals(40, ARABS.count);
		assertFalse(app.w2ScrollPane.isVisible());
	}

	@Test
	public void chooseTheData() throws Exception
	{
		start("web");
		// Leaving the file field renames the data and echoes the new name on the host's status
		// line.
		leave(app.w11TextField, "other");
		assertEquals("other", app.IFile);
		assertEquals("other", host.status.getText());
		later(app.w11Button::doClick);
		assertEquals("test", app.IFile);
		assertEquals("", app.Dir);
		assertEquals("test", host.status.getText());
		File file = tmp.newFile("series");
		later(app.w12Button::doClick);
		pick(file);
		assertEquals("series", app.IFile);
		assertEquals(file.getAbsolutePath(), app.Dir);
		later(app.w12Button::doClick);
		// For a file that doesn't exist, the applet warns and IFile then holds DNumber.
		pick(new File(tmp.getRoot(), "missing"));
		assertEquals("Can't open. No such file!", answer("OK"));
		assertEquals("DNumber", app.IFile);
		// rb2 switches to typed data, which makes that field editable and disables the file name
		// field.
		later(app.rb2::doClick);
		assertTrue(app.t1.isEditable());
		assertFalse(app.w11TextField.isEnabled());
	}

	@Test
	public void setTheParameters() throws Exception
	{
		start("web");
		// Field 1 is p, and the status line reports the value that was set.
		leave(app.w2nTextField[1], "7");
		assertEquals(7, ARABS.order);
		assertEquals("Last Value set to: 7", host.status.getText());
		// Field 6 rejects a word and goes back to 10, the repetitions value set by startValues.
		leave(app.w2nTextField[6], "many");
		assertEquals("Field value must be a number!", answer("OK"));
		assertEquals("10", app.w2nTextField[6].getText());
	}

	@Test
	public void prognosisOneStep() throws Exception
	{
		prognosis();
		// Line index 40 is value 41, the one right after T = 40. The results print it through
		// Double.toString after parsing.
		String next = Files.readAllLines(Path.of("web/test")).get(40);
		assertTrue(results().contains("   a[ 5 ]"));
		assertTrue(results().contains("Next predicted: "));
		assertTrue(results().contains("Should be     : " + Double.parseDouble(next) + "\n"));
		assertTrue(ABSApplet.out.text.getText().contains("Residual-0      : "));
	}

	@Test
	public void prognosisOneStepWithNothingAfterTHasNothingToCompare() throws Exception
	{
		List<String> lines = Files.readAllLines(Path.of("web/test"));
		// A file of exactly T = 40 values, placed beside a full copy named test, which is the
		// default file.
		String dir = folder("short", String.join("\n", lines.subList(0, 40)));
		Files.write(Path.of(dir, "test"), lines);
		start(dir);
		// The whole series leaves a value after T; the next two reads, of exactly T rows, have none.
		calculate();
		await();
		later(app.rb2::doClick);
		ABSApplet.t1.setText(String.join("\n", lines.subList(0, 40)));
		calculate();
		await();
		assertTrue(results().contains("Should be     : unnown\n"));
		later(app.rb1::doClick);
		leave(app.w11TextField, "short");
		calculate();
		await();
		assertTrue(results().contains("Should be     : unnown\n"));
	}

	@Test
	public void prognosisMultistep() throws Exception
	{
		prognosis("0", "1");
		List<double[]> rows = rows();
		// There is one row per step of predictSpan = 20, numbered 41 to 60. In each row the fourth
		// number equals the third minus the second, to within 1e-5.
		assertEquals(20, rows.size());
		for (int j = 0; j < 20; j++) {
			assertEquals(41 + j, rows.get(j)[0], 0);
			assertNotEquals(0, rows.get(j)[1], 0);
			assertEquals(rows.get(j)[2] - rows.get(j)[1], rows.get(j)[3], 1e-5);
		}
		assertTrue(results().contains("The average  of residuals: "));
		double known = 0;
		// The known-data average sums |Residuals| from index 2 to 40, which is 39 values, and
		// leaves out index 1.
		for (int i = 2; i <= 40; i++) known += Math.abs(ARABS.Residuals[i]);
		assertTrue(ABSApplet.out.text.getText().contains("The average  of residuals for known data= " + known / 39 + "\n"));
	}

	@Test
	public void prognosisIncreasingP() throws Exception
	{
		prognosis("1");
		List<double[]> rows = rows();
		// There are ten rows, matching repetitions = 10, and the fifth row starts with 5.
		assertEquals(10, rows.size());
		assertEquals(5, rows.get(4)[0], 0);
		assertTrue(results().contains("The optimal-2 p  parameter: "));
		assertTrue(app.w3Button.isEnabled());
	}

	@Test
	public void prognosisIncreasingPMultistep() throws Exception
	{
		prognosis("1", "1");
		// With multistep also set, the table has five rows and reports a single optimal p.
		assertEquals(5, rows().size());
		assertTrue(results().contains("The optimal p parameter: "));
		assertTrue(app.w3Button.isEnabled());
	}

	@Test
	public void prognosisMultiDays() throws Exception
	{
		prognosis("0", "0", "1");
		List<double[]> rows = rows();
		// In each row, column 1 is at most column 2, column 3 has a fractional part, and column 4
		// is column 5 minus column 3 to within 2e-5.
		assertEquals(20, rows.size());
		for (double[] row : rows) {
			assertTrue(row[1] <= row[2]);
			assertNotEquals(Math.rint(row[3]), row[3], 0);
			assertEquals(row[5] - row[3], row[4], 2e-5);
		}
		assertTrue(results().contains(" Avr progn err: "));
		assertTrue(ABSApplet.out.text.getText().contains(" 60     "));
	}

	@Test
	public void diagnosis() throws Exception
	{
		start("web");
		// Field 4 is set while the task is still Prognosis. t1 then gets t2's text, so the
		// training data and the examples come from the same text.
		leave(app.w2nTextField[4], "1");
		choose("Diagnosis");
		later(app.rb2::doClick);
		ABSApplet.t1.setText(ABSApplet.t2.getText());
		calculate();
		// Calculate opens no dialog for this data, so the run can be awaited straight away.
		assertFalse(dialogOpen());
		await();
		assertEquals(9, ARABS.numClasses);
		// The regex requires the right-classified count to start with a digit from 1 to 9, so at
		// least one example must be right.
		assertTrue(results().contains("Number of  examples: 26 \n"));
		assertTrue(results().matches("(?s).*Number of rigth clasified examples: [1-9][0-9]* .*"));
		assertTrue(ABSApplet.out.text.getText().contains("Normalized:"));
		assertTrue(ABSApplet.out.text.getText().contains("Residual: "));
	}

	@Test
	public void stop() throws Exception
	{
		StringBuilder lines = new StringBuilder();
		for (int i = 1; i <= 320; i++) lines.append(Math.sin(i / 3.0) + "\n");
		start(folder("long", lines.toString()));
		leave(app.w11TextField, "long");
		leave(app.w2nTextField[2], "300");
		// Both clicks run in one event-thread task, so Stop is pressed before control returns.
		// doClick(0) skips the default press delay.
		edt(() -> { app.w1Button.doClick(0); app.w2Button.doClick(0); });
		await();
		// The run is stopped before its end, so no prediction is printed, Calculate and the first
		// two tabs are enabled again, and Stop is disabled.
		assertFalse(results().contains("Next predicted"));
		assertTrue(app.w1Button.isEnabled());
		assertFalse(app.w2Button.isEnabled());
		assertTrue(app.wTabbedPane.isEnabledAt(0));
		assertTrue(app.wTabbedPane.isEnabledAt(1));
	}

	@Test
	public void detailedResults() throws Exception
	{
		prognosis();
		later(app.w4Button::doClick);
		assertTrue(ABSApplet.out.isShowing());
		AbstractButton save = null, close = null;
		for (AbstractButton b : buttons(ABSApplet.out)) {
			if (b.getText().trim().equals("Save")) save = b;
			if (b.getText().trim().equals("Close")) close = b;
		}
		File file = new File(tmp.getRoot(), "results.txt");
		later(save::doClick);
		pick(file);
		String text = ABSApplet.out.text.getText();
		// Save writes exactly the frame's text to the picked file.
		assertEquals(text, Files.readString(file.toPath()));
		Files.writeString(file.toPath(), "kept");
		later(save::doClick);
		pick(file);
		// Saving over an existing file warns and leaves that file's content unchanged.
		assertEquals("Can't save. File name specified already exists!", answer("OK"));
		assertEquals("kept", Files.readString(file.toPath()));
		later(close::doClick);
		assertFalse(ABSApplet.out.isVisible());
	}

	@Test
	public void help() throws Exception
	{
		start("web");
		// Each case lists the tab index, the panel to right-click, its popup, the help item and
		// the text the help window must contain.
		Object[][] cases = { { 0, app.w1Panel, app.wPopupMenu1, app.wMenuItem1, "Model tab" },
			{ 1, app.w2Panel, app.wPopupMenu2, app.wMenuItem2, "Parameters tab" },
			{ 2, ABSApplet.t, app.wPopupMenu3, app.wMenuItem3, "Calculation tab" } };
		for (Object[] c : cases) {
			JComponent panel = (JComponent) c[1];
			edt(() -> app.wTabbedPane.setSelectedIndex((Integer) c[0]));
			// A BUTTON3 press with popupTrigger set to true opens that panel's popup.
			later(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
			assertTrue(((JPopupMenu) c[2]).isVisible());
			later(((JMenuItem) c[3])::doClick);
			OutputFrame help = null;
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && f.getTitle().equals("HELP Window...")) help = (OutputFrame) f;
			assertTrue(help.text.getText().contains("AR-ABS help: the " + c[4]));
			edt(help::dispose);
		}
		ABSApplet.t1.setText("1\n2\n3");
		later(app.rb2::doClick);
		edt(() -> app.wTabbedPane.setSelectedIndex(0));
		later(() -> ABSApplet.t1.dispatchEvent(new MouseEvent(ABSApplet.t1, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		// The popup item on t1 selects the whole of its text.
		later(app.wMenuItemt4::doClick);
		assertEquals("1\n2\n3", ABSApplet.t1.getSelectedText());
	}

	@Test
	public void dataThatCannotBeUsedIsWarnedOf() throws Exception
	{
		start("web");
		leave(app.w11TextField, "missing");
		calculate();
		// An unreadable file gives two warnings in this order, and each is answered before the
		// next one appears.
		assertEquals("Errors occured while reading missing file ", answer("OK"));
		assertEquals("Invalid data format!", answer("OK"));
		later(app.rb2::doClick);
		ABSApplet.t1.setText("1.5");
		calculate();
		assertEquals("Invalid data format!", answer("OK"));
		assertTrue(app.w1Button.isEnabled());
	}

	@Test
	public void tooLittleDataOffersSmallerTAndGoesOn() throws Exception
	{
		start("web");
		later(app.rb2::doClick);
		ABSApplet.t1.setText(String.join("\n", Files.readAllLines(Path.of("web/test")).subList(0, 30)));
		calculate();
		// The first dialog's button reads Ok. The second offers to run with T lowered to the 30
		// values given, and Yes accepts.
		assertEquals("File or TextArea doesn't contain as much data as needed", answer("Ok"));
		assertTrue(answer("Yes").contains("p = 5 ,  T = 30"));
		await();
		assertEquals(30, ARABS.count);
		assertEquals("30", app.w2nTextField[2].getText());
		assertTrue(results().contains("Next predicted: "));
	}

	@Test
	public void callData() throws Exception
	{
		StringBuilder lines = new StringBuilder();
		// Each line has four words and a number. Value i is 500 + (37i mod 90), so the first two
		// are 537 and 574.
		for (int i = 1; i <= 50; i++) lines.append("a b c d " + (500 + (i * 37) % 90) + "\n");
		start(folder("call.data", lines.toString()));
		leave(app.w11TextField, "call.data");
		leave(app.w2nTextField[3], "1");
		calculate();
		await();
		// The run takes the fifth token into past and sets FileIdent to 1000, and the canvas scale
		// is also 1000.
		assertEquals(1000, ABSApplet.FileIdent);
		assertEquals(537, ARABS.past[1], 0);
		assertEquals(574, ARABS.past[2], 0);
		assertEquals(1000, ((MeCanvas) app.wGFrame.getContentPane().getComponent(0)).scale);
	}
}
