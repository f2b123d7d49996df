package unnamed;

/** A click on a search row; the row hands over the text to search for (null when it only opens the search). */
public interface SearchCallback {
    void onSearchClick(String text);
}
