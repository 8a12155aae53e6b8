package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptCostFactory;
import com.valbenia.cce.calcite.rel.CteRelWriter;

import java.util.Objects;

/** Implementation of {@link RelOptCost}. */
public class CteCost implements RelOptCost {

  /**
   * These are shared sentinels. Row and cpu take the value, and io is set only above 1, so TINY is
   * 1 row, 1 cpu, 0 io and ZERO is all zeros.
   */
  static final RelOptCost INFINITY = makeDefaultCost(Double.POSITIVE_INFINITY, "{inf}");
  static final RelOptCost HUGE = makeDefaultCost(Double.MAX_VALUE, "{huge}");
  static final RelOptCost ZERO = makeDefaultCost(0.0, "{0}");
  static final RelOptCost TINY = makeDefaultCost(1.0, "{tiny}");

  private static RelOptCost makeDefaultCost(double cost, String description) {
    // The subclass only changes toString. equals still compares fields, so new CteCost(1, 1, 0)
    // equals TINY.
    return new CteCost(cost, cost, (cost > 1.0) ? cost : 0.0) {
      @Override
      public String toString() {
        return description;
      }
    };
  }

  final double cpu;
  final double io;
  final double row;

  /**
   * Arguments go row, cpu, io, the same order as RelOptCostFactory.makeCost.
   */
  public CteCost(double row, double cpu, double io) {
    this.row = row;
    this.cpu = cpu;
    this.io = io;
  }

  /**
   * Returns the number of rows flowing through the relational expression per execution.
   *
   * @return rows
   */
  @Override
  public final double getRows() {
    return row;
  }

  /**
   * Returns the CPU cost of a relational expression.
   *
   * @return estimated CPU cycles
   */
  @Override
  public final double getCpu() {
    return cpu;
  }

  /**
   * Returns the I/O cost of a relational expression.
   *
   * @return I/O cost
   */
  @Override
  public final double getIo() {
    return io;
  }

  /**
   * Checks whether this cost is infinite.
   *
   * @return true if this cost is infinite
   */
  @Override
  public final boolean isInfinite() {
    return this == INFINITY
        || this.row == Double.POSITIVE_INFINITY
        || this.cpu == Double.POSITIVE_INFINITY
        || this.io == Double.POSITIVE_INFINITY;
  }

  @Override
  public final boolean equals(RelOptCost other) {
    // All three components are compared exactly, so a cost holding NaN never equals another
    // instance.
    return this == other
        || other instanceof CteCost
            && (this.row == ((CteCost) other).row)
            && (this.cpu == ((CteCost) other).cpu)
            && (this.io == ((CteCost) other).io);
  }

  /**
   * Indicates whether this cost has the same rows, cpu and io as another.
   *
   * @return true if both costs are equal
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof CteCost) {
      return this.equals((CteCost) obj);
    }
    return false;
  }

  /**
   * Hash code based on rows, cpu and io.
   *
   * @return hashcode based on costs
   */
  @Override
  public final int hashCode() {
    return Objects.hash(row, cpu, io);
  }

  /** Threshold under which two cost components are considered equal. */
  private static final double DELTA = 1E-5;
  /**
   * Indicates whether this cost is equal to another within epsilon = 1/100,000.
   *
   * @return true if both costs are roughly equal
   */
  @Override
  public final boolean isEqWithEpsilon(RelOptCost other) {
    if (!(other instanceof CteCost)) {
      return false;
    }
    CteCost that = (CteCost) other;
    // The tolerance is absolute, not relative. 1000.000001 and 1000.000009 match, while large
    // costs differing by 0.0001 do not.
    return (this == that)
        || ((Math.abs(this.row - that.row) < DELTA)
            && (Math.abs(this.cpu - that.cpu) < DELTA)
            && (Math.abs(this.io - that.io) < DELTA));
  }

  /**
   * io is ignored, so for two costs differing only in io neither is less than the other, and isLe
   * holds both ways. Passing any other cost type to isLe or isLt throws ClassCastException at the
   * cast.
   */
  final int compare(CteCost other) {
    // Compare rows first, then cpu; io is ignored
    if (this.row != other.row) {
      return Double.compare(this.row, other.row);
    } else {
      return Double.compare(this.cpu, other.cpu);
    }
  }

