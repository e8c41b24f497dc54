package lp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.linear.UnboundedSolutionException;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * Stand-in for the lp_solve port's solver, which no registry serves here: it hands the model in
 * an lprec to Commons Math's SimplexSolver. Constraint type 0 is less or equal, 1 equal and 2
 * greater or equal. solve returns 0 at the optimum, 2 when the model is infeasible and 3 when it
 * is unbounded.
 */
public class solve
{
  public void set_lowbo(lprec lp, int column, double value)
  {
    lp.lowerBounds[column] = value;
  }

  public void set_obj_fn(lprec lp, double[] row)
  {
    lp.objective = row.clone();
  }

  public void set_minim(lprec lp)
  {
    // The solver always minimises; there is no maximising call to undo.
  }

  public void add_constraint(lprec lp, double[] row, short type, double value)
  {
    lp.rows.add(row.clone());
    lp.types.add(type);
    lp.rhs.add(value);
  }

  // Scaling changes no result here.
  public void auto_scale(lprec lp)
  {
  }

  public int solve(lprec lp)
  {
    // Each column x is solved as y = x - lower bound, so every y is non-negative.
    int n = lp.columns;
    double shift = dot(lp.objective, lp.lowerBounds, 0, n);
    List<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
    for (int i = 0; i < lp.rows.size(); i++)
    {
      double[] row = lp.rows.get(i);
      Relationship relation = lp.types.get(i) == 0 ? Relationship.LEQ
          : lp.types.get(i) == 1 ? Relationship.EQ : Relationship.GEQ;
      constraints.add(new LinearConstraint(Arrays.copyOfRange(row, 1, n + 1), relation,
          lp.rhs.get(i) - dot(row, lp.lowerBounds, 0, n)));
    }
    int rows = lp.getRows();
    lp.solution = new double[rows + n + 1];
    PointValuePair optimum;
    try
    {
      optimum = new SimplexSolver().optimize(
          new LinearObjectiveFunction(Arrays.copyOfRange(lp.objective, 1, n + 1), shift),
          new LinearConstraintSet(constraints), GoalType.MINIMIZE, new NonNegativeConstraint(true));
    }
    catch (NoFeasibleSolutionException ex)
    {
      return 2;
    }
    catch (UnboundedSolutionException ex)
    {
      return 3;
    }
    lp.solution[0] = optimum.getValue();
    for (int j = 1; j <= n; j++)
      lp.solution[rows + j] = optimum.getPoint()[j - 1] + lp.lowerBounds[j];
    for (int i = 1; i <= rows; i++)
      lp.solution[i] = dot(lp.rows.get(i - 1), lp.solution, rows, n);
    return 0;
  }

  public void print_solution(lprec lp)
  {
    System.out.println("Actual values of the variables:");
    for (int j = 1; j <= lp.columns; j++)
      System.out.println("C" + j + "  " + lp.solution[lp.getRows() + j]);
  }

  // Sums row[j] * values[offset + j] over the columns 1..n.
  private static double dot(double[] row, double[] values, int offset, int n)
  {
    double sum = 0;
    for (int j = 1; j <= n; j++)
      sum += row[j] * values[offset + j];
    return sum;
  }
}
