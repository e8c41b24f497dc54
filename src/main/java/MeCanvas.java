import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

public class MeCanvas extends java.awt.Canvas {

        
        public int Iterations;
        int X, Y;
        Vector wItVector;
        Vector wFVector;
        Dimension wDimension;
        Graphics g;
        /**
         * FileIdent is read once, when the canvas is built; the vertical scale and the label style
         * both depend on it.
         */
        int scale=ABSApplet.FileIdent;
        String past = new String();
        double value;

        MeCanvas(int itn, Vector it, Vector f) {
                Iterations = itn;
                wItVector  = it;
                wFVector   = f;
        }

        public void paint(Graphics g) {
                this.g = g;
                setBackground(Color.white);
                wDimension = new Dimension(getSize());
                X = (int) wDimension.getWidth();
                Y = (int) wDimension.getHeight();
                g.setColor(new Color(136, 140, 181));
                Grid();
                F();
        }

        // Draws the curve connecting consecutive points of the two vectors
        public void F()
        {
                g.setColor(Color.red);
                int k = 35;
                int wMinWidth  = X - 2 * k;
                int wMinHeight = Y - 2 * k;
                int X2 = 0;
                int Y2 = 0;
                int X1 = 0;
                int Y1 = 0;

                // Each pass draws the segment from point i-1 to point i, so both vectors need
                // matching Integer and Double elements in the same order; the last element is
                // never an endpoint: it is the (0, 0.0) point that a finished run appends last.
                for (int i = 1; i < wItVector.size()-1; i++)
                {
                Integer it      = (Integer)wItVector.elementAt(i);
                        Double  f       = (Double)wFVector.elementAt(i);
                        Integer itBefor = (Integer)wItVector.elementAt(i - 1);
                        Double  fBefor  = (Double)wFVector.elementAt(i - 1);
                    // Iterations map onto the plot width and values up to 1.5*scale onto its
                    // height: width 400, Iterations 20 and it 5 give X1 100; height 330, scale 1
                    // and f 0.75 give Y1 165.
                    X1 = itBefor.intValue() * wMinWidth / Iterations;
                    Y1 = (int)(fBefor.floatValue() * wMinHeight / (1.5*scale));
                    X2 = it.intValue() * wMinWidth / Iterations;
                    Y2 = (int)(f.floatValue() * wMinHeight / (1.5*scale));
                    // Screen y grows downward, so heights are subtracted from the bottom edge Y-k.
                    g.drawLine(k + X1, Y - k - Y1, k + X2, Y - k - Y2);
                }
        }

        // Draws the axes, the grid lines and their labels
        void Grid() {
                int k = 35;
                // Each axis is drawn twice, one pixel apart, to make it two pixels thick.
                g.drawLine(k, Y - k, k, k);
                g.drawLine(k - 1, Y - k, k - 1, k);
                g.drawLine(X - k, Y - k, k, Y - k);
                g.drawLine(X - k, Y - k - 1, k, Y - k - 1);
                // Integer division: Iterations of zero throws ArithmeticException, and more
                // iterations than plot pixels give a step of zero.
                int iStep = (X - 2 * k) / Iterations;
                // Fifteen bands, one for each label drawn below: 1 to 9, then 10 to 15.
                int fStep = (Y - 2 * k) / (2*7+1);
                for (int i = 1; i <= Iterations; i++)
                        g.drawLine(k + iStep * i, k, k + iStep * i, Y - k + 2);
                for (int i = 1; i <= 2*7+1; i++)
                        g.drawLine(k - 2, Y - k - fStep * i, X - k, Y - k -  fStep * i);

                g.setColor(Color.black);
                g.drawString("p", X - k + 10, Y - k);
                g.drawString("Res(p)", 5, k - 5);
                for (int i = 1; i < 10; i++)
                  if (scale == 1)
                  {
                        g.drawString("0."+ i, 5, Y - k + 5 - fStep*i);
                  }
                  else
                  {
                        g.drawString("" + i + "00", 5, Y - k + 5 - fStep*i);
                  }
                for (int i = 0; i <= 5; i++)
                  if (scale == 1)
                  {
                        g.drawString("1."+ i, 5, Y - k + 5 - fStep*(i+10));
                  }
                  else
                  {
                        g.drawString("1" + i + "00", 5, Y - k + 5 - fStep*(i+10));
                  }
                g.drawString("0", k - 5, Y - k +  15);
                for (int i = 1; i <= Iterations/10; i++)
                        g.drawString("" + i * 10, k - 10 + iStep * i * 10, Y - k + 15);
        }
}
