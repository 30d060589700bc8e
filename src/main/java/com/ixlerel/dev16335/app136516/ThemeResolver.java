package com.ixlerel.dev16335.app136516;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * Resolves a screen's theme, its category (its place in R.array.activity_000_classes) and that
 * category's title.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * The ThemeResourceId extra when the screen was given one, else the style
     * ActivityTheme_&lt;screen class&gt;, else 0.
     */
    public static int getThemeId(final Activity activity) {
        final int themeId = activity.getIntent() != null
                ? activity.getIntent().getIntExtra("ThemeResourceId", 0) : 0;
        if (themeId != 0) {
            return themeId;
        }
        return activity.getResources().getIdentifier(
                "ActivityTheme_" + activity.getClass().getSimpleName(), "style", activity.getPackageName());
    }

    /** The screen's index in R.array.activity_000_classes, or -1. */
    public static int resolveCategoryId(final Activity activity) {
        return Arrays.asList(activity.getResources().getStringArray(R.array.activity_000_classes))
                .indexOf(activity.getClass().getSimpleName());
    }

    /** The title of the screen at categoryId, or the app's name for an unknown category. */
    public static String resolveTitle(final Context context, final int categoryId) {
        final String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        final int titleId = categoryId >= 0 && categoryId < classes.length
                ? context.getResources().getIdentifier(classes[categoryId] + "_activity_title", "string",
                context.getPackageName()) : 0;
        return context.getString(titleId != 0 ? titleId : R.string.app_name);
    }

    /** The intent that goes back up to the given screen. */
    public static Intent createIntent(final Context context, final Class<?> activityClass) {
        final Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
