/*
 * Keeps non-null items in a TreeSet ordered by the string form of each item's locale, with null
 * locales last, and picks one item for a requested locale. Both setters replace the whole content.
 * Because the ordering is the set's only test of identity, at most one item per locale is kept.
 */
package com.valbenia.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Holds <em>items</em> ordered by <em>locale</em>
 */
public class LocalizedItemsHolder<T> {
  
  private final TreeSet<T> itemsSet;
  
  private final Function<? super T, Locale> localeGetter;
  
  /**
   * Locale based comparator, ordering <code>null</code> at end.
   * 
   * @param localeGetter Function to return locale associated from the item
   */
  public LocalizedItemsHolder(Function<? super T, Locale> localeGetter) {
    super();
    this.localeGetter = localeGetter;
    // Items whose locale strings are equal compare as 0, so the TreeSet keeps the first one added
    // and ignores later ones; "en" sorts before "en_US", which sorts before "fr".
    this.itemsSet = new TreeSet<>((x, y) -> {
      Locale firstLocale = localeGetter.apply(x);
      Locale secondLocale = localeGetter.apply(y);
      if (firstLocale == null && secondLocale == null) {
        return 0;
      }
      if (firstLocale == null) {
        return 1;
      }
      if (secondLocale == null) {
        return -1;
      }
      return firstLocale.toString().compareTo(secondLocale.toString());
    });
  }
  
  public Optional<T> forLocale(Locale locale) {
    if (itemsSet.isEmpty()) {
      return Optional.empty();
    }
    
    for (T item : itemsSet) {
      if (Objects.equals(localeGetter.apply(item), locale)) {
        return Optional.of(item);
      }
    }
    
    // With no exact match, falls back to the item with the smallest locale string. That is a
    // null-locale item only when every item has a null locale.
    return Optional.of(itemsSet.first());
  }
  
  public void set(T t) {
    itemsSet.clear();
    
    if (t == null) {
      return;
    }
    
    itemsSet.add(t);
  }
  
  public List<T> getItems() {
    return new ArrayList<>(itemsSet);
  }
  
  public void setItems(List<T> items) {
    itemsSet.clear();
    
    if (items == null) {
      return;
    }
    
    // Null items are skipped, and for a repeated locale the earliest item in the list wins.
    items.stream().filter(Objects::nonNull).forEach(itemsSet::add);
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    LocalizedItemsHolder<?> localizedItemsHolder = (LocalizedItemsHolder<?>) o;
    return this.itemsSet.equals(localizedItemsHolder.itemsSet);
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(itemsSet);
  }
  
}
