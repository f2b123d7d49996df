/*
 * Holds a person's name, icon, URI, key and bot and important flags, and converts them to and from
 * android.app.Person, Bundle and PersistableBundle. Instances come from Builder.build, which
 * passes the builder to the constructor to copy its six fields; toBuilder goes the other way so a
 * copy can be edited. Every conversion uses the same string constants as keys, so fromBundle reads
 * what toBundle writes. The PersistableBundle pair leaves out the icon and stores the name as a
 * plain String, so a round trip through it loses the icon and any non-String name.
 */
package unnamed;

import android.app.Person;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Helper for accessing features in {@link android.app.Person}.
 */
public class PersonCompat {
    /**
     * Keys shared by every bundle reader and writer here; renaming one stops bundles written with
     * the old key from being read back.
     */
    public static final String KEY_KEY = "key";
    public static final String ICON_KEY = "icon";
    public static final String IS_BOT_KEY = "isBot";
    public static final String IS_IMPORTANT_KEY = "isImportant";
    public static final String NAME_KEY = "name";
    public static final String URI_KEY = "uri";


    /**
     * Public and mutable; the constructor copies references from the builder, so later builder
     * changes do not reach a built instance, though the IconCompat object itself is shared.
     */
    @Nullable
    public CharSequence mName;
    @Nullable
    public IconCompat mIcon;
    @Nullable
    public String mUri;
    @Nullable
    public String mKey;
    public boolean mIsBot;
    public boolean mIsImportant;

    public PersonCompat(PersonCompat.Builder b) {
        mName = b.mName;
        mIcon = b.mIcon;
        mUri = b.mUri;
        mKey = b.mKey;
        mIsBot = b.mIsBot;
        mIsImportant = b.mIsImportant;
    }

    /**
     * Creates a {@link PersonCompat} from a {@link PersistableBundle}
     */
    @NonNull
    @RequiresApi(22)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static PersonCompat fromPersistableBundle(@NonNull PersistableBundle bundle) {
        // Missing keys give null strings and false flags, and the icon is always null because the
        // persistable form carries no icon entry.
        return new Builder()
                .setName(bundle.getString(NAME_KEY))
                .setUri(bundle.getString(URI_KEY))
                .setKey(bundle.getString(KEY_KEY))
                .setBot(bundle.getBoolean(IS_BOT_KEY))
                .setImportant(bundle.getBoolean(IS_IMPORTANT_KEY))
                .build();
    }

    /**
     * Creates a {@link PersonCompat} from a {@link Bundle}
     */
    @NonNull
    public static PersonCompat fromBundle(@NonNull Bundle bundle) {
        // The icon is stored as a nested Bundle; when it is missing, the icon is set to null
        // without calling IconCompat.createFromBundle.
        Bundle iconBundle = bundle.getBundle(ICON_KEY);
        return new PersonCompat.Builder()
                .setName(bundle.getCharSequence(NAME_KEY))
                .setIcon(iconBundle != null ? IconCompat.createFromBundle(iconBundle) : null)
                .setUri(bundle.getString(URI_KEY))
                .setKey(bundle.getString(KEY_KEY))
                .setBot(bundle.getBoolean(IS_BOT_KEY))
                .setImportant(bundle.getBoolean(IS_IMPORTANT_KEY))
                .build();
    }

    /**
     * @see PersonCompat.Builder#setIcon(IconCompat)
     */
    @Nullable
    public IconCompat getIcon() {
        return mIcon;
    }

    /**
     * @see PersonCompat.Builder#setKey(String)
     */
    @Nullable
    public String getKey() {
        return mKey;
    }

    /**
     * @see PersonCompat.Builder#setName(CharSequence)
     */
    @Nullable
    public CharSequence getName() {
        return mName;
    }

    /**
     * @see PersonCompat.Builder#setUri(String)
     */
    @Nullable
    public String getUri() {
        return mUri;
    }

    /**
     * @see PersonCompat.Builder#setBot(boolean)
     */
    public boolean isBot() {
        return mIsBot;
    }

    /**
     * @see PersonCompat.Builder#setImportant(boolean)
     */
    public boolean isImportant() {
        return mIsImportant;
    }

    @NonNull
    public PersonCompat.Builder toBuilder() {
        // Starts a builder preloaded with this person's values, so one field can be changed and a
        // new instance built without altering this one.
        return new PersonCompat.Builder(this);
    }

