/*
 * Tests Diagnosis directly on the static ARABS fields, with no window. Each test sets every field
 * its calls read, because those statics carry over from one test to the next.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The class bookkeeping and scoring that PerformDiagnosis runs on. */
public class DiagnosisTest
{
	Diagnosis dig = new Diagnosis();

	@Test
	public void distinctLabelsAndTheTargetSlotOfEachClass()
	{
		ARABS.count = 5;
		// Index 0 stays unused. The asserts expect the three distinct labels in first-seen order:
		// 2, 1, 3.
		String[] labels = { null, "2", "1", "2", "3", "1" };
		System.arraycopy(labels, 0, ARABS.All, 0, labels.length);
		dig.Distinct();
		assertEquals(3, ARABS.numClasses);
		assertEquals("2", ARABS.ClassAll[1]);
		assertEquals("1", ARABS.ClassAll[2]);
		assertEquals("3", ARABS.ClassAll[3]);

		ARABS.dim = 2; ARABS.count = 3;
		// Rows are dim+1 = 3 slots wide, so the label slots sit at 1, 4 and 7. All[1..3] hold 2,
		// 1, 2, which gives 1, 0, 1.
		dig.ChangeClass("2");
		assertEquals(1, ARABS.past[1], 0);
		assertEquals(0, ARABS.past[4], 0);
		assertEquals(1, ARABS.past[7], 0);
	}

	@Test
	public void diagnoseScoresAnExampleAndNormRescalesItsRow()
	{
		ARABS.dim = 2; ARABS.numClasses = 3;
		ARABS.ADcoef[1][1] = 0.5; ARABS.ADcoef[1][2] = 2;
		ARABS.news[3] = 3; ARABS.news[4] = 4;
		// Example 2 starts at news[3], so the score is 0.5*3 + 2*4 = 9.5.
		assertEquals(9.5, dig.Diagnose(2, 1), 0);

		ARABS.Probability[1][1] = 2; ARABS.Probability[1][2] = 4; ARABS.Probability[1][3] = 3;
		double[][] normalised = new double[2][4];
		// Row 1 spans 2 to 4, so 2, 4 and 3 map to 0, 1 and 0.5.
		dig.norm(1, normalised);
		assertEquals(0, normalised[1][1], 0);
		assertEquals(1, normalised[1][2], 0);
		assertEquals(0.5, normalised[1][3], 0);
	}

	@Test
	public void residIsTheMeanDistanceFromTheRightClass()
	{
		ARABS.numClasses = 2; ARABS.numNews = 2;
		ARABS.ClassAll[1] = "a"; ARABS.ClassAll[2] = "b";
		ARABS.newsAll[1] = "a"; ARABS.newsAll[2] = "b";
		ARABS.Probability[1][1] = 0.75; ARABS.Probability[1][2] = 0.5;
		ARABS.Probability[2][1] = -0.25; ARABS.Probability[2][2] = 1;
		// Against a target of 1 for the example's own class and 0 otherwise, the distances 0.25,
		// 0.5, 0.25 and 0 average to 0.25 over four entries.
		assertEquals((0.25 + 0.25 + 0.5 + 0) / 4, dig.Resid(), 1e-12);
	}
}
