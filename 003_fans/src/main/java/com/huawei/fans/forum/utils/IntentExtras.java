/*
 * Wraps Parcelable payloads in a nested Bundle stored under one fixed intent extra key, and
 * unwraps them on the receiving side. Each put method builds a fresh Bundle and replaces that
 * extra, so only the last put on an intent survives. Each getter sets this class's class loader on
 * the Bundle before reading, so that app-defined Parcelable types can be rebuilt.
 */
package com.huawei.fans.forum.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 自定义IntentExtra相关工具类
 */

class IntentExtras {
    /**
     * Intent附加对象形式参数数据
     */
    public static void putExtraToIntent(Intent intent, String extraKey, Parcelable extra) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(extraKey, extra);
        // Sets the class loader on the bundle being written; the getters set it again on the
        // bundle they read back.
        bundle.setClassLoader(IntentExtras.class.getClassLoader());

        // Replaces any bundle stored earlier by any put method here, so two payloads cannot be
        // combined on one intent this way.
        intent.putExtra(AppConstants.CUSTOM_BUNDLE_INTENT_EXTRA_KEY, bundle);
    }

    /**
     * Intent附对象列表形式参数数据
     */
    public static void putExtraArrayListToIntent(Intent intent, String extrasKey, ArrayList<? extends Parcelable> extras) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(extrasKey, extras);
        bundle.setClassLoader(IntentExtras.class.getClassLoader());

        intent.putExtra(AppConstants.CUSTOM_BUNDLE_INTENT_EXTRA_KEY, bundle);
    }

    /**
     * Intent附对象数组形式参数数据
     */
    public static void putExtraArrayToIntent(Intent intent, String extrasKey, Parcelable[] extras) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(extrasKey, extras);
        bundle.setClassLoader(IntentExtras.class.getClassLoader());

        intent.putExtra(AppConstants.CUSTOM_BUNDLE_INTENT_EXTRA_KEY, bundle);
    }

    /**
     * Intent获取附加对象参数数据
     */
    public static Parcelable getParcelableExtra(Intent intent, String extraKey) {
        // Stays null when the intent has no nested bundle or the bundle has no entry for extraKey.
        Parcelable parcelable = null;
        Bundle bundle = intent.getBundleExtra(AppConstants.CUSTOM_BUNDLE_INTENT_EXTRA_KEY);
        if (bundle != null) {
            bundle.setClassLoader(IntentExtras.class.getClassLoader());
            parcelable = bundle.getParcelable(extraKey);
        }

        return parcelable;
    }

    /**
     * Intent获取附加对象列表参数数据
     */
    public static ArrayList<? extends Parcelable> getParcelableArrayListExtra(Intent intent, String extraKey) {
        // Stays null when the intent carries no nested bundle or that bundle has no list stored
        // under extraKey.
        ArrayList<? extends Parcelable> arrayList = null;

        Bundle bundle = intent.getBundleExtra(AppConstants.CUSTOM_BUNDLE_INTENT_EXTRA_KEY);
        if (bundle != null) {
            bundle.setClassLoader(IntentExtras.class.getClassLoader());
            arrayList = bundle.getParcelableArrayList(extraKey);
        }

        return arrayList;
    }

    /**
     * Intent获取附加对象数组参数数据
     */
    public static Parcelable[] getParcelableArrayExtra(Intent intent, String extraKey) {
        // The empty array is returned only when there is no nested bundle; if the bundle lacks
        // extraKey, getParcelableArray returns null instead.
        Parcelable[] parcelables = new Parcelable[0];

        Bundle bundle = intent.getBundleExtra(AppConstants.CUSTOM_BUNDLE_INTENT_EXTRA_KEY);
        if (bundle != null) {
            bundle.setClassLoader(IntentExtras.class.getClassLoader());
            parcelables = bundle.getParcelableArray(extraKey);
        }

        return parcelables;
    }
}