    /**
     * Converts a {@link PersonCompat} to a {@link Bundle}
     */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(NAME_KEY, mName);
        // A null icon is written as a null nested bundle, which fromBundle reads back as no icon.
        bundle.putBundle(ICON_KEY, mIcon != null ? mIcon.toBundle() : null);
        bundle.putString(URI_KEY, mUri);
        bundle.putString(KEY_KEY, mKey);
        bundle.putBoolean(IS_BOT_KEY, mIsBot);
        bundle.putBoolean(IS_IMPORTANT_KEY, mIsImportant);
        return bundle;
    }

    /**
     * Converts the {@link PersonCompat} object into a {@link Person}.
     */
    @NonNull
    @RequiresApi(28)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Person toPerson() {
        // Needs API 28 as annotated; the icon is converted with toIcon only when present.
        return new Person.Builder()
                .setName(getName())
                .setIcon(getIcon() != null ? getIcon().toIcon() : null)
                .setUri(getUri())
                .setKey(getKey())
                .setBot(isBot())
                .setImportant(isImportant())
                .build();
    }

    /**
     * Converts a {@link PersonCompat} to a {@link PersistableBundle}
     */
    @NonNull
    @RequiresApi(22)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public PersistableBundle toPersistableBundle() {
        PersistableBundle bundle = new PersistableBundle();
        // PersistableBundle has no CharSequence or icon entry here, so the name is flattened with
        // toString and the icon is skipped.
        bundle.putString(NAME_KEY,
                mName != null ? mName.toString() : null);
        bundle.putString(URI_KEY, mUri);
        bundle.putString(KEY_KEY, mKey);
        bundle.putBoolean(IS_BOT_KEY, mIsBot);
        bundle.putBoolean(IS_IMPORTANT_KEY, mIsImportant);
        return bundle;
    }

    /** Creates a {@link PersonCompat} from {@link Person}. */
    @NonNull
    @RequiresApi(28)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static PersonCompat fromPerson(@NonNull Person person) {
        // Mirror of toPerson; the framework Icon is wrapped with IconCompat.createFromIcon only
        // when non-null.
        return new PersonCompat.Builder()
                .setName(person.getName())
                .setIcon(person.getIcon() != null ? IconCompat.createFromIcon(person.getIcon()) : null)
                .setUri(person.getUri())
                .setKey(person.getKey())
                .setBot(person.isBot())
                .setImportant(person.isImportant())
                .build();
    }

    /**
     * Builder class for {@link PersonCompat} objects.
     */
    public static class Builder {
        /**
         * Fields start as null and false; each setter overwrites one field and returns this for
         * chaining.
         */
        @Nullable
        public CharSequence mName;
        @Nullable
        public IconCompat mIcon;
        @Nullable
        public String mUri;
        @Nullable
        public String mKey;
        public boolean mIsBot;
        public boolean mIsImportant;

        /** Constructs an empty {@link Builder}. */
        public Builder() {
        }

        /**
         * Copies the six fields from an existing person; toBuilder uses this.
         */
        public Builder(PersonCompat person) {
            mName = person.mName;
            mIcon = person.mIcon;
            mUri = person.mUri;
            mKey = person.mKey;
            mIsBot = person.mIsBot;
            mIsImportant = person.mIsImportant;
        }

        /** Sets a name for the person. */
        @NonNull
        public Builder setName(@Nullable CharSequence name) {
            mName = name;
            return this;
        }

        /** Sets an icon for the person. */
        @NonNull
        public Builder setIcon(@Nullable IconCompat icon) {
            mIcon = icon;
            return this;
        }

        /** Sets a URI representing the person. */
        @NonNull
        public Builder setUri(@Nullable String uri) {
            mUri = uri;
            return this;
        }

        /** Sets a bot state for the person. */
        @NonNull
        public Builder setBot(boolean isBot) {
            mIsBot = isBot;
            return this;
        }

        /** Sets an important state for the person. */
        @NonNull
        public Builder setImportant(boolean isImportant) {
            mIsImportant = isImportant;
            return this;
        }

        /** Sets a unique key for the person. */
        @NonNull
        public Builder setKey(@Nullable String key) {
            mKey = key;
            return this;
        }

        /** Builds a {@link PersonCompat} from the {@link Builder}. */
        @NonNull
        public PersonCompat build() {
            // Each call makes a new PersonCompat from the current fields, so one builder can
            // produce several instances.
            return new PersonCompat(this);
        }
    }
}
