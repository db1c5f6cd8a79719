/*
 * Reads and writes one selected color index in a private preferences store, defaulting to the
 * CENTER code when nothing has been saved yet.
 */
package com.solrivik.screentorch.utlity;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    Context context;
    String preference_key="appScreenTorch";

    String preferenceSelectedColorIndex="selectedColorIndex";

    public SharedPreference(Context context) {
        this.context = context;
    }

    public int getSelectedColorIndex(){
        SharedPreferences pref = context.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
        return pref.getInt(preferenceSelectedColorIndex,AppConstant.CENTER);


    }
    public void setSelectedColorIndex(int index){
        SharedPreferences.Editor editor = context.getSharedPreferences(preference_key, Context.MODE_PRIVATE).edit();
        editor.putInt(preferenceSelectedColorIndex, index);
        // apply updates the in-memory store at once and writes to disk asynchronously, so a
        // following read sees the new value without blocking.
        editor.apply();

    }
}
