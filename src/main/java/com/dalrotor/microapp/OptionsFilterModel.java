/*
 * Shows a list of option strings in a dialog and applies the one the user taps as a filter. The
 * inner ListAdapter supplies the rows. A tap passes the chosen string, the IssueRecyclerAdapter
 * and the CoursesModel cards to BigCoverActivity.setIssuesAdapter and then closes the dialog. The
 * TextToSpeech and dialog listener callbacks have empty bodies.
 */
package com.dalrotor.microapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.activity.BigCoverActivity;
import com.dalrotor.adapter.IssueRecyclerAdapter;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class OptionsFilterModel extends Dialog implements
        AdapterView.OnItemClickListener,TextToSpeech.OnInitListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public Activity c;
    public Context context;
    public ListView optionsList;
    public static ArrayList<String> selectedItems=new ArrayList<>();
    ArrayList<String> options = new ArrayList<String>();
    /**
     * Handed through to BigCoverActivity on a tap; the dialog's own list uses the separate
     * ListAdapter built in onCreate.
     */
    private final IssueRecyclerAdapter adapter;
    ArrayList<CoursesModel> cardsArray=new ArrayList<>();

    public OptionsFilterModel(Activity context, ArrayList<String> options, IssueRecyclerAdapter adapter , ArrayList<CoursesModel> cardsArray) {
        super(context);

        this.adapter=adapter;

        this.c = context;

        this.context = context;

        this.options = options;

        this.cardsArray = cardsArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, since window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.options_filter_dialog);
        optionsList = (ListView) findViewById(R.id.options_list);
        ListAdapter adapter = new ListAdapter(context, 0, options);
        optionsList.setAdapter(adapter);
        optionsList.setOnItemClickListener(this);

    }

    /**
     * [ On list item clicked ]
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Reads the string back from the list view's adapter, which holds the options list, so it
        // matches the tapped row's text.
        String selected = optionsList.getItemAtPosition(position).toString();


        // setIssuesAdapter runs before dismiss, so the dialog is still open while it works.
        BigCoverActivity.setIssuesAdapter(adapter,cardsArray,selected);
        dismiss();


    }

    /**
     *
     * [ List Item Layout To Show Record ]
     *
     */
    public class ListAdapter extends ArrayAdapter<String> {

        private ArrayList<String> items = new ArrayList<String>();
        private Context context;


        public ListAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
            // The resource id 0 is not used for inflation, because getView below is overridden and
            // inflates options_filter_row itself.
            super(context, textViewResourceId, items);
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            View view = convertView;

            if (view == null) {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated without a parent, so the layout parameters on the root of the row
                // layout are ignored and the ListView supplies its own.
                view = inflater.inflate(R.layout.options_filter_row, null);
            }

            // Recycled rows must show the text of their current position
            final TextView text=(TextView)view.findViewById(R.id.row_text);
            text.setText(items.get(position));

            return view;
        }
    }


    @Override
    public void onInit(int status) {

    }

    @Override
    public void onCancel(DialogInterface arg0) {

    }

    @Override
    public void onDismiss(DialogInterface arg0) {

    }
}
