package unnamed;

import android.widget.EditText;

/**
 * What the join rows of an activity post ask of their screen: whether the fields may be filled in,
 * the login check before editing, and the submit state after each change.
 */
public interface BaseContract {
    boolean isJoinable();

    boolean ensureLogin();

    void updateSubmitState();

    void onEditorFocus(EditText editText, boolean hasFocus);

    void setActiveFlag(boolean activeFlag);

    boolean getActiveFlag();
}
