/*
 * Checks Prediction's index rules on the series past[t] = t², with p = 2, weights 0.5 and 0.25,
 * and T = 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The index rules of Predict, PredictMulti and Residuals. */
public class PredictionTest
{
	Prediction pred;

	@Before
	public void series()
	{
		ARABS.dim = 1; ARABS.order = 2; ARABS.count = 4; ARABS.predictSpan = 2;
		for (int t = 1; t <= 8; t++) ARABS.past[t] = t * t;
		ARABS.Acoef[1] = 0.5; ARABS.Acoef[2] = 0.25;
		pred = new Prediction();
	}

	@Test
	public void predictWeighsTheLastValuesAndSkipsLagsBeforeTheStart()
	{
		assertEquals(0.5 * 16 + 0.25 * 9, pred.Predict(), 1e-12);
		ARABS.count = 1;
		// At T = 1 only lag 1 exists, so the prediction is 0.5 * past[1] = 0.5.
		assertEquals(0.5 * 1, pred.Predict(), 1e-12);
	}

	@Test
	public void predictMultiStepsTThroughTPlusSpanAndPutsTBack()
	{
		// Steps T to T+span use known past values rather than earlier predictions, giving 10.25,
		// 16.5 and 24.25. multi[4] stays 0, and T is 4 again afterwards.
		double[] multi = pred.PredictMulti();
		assertEquals(0.5 * 16 + 0.25 * 9, multi[1], 1e-12);
		assertEquals(0.5 * 25 + 0.25 * 16, multi[2], 1e-12);
		assertEquals(0.5 * 36 + 0.25 * 25, multi[3], 1e-12);
		assertEquals(0, multi[4], 0);
		assertEquals(4, ARABS.count);
	}

	@Test
	public void residualsStartFromTheRawFirstValueAndSpreadOverTheRest()
	{
		// Residuals[1] is past[1] itself. sigma is the spread of residuals 2 to 4 about their
		// mean, with the sum of squares divided by 3.
		double sigma = pred.Residuals();
		double r2 = 4 - 0.5 * 1, r3 = 9 - 0.5 * 4 - 0.25 * 1, r4 = 16 - 0.5 * 9 - 0.25 * 4;
		assertEquals(1, ARABS.Residuals[1], 0);
		assertEquals(r2, ARABS.Residuals[2], 1e-12);
		assertEquals(r3, ARABS.Residuals[3], 1e-12);
		assertEquals(r4, ARABS.Residuals[4], 1e-12);
		double mean = (r2 + r3 + r4) / 3;
		double spread = Math.sqrt(((r2 - mean) * (r2 - mean) + (r3 - mean) * (r3 - mean) + (r4 - mean) * (r4 - mean)) / 3);
		assertEquals(spread, sigma, 1e-12);
	}
}
