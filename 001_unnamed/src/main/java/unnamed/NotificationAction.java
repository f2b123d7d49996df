/*
 * Holds a notification action's data in one place. Values enter through the four-argument
 * constructor, which sets both flags to true, or through the copy constructor, fromRemoteAction or
 * fromBundle. They leave through toBundle or toRemoteAction. The icon, text and intent are final
 * after construction; only the enabled and show-icon flags can change later through their setters.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Compat holder for the state of a {@link RemoteAction}: icon, title, content description,
 * action intent and the enabled / show-icon flags. Can be converted to and from a
 * RemoteAction or a Bundle.
 */
public final class NotificationAction {

    //是否启用该操作
    public boolean mEnabled;

    //Icon
    public final IconCompat mIcon;

    //Title
    public final CharSequence mTitle;

    //PendingIntent
    public final PendingIntent mActionIntent;

    /**
     * Required non-null by the main constructor and written under "desc" in a bundle.
     */
    public final CharSequence mContentDescription;

    /**
     * Defaults to true; it reaches a RemoteAction only on API 28 and above.
     */
    public boolean mShouldShowIcon;

    //常量
    public static final String KEY_ICON = "icon";
    /**
     * toBundle and fromBundle use the same literal strings rather than these constants, so
     * changing a value here does not change the bundle format.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String KEY_CONTENT_DESCRIPTION = "desc";
    public static final String KEY_ACTION_INTENT = "action";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_SHOW_ICON = "showicon";

    /**
     * Field assignment copies references, so the copy shares the same icon, texts and
     * PendingIntent with the source; only the two flags can then diverge.
     */
    public NotificationAction(@NonNull NotificationAction other) {
        Preconditions3.checkNotNull(other);
        this.mIcon = other.mIcon;
        this.mTitle = other.mTitle;
        this.mContentDescription = other.mContentDescription;
        this.mActionIntent = other.mActionIntent;
        this.mEnabled = other.mEnabled;
        this.mShouldShowIcon = other.mShouldShowIcon;
    }

    /**
     * Each required argument goes through checkNotNull before it is stored; both flags start as
     * true.
     */
    public NotificationAction(@NonNull IconCompat icon, @NonNull CharSequence title,
                              @NonNull CharSequence contentDescription, @NonNull PendingIntent actionIntent) {
        this.mIcon = Preconditions3.checkNotNull(icon);
        this.mTitle = Preconditions3.checkNotNull(title);
        this.mContentDescription = Preconditions3.checkNotNull(contentDescription);
        this.mActionIntent = Preconditions3.checkNotNull(actionIntent);
        this.mEnabled = true;
        this.mShouldShowIcon = true;
    }

    @NonNull
    @RequiresApi(26)
    public static NotificationAction fromRemoteAction(@NonNull RemoteAction remoteAction) {
        Preconditions3.checkNotNull(remoteAction);
        // The constructor's null checks apply here too, so a RemoteAction with a null title or
        // description goes into them the same way.
        NotificationAction actionCompat = new NotificationAction(IconCompat.createFromIcon(remoteAction.getIcon()), remoteAction.getTitle(), remoteAction.getContentDescription(), remoteAction.getActionIntent());
        actionCompat.setEnabled(remoteAction.isEnabled());
        // Below API 28 the show-icon flag keeps the constructor's default of true.
        if (Build.VERSION.SDK_INT >= 28) {
            actionCompat.setShouldShowIcon(remoteAction.shouldShowIcon());
        }

        return actionCompat;
    }

    @NonNull
    public static NotificationAction fromBundle(@NonNull Bundle bundle) {
        // Missing boolean keys read as false through Bundle.getBoolean. So a bundle lacking
        // "enabled" or "showicon" yields false flags, unlike the constructor's true defaults.
        NotificationAction actionCompat = new NotificationAction(IconCompat.createFromBundle(bundle.getBundle("icon")), bundle.getCharSequence("title"), bundle.getCharSequence("desc"), (PendingIntent) bundle.getParcelable("action"));
        actionCompat.setEnabled(bundle.getBoolean("enabled"));
        actionCompat.setShouldShowIcon(bundle.getBoolean("showicon"));
        return actionCompat;
    }

    @NonNull
    public PendingIntent getActionIntent() {
        return this.mActionIntent;
    }

    @NonNull
    public CharSequence getContentDescription() {
        return this.mContentDescription;
    }

    @NonNull
    public IconCompat getIcon() {
        return this.mIcon;
    }

    @NonNull
    public CharSequence getTitle() {
        return this.mTitle;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setShouldShowIcon(boolean shouldShowIcon) {
        this.mShouldShowIcon = shouldShowIcon;
    }

    public boolean shouldShowIcon() {
        return this.mShouldShowIcon;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The icon is nested as its own Bundle, which is the form fromBundle passes to
        // IconCompat.createFromBundle.
        bundle.putBundle("icon", this.mIcon.toBundle());
        bundle.putCharSequence("title", this.mTitle);
        bundle.putCharSequence("desc", this.mContentDescription);
        bundle.putParcelable("action", this.mActionIntent);
        bundle.putBoolean("enabled", this.mEnabled);
        bundle.putBoolean("showicon", this.mShouldShowIcon);
        return bundle;
    }

    @NonNull
    @RequiresApi(26)
    public RemoteAction toRemoteAction() {
        // mIcon is converted to a platform Icon with toIcon, the reverse of createFromIcon in
        // fromRemoteAction.
        RemoteAction remoteAction = new RemoteAction(this.mIcon.toIcon(), this.mTitle, this.mContentDescription, this.mActionIntent);
        remoteAction.setEnabled(this.isEnabled());
        // Below API 28 the show-icon flag is not carried over, so the RemoteAction keeps its own
        // default.
        if (Build.VERSION.SDK_INT >= 28) {
            remoteAction.setShouldShowIcon(this.shouldShowIcon());
        }

        return remoteAction;
    }
}
