package ads;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ad Event Class
 * Holds the number of ad shows and touches for a date.
 */
public final class AdEvent {

    /**
     * All three fields are mutable and feed equals and hashCode. Changing one while the event is a
     * HashMap key or in a HashSet makes it unfindable.
     */
    private int show; // Number of shows
    private int touch; // Number of touches
    private String date; // Date of the event

    public AdEvent(int show, int touch, String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.show = show;
        this.touch = touch;
        this.date = date;
    }

    /**
     * Gets the date of the event
     * @return The date of the event
     */
    public final String getDate() {
        return this.date;
    }

    /**
     * Gets the number of shows
     * @return The number of shows
     */
    public final int getShow() {
        return this.show;
    }

    /**
     * Gets the number of touches
     * @return The number of touches
     */
    public final int getTouch() {
        return this.touch;
    }

    /**
     * Sets the date of the event
     * @param date The new date of the event
     */
    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    /**
     * Sets the number of shows
     * @param show The new number of shows
     */
    public final void setShow(int show) {
        this.show = show;
    }

    /**
     * Sets the number of touches
     * @param touch The new number of touches
     */
    public final void setTouch(int touch) {
        this.touch = touch;
    }

    /**
     * equals method
     * @param other The other object to compare with
     * @return true if the objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdEvent)) {
            return false;
        } else {
            AdEvent that = (AdEvent) other;
            // Events are equal only when show, touch and date all match; date is compared by
            // value.
            if (this.show != that.show) {
                return false;
            } else if (this.touch != that.touch) {
                return false;
            } else
                return Intrinsics.areEqual(this.date, that.date);
        }
    }

    /**
     * hashCode method
     * @return The hash code of the object
     */
    @Override
    public int hashCode() {
        // With show 2 and touch 3, the first two steps give (2*31+3)*31 = 2015, and the date's
        // hash is added to that.
        int result = this.show;
        result = result * 31 + this.touch;
        result = result * 31 + this.date.hashCode();
        return result;
    }

    /**
     * toString method
     * @return The string representation of the object
     */
    @Override
    public String toString() {
        return "AdEvent(show=" + this.show + ", touch=" + this.touch + ", date=" + this.date + ")";
    }
}
