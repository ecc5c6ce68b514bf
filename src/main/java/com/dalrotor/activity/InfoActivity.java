package com.dalrotor.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Shows an information page (the terms, or the server's webview entry) from the "url" extra.
 */
public class InfoActivity extends WebViewActivity {

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
