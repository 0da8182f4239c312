/*
 * Opens the category list with type "category" and a localized title, then finishes.
 */
package com.renlelio.sarkarinaukari.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlelio.sarkarinaukari.R;

/**
 * The app's start: opens the categories of type "category".
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, AllCategories.class);
        intent.putExtra("type", "category");
        intent.putExtra("typeName", getString(R.string.categories));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the categories leaves
        // the app.
        finish();
    }
}
