/*
 * Declares a deprecated container type implementing CombinedYaInterface, ItemContainer and
 * PageContainer, but the constructor and every method body throw RuntimeException("Stub!").
 * Construction therefore fails at runtime, so no instance exists through which the methods could
 * be reached. The signatures still fix the API shape: item access, insertion and removal by index,
 * type registration, paging, cloning and copying, and two stream-reading operations taking an
 * AttributeStore.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

@Deprecated
public final class LegacyStubContainer implements CombinedYaInterface, ItemContainer, PageContainer {
    /**
     * Raw, untyped lists that no shown code assigns.
     */
    public List fieldList;
    public List itemList;

    public LegacyStubContainer() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int getCount() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public int getPageCount() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void clearAll() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Overloaded with the StreamProcessor variant; which one runs is picked by the argument's
     * static type at compile time.
     */
    @Override
    public void addItem(Parser2 item) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void registerType(Class cls) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void addByType(Class cls) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Declares CloneNotSupportedException, but the body throws an unchecked RuntimeException
     * instead.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new RuntimeException("Stub!");
    }

    public LegacyStubContainer copy() {
        throw new RuntimeException("Stub!");
    }

    public void reset() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void notifyDataChanged() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public StreamProcessor getItem(int index) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Parser2 getItemAt(int index) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void insertItem(Parser2 item, int index) {
        throw new RuntimeException("Stub!");
    }

    public final void removeItem(Parser2 item) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setItems(List list) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void insertItem(StreamProcessor item, int index) {
        throw new RuntimeException("Stub!");
    }

    public final void setItemAt(Parser2 item, int index) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void addItem(StreamProcessor item) {
        throw new RuntimeException("Stub!");
    }

    public final void removeField(StreamProcessor field) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The thrown RuntimeException is unchecked, so callers catching only IOException or
     * LegacyException3 will not catch it.
     */
    @Override
    public void mergeFromItems(LegacyTarget target, AttributeStore extensionRegistryLite) throws IOException, LegacyException3 {
        throw new RuntimeException("Stub!");
    }

    public final void setFieldAt(StreamProcessor field, int index) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void process(Request4 target, AttributeStore extensionRegistryLite) throws IOException, LegacyException3 {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes an instance of this same class, mirroring copy() in the opposite direction.
     */
    public void copyFrom(LegacyStubContainer extendableMessageNano) {
        throw new RuntimeException("Stub!");
    }
}
