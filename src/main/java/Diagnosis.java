 public class Diagnosis extends ABSApplet{


 /**
  * Collects the distinct labels of All[1..count] into ClassAll[1..numClasses] in first-seen
  * order. ClassAll has 20 slots, so at most 19 distinct labels fit.
  */
 public void Distinct(){
      int NumClass=0;
      for (int i=1;i<=ARABS.count;i++) {
          boolean Ok=true;
          for (int j=1;j<=NumClass;j++) if (ARABS.ClassAll[j].compareTo(ARABS.All[i])==0) {Ok=false;j=NumClass+1;}
          if (Ok) {NumClass=NumClass+1;ARABS.ClassAll[NumClass]=ARABS.All[i];}
      }
      ARABS.numClasses=NumClass;
 }
 public void ChangeClass(String Class){
        for (int i=1;i<=ARABS.count;i++)
            if (ARABS.All[i].compareTo(Class)==0){
                // The index is i*(M+1)-M, the label slot of row i; with M 2 and i=3 it is 7.
                ARABS.past[i*ARABS.dim-(ARABS.dim-i)]=1.0;
            } else {ARABS.past[i*ARABS.dim-(ARABS.dim-i)]=0.0;}
 }
 public double Diagnose(int sampleIndex, int classIndex){
     double Z=0.0;
     for (int i=1;i<=ARABS.dim;i++){ Z+=ARABS.ADcoef[classIndex][i]*ARABS.news[sampleIndex+i];}
     return Z;
}
/**
 * Rescales one row to 0..1. If every class value is equal, ma-mi is zero and the results are NaN.
 */
public void norm(int numCurrentSample,double[][] Pro_Class) {
    double mi=1000000.0, ma=-1000000.0;
    for (int j=1;j<=ARABS.numClasses;j++){
        if (ARABS.Probability[numCurrentSample][j]<mi) { mi=ARABS.Probability[numCurrentSample][j];}
        if (ARABS.Probability[numCurrentSample][j]>ma) { ma=ARABS.Probability[numCurrentSample][j];}
    }
    for (int j=1;j<=ARABS.numClasses;j++)
    Pro_Class[numCurrentSample][j]=(ARABS.Probability[numCurrentSample][j]-mi)/(ma-mi);
}
public double Resid() {
    double Z=0.0;
    int target=0;
    for (int i=1;i<=ARABS.numClasses;i++){
        for (int j=1;j<=ARABS.numNews;j++){
            // The target is 1 when news label j names class i, else 0.
            if (ARABS.ClassAll[i].compareTo(ARABS.newsAll[j])==0) target=1;
            else target=0;
            Z+=Math.abs(target-Math.abs(ARABS.Probability[j][i]));
        }
    }
    return Z/(ARABS.numClasses*ARABS.numNews);
}



}
