/*
 * Mutable holder of three booleans, a counter and a CountedIntArray.
 */
package com.tencent.qqmail.Model;

public final class FlagState {
    public boolean flagOne;
    public boolean flagThree;
    public boolean flagTwo;
    public int counter;
    public CountedIntArray values;

    public FlagState() {
    }

    /**
     * Arguments come in the order one, two, three, unlike the field order; the counter always
     * starts at zero.
     */
    public FlagState(boolean flagOne, boolean flagTwo, boolean flagThree, CountedIntArray values) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.counter = 0;
        this.values = values;
    }
}
