/*
 * Stores one solver equation as an optional key variable, a float constant and a RowVariables set
 * of coefficients, read as key = constantValue + sum of coefficient times variable (0 when key is
 * null), which is how toReadableString prints it. The createRow builders each write one constraint
 * shape and return this for chaining, and most that take an int keep the constant non-negative by
 * flipping every coefficient sign instead. pivotOn, pivotOnFirstCandidate and the getPivot methods
 * let a LinearSystem rewrite the row in terms of another variable, and addError weights error
 * variables by strength. Builders expect a cleared row, since several set constantValue only for a
 * nonzero or positive input and otherwise keep an older value.
 */
package unnamed;

/**
 * Simple Row() implementation in the Linear System
 */
public class ConstraintRow implements LinearSystem.Row {

    public static final boolean DEBUG = false;
    public static final float EPSILON = 0.001f;
    /**
     * Variable this row defines; null means the row reads 0 = constantValue + terms. pivotOn moves
     * an existing key into the terms before replacing it.
     */
    public SolverVariable key = null;
    public float constantValue = 0;
    public boolean isSimpleDefinition = false;
    /**
     * Set by initFromKey and by pivotOnFirstCandidate once no terms remain; reset clears it but
     * clear does not.
     */
    public boolean hasKeyDefined = false;

    /**
     * Coefficient store for the right-hand terms, built with this row and the shared DecodeCache.
     */
    public final RowVariables variables;

    public ConstraintRow(DecodeCache decodeCache) {
        variables = new RowVariables(this, decodeCache);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SolverVariable getKey() {
        return key;
    }

    public int sizeInBytes() {
        // Byte estimate: 4 more when a key is set, two fixed 4s, then the terms' own estimate,
        // e.g. 8 plus the terms for a keyless row.
        int size = 0;
        if (key != null) {
            size += 4;
        }
        size += 4;
        size += 4;
        size += variables.sizeInBytes();
        return size;
    }

    public void normalize() {
        // Flips the whole equation so the constant ends non-negative, e.g. -3 becomes 3 and the
        // terms go through invert; a constant of 0 is left alone.
        if (constantValue < 0) {
            this.constantValue *= -1;
            this.variables.invert();
        }
    }

    public boolean isConstantValid() {
        // Needs a key; an unrestricted key accepts any constant, other keys need it not below
        // zero, and NaN also passes because the comparison is negated.
        if (key != null && (key.mType == SolverVariable.Type.UNRESTRICTED || !(constantValue < 0f))) {
            return true;
        }
        return false;
    }

    /**
     * Zero coefficients are skipped and a coefficient of 1 prints as the bare name; e.g. key x,
     * constant 5, terms a:-1 and b:2 give "x = 5.0 - a + 2.0 b", and an empty keyless row gives "0
     * = 0.0".
     */
    public String toReadableString() {
        String s = "";
        if (key == null) {
            s += "" + "0";
        } else {
            s += "" + key;
        }
        s += " = ";
        boolean addedVariable = false;
        if (constantValue != 0) {
            s += constantValue;
            addedVariable = true;
        }
        int count = this.variables.currentSize;
        for (int i = 0; i < count; i++) {
            SolverVariable v = variables.variableAt(i);
            if (v == null) {
                continue;
            }
            float amount = variables.valueAt(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();
            // The first printed item carries its sign as a leading "- "; later ones use " + " or "
            // - " with the amount made positive.
            if (!addedVariable) {
                if (amount < 0) {
                    s += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    s += " + ";
                } else {
                    s += " - ";
                    amount *= -1;
                }
            }
            if(amount == 1) {
                s += name;
            }else {
                s += amount + " " + name;
            }
            addedVariable = true;
        }
        if (!addedVariable) {
            s += "0.0";
        }
        return s;
    }

    public ConstraintRow createRowEquals(SolverVariable variableA, SolverVariable variableB, int margin) {
        boolean inverse = false;
        // Both branches encode A = B + margin while keeping the constant positive; e.g. margin -4
        // gives constant 4 with A:+1 and B:-1, so B - A = 4. A zero margin leaves constantValue
        // untouched.
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                inverse = true;
            }
            this.constantValue = margin;
        }
        if (!inverse) {
            variables.put(variableA, -1);
            variables.put(variableB, 1);
        } else {
            variables.put(variableA, 1);
            variables.put(variableB, -1);
        }

        return this;
    }

