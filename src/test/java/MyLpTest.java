/*
 * Feeds MyLpSolve exact linear data, where a least-absolute-deviation fit has zero error, and
 * checks that it recovers the coefficients in Acoef. The last test gives it data it cannot solve.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Least-absolute-deviation fits whose answer is known, as PerformCount and PerformDiagnosis call them. */
public class MyLpTest
{
	@Test
	public void fitsAndPredictsAnArSeries()
	{
		ARABS.dim = 1; ARABS.order = 2; ARABS.count = 12;
		ARABS.past[1] = 1; ARABS.past[2] = 2;
		// An exact AR(2) series runs up to T+1 = 13, so Predict must return past[13].
		for (int t = 3; t <= 13; t++) ARABS.past[t] = 0.6 * ARABS.past[t - 1] + 0.3 * ARABS.past[t - 2];
		assertTrue(new MyLp().MyLpSolve(true));
		assertEquals(0.6, ARABS.Acoef[1], 1e-6);
		assertEquals(0.3, ARABS.Acoef[2], 1e-6);
		assertEquals(ARABS.past[13], new Prediction().Predict(), 1e-6);
	}

	@Test
	public void fitsEachFactorOfATwoFactorSeries()
	{
		// Row t holds (x, y); x(t) = 0.5 x(t-1) + 0.2 y(t-1) and y is free.
		ARABS.dim = 2; ARABS.order = 1; ARABS.count = 12;
		ARABS.past[1] = 1; ARABS.past[2] = 3;
		// Rows are interleaved, with x at odd indexes and y at even ones. y = (7t mod 5) + 1
		// varies, so the two weights can be told apart.
		for (int t = 2; t <= 12; t++) {
			ARABS.past[2 * t - 1] = 0.5 * ARABS.past[2 * t - 3] + 0.2 * ARABS.past[2 * t - 2];
			ARABS.past[2 * t] = (t * 7) % 5 + 1;
		}
		assertTrue(new MyLp().MyLpSolve(true));
		assertEquals(0.5, ARABS.Acoef[1], 1e-6);
		assertEquals(0.2, ARABS.Acoef[2], 1e-6);
	}

	@Test
	public void fitsTheLabelSlotInTheDiagnosisForm()
	{
		// Rows of (label, v1, v2) with label = 0.5 v1 + 0.25 v2, as ChangeClass leaves them.
		ARABS.dim = 2; ARABS.order = 0; ARABS.count = 6;
		// Each row takes three slots: the label first, then v1 and v2. Across the rows, v2 runs 0,
		// 3, 2, 1, 0, 3.
		for (int r = 0; r < 6; r++) {
			double v1 = r + 1, v2 = (r * 3) % 4;
			ARABS.past[3 * r + 2] = v1;
			ARABS.past[3 * r + 3] = v2;
			ARABS.past[3 * r + 1] = 0.5 * v1 + 0.25 * v2;
		}
		assertTrue(new MyLp().MyLpSolve(false));
		assertEquals(0.5, ARABS.Acoef[1], 1e-6);
		assertEquals(0.25, ARABS.Acoef[2], 1e-6);
	}

	@Test
	public void reportsAModelItCannotSolveAndKeepsNoOldCoefficients()
	{
		ARABS.dim = 1; ARABS.order = 2; ARABS.count = 10;
		for (int t = 1; t <= 11; t++) ARABS.past[t] = t;
		// One infinite value makes the model unsolvable. Acoef[1] is preset to 5, so the test can
		// see it cleared to 0 on failure.
		ARABS.past[5] = Double.POSITIVE_INFINITY;
		ARABS.Acoef[1] = 5;
		assertFalse(new MyLp().MyLpSolve(true));
		assertEquals(0, ARABS.Acoef[1], 0);
		assertTrue(MyLp.strRez.startsWith("Sorry, I have no optimal"));
	}
}
