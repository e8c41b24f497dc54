/*
 * Fits the model coefficients by linear programming. MyLpSolve turns the shared series ARABS.past
 * into two rows per point and solves. It stores each coefficient in ARABS.Acoef as the difference
 * of a positive column and a negative column. A failed solve or an all-zero answer triggers one
 * auto-scaled retry, and the last solver status stays in the static result.
 */
import lp.constant;
import lp.lprec;
import lp.solve;

//=======================================================================================
//====================                   MyLp                         ===================
//=======================================================================================

public class MyLp extends ABSApplet implements constant
{

	public static String strRez = new String();
  
  
    public static String minimize = new String();
    public static String[] bounds=new String[40000];


    public static int result;

	public boolean MyLpSolve(boolean prognosis)
	{
		// Lower bound of every column, so dummies and coefficient parts may go slightly below
		// zero.
		double k=-0.01;
		int i, j, m=1;
		int Dim=ARABS.dim;
		int Count=ARABS.count;
		int Order=ARABS.order;

        // Without prognosis only one lag is used, which leaves Count+2*Dim columns.
        if (!prognosis) Order=1;

        solve simp  = new solve();
        // Columns 1..Count are dummies, the next Order*Dim are the positive coefficient parts and
        // the last Order*Dim the negative parts. Count 40, Order 2 and Dim 1 give 44 columns. The
        // arrays get one extra slot because columns start at 1.
        lprec lp  = new lprec(0, Count+Order*Dim*2);
        double[] x=new double[Count+Order*Dim*2+1];
        double[] d1=new double[Count+Order*Dim*2+1];
        double[] d2=new double[Count+Order*Dim*2+1];

    for (i=1; i<=Count; i++)  // we add dummy variables only
    {
    	x[i]=1.0;
      simp.set_lowbo(lp, i, k);
    }

    for (i=Count+1; i<=Count+Order*Dim*2; i++)  // we add real variables
    {
      x[i]=0.0;
      simp.set_lowbo(lp, i, k);
    }

    simp.set_obj_fn(lp, x);
    simp.set_minim(lp);

    // This loop is for description of constraints

    for (m=1; m<=Count; m++)
    {
      for (i=1; i<=Count; i++)
      {
        if (m==i)
        {
          d1[i]=+1.0;
          d2[i]=-1.0;
        }
        else
        {
          d1[i]=0.0;
          d2[i]=0.0;
        }
      }


                if (prognosis)
                {

      // This loop is for past values on real variables
      for(j=1; j<=Order; j++)
      {
        // Lags before the first point keep their allocation zeros. With Dim 1, Order 2 and m 3,
        // past[2] goes to columns 41 and 43 (negated), past[1] to 42 and 44, and the right side is
        // past[3].
        if (m*Dim-j*Dim>0)
        {
          for(i=Dim; i>=1; i--)
          {
            d1[Count+j*Dim-i+1]=ARABS.past[m*Dim-j*Dim-i+1];
            d1[Count+Dim*Order+j*Dim-i+1]= -1.0*ARABS.past[m*Dim-j*Dim-i+1];

            d2[Count+j*Dim-i+1]=ARABS.past[m*Dim-j*Dim-i+1];
            d2[Count+j*Dim-i+1+Dim*Order]= -1.0*ARABS.past[m*Dim-j*Dim-i+1];
          }

        }
      }

                         if (m==1)
                         {
                         simp.add_constraint(lp, d1, (short) 2, ARABS.past[1]);
                         simp.add_constraint(lp, d2, (short) 0, ARABS.past[1]);
                         }
                         else
                         {
                         simp.add_constraint(lp, d1, (short) 2, ARABS.past[(m-1)*Dim+1]);
                         simp.add_constraint(lp, d2, (short) 0, ARABS.past[(m-1)*Dim+1]);
                         }

                }
                else
                {
                  // With Dim 2 and m 1, the coefficient columns take past[2] and past[3] and the
                  // right side is past[1].
                  for(j=1; j<=Dim; j++)
                  {
                    d1[Count+j]=ARABS.past[Dim*m - (Dim-j)+m];
                    d1[Count+Dim+j]= -1.0*ARABS.past[Dim*m - (Dim-j)+m];

                    d2[Count+j]=ARABS.past[Dim*m - (Dim-j)+m];
                    d2[Count+j+Dim]= -1.0*ARABS.past[Dim*m - (Dim-j)+m];
                  }

                  simp.add_constraint(lp, d1, (short) 2, ARABS.past[Dim*m - (Dim-m)]);
                  simp.add_constraint(lp, d2, (short) 0, Math.abs(ARABS.past[Dim*m - (Dim-m)]));
                }

    }

    // An index error in the solver becomes a nonzero status and is handled like any other failure.
    try
    {
    result = simp.solve(lp);
    }
    catch (java.lang.ArrayIndexOutOfBoundsException ex)
    {
    	System.out.println(ex);
    	result=1000000;
    }

    // Both halves are cleared so a failed solve leaves zeros, not values from an earlier call.
    for (i=1; i<=Order*Dim; i++)
    {
    	ARABS.Acoef[i]=0;
      ARABS.Acoef[Order*Dim+i]=0;
    }

    // If every coefficient came out zero, the problem is solved again after scaling
    boolean allZero=true;

    if (result==0)
    {
    	// Column values come after the Rows row entries of the best solution, hence the offset.
    	int Rows = lp.getRows();

      for (i=1; i<=Count+Order*Dim*2; i++) x[i]=lp.getBestSolution(Rows + i);

      for (i=1; i<=Order*Dim; i++)
      {
        ARABS.Acoef[i]=x[Count+i] - x[Count+Order*Dim+i];
        if (ARABS.Acoef[i]!=0) allZero=false;
      }
    }

    // A failed first solve leaves allZero true, so it also reaches the scaled retry.
    if (allZero==false) return true;

    simp.auto_scale(lp);

    try
    {
    result = simp.solve(lp);
    }
    catch (java.lang.ArrayIndexOutOfBoundsException ex)
    {
    	System.out.println(ex);
    	result=1000000;
    }
    
    simp.print_solution(lp);

    

    // The retry returns true on success even if every coefficient is still zero. Otherwise strRez
    // gets a message and false is returned.
    if(result==0)
    {

    	int Rows = lp.getRows();
      for (i=1; i<=Count+Order*Dim*2; i++)
      x[i]=lp.getBestSolution(Rows + i);

                        for (i=1; i<=Order*Dim; i++)
                                ARABS.Acoef[i]=x[Count+i] - x[Count+Order*Dim+i];

              return true;
    }
    else
    {
    	strRez="Sorry, I have no optimal \n"+" solution for your problem...";
      System.out.println(" Sorry, I have no optimal \n"+" solution for your problem...\n");
    System.out.println(" The  problem..."+result);
    return false;
    }
  }

}