    /**
     * Makes the row read key = value with no terms of its own and also stores value in
     * key.computedValue.
     */
    public ConstraintRow initFromKey(SolverVariable key, int value) {
        this.key = key;
        key.computedValue = value;
        this.constantValue = value;
        this.hasKeyDefined = true;
        return this;
    }

    public ConstraintRow createRowSingle(SolverVariable variable, int value) {
        // Encodes variable = value with a non-negative constant; e.g. value -7 gives constant 7
        // and coefficient +1, so 0 = 7 + variable.
        if (value < 0) {
            this.constantValue = value * -1;
            variables.put(variable, 1);
        } else {
            this.constantValue = value;
            variables.put(variable, -1);
        }
        return this;
    }

    @Override
    public void clear() {
        // Unlike reset, hasKeyDefined keeps its value.
        variables.clear();
        key = null;
        constantValue = 0;
    }

    public boolean hasVariable(SolverVariable v) {
        return variables.contains(v);
    }

    public SolverVariable getPivot(SolverVariable forbiddenVariable) {
        // Passes no avoid array, only the single variable to exclude.
        return variables.pick(null, forbiddenVariable);
    }

    public void pivotOn(SolverVariable v) {
        if (key != null) {
            variables.put(this.key, -1);
            this.key = null;
        }

        // Solving 0 = c + a·v + rest for v gives v = -(c + rest)/a, so amount is -a; e.g. c = 6
        // and a = -2 give amount 2 and constant 3. The old key was moved into the terms with
        // coefficient -1 first so it stays part of the equation.
        float amount = variables.remove(v, true) * -1;
        this.key = v;
        // With amount 1 the row already has the right scale, so the division is skipped.
        if (amount == 1) {
            return;
        }
        this.constantValue = constantValue / amount;
        variables.divideAll(amount);
    }

    @Override
    public boolean isEmpty() {
        // True only when key, constant and term count are all empty or zero; hasKeyDefined is not
        // checked.
        return (key == null && constantValue == 0 && variables.currentSize == 0);
    }

    public void reset() {
        key = null;
        variables.clear();
        constantValue = 0;
        hasKeyDefined = false;
    }

    @Override
    public String toString() {
        return toReadableString();
    }

    public ConstraintRow createRowThreeTerms(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, int value) {
        // Encodes A + C = B + value in both branches; e.g. value -5 gives constant 5 with A:+1,
        // B:-1, C:+1.
        boolean inverse = false;
        if (value != 0) {
            if (value < 0) {
                value = value * -1;
                inverse = true;
            }
            this.constantValue = value;
        }
        if (!inverse) {
            variables.put(variableA, -1);
            variables.put(variableB, 1);
            variables.put(variableC, -1);
        } else {
            variables.put(variableA, 1);
            variables.put(variableB, -1);
            variables.put(variableC, 1);
        }
        return this;
    }

    public ConstraintRow addSingleVariable(SolverVariable variable, int value) {
        variables.put(variable, value);
        return this;
    }

    public ConstraintRow createRowEqualityThree(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, int value) {
        // Encodes A = B + C + value; a negative value flips all three signs so the constant stays
        // positive.
        boolean inverse = false;
        if (value != 0) {
            if (value < 0) {
                value = value * -1;
                inverse = true;
            }
            this.constantValue = value;
        }
        if (!inverse) {
            variables.put(variableA, -1);
            variables.put(variableB, 1);
            variables.put(variableC, 1);
        } else {
            variables.put(variableA, 1);
            variables.put(variableB, -1);
            variables.put(variableC, -1);
        }
        return this;
    }

