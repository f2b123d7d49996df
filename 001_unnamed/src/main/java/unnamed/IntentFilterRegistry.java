/*
 * Keeps an ordered list of filter entries, with builder methods that create an entry, append it
 * and return it for further setup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IntentFilterRegistry {
   public List<FilterEntry> filters = new ArrayList();

   /**
    * Replaces the list reference rather than copying it, so later adds go into the caller's list.
    * A list that rejects add makes the add methods throw UnsupportedOperationException.
    */
   public void setFilters(List<FilterEntry> filties) {
      this.filters = filties;
   }

   public List<FilterEntry> getFilters() {
      return this.filters;
   }

   /**
    * Passing a zero-length array lets toArray allocate one of the exact size.
    */
   public FilterEntry[] getFilterArray() {
      return (FilterEntry[])this.filters.toArray(new FilterEntry[0]);
   }

   public FilterEntry addEmptyFilter() {
      FilterEntry fe = new FilterEntry();
      this.filters.add(fe);
      return fe;
   }

   public FilterEntry addFilterByNames(String... names) {
      FilterEntry fe = new FilterEntry(names);
      this.filters.add(fe);
      return fe;
   }

   public FilterEntry addFilterForClass(Class<?> class_, String... names) {
      FilterEntry fe = new FilterEntry(class_, names);
      this.filters.add(fe);
      return fe;
   }

   /**
    * An inner class, so every entry is created through a registry instance.
    */
   public class FilterEntry extends NodeFilter {
      public FilterEntry() {
      }

      public FilterEntry(String... names) {
         super(names);
      }

      public FilterEntry(Class<?> class_, String... names) {
         super(class_, names);
      }

      /**
       * Appends each name, in order, to NodeFilter's exclude-names list and returns this entry so
       * calls can be chained.
       */
      public IntentFilterRegistry.FilterEntry addActions(String... actionNames) {
         for(int i = 0; i < actionNames.length; ++i) {
            this.getExcludeNames().add(actionNames[i]);
         }

         return this;
      }

      /**
       * Appends each name, in order, to NodeFilter's include-names list and returns this entry for
       * chaining.
       */
      public IntentFilterRegistry.FilterEntry addCategories(String... categoryNames) {
         for(int i = 0; i < categoryNames.length; ++i) {
            this.getIncludeNames().add(categoryNames[i]);
         }

         return this;
      }
   }
}
