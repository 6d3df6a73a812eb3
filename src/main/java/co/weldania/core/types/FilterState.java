/*
 * Mutable filter model: an integer span whose start and end stay -1 until set, a list of labeled
 * options each with a selected flag, and an enabled flag that starts false.
 */
package co.weldania.core.types;

import java.util.ArrayList;
import java.util.List;

public final class FilterState {
    public static final class FilterOption {
        public String label;
        public boolean selected = false;

        public FilterOption(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }
    }

    public int start = -1;
    public int end = -1;

    public List<FilterOption> options = new ArrayList<>();
    public boolean enabled = false;
}
