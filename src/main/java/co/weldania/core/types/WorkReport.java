/*
 * Parcelable report of a Period, a Long timestamp and a list of key/value items, so it can cross
 * Android Parcels and be sorted by time. writeToParcel and the Parcel constructor must keep one
 * field order: period ordinal or -1, timestamp, then the typed item list. Items are added through
 * the live list that getItems returns.
 */
package co.weldania.core.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WorkReport implements Parcelable, Comparable {

    public enum Period {
        daily,
        weekly,
        monthly
    }

    /**
     * Parcelable key/value entry whose only constructor reads from a Parcel, key then value, in
     * the same order writeToParcel writes them.
     */
    public static class reportItem implements Parcelable {
        private String key;
        private String value;

        public static final Parcelable.Creator<reportItem> CREATOR = new Parcelable.Creator<reportItem>() {
            public reportItem createFromParcel(Parcel in) {
                return new reportItem(in);
            }

            public reportItem[] newArray(int size) {
                return new reportItem[size];
            }
        };

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }

        protected reportItem(Parcel in) {
            key = in.readString();
            value = in.readString();
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public Period period;

    public Long timestamp;

    private List<reportItem> items = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so callers' additions are what writeToParcel later
     * sends.
     */
    public List<reportItem> getItems() {
        return items;
    }

    public static final Parcelable.Creator<WorkReport> CREATOR = new Parcelable.Creator<WorkReport>() {
        public WorkReport createFromParcel(Parcel in) {
            return new WorkReport(in);
        }

        public WorkReport[] newArray(int size) {
            return new WorkReport[size];
        }
    };


    /**
     * Orders reports by timestamp; o must be a WorkReport and both timestamps non-null, or a
     * ClassCastException or NullPointerException is thrown.
     */
    @Override
    public int compareTo(Object o) {
        WorkReport info = (WorkReport) o;
        return timestamp.compareTo(info.timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Period is stored as its ordinal, for example weekly becomes 1 and null becomes -1.
        // Reading indexes values() with it, so reordering the Period constants changes how stored
        // data decodes.
        dest.writeInt(this.period == null ? -1 : this.period.ordinal());
        dest.writeValue(this.timestamp);
        dest.writeTypedList(items);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; the typed list read replaces the
     * default empty list.
     */
    protected WorkReport(Parcel in) {
        int tmpPeriod = in.readInt();
        this.period = tmpPeriod == -1 ? null : WorkReport.Period.values()[tmpPeriod];
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.items = in.createTypedArrayList(WorkReport.reportItem.CREATOR);
    }

    public WorkReport(Period period, Long timestamp) {
        this.period = period;
        this.timestamp = timestamp;
    }
}
