package com.dalrotor.microapp;

import com.dalrotor.activity.WebViewActivity;

/**
 * Shows the page in the "url" extra: a live stream or a document in the Google Docs viewer.
 */
public class LiveActivity extends WebViewActivity {
}
