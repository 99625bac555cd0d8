/*
 * Read-only set view over a map's entries: size comes from count, membership is answered by asking
 * the backing map, and iteration and array copying both go through an EntryListView created on
 * first need and kept in the inherited cachedList.
 */
package app.encoding;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {

    public final transient Object[] entries;

    public final transient ImmutableMapBase map;

    public final transient int count;

    public ImmutableEntrySet(ImmutableMapBase map, Object[] entries, int count) {
        this.map = map;
        this.entries = entries;
        this.count = count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Looks up the key in the map rather than scanning entries; e.g. an entry (k, v)
            // matches when map.get(k) equals v, and an entry with a null value never matches.
            return value != null && value.equals(this.map.get(key));
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        ImmutableListBase list = this.cachedList;
        if (list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.copyInto(objArr);
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase list = this.cachedList;
        if (list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
