/*
 * Checks the warning and correction each Parameters field makes when left, using HostFixture's
 * leave and answer. warned first zeroes failCount, so the check it triggers is one that warns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The checks run when a Parameters field is left. */
public class ParametersTest extends HostFixture
{
	@Before
	public void open() throws Exception
	{
		start("web");
	}

	/** Leaves the field as the first failed check, which is the one that warns. */
	String warned(int field, String text) throws Exception
	{
		app.failCount = 0;
		leave(app.w2nTextField[field], text);
		return answer("OK");
	}

	JTextField field(int i) { return app.w2nTextField[i]; }

	@Test
	public void pAndTStayApart() throws Exception
	{
		// p must stay below T. Setting p = 40 with T = 40 raises T to 41. Setting T = 3 then
		// lowers p to 2, and T = 0 becomes p+1 = 3.
		assertEquals("p value must be less than T!", warned(1, "40"));
		assertEquals(40, ARABS.order);
		assertEquals(41, ARABS.count);
		assertEquals("41", field(2).getText());
		warned(2, "3");
		assertEquals(2, ARABS.order);
		assertEquals("2", field(1).getText());
		warned(2, "0");
		assertEquals(3, ARABS.count);
	}

	@Test
	public void indicatorsTakeZeroOrOneAndSwitchTheirFields() throws Exception
	{
		assertEquals("Indicator value must be 0 or 1!", warned(3, "2"));
		assertEquals(0, ARABS.increasingP);
		assertEquals("0", field(3).getText());
		// Turning increasing p off disables the Graphic button.
		edt(() -> app.w3Button.setEnabled(true));
		leave(field(3), "0");
		assertFalse(app.w3Button.isEnabled());
		// Setting field 4 zeroes repetitions and disables fields 5 and 6. Fields 4 and 5 each
		// disable the other while set to 1.
		leave(field(4), "1");
		assertEquals(0, ARABS.repetitions);
		assertEquals("0", field(6).getText());
		assertFalse(field(5).isEnabled());
		assertFalse(field(6).isEnabled());
		leave(field(4), "0");
		assertTrue(field(6).isEnabled());
		leave(field(5), "1");
		assertFalse(field(4).isEnabled());
		leave(field(5), "0");
		assertTrue(field(4).isEnabled());
	}

	@Test
	public void kAbove100IsCapped() throws Exception
	{
		assertEquals("It is recomended k value less than 100!", warned(6, "150"));
		assertEquals(100, ARABS.repetitions);
		assertEquals("100", field(6).getText());
	}

	@Test
	public void confidenceValueDropsItsSignAndMustNotExceedOne() throws Exception
	{
		choose("Diagnosis");
		// In Diagnosis, field 1 holds the confidence value. 1.5 is refused and reset to 0, while
		// -0.3 is stored as 0.3.
		assertEquals(" value must be less than 1!", warned(1, "1.5"));
		assertEquals(0, ARABS.confidence, 0);
		assertEquals("0.0", field(1).getText());
		leave(field(1), "-0.3");
		assertEquals(0.3, ARABS.confidence, 0);
	}

	@Test
	public void wordsAndZeroMResetAndOnlyEverySecondFailureWarns() throws Exception
	{
		assertEquals("Field value must be a number!", warned(0, "abc"));
		assertEquals("1", field(0).getText());
		// A second failure in a row resets the field without opening a dialog.
		leave(field(0), "xyz");
		assertFalse(dialogOpen());
		assertEquals("1", field(0).getText());
		// M = 0 warns and sets dim back to 1, whatever value it held before.
		ARABS.dim = 3;
		assertEquals("Value must be greater than 0!", warned(0, "0"));
		assertEquals(1, ARABS.dim);
	}
}