  /**
   * Checks whether this cost is less than or equal to another.
   *
   * @return true if the first cost is less than or equal to the second
   */
  @Override
  public final boolean isLe(RelOptCost other) {
    if (this == other) {
      return true;
    }
    return this.compare((CteCost) other) <= 0;
  }

  /**
   * Checks whether this cost is strictly less than another.
   *
   * @return true if the first cost is strictly less than the second
   */
  @Override
  public final boolean isLt(RelOptCost other) {
    if (this == other) {
      return false;
    }
    return this.compare((CteCost) other) < 0;
  }

  /**
   * Adds the value of this cost to that one, returns the result as a new cost.
   *
   * @return sum of the two costs
   */
  @Override
  public final RelOptCost plus(RelOptCost other) {
    CteCost that = (CteCost) other;
    // Only the INFINITY instance absorbs. Other infinite components still propagate through double
    // arithmetic.
    if ((this == INFINITY) || (that == INFINITY)) {
      return INFINITY;
    }
    return new CteCost(this.row + that.row, this.cpu + that.cpu, this.io + that.io);
  }

  /**
   * Subtracts the value of that cost from this one, and returns the result as a new cost.
   *
   * @return difference of the two costs
   */
  @Override
  public final RelOptCost minus(RelOptCost other) {
    // Subtracting INFINITY from a finite cost yields negative-infinite components rather than
    // INFINITY.
    if (this == INFINITY) {
      return this;
    }
    CteCost that = (CteCost) other;
    return new CteCost(this.row - that.row, this.cpu - that.cpu, this.io - that.io);
  }

  /**
   * Multiplies this cost by a scalar factor, and returns the result as a new cost.
   *
   * @return scalar product of this cost
   */
  @Override
  public final RelOptCost multiplyBy(double factor) {
    // Returning INFINITY unchanged keeps a factor of 0 from producing NaN components.
    if (this == INFINITY) {
      return this;
    }
    return new CteCost(this.row * factor, this.cpu * factor, this.io * factor);
  }

  /**
   * Computes the ratio between two costs.
   *
   * @return ratio of this cost to another
   */
  @Override
  public final double divideBy(RelOptCost other) {

    // Compute the geometric average of the ratios of all of
    // the factors which are non-zero and finite.

    CteCost that = (CteCost) other;
    // Example: (100 rows, 50 cpu, 0 io) divided by (25, 200, 10) skips io and multiplies 4 by
    // 0.25. It returns 1.0^(1/2) = 1.0.
    double d = 1;
    double n = 0;
    if ((this.row != 0) && !Double.isInfinite(this.row) && (that.row != 0)
        && !Double.isInfinite(that.row)) {
      d *= this.row / that.row;
      ++n;
    }
    if ((this.cpu != 0) && !Double.isInfinite(this.cpu) && (that.cpu != 0)
        && !Double.isInfinite(that.cpu)) {
      d *= this.cpu / that.cpu;
      ++n;
    }
    if ((this.io != 0) && !Double.isInfinite(this.io) && (that.io != 0)
        && !Double.isInfinite(that.io)) {
      d *= this.io / that.io;
      ++n;
    }
    // When no component is comparable, for instance when either cost is all zero or infinite, the
    // costs count as equal.
    if (n == 0) {
      return 1.0;
    }
    // n is a double, so 1 / n is a fractional exponent; with an int it would be 0 for any n above
    // 1.
    return Math.pow(d, 1 / n);
  }

  @Override
  public String toString() {
    return "{" + CteRelWriter.format(this.row) + " rows, " + CteRelWriter.format(this.cpu)
        + " cpu, " + CteRelWriter.format(this.io) + " io}";
  }

  /** Implementation of {@link RelOptCostFactory} that creates {@code CteCost}s. */
  static final class Factory implements RelOptCostFactory {

    @Override
    public final RelOptCost makeCost(double dRowCount, double dCpu, double dIo) {
      return new CteCost(dRowCount, dCpu, dIo);
    }

    /**
     * The fixed costs are the shared sentinels, so INFINITY made here is recognised by identity in
     * plus, minus and multiplyBy.
     */
    @Override
    public final RelOptCost makeHugeCost() {
      return HUGE;
    }

    @Override
    public final RelOptCost makeInfiniteCost() {
      return INFINITY;
    }

    @Override
    public final RelOptCost makeTinyCost() {
      return TINY;
    }

    @Override
    public final RelOptCost makeZeroCost() {
      return ZERO;
    }
  }
}
