/*
 * Keeps one process-wide registry of live BaseActivity instances, ordered by when they were added,
 * plus a string-keyed map of Bundles. Callers register and unregister activities through
 * addActivity and removeActivity. The last one added is treated as the top. finishAll and
 * finishOthersExcept close activities in bulk through finishWithNoCheck.
 */
package com.tencent.qqmail;

import android.os.Bundle;

import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityStack {
    /**
     * Created lazily by getInstance and never reset by this class.
     */
    private static ActivityStack instance = null;
    /**
     * Order matters: index 0 is the oldest entry and the last index is the top that getTopActivity
     * returns. addActivity keeps the entries unique.
     */
    private ArrayList activities = new ArrayList();
    /**
     * Bundles by key; a put with a key already present replaces the earlier Bundle. clear does not
     * touch this map.
     */
    private HashMap bundles = new HashMap();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        // The class lock makes creation happen once even when several threads call at the same
        // time. After that, every call returns the same instance.
        synchronized (ActivityStack.class) {
            if (instance == null) {
                Logger.log(LogLevel.LogTypeDebug, "new QMActivityManager");
                instance = new ActivityStack();
            }
            return instance;
        }
    }

    public final void finishOthersExcept(BaseActivity baseActivity) {
        // Iterating a copy lets the stored list change while activities are being finished without
        // disturbing this loop.
        ArrayList arrayList = new ArrayList(this.activities);
        for (BaseActivity other : (ArrayList<BaseActivity>) arrayList) {
            // Matching is by exact runtime class. Every activity of the argument's class survives,
            // not just that one instance, while subclasses of it are finished.
            if (other.getClass() == baseActivity.getClass()) continue;
            other.finishWithNoCheck();
        }
        arrayList.clear();
    }

    public final void putBundle(String key, Bundle bundle) {
        this.bundles.put(key, bundle);
    }

    public final void addActivity(BaseActivity baseActivity) {
        // Duplicates are ignored, so adding an activity again neither moves it to the top nor
        // creates a second entry.
        if (!this.activities.contains(baseActivity)) {
            this.activities.add(baseActivity);
        }
    }

    public final void removeActivity(BaseActivity baseActivity) {
        // Removing an activity that is not listed does nothing.
        if (this.activities.contains(baseActivity)) {
            this.activities.remove(baseActivity);
        }
    }

    /**
     * Only forgets the activities, without finishing them; the bundles stay.
     */
    public final void clear() {
        this.activities.clear();
    }

    /**
     * Returns the live map, so changes the caller makes to it show up here.
     */
    public final HashMap getBundles() {
        return this.bundles;
    }

    public final void finishAll() {
        ArrayList arrayList = new ArrayList(this.activities);
        for (BaseActivity baseActivity : (ArrayList<BaseActivity>) arrayList) {
            baseActivity.finishWithNoCheck();
        }
        // The list is emptied after the loop, so entries are dropped even if finishing did not
        // remove them.
        this.activities.clear();
        arrayList.clear();
    }

    public final BaseActivity getTopActivity() {
        // The last element is the top: with three entries it returns index 2. An empty list
        // returns null.
        if (this.activities.size() > 0) {
            return (BaseActivity)this.activities.get(-1 + this.activities.size());
        }
        return null;
    }

    public final int getActivityCount() {
        return this.activities.size();
    }
}
