//=======================================================================================
//====================                   ARABS                        ===================
//=======================================================================================

public class ARABS extends ABSApplet
{

/*
     Description of variables:
               InputsNumber: number of inputs;
               lenght:       the length of time series wich
                             can be processed;
               dim:          AR(p), multy-dimensional time series. For
                             example, if series are multi-dimensional, dim=2;
               order:        Model order;
               count:        Number of points on which coefficients of model
                             is built;
               ADcoef:       Two-Dimensional array of evaluated coefficients
                             of multiple models.

*/

        public static int InputsNumber=7, lenght=4000;
       
        public static int startA=0, startB=0;

        /**
         * Residuals is filled from index 1 up to count, so count must stay below lenght.
         */
        public static double[] Residuals = new double[lenght];

        public static double ratio=0 ;

        public static int hasTail=1; // Used in ReadData1

    /**
     * Series are indexed from 1, so these arrays hold lenght+1 slots. MyLp writes Acoef up to
     * index 2*order*dim, which must stay below lenght/2.
     */
    public static double[] past=new double[lenght+1],
                           news=new double[lenght+1],
                           Acoef=new double[lenght/2];

    public static double[][] ADcoef=new double[20][lenght/2];
    
    public static double[][] Probability=new double[100][20];
    
    /**
     * Values set by the applet: dim is M (M+1 while Diagnosis reads labelled rows), order p,
     * count T and predictSpan the prognosis span T/2; increasingP, multistep and multiDays are the
     * indicators, repetitions is K, numClasses the number of classes and numNews the number of
     * examples to classify; confidence is Diagnosis' confidence value. flag3, maxM and maxK are
     * read by nothing.
     */
    public static int dim=1, order=5, count=40, flag3=1, maxM=0, maxK=0, predictSpan=count/2;
    public static int increasingP=0, multistep=0, multiDays=0, repetitions=10, numClasses=0,
                      numNews=0;
    public static double confidence=0;

    //  Names of the series read from the input data
    public static String ClassAll[] = new String[20];  // here we define 20 independent time series
    public static String All[] = new String[100];
    public static String newsAll[] = new String[40];

    void ARABS()
    {
    }

}
