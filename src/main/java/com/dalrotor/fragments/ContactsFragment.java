package com.dalrotor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrotor.activity.MapActivityDetailV2;
import com.dalrotor.adapter.ContactList;
import com.dalrotor.uecplp.R;

/**
 * Lists the contacts of the open point of interest (email, address, phone, fax, link and opening
 * hours), as MapActivityDetailV2 collects them in contactList and contactIcons.
 */
public class ContactsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contacts_fragment, container,
                false);

        ListView list = (ListView) rootView.findViewById(R.id.contacts_fragment_list);
        ContactList adapter = new ContactList(getActivity(), MapActivityDetailV2.contactList, MapActivityDetailV2.contactIcons);
        list.setAdapter(adapter);

        return rootView;
    }

}