    public ConstraintRow createRowHalfDifference(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, SolverVariable variableD, float value) {
        // C and D weigh one half each, A and B minus one half each
        variables.put(variableC, 0.5f);
        variables.put(variableD, 0.5f);
        variables.put(variableA, -0.5f);
        variables.put(variableB, -0.5f);
        // The constant is -value and is not sign-normalized, so the row reads (C + D)/2 - (A +
        // B)/2 = value; e.g. value 10 stores -10.
        this.constantValue = -value;
        return this;
    }

    public ConstraintRow createRowConstantFirst(SolverVariable variableA, int value, SolverVariable variableB) {
        // Makes the row read A = value; the constant keeps the sign of value.
        this.constantValue = value;
        variables.put(variableA, -1);
        return this;
    }

    public ConstraintRow createRowRatio(float percent, float biasPercent, float percent2, SolverVariable v1, SolverVariable v2, SolverVariable v3, SolverVariable v4) {
        // Branch order matters: a zero bias or equal percents wins first, which also keeps the
        // division below away from a zero bias; e.g. percent 0.3, percent2 0.6 and bias 0.5 reach
        // the last branch with value 0.5, giving v1 - v2 = 0.5·(v3 - v4).
        this.constantValue = 0;

        if (biasPercent == 0 || percent == percent2) {
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, 1);
            variables.put(v3, -1);
        } else if (percent == 0) {
            variables.put(v1, 1);
            variables.put(v2, -1);
        } else if (percent2 == 0) {
            variables.put(v3, 1);
            variables.put(v4, -1);
        } else {
            float value = (percent / biasPercent) / (percent2 / biasPercent);
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, value);
            variables.put(v3, -value);
        }
        return this;
    }

    public ConstraintRow createRowRatioWithConstants(float percent, float biasPercent, float percent2,
                                              SolverVariable v1, int mv1,
                                              SolverVariable v2, int mv2,
                                              SolverVariable v3, int mv3,
                                              SolverVariable v4, int mv4) {
        // Same ratio as createRowRatio with the margins folded into the constant, but without the
        // zero-percent shortcuts; e.g. value 0.5 and all margins 10 give constant -20 + 10 = -10.
        if (biasPercent == 0 || percent == percent2) {
            this.constantValue =  - mv1 - mv2 + mv3 + mv4;
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, 1);
            variables.put(v3, -1);
        } else {
            float value = (percent / biasPercent) / (percent2 / biasPercent);
            this.constantValue =  - mv1 - mv2 + mv3 * value + mv4 * value;
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, value);
            variables.put(v3, -value);
        }
        return this;
    }

    public ConstraintRow createRowWithBias(SolverVariable variable1, SolverVariable targetVariable1, int margin,
                                    float bias,
                                    SolverVariable variable2, SolverVariable targetVariable2, int marginTarget) {
        // Cases are tried in order: shared middle variable, bias 0.5, the clamps at 0 and 1, then
        // the general blend. The first case ignores bias and both margins.
        if (targetVariable1 == variable2) {
            // special case where AB and CD are connected
            // v0 - 2*v1 + v2 = 0
            variables.put(variable1, 1);
            variables.put(targetVariable2, 1);
            variables.put(targetVariable1, -2);
        } else if (bias == 0.5f) {
            // v0 - v1 - v2 + v3 = C2-C1
            variables.put(variable1, 1);
            variables.put(targetVariable1, -1);
            variables.put(variable2, -1);
            variables.put(targetVariable2, 1);
            // constantValue is written only when a margin is positive; otherwise any earlier
            // constant stays.
            if (margin > 0 || marginTarget > 0) {
                this.constantValue = -margin + marginTarget;
            }
        } else if (bias <= 0) {
            // v0 = v1
            variables.put(variable1, -1);
            variables.put(targetVariable1, 1);
            constantValue = margin;
        } else if (bias >= 1) {
            // v2 = v3
            variables.put(variable2, -1);
            variables.put(targetVariable2, 1);
            constantValue = marginTarget;
        } else {
            // (1-b).v0 - (1-b).v1 - b.v2 + b.v3 = -(1-b).C1 + b.C2
            variables.put(variable1, (1 - bias) * 1);
            variables.put(targetVariable1, (1 - bias) * -1);
            variables.put(variable2, -1 * bias);
            variables.put(targetVariable2, 1 * bias);
            if (margin > 0 || marginTarget > 0) {
                this.constantValue = -margin * (1 - bias) + marginTarget * bias;
            }
        }

        return this;
    }

    public ConstraintRow createRowError(LinearSystem system, int errorStrength) {
        // adds errorName+ and subtracts errorName-
        variables.put(system.createErrorVariable(errorStrength, "ep"), 1);
        variables.put(system.createErrorVariable(errorStrength, "em"), -1);
        return this;
    }

    public ConstraintRow createRowWeighted(SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, float w) {
        // weighted sum: A = (1-w) * B + (w) * C
        // A - (1-w)B - wC = 0
        variables.put(variableA, -1);
        // e.g. w 0.25 gives B a coefficient of 0.75 and C one of 0.25.
        variables.put(variableB, 1 - w);
        variables.put(variableC, w);
        return this;
    }

    public ConstraintRow createRowTwoPairs(SolverVariable variableA, SolverVariable variableB, SolverVariable s1, SolverVariable s2, float fromSlackValue) {
        // -A + B + w* (s1 - s2) = 0
        variables.put(variableA, -1);
        variables.put(variableB, 1);
        // e.g. fromSlackValue 2 gives s1 a coefficient of 2 and s2 one of -2.
        variables.put(s1, fromSlackValue);
        variables.put(s2, -fromSlackValue);
        return this;
    }

    public boolean pivotOnFirstCandidate(LinearSystem system) {

        // Returns true when findCandidate finds nothing and no pivot is made, false after a pivot.
        SolverVariable pivotCandidate = variables.findCandidate(system);

        boolean finished;
        if (pivotCandidate == null) {
            finished = true;
        } else {
            pivotOn(pivotCandidate);
            finished = false;
        }

        // A row with no terms left reads key = constant, so it counts as defined whether or not a
        // pivot happened.
        if (variables.currentSize == 0) {
            hasKeyDefined = true;
        }

        return finished;
    }

    @Override
    public SolverVariable getPivotCandidate(LinearSystem system, boolean[] avoid) {
        // system is not consulted; only the avoid flags limit the choice.
        return variables.pick(avoid, null);
    }

    @Override
    public void copyFrom(LinearSystem.Row r1) {
        // Only another ConstraintRow is copied and other Row types leave this row as it was. Only
        // the terms carry over: key becomes null while constantValue and hasKeyDefined keep this
        // row's values.
        if (r1 instanceof ConstraintRow) {
            ConstraintRow copiedRow = (ConstraintRow) r1;
            this.key = null;
            this.variables.clear();
            for (int i = 0; i < copiedRow.variables.currentSize; i++) {
                SolverVariable variable = copiedRow.variables.variableAt(i);
                float value = copiedRow.variables.valueAt(i);
                this.variables.put(variable, value, true);
            }
        }
    }

    @Override
    public void addError(SolverVariable error) {
        float amount = 1;
        // Each level is 1000 times the one below, from 1 at strength 1 to 1e12 at strength 5; e.g.
        // strength 3 puts 1000000, and any other strength keeps 1.
        switch(error.strength) {
            case 1:
                amount = 1;
                break;
            case 2:
                amount = 1000;
                break;
            case 3:
                amount = 1000000;
                break;
            case 4:
                amount = 1000000000;
                break;
            case 5:
                amount = 1000000000000f;
                break;
        }
        this.variables.put(error, amount);
    }
}
