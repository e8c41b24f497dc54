/*
 * Checks where ReadDataFile and ReadData1 put values and labels from temporary files and the
 * static text areas, and how many slots each one reports.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** How the file and field readers place values, labels and the tail. */
public class ReadersTest extends HostFixture
{
	@Test
	public void readDataTakesMColumnsAndOneRowPastTheTail() throws Exception
	{
		StringBuilder lines = new StringBuilder();
		for (int r = 1; r <= 10; r++) lines.append(r + ".1 " + r + ".2 " + r + ".3\n");
		start(folder("data", lines.toString()));
		ARABS.dim = 2; ARABS.count = 4; ARABS.multistep = 1;
		ARABS.past[15] = -1;
		// T*M + (T/2)*M*(multistep+multiDays) + 1 = 13 bounds the write index, so row 7 is the last
		// read.
		assertEquals(14, app.new ReadDataFile().ReadData("", "data"));
		assertEquals(1.1, ARABS.past[1], 0);
		assertEquals(3.2, ARABS.past[6], 0);
		assertEquals(7.2, ARABS.past[14], 0);
		assertEquals(-1, ARABS.past[15], 0);
		assertEquals(1, ABSApplet.FileIdent);
		assertTrue(app.Bcompare);
	}

	@Test
	public void readDataforDiagnosisKeepsLabelsAndZeroesTheirSlots() throws Exception
	{
		start(folder("labelled", "x 1 2\ny 3 4\nz 5 6\n"));
		ARABS.dim = 3; ARABS.count = 2; ARABS.All[3] = "none";
		// Each row fills dim = 3 slots: its label goes to All and its first slot is zeroed, so row
		// 2 holds 0, 3, 4 at slots 4 to 6. All[3] stays untouched.
		assertEquals(6, app.new ReadDataFile().ReadDataforDiagnosis("", "labelled"));
		assertEquals("x", ARABS.All[1]);
		assertEquals("y", ARABS.All[2]);
		assertEquals("none", ARABS.All[3]);
		assertEquals(0, ARABS.past[4], 0);
		assertEquals(4, ARABS.past[6], 0);
	}

	@Test
	public void fieldReadersForPrognosisDiagnosisAndExamples()
	{
		ReadData1 reader = new ReadData1();
		ARABS.dim = 1; ARABS.count = 3; ARABS.predictSpan = 1;
		ABSApplet.t1.setText("1 9\n2\n3\n4\n5");
		// Only the first value of each line is taken, and T + predictSpan = 4 lines are read.
		assertEquals(4, reader.ReadAreaProgn());
		assertEquals(2, ARABS.past[2], 0);
		assertEquals(4, ARABS.past[4], 0);

		ARABS.dim = 2; ARABS.count = 2;
		ABSApplet.t1.setText("a 1\nb 2\nc 3");
		assertEquals(4, reader.ReadAreaDiag());
		assertEquals("b", ARABS.All[2]);
		assertEquals(0, ARABS.past[3], 0);
		assertEquals(2, ARABS.past[4], 0);

		ARABS.dim = 1;
		ABSApplet.t2.setText("a 1.5 7\nb 2.0");
		assertEquals(3, reader.ReadDataArea1());
		assertEquals("b", ARABS.newsAll[2]);
		assertEquals(2.0, ARABS.news[2], 0);
	}
}
