/*
 * Wraps collection elements and map keys in ListElement objects that carry a flag marking the
 * final element, keeping the source iteration order.
 */
package com.daldador.tools;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class MustacheHelper
{
    public static <X> List<ListElement<X>> convert(Collection<X> list)
    {
        // An empty collection yields an empty list with no element flagged; otherwise only the
        // element at the last index gets the flag.
        List<ListElement<X>> target =
                list.stream().map(ListElementWrapper::new).collect(Collectors.toList());
        if (!target.isEmpty()) {
            target.get(list.size() - 1).setLast(true);
        }
        return target;
    }

    public static <X,Y> Map<ListElement<X>,List<ListElement<Y>>> convert(
            Map<X, Set<Y>> map)
    {
        // Each key is wrapped in turn, so after the loop last holds the final key's wrapper;
        // setting its flag after insertion is harmless because hashCode ignores the flag.
        ListElementWrapper<X> last = null;
        // LinkedHashMap keeps the keys in the source map's iteration order.
        Map<ListElement<X>, List<ListElement<Y>>> results = new LinkedHashMap<>();
        for( Map.Entry<X,Set<Y>> entry : map.entrySet() ) {
            last = new ListElementWrapper<>(entry.getKey());
            results.put(last, convert(entry.getValue()));
        }
        if( last != null ) {
            last.setLast(true);
        }
        return results;
    }

    static interface ListElement<X> {
        public X getValue();

        public boolean isLast();

        public void setLast(boolean aLast);
    }

    public static final class ListElementWrapper<X> implements ListElement<X>
    {
        private final X element;
        private       boolean   last = false;

        ListElementWrapper(X element)
        {
            this.element = element;
        }

        @Override public X getValue()
        {
            return element;
        }

        @Override public boolean isLast()
        {
            return last;
        }

        @Override public void setLast(boolean aLast)
        {
            last = aLast;
        }

        /**
         * Equality and hash use only the wrapped element, which must not be null, so wrappers can
         * serve as map keys.
         */
        @Override public boolean equals(Object aO)
        {
            if (this == aO)
                return true;
            if (aO == null || getClass() != aO.getClass())
                return false;
            ListElementWrapper<?> that = (ListElementWrapper<?>)aO;
            return element.equals(that.element);
        }

        @Override public int hashCode()
        {
            return element.hashCode();
        }
    }
}
