/*
 * Keeps a BlogManagerDialog's stored content in step with an edited text. On each change it copies
 * the new text in, skipping the write when the stored content already equals it.
 */
package unnamed;

public class TextChangeWatcher extends TextWatcherAdapter {
    public final BlogManagerDialog presenter;

    public TextChangeWatcher(BlogManagerDialog presenter2) {
        this.presenter = presenter2;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (!StringUtils.equals(BlogManagerDialog.contentOf(this.presenter), s.toString())) {
            BlogManagerDialog.setContentOf(this.presenter, s.toString());
        }
    }
}
