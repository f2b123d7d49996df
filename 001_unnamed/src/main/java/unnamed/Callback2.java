/*
 * Declares the callbacks an implementer receives for resets, item selections, collected items,
 * text results, range, pair, count and progress changes, and arbitrary received data.
 */
package unnamed;

public interface Callback2 {
    void onReset();

    void onItemSelected(int i);

    void onItemCollected(int i, CollectionInfo collectionDTO);

    void onCollected(CollectionInfo collectionDTO);

    void onTextResult(int i, String str);

    void onTextsResult(int i, String str, String str2, String str3);

    void onTextsUpdated(int i, String str, String str2, String str3);

    void onRangeChanged(int i, int i2);

    void onPairSelected(int i, int i2);

    void onDataReceived(Object obj);

    void onCountChanged(int i, int i2);

    void onProgressChanged(int i, int i2);
}
