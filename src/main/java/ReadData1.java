/*
 * Parses whitespace-separated rows from the applet's text areas into the shared ARABS arrays. One
 * reader fills news and its row names from t2, one fills past for prognosis from t1, and one fills
 * past and the row names in All for diagnosis from t1. Each walks the text row by row, cutting it
 * after the first newline. Each stops at the first exception, keeps what it had stored, and
 * returns a count of the values read.
 */
import java.util.StringTokenizer;

//=======================================================================================
//====================                   ReadData1                    ===================
//=======================================================================================

public class ReadData1 extends ABSApplet
{

    // --------------------------------------------------------------------------

    public int ReadDataArea1()
    {
        // i is the next news slot and j the next name slot. count1 ends one past the last value
        // stored, so a text with no values returns 1.
        int i=1, j=1, count1=1;

        try
        {
            line=t2.getText();

            while (line.compareTo("")!=0)
            {

                StringTokenizer st = new StringTokenizer(line);

                int n=1;

                // The first token of a row is its name and the next dim tokens are its values;
                // extra tokens are skipped. With dim 1, the rows "a 1.5" and "b 2.0" give names a
                // and b, news[1] 1.5, news[2] 2.0 and a return of 3.
                while (st.hasMoreTokens())
                {
                    if (n<=ARABS.dim+1)
                    {
                        if (n==1)
                        {
                            ARABS.newsAll[j]=st.nextToken();
                            n++;
                            j++;
                        }
                        else
                        {
                            // A token that is not a number throws, which ends the whole read at
                            // this row.
                            ARABS.news[i]=Double.valueOf(st.nextToken()).doubleValue();

                            i++;
                            n++;
                            count1=i;
                        }
                    }
                    else st.nextToken();
                }

                // This is for next line reading
                int pos = line.indexOf("\n");
                if (pos!=-1)
                {
                    line=line.substring(pos+1);
                }
                else line="";

            }
        }
 
        catch (Exception ex){}

        return(count1);
    }


    // --------------------------------------------------------------------------

    //  Reads data for prognoses

    public int ReadAreaProgn()
    {
    	int i=1;
    	int count1=1;
        int n=1;

        try
        {
            // Values go to past from index 1, dim per row. A short row makes the next row's values
            // start earlier, so columns stay aligned only when every row is full.
            line=t1.getText();

            while (line.compareTo("")!=0)
            {
               // Reads T points, plus predictSpan more when hasTail is 1; with M 1, T 40 and
               // predictSpan 20 that is up to 60 values.
               if (i<=ARABS.count*ARABS.dim+ARABS.predictSpan*ARABS.dim*ARABS.hasTail)
               {
                    StringTokenizer st = new StringTokenizer(line);
                    n=1;

                    while (st.hasMoreTokens())
                    {
                        if (n<=ARABS.dim)  // dim is number of inputs
                        {
                            ARABS.past[i]=Double.valueOf(st.nextToken()).doubleValue();
                            t.append("w[ "+i+" ]   "+ARABS.past[i] +"\n");
                            i++;
                            n++;
                            count1=i;
                        }
                        else st.nextToken();
                    }
                }
                else if(i==ARABS.count*ARABS.dim+1 && ARABS.hasTail==0)
                {
                // With hasTail 0, the one row right after the T points is read with n starting at
                // 0. It stores up to dim+1 values without moving count1. With dim 1 and count 40,
                // a row "3 4" gives past[41] 3 and past[42] 4, and any later row is skipped.
                StringTokenizer st = new StringTokenizer(line);
                    n=0;

                    while (st.hasMoreTokens())
                    {
                        if (n<=ARABS.dim)  // dim is number of inputs
                        {
                            ARABS.past[i]=Double.valueOf(st.nextToken()).doubleValue();
                            i++;
                            n++;
                        }
                        else st.nextToken();
                    }
                }

                   // This is for next line reading

                int pos = line.indexOf("\n");

                if (pos!=-1)
                {
                    line=line.substring(pos+1);
                }
                else line="";

            }

        }
        catch (Exception ex){}
        // count1 is one past the last value stored by the first branch, so this returns that
        // number of values, 40 in the example above.
        return(count1-1);
    }


    // --------------------------------------------------------------------------

    //   Reads data for diagnostics

    public int ReadAreaDiag()
    {
        int i=1, k=1;
        int count1=1;
        int n=1;


        try
        {

            System.out.println("Skaitom 0");
            line = t1.getText();
            while (line.compareTo("") != 0)
            {
                // The first of the dim tokens in each row is its name. It goes to All and leaves
                // 0.0 in its slot of past, so each row still fills dim slots.
                if (i <= ARABS.count*ARABS.dim)
                {
                	System.out.println("Skaitom 1");
                    StringTokenizer st = new StringTokenizer(line);
                    n = 1;
                    while (st.hasMoreTokens())
                    {
                        if (n <= ARABS.dim)
                        {
                            if (n == 1)
                            {
                                ARABS.All[k]=st.nextToken();
                                ARABS.past[i]=0.0;
                                ABSApplet.t.append("w[ " + i + " ]   " + ARABS.past[i] + "\n");
                                System.out.println("Skaitom " + ARABS.past[i] + "\n");
                                k++;
                            }
                            else
                            {
                                // With dim 3, the row "x 1.0 2.0" gives All[1] x and past[1] 0.0,
                                // past[2] 1.0, past[3] 2.0; the returned count includes the name
                                // slots.
                                ARABS.past[i] = Double.valueOf(st.nextToken()).doubleValue();
                                ABSApplet.t.append("w[ " + i + " ]   " + ARABS.past[i] + "\n");
                            }
                            i++;
                            n++;
                            count1 = i;
                        }
                        else st.nextToken();
                    }
                }

                // This is for next line reading

                int pos=line.indexOf("\n");
                if (pos!=-1)
                {
                    line=line.substring(pos+1);
                }
                else line="";
            }
        }

        catch (Exception ex) {System.out.println("Error! " + ex);}
        return(count1-1);
    }

}
