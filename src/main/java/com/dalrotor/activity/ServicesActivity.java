/*
 * On each resume, while firstLoad is true, this screen asks ServicesData to load the services,
 * passing itself as the context. populateView builds the list from ServicesData's static lists,
 * and startDetails opens NauActivity for the tapped row. firstLoad and c are static and shared
 * with ServicesData.
 */
package com.dalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.dalrotor.adapter.ServicesAdapter;
import com.dalrotor.asyncs.ServicesData;
import com.dalrotor.uecplp.R;

/**
 * The list of active services that ServicesData loads. Tapping a service's image opens its
 * detail (NauActivity), which holds the contact form.
 */
public class ServicesActivity extends AppCompatActivity {

    public static Context c;
    /** True until ServicesData has filled the list; a screen that comes back with it true loads again. */
    public static boolean firstLoad = true;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        getSupportActionBar().setTitle(R.string.services);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // c and firstLoad are reset on every creation, so a new screen always loads.
        c = this;
        firstLoad = true;
        list = (ListView) findViewById(R.id.services_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // c is reassigned on resume so it points at the instance on screen.
        c = this;
        if (firstLoad) {
            // The load repeats on every resume until firstLoad becomes false.
            new ServicesData().LoginService("services", "", this);
        }
    }

    public void populateView() {
        // The adapter reads ServicesData's static lists by position.
        list.setAdapter(new ServicesAdapter(this, ServicesData.serviceTitle, ServicesData.serviceDescription,
                ServicesData.serviceImage));
    }

    public void startDetails(int position) {
        Intent intent = new Intent(this, NauActivity.class);
        // position indexes serviceId and serviceTitle, so these must stay parallel to the lists
        // the adapter shows.
        intent.putExtra("productId", ServicesData.serviceId.get(position));
        // NauActivity compares this localized string to decide to show the contact form.
        intent.putExtra("type", getString(R.string.services));
        intent.putExtra("title", ServicesData.serviceTitle.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
