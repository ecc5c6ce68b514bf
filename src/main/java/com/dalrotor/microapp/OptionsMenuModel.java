/*
 * Shows option strings as check boxes and filters the multimedia cards by the ones the user ticks.
 * Ticks are gathered in the static selectedItems list, which onCreate empties. Pressing OK passes
 * that list and the VideoView to MultimediaActivity.filterData when the list holds at least one
 * entry, and closes the dialog either way. Tapping a row outside its check box just closes the
 * dialog.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalrotor.uecplp.R;

import java.util.ArrayList;

public class OptionsMenuModel extends Dialog implements
        AdapterView.OnItemClickListener,TextToSpeech.OnInitListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    ArrayList<String> options = new ArrayList<String>();
    public Activity c;
    public Context context;
    public ListView optionsList;
    public TextView ok;
    /**
     * Static, so one list serves every instance of this dialog; filterData receives this same list
     * object.
     */
    public static ArrayList<String> selectedItems=new ArrayList<>();
    private final VideoView videoView;
    private final MultimediaCardsAdapter adapter;


    public OptionsMenuModel(Activity context, ArrayList<String> options, MultimediaCardsAdapter adapter, VideoView videoView) {
        super(context);

        this.videoView=videoView;
        this.adapter=adapter;

        this.c = context;

        this.context = context;

        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.options_dialog);
        // A new dialog starts with nothing chosen, as its rows show
        selectedItems.clear();
        optionsList = (ListView) findViewById(R.id.options_list);
        ok = (TextView) findViewById(R.id.ok_btn);
        ListAdapter adapter = new ListAdapter(context, 0, options);
        optionsList.setAdapter(adapter);
        optionsList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        String selected = optionsList.getItemAtPosition(position).toString();

            dismiss();


    }

    public class ListAdapter extends ArrayAdapter<String> {

        private ArrayList<String> items = new ArrayList<String>();
        private Context context;


        public ListAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            View view = convertView;

            if (view == null) {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.options_list_row, null);
            }

            // Recycled rows must show the text and choice of their current position
            final CheckBox text=(CheckBox)view.findViewById(R.id.text);
            text.setText(items.get(position));
            // The checked state is looked up by text, so rows with equal text share one state.
            text.setChecked(selectedItems.contains(items.get(position)));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by text: ticking A, then B gives [A, B], and unticking A leaves [B];
                    // remove drops only the first equal entry.
                    if(text.isChecked())selectedItems.add(text.getText().toString());
                    else selectedItems.remove(text.getText().toString());

                }
            });

            // Set again on every row bind with the same behaviour, so OK has a listener only after
            // at least one row has been drawn.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing ticked the dialog just closes and filterData is not called.
                    if(selectedItems.size()>0) {
                        MultimediaActivity.filterData(selectedItems,videoView);
                        dismiss();
                    }else{
                        dismiss();
                    }
                }
            });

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
