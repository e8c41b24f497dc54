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
     * Old names, read by nothing now: the applet and the model share class0 (dim), class1 (order),
     * class2 (count) and pgclass6 (predictSpan) below.
     */
    public static int dim=1, order=2, count=10, flag3=1, maxM=0, maxK=0, predictSpan=count;

    /**
     * Values set by the applet: class0 M (M+1 while Diagnosis reads labelled rows), class1 p,
     * class2 T, class3 the p-increasing indicator, class4 the multistep indicator, classM the
     * multi-days indicator, classK the K repetitions, class5 the number of classes, class6 the
     * number of examples to classify, pgclass6 the prognosis span T/2; classD is Diagnosis'
     * confidence value.
     */
    public static int class0=1, class1=5, class2=40, class3=0, class4=0, classM=0, classK=10,
                      class5=0, class6=0, pgclass6=class2/2;
    public static double classD=0;

    //  Names of the series read from the input data
    public static String ClassAll[] = new String[20];  // here we define 20 independent time series
    public static String All[] = new String[100];
    public static String newsAll[] = new String[40];

    void ARABS()
    {
    }

}
