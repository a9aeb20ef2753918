package com.jalrotra.vht;

import android.content.Context;
import android.database.Cursor;

/**
 * The server's addresses, and the language saved in the user row.
 */
public class Ui {
    Context context;

    public Ui(Context context) {
        this.context = context;
    }

    public String ScriptURL() {
        return "http://media.example/";
    }

    public String base_url() {
        return ScriptURL() + "Mobile/";
    }

    public String base_url_media() {
        return ScriptURL() + "admin/assets/";
    }

    /**
     * The lang of the last user row, as MainActivity reads it; "English" when no user is saved.
     */
    public String GatLang(Context context) {
        Cursor user = new DatabaseHelper(context).getUserInfo();
        if (user.moveToLast()) {
            return user.getString(user.getColumnIndex("lang"));
        }
        return "English";
    }
}
