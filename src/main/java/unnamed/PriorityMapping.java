/*
 * Two-way lookup between Priorities values and integer codes: DEFAULT is 0, VERY_LOW is 1 and
 * HIGHEST is 2.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final HashMap<Priorities, Integer> valueByPriority = new HashMap<>();
    public static final SparseArray<Priorities> priorityByValue = new SparseArray<>();

    static {
        valueByPriority.put(Priorities.DEFAULT, 0);
        valueByPriority.put(Priorities.VERY_LOW, 1);
        valueByPriority.put(Priorities.HIGHEST, 2);
        // The reverse table is built from the forward one, so both hold the same three pairs; for
        // example, HIGHEST maps to 2 and 2 maps back to HIGHEST.
        for (Priorities priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priorities priority) {
        Integer i = valueByPriority.get(priority);
        if (i != null) {
            return i;
        }
        // A priority missing from the table is reported through Checks.fail, and 0 is returned if
        // that call returns.
        Checks.fail(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    public static Priorities fromValue(int value) {
        Priorities p = priorityByValue.get(value);
        if(p != null) {
            return p;
        } else {
            // An unknown code is logged and yields null, so callers must handle null.
            Logger.invalidValue(Strings.concat("Unknown Priority for value ", value));
            return null;
        }
    }
}
