/*
 * Builds the contact form. Each tap on Send passes the four field texts, the service id and title
 * from the arguments, and the localized services label to ServicesData.SendData. The static c and
 * sendSpinner are reassigned on every onCreateView, so they refer to the form created most
 * recently.
 */
package com.dalrotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalrotor.asyncs.ServicesData;
import com.dalrotor.uecplp.R;

/**
 * Contact form of a service (arguments "productId" and "title"). Send hands name, email, date and
 * message to ServicesData.SendData, which shows sendSpinner while sending and toasts the result
 * through c.
 */
public class SampleFourFragment extends Fragment {

    public static Context c;
    public static View sendSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sample_four, container, false);
        // The click handler reads the static c rather than calling getActivity, so it sends with
        // whatever context was stored last.
        c = getActivity();

        // Both arguments are required, and NauActivity always sets them.
        final String serviceId = getArguments().getString("productId");
        final String serviceTitle = getArguments().getString("title");

        final EditText name = (EditText) rootView.findViewById(R.id.form_name);
        final EditText email = (EditText) rootView.findViewById(R.id.form_email);
        final EditText date = (EditText) rootView.findViewById(R.id.form_date);
        final EditText message = (EditText) rootView.findViewById(R.id.form_message);
        sendSpinner = rootView.findViewById(R.id.form_spinner);
        // The spinner stays hidden until a send starts, and ServicesData is the one that shows it.
        sendSpinner.setVisibility(View.GONE);

        Button send = (Button) rootView.findViewById(R.id.form_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time and not validated here, so empty fields are sent
                // as empty strings.
                new ServicesData().SendData(name.getText().toString(), email.getText().toString(),
                        date.getText().toString(), message.getText().toString(), serviceId, serviceTitle,
                        c.getString(R.string.services), c);
            }
        });

        return rootView;
    }
}
