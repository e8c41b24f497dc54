package lp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the lp_solve port's model record, which no registry serves here. Arrays are
 * 1-based with index 0 unused, as in MyLp: the objective and each constraint row hold a value per
 * column, a column's lower bound is 0 unless set_lowbo changes it, and solve fills
 * the solution: the objective value at 0, the row values at 1..getRows() and column j at
 * getRows()+j.
 */
public class lprec
{
  int columns;
  double[] lowerBounds;
  double[] objective;
  List<double[]> rows = new ArrayList<double[]>();
  List<Short> types = new ArrayList<Short>();
  List<Double> rhs = new ArrayList<Double>();
  double[] solution;

  public lprec(int rows, int columns)
  {
    this.columns = columns;
    lowerBounds = new double[columns + 1];
    objective = new double[columns + 1];
    solution = new double[rows + columns + 1];
  }

  public int getRows()
  {
    return rows.size();
  }

  public double getBestSolution(int index)
  {
    return solution[index];
  }
}
