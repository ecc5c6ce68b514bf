/*
 * Binds a list of DataModel items to card rows and handles taps on them, choosing the layout,
 * image source and tap action from each item's multimedia type id string ("1", "3", "4" or "5").
 * getView inflates or recycles a row and caches its views in a ViewSocial holder. It then sets the
 * visibilities and colours for the row's type. A tap first checks network access, then opens
 * FullScreenViewPager or LiveActivity, or plays audio. Audio goes through one MediaPlayer that all
 * rows share. Each item's playing flag drives the play or pause glyph that getView draws, and
 * after an audio tap at most one type "5" item is left marked as playing.
 */
package com.dalrotor.microapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MultimediaCardsAdapter extends ArrayAdapter<DataModel> implements Filterable {
    /**
     * The same list handed to ArrayAdapter's constructor, so getCount, getByPosition and the click
     * handlers read the caller's list, and changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public List<DataModel> items = new ArrayList<DataModel>();
    /**
     * Single player shared by every row; an audio tap resets it, and the completion listener sets
     * it to null when the player that finished is still the current one.
     */
    MediaPlayer mp;
    private final Activity activity;
    private LayoutInflater inflater;
    private VideoView videoView;
    private ArrayList<String> playing=new ArrayList<>();
    private Context context;

    /**
     * Adapter [ constructor ]
     */
    MultimediaCardsAdapter(Activity context, ArrayList<DataModel> items, VideoView videoView) {
        super(context, R.layout.multimedia_cards_model, items);
        this.activity = context;
        this.videoView = videoView;
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the item at the given position.
     */
    public DataModel getByPosition(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewSocial viewSocial;
        // A row is inflated only when the list has no view to recycle; the holder stored as its
        // tag spares the findViewById lookups on later binds of that view.
        if (convertView == null) {

            viewSocial = new ViewSocial();

            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.multimedia_cards_model, null);

            viewSocial.sourceBg =  (RelativeLayout)convertView.findViewById(R.id.source_bg);
            viewSocial.card =  (RelativeLayout)convertView.findViewById(R.id.card_view);
            viewSocial.sourceTxt =  (TextView)convertView.findViewById(R.id.source_txt);
            viewSocial.musicIcon =  (TextView)convertView.findViewById(R.id.music_icon);
            viewSocial.musicDescription =  (TextView)convertView.findViewById(R.id.music_description);
            viewSocial.image =  (ImageView)convertView.findViewById(R.id.card_img);
            viewSocial.backgroundCard =  (RelativeLayout)convertView.findViewById(R.id.background_card);
            viewSocial.container =  (RelativeLayout)convertView.findViewById(R.id.social_container);
            viewSocial.videoView=(VideoView)convertView.findViewById(R.id.video_view);
            viewSocial.cardTime=(TextView)convertView.findViewById(R.id.card_time);
            viewSocial.musicIcon.setTypeface(DalroTorApplication.getFontPSD(getContext()));
            viewSocial.sourceTxt.setTypeface(DalroTorApplication.getFontPSD(getContext()));

            convertView.setTag(viewSocial);

        } else {

            viewSocial = (ViewSocial) convertView.getTag();
        }


        // Chosen from the item's playing flag on every bind, so notifyDataSetChanged after a tap
        // redraws the pause or music glyph of each audio row.
        if(items.get(position).getMultimediaTypeId().equals("5")){
            if(items.get(position).getPlaying()){
                viewSocial.musicIcon.setText(getContext().getResources().getString(R.string.pause));
            }else{
                viewSocial.musicIcon.setText(getContext().getResources().getString(R.string.music));
            }
        }

        // A recycled row still carries the visibilities its last item set, so each case sets the
        // views it depends on; type "5", for example, must show musicIcon again after the row last
        // held a type "1" item.
        switch(items.get(position).getMultimediaTypeId()){

            case "1":

                viewSocial.musicDescription.setVisibility(View.GONE);
                viewSocial.musicIcon.setVisibility(View.GONE);
                viewSocial.videoView.setVisibility(View.GONE);
                viewSocial.sourceBg.setVisibility(View.GONE);
                viewSocial.backgroundCard.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "4":

                viewSocial.videoView.setVisibility(View.GONE);
                viewSocial.musicIcon.setVisibility(View.GONE);
                viewSocial.musicDescription.setVisibility(View.GONE);
                viewSocial.sourceBg.setVisibility(View.GONE);
                viewSocial.backgroundCard.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "3":
                viewSocial.videoView.setVisibility(View.GONE);
                viewSocial.musicDescription.setVisibility(View.GONE);
                viewSocial.musicIcon.setVisibility(View.GONE);
                viewSocial.sourceTxt.setVisibility(View.VISIBLE);
                viewSocial.sourceTxt.setText(getContext().getResources().getString(R.string.file_pdf));
                viewSocial.backgroundCard.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewSocial.sourceBg.setVisibility(View.VISIBLE);
                break;
            case "5":
                viewSocial.videoView.setVisibility(View.VISIBLE);
                viewSocial.musicDescription.setText(items.get(position).getTitle().toUpperCase());
                viewSocial.musicDescription.setVisibility(View.VISIBLE);
                viewSocial.musicIcon.setVisibility(View.VISIBLE);
                viewSocial.backgroundCard.setBackgroundColor(Color.parseColor("#F8A21A"));
                viewSocial.sourceBg.setVisibility(View.GONE);
                break;

        }

        try{
        // Types "1" and "4" show the file itself as the image, and the others show the thumbnail
        // URL; any exception from the load is swallowed so the rest of the row still binds.
        if(!items.get(position).getMultimediaTypeId().equals("4") && !items.get(position).getMultimediaTypeId().equals("1")){
        ImageLoader.getInstance().displayImage(items.get(position).getThumbnail(), viewSocial.image, DalroTorApplication.options, new SimpleImageLoadingListener() {
        });
        }else{

            ImageLoader.getInstance().displayImage(items.get(position).getFilename(), viewSocial.image, DalroTorApplication.options, new SimpleImageLoadingListener() {
            });

        }
        }catch(Exception e){

        }

        // Records the current position on the image view so its tag follows the item now shown in
        // this recycled row.
        viewSocial.image.setTag(position);

        final ViewSocial finalViewSocial = viewSocial;
        // A fresh listener is set on each bind, so the captured position and holder always belong
        // to the item now shown in this row.
        viewSocial.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // check network connection
                Util util = new Util();
                // The flags are reset before the check starts; the loop below waits on
                // taskComplete and then reads resp.
                util.resp = false;
                util.taskComplete = false;
                util.isInternetAccessible(context);

                // nothing will happen until you get network status
                while (!util.taskComplete) {
                }

                // Reached only after the spin loop sees taskComplete turn true, so the click
                // handler does not return until the check finishes; resp true leads to the type
                // actions, false to the toast.
                if (util.resp == true) {

                    // Type "1" opens the full-screen pager with the filename of every photo in the
                    // item's getPhotos list, in list order, under the "imgList" extra.
                    if(items.get(position).getMultimediaTypeId().equals("1")){

                        System.out.println("-> "+items.get(position).getFilename());

                        ArrayList<String> imgUrls = new ArrayList<>();

                        for (DataModel photo: items.get(position).getPhotos()){


                            imgUrls.add(photo.getFilename());


                        }
                        Intent intent = new Intent(context, FullScreenViewPager.class);
                        intent.putStringArrayListExtra("imgList",imgUrls);
                        context.startActivity(intent);






                    }else if(items.get(position).getMultimediaTypeId().equals("4")){
                        // Type "4" sends a one-element list holding the item's own filename.
                        ArrayList<String> imgUrls = new ArrayList<>();

                        imgUrls.add(items.get(position).getFilename());


                        Intent intent = new Intent(context, FullScreenViewPager.class);
                        intent.putStringArrayListExtra("imgList",imgUrls);
                        context.startActivity(intent);


                    }else if(items.get(position).getMultimediaTypeId().equals("3")){

                        // Type "3" opens LiveActivity with the item's filename appended to a fixed
                        // viewer address, passed under the "url" extra.
                        Intent intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("url","http://docs.google.com/gview?embedded=true&url="+items.get(position).getFilename());
                        context.startActivity(intent);

                    }else if(items.get(position).getMultimediaTypeId().equals("5")){


                        try{

                            // Resetting first stops whatever the shared player is playing,
                            // whichever row started it, before either branch runs.
                            if (mp != null) {
                                mp.reset();
                            }

                        // If the item is not marked as playing, the old player is released and a
                        // new one is built, prepared synchronously and started. If it is marked,
                        // the reset above has stopped the sound, so only the flag and glyph change
                        // back.
                        if(!items.get(position).getPlaying()){
                            if (mp != null) {
                                mp.release();
                            }
                            mp = new MediaPlayer();
                            // Set the audio data source
                            mp.setDataSource(items.get(position).getFilename());
                            mp.prepare();
                            // Start the Media Player
                            mp.start();
                            items.get(position).setPlaying(true);
                            finalViewSocial.musicIcon.setText(getContext().getResources().getString(R.string.pause));
                        }else{

                            items.get(position).setPlaying(false);
                            finalViewSocial.musicIcon.setText(getContext().getResources().getString(R.string.music));

                        }
                            // Set the audio source's onCompletion listener, this listener will be called by
                            // the Media Player when the audio source has been played.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mPlayer) {
                                    // When the audio source has been played, release the Media Player
                                    // resources.
                                    mPlayer.release();
                                    // A released player must not be stopped or reset again
                                    if (mp == mPlayer) {
                                        mp = null;
                                    }
                                    items.get(position).setPlaying(false);


                                }
                            });

                        }catch(Exception e){

                            e.printStackTrace();
                        }

                        // Clears the flag of every other type "5" item so that only the tapped one
                        // can stay marked. Example: items 0 and 2 are audio and item 0 is playing.
                        // Tapping item 2 resets the player, starts item 2's file and sets item 2
                        // true. This loop then sets item 0 false, and the redraw shows pause on
                        // item 2 and music on item 0.
                        for(int i=0;i<items.size();i++){

                            if(items.get(i).getMultimediaTypeId().equals("5")){

                                if(i!=position){
                                    items.get(i).setPlaying(false);
                                }


                            }

                        }

                        notifyDataSetChanged();
                    }

                } else {
                    // Shown when the network check reports no access; the tap then does nothing
                    // else.
                    Toast.makeText(context, "Não foi possível estabelecer uma ligação", Toast.LENGTH_SHORT).show();
                }
            }
        });


        try {

            // Audio cards hide the image and show their title and glyph instead; the three other
            // known types show it.
            if (items.get(position).getMultimediaTypeId().equals("1")) {

                viewSocial.image.setVisibility(View.VISIBLE);

            } else if (items.get(position).getMultimediaTypeId().equals("3")) {

                viewSocial.image.setVisibility(View.VISIBLE);

            }else if (items.get(position).getMultimediaTypeId().equals("4")) {

                viewSocial.image.setVisibility(View.VISIBLE);

            }else if (items.get(position).getMultimediaTypeId().equals("5")) {

                 viewSocial.image.setVisibility(View.GONE);

            }

            // getDateStart is read as seconds and multiplied by 1000 because
            // SimpleDateFormat.format takes milliseconds: "1500000000" becomes 1500000000000. A
            // value that does not parse hides cardTime and leaves date at 0.
            long date=0;
            try {
                date = Long.valueOf(items.get(position).getDateStart());
                date = date * 1000;
            } catch (NumberFormatException e) {
                viewSocial.cardTime.setVisibility(View.GONE);
            }
            // SimpleDateFormat built from a pattern alone uses the device's default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, hh:mm");
            viewSocial.cardTime.setText(sdf.format(date));

        } catch (Exception e) {
        }


        return convertView;
    }


    /**
     * Holder for one row's views, created once per inflated row and kept as that row's tag.
     */
    public class ViewSocial {

        protected RelativeLayout backgroundCard;

        protected RelativeLayout card;

        protected RelativeLayout sourceBg;

        protected TextView sourceTxt,musicDescription;
        protected TextView musicIcon;

        protected ImageView image;

        protected TextView cardTime;

        protected VideoView videoView;


        protected RelativeLayout container;

    }




}
