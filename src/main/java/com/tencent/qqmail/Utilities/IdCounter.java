/*
 * Hands out increasing integer ids starting at 1, either from the shared instance or from
 * separately created counters.
 */
package com.tencent.qqmail.Utilities;

public final class IdCounter {
    private static IdCounter instance;
    private Integer count;
    
    static {
        IdCounter.instance = new IdCounter();
    }
    
    public IdCounter() {
        this.count = 0;
    }
    
    public static IdCounter getInstance() {
        return IdCounter.instance;
    }
    
    /**
     * The first call returns 1.
     */
    public final Integer nextId() {
        this.count = 1 + this.count;
        return this.count;
    }
}
