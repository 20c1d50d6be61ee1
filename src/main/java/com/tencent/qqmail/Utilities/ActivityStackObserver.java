/*
 * Contract for adding and removing ActivityEntry listeners.
 */
package com.tencent.qqmail.Utilities;

public interface ActivityStackObserver
{
    void addListener(final ActivityEntry p0);
    
    void removeListener(final ActivityEntry p0);
}
