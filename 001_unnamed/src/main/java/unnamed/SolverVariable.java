/*
 * Tracks a solver variable's name, kind, ids, strength and computed value. It also keeps a fixed
 * values array and a growable list of the rows that reference it. Static counters shared by all
 * instances generate names per kind, and reset returns an instance to its initial state for reuse.
 */
package unnamed;

import java.util.Arrays;

/**
 * Represents a variable in a constraint.
 */
public class SolverVariable {

  public static final int ARRAY_SIZE_SMALL = 5;

  public static final int ARRAY_SIZE_MEDIUM = 6;

  public static final int ARRAY_SIZE_LARGE = 7;

  /**
   * values always has 7 slots, and the constraint list starts with 8.
   */
  public static final int ARRAY_SIZE_MAX = ARRAY_SIZE_LARGE;

  // logging
  public static final boolean DEBUG = false;

  public static final int KIND_UNRESTRICTED = 0;

  public static final int KIND_CONSTANT = 1;

  public static final int KIND_SLACK = 2;

  // Error 误差
  public static final int KIND_ERROR = 3;

  // An undefined value
  public static final int KIND_UNKNOWN = 4;

  /**
   * Static counters are shared by every instance and start at 1.
   */
  public static int uniqueId = 1;

  public String mName;

  public Type mType;

  /**
   * Both ids stay -1 until assigned from outside.
   */
  public int id = -1;

  public int definitionId = -1;

  public static int slackCounter = 1;
  public static int errorCounter = 1;
  public static int unrestrictedCounter = 1;
  public static int constantCounter = 1;

  public int strength = 0;

  public float computedValue;

  public float[] values = new float[ARRAY_SIZE_MAX];

  /**
   * constraintCount, not the array length, says how many slots are in use.
   */
  public ConstraintRow[] constraints = new ConstraintRow[ARRAY_SIZE_LARGE + 1];

  public int constraintCount = 0;

  public int sizeHint = 0;

  public enum Type {
    UNRESTRICTED, CONSTANT, SLACK, ERROR, UNKNOWN
  }

  public SolverVariable(String name, Type type) {
    mName = name;
    mType = type;
  }

  /**
   * The prefix is ignored and the name stays null.
   */
  public SolverVariable(Type type, String prefix) {
    mType = type;
  }

  public static void incrementErrorCount() {
    errorCounter++;
  }

  public void setType(Type type, String prefix) {
    mType = type;
  }

  /**
   * Duplicates are found by identity, so adding the same row twice has no effect. A full array
   * doubles, for example from 8 to 16.
   */
  public final void addConstraint(ConstraintRow constraintRow) {
    // Check for duplicates.
    for (int i = 0; i < constraintCount; i++) {
      if (constraints[i] == constraintRow) {
        return;
      }
    }
    if (constraintCount >= constraints.length) {
      constraints = Arrays.copyOf(constraints, constraints.length * 2);
    }
    constraints[constraintCount] = constraintRow;
    constraintCount++;
  }

  /**
   * Shifts later entries one slot left to close the gap. A row that is not present leaves the list
   * unchanged.
   */
  public final void removeConstraint(ConstraintRow constraintRow) {
    int count = constraintCount;

    for (int i = 0; i < count; i++) {
      if (constraints[i] == constraintRow) {
        int j = 0;
        while (j < count - i - 1) {
          constraints[i + j] = constraints[i + j + 1];

          j++;
        }
        constraintCount--;
        return;
      }
    }
  }

  /**
   * Calls updateFromRow for every referencing row with the given row and false, then empties the
   * list by zeroing the count.
   */
  public final void removeAllConstraints(ConstraintRow constraintRow) {
    int count = constraintCount;
    for (int i = 0; i < count; i++) {
      ConstraintRow contstraint = constraints[i];
      contstraint.variables.updateFromRow(contstraint, constraintRow, false);
    }
    constraintCount = 0;
  }

  public void clearValues() {
    for (int i = 0; i < ARRAY_SIZE_MAX; i++) {
      values[i] = 0.0f;
    }
  }

  /**
   * With a prefix, the current errorCounter is appended without incrementing it. Otherwise each
   * kind pre-increments its own counter, so the first slack name is "S2".
   */
  public static String createName(Type type, String prefix) {
    if (prefix != null) {
      return prefix + errorCounter;
    }
    switch (type) {
      case UNRESTRICTED:
        return "U" + (++unrestrictedCounter);
      case CONSTANT:
        return "C" + (++constantCounter);
      case SLACK:
        return "S" + (++slackCounter);
      case ERROR:
        return "e" + (++errorCounter);
      case UNKNOWN:
        return "V" + (++uniqueId);
    }
    throw new AssertionError(type.name());
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }

  @Override
  public String toString() {
    return "" + mName;
  }

  /**
   * The (-) mark follows the sign of the last nonzero value, and (*) is added when all values are
   * zero. Example: [0, 2, -1, 0, 0, 0, 0] shows (-).
   */
  public String toDebugString() {
    String result = this + "[";
    boolean negative = false;
    boolean empty = true;
    for (int i = 0; i < values.length; i++) {
      result += values[i];
      if (values[i] > 0) {
        negative = false;
      } else if (values[i] < 0) {
        negative = true;
      }
      if (values[i] != 0) {
        empty = false;
      }
      if (i < values.length - 1) {
        result += ", ";
      } else {
        result += "] ";
      }
    }
    if (negative) {
      result += " (-)";
    }
    if (empty) {
      result += " (*)";
    }
    return result;
  }

  /**
   * Neither values nor the constraints array contents are cleared; only the count is zeroed.
   */
  public void reset() {
    mName = null;
    mType = Type.UNKNOWN;
    strength = 0;
    id = -1;
    definitionId = -1;
    computedValue = 0;
    constraintCount = 0;
    sizeHint = 0;
  }
}
