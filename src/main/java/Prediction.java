//=======================================================================================
//====================                   Prediction                   ===================
//=======================================================================================
public class Prediction extends Thread
{
    MyLp Solver;

        int prog, inkr=0;
        boolean Stop=false, red=false;
        double[] TAll=new double[ARABS.lenght];
        double[] PAll=new double[ARABS.lenght];
        int dim=ARABS.dim;



    // ----------------------------------------------------------------------------

  //This method calculates prediction

    public double Predict()
    {
    	int k, m=1, q=ARABS.count;
      double  val, value=0.0;

      // Sums Acoef times the value m steps back from T (count). With M 1, p 2 and T 10 this
      // is Acoef[1]*past[10] + Acoef[2]*past[9]. Lags past T add nothing.
      for (m=1; m<=ARABS.order; m++)
      {
      if (m>ARABS.count)
      {
      val=0.0;
      }
      else
      {
      for(k=1; k<=dim; k++)
      {
        if(k==1) val=ARABS.past[(q-m+1)*dim-(dim-k)];
        else val=ARABS.past[(q-m+2)*dim-(dim-k)];
        value=value+ARABS.Acoef[dim*m-(dim-k)]*val;
      }
      }
      }
      return(value);
      }


    // Predicts for every T from the current one up to T+predictSpan
    public double[] PredictMulti()
    {
      int i;
      int tempCount=ARABS.count;

      // Results go to indices 1 to predictSpan+1; index 0 stays unused.
      double[] MultiPredictions=new double[ARABS.lenght];

       for (i=tempCount; i<=tempCount+ARABS.predictSpan; i++)
       {
         // Predict reads the shared T (count), so it is moved for each step and restored
         // afterwards; anything reading ARABS.count meanwhile sees the shifted value.
         ARABS.count=i;
         MultiPredictions[i-tempCount+1]=Predict();
       }

       ARABS.count=tempCount;
       return (MultiPredictions);
     }

    public double Residuals()
{

	int i, k, j;
      double  mean=0.0, sigma=0.0;

      //      Value of res(t)=TAll(t)-PAll(t)
      //      Mean Square Error=1/length*sum (|res(t)|^2)
      //      Root of Mean Square Error=sqrt(MSE)

      dim=ARABS.dim;

      // Residual 1 is the raw first value and is left out of the mean and spread, which use the
      // count-1 residuals from index 2.
      ARABS.Residuals[1]=ARABS.past[1];

      for (j=2; j<=ARABS.count; j++)
      {
        // With dim 1 and order 2, residual 3 is past[3] - Acoef[1]*past[2] - Acoef[2]*past[1].
        ARABS.Residuals[j]=ARABS.past[(j-1)*dim+1];

        for (i=1; i<=ARABS.order; i++)
          if (j-i>0)
          {
            for (k=1; k<=dim; k++)
              ARABS.Residuals[j]=ARABS.Residuals[j]-
                          ARABS.Acoef[dim*i-(dim-k)]*ARABS.past[dim*(j-i)-(dim-k)];
          }

        mean=mean+ARABS.Residuals[j];
      }

      mean=mean/(ARABS.count-1);


      for (j=2; j<=ARABS.count; j++)
      {
        sigma=sigma+(ARABS.Residuals[j]-mean)*(ARABS.Residuals[j]-mean);
      }

  return(Math.sqrt(sigma/(ARABS.count-1)));

}
// Spread of the series values themselves: the sample standard deviation of the count values
public double Residuals1(){

	int j;
      double  mean=0.0, sigma=0.0;

      dim=ARABS.dim;


      for (j=1; j<=ARABS.count; j++)
      {

        mean=mean+ARABS.past[(j-1)*dim+1];

      }

      mean=mean/ARABS.count;

      for (j=1; j<=ARABS.count; j++)
      {
        sigma=sigma+(ARABS.past[(j-1)*dim+1]-mean)*(ARABS.past[(j-1)*dim+1]-mean);

      }

      return(Math.sqrt(sigma/(ARABS.count-1)));

  }

  static int iset=0;
  static double gset;
  static java.util.Random generator = new java.util.Random ();

  public static void setSeed (int seed)
  {
  generator.setSeed(seed);
  }

  public static double RAND ()
  {
  return (Math.random ());
  }

  // Gaussian deviate by the polar method; every second call returns the stored value
  public static double gauss ()
  {
  double fac, r, v1, v2;

  // iset and gset are static, so the stored second value is shared by every caller.
  if(iset==0)
  {
  do
  {
  v1=2.0*RAND ()-1;
  v2=2.0*RAND ()-1;
  r=v1*v1+v2*v2;
  }
  while (r>=1.0);
  // v1 0.3 and v2 0.4 give r 0.25 and fac about 3.33; this call returns about 1.33 and keeps about
  // 1.0 for the next.
  fac=Math.sqrt(-2.0*Math.log(r)/r);
  gset=v1*fac;
  iset=1;
  return(v2*fac);
  }
  else
  {
  iset=0;
  return(gset);
  }
  }

  public double Noise ()
  {
  setSeed((int)(new java.util.Date().getTime()/1000)/2);
  return gauss();
  }

}
