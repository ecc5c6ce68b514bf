/*
 * Turns each incoming cloud message into a status-bar notification that, when tapped, opens the
 * startup activity with extras naming the pushed item. onReceive reads the message type, sorts the
 * payload by its text into web links, video links or in-app items (news, events, issues), and
 * hands off to one of four senders. The senders read the context that onReceive stores in ctx, so
 * they may only run after it is set, and all of them share the static notification counter.
 * Routing targets are also written into DataHolder statics, so the latest push overwrites what an
 * earlier one stored there.
 */
package com.dalrotor.cordova;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.StartupActivity;
import com.dalrotor.uecplp.R;
import com.dalrotor.utils.DataHolder;

public class GcmBroadcastReceiver extends BroadcastReceiver
{

	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	static final String TAG = "GCMDemo";
	Context ctx;
	/**
	 * Static, so it carries over between receiver instances; each sender increments it before
	 * posting. Starting from 237 the ids go 238, 239, 240, 241, and the fifth push wraps: the
	 * plain and web senders reset it to 0, the other two to 237. Posting with an id already on
	 * screen replaces that notification.
	 */
	public static int MY_NOTIFICATION_ID = 237;

	@Override
	public void onReceive(Context context, Intent intent)
	{

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		// Set before any sender runs, since every sender takes its context from this field.
		this.ctx = context;
		String messageType = gcm.getMessageType(intent);
		// Error and deleted-message types only post a text notification of the extras and skip the
		// ringtone below.
		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
		{
			sendNotification("Send error: " + intent.getExtras().toString());
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
		{
			sendNotification("Deleted messages on server: " + intent.getExtras().toString());
		} else
		{
			// Stays empty when the bundle has no message, so a payload-only push shows a
			// notification with empty text.
			String message = "";
			Bundle bundle = intent.getExtras();

			{
				if (bundle.get("message") != null)
				{
					message = bundle.get("message").toString();
				}
				if (bundle.get("payload") != null)
				{
					String payload = bundle.get("payload").toString();
					try
					{
						// The first matching test wins, so a link containing youtube.com that also
						// starts with http goes to the video sender, and the app's own scheme is
						// tested only after both URL tests fail.
						if (payload.contains("videos.sapo.pt/"))
						{
							sendWebView(message, payload);
						}
						else if (payload.contains("youtube.com"))
						{		
							// Here the whole payload URL is passed as the video id, unlike the
							// Youtube/ route below, which passes only the text after the prefix.
							sendYoutubeView(payload, message);
						}
						// abrir url no browser
						else if (payload.startsWith("www") || payload.startsWith("http://") || payload.startsWith("https://"))
						{
							sendWebView(message, payload);
						} else if (Patterns.WEB_URL.matcher("http://" + payload).matches())
						{
							sendWebView(message, payload);
						}
						// abrir url interno
						else if (payload.contains("dalrotor-" + context.getResources().getString(R.string.magazine_name) + "://"))
						{
							// Strips the app scheme, e.g. dalrotor-<magazine name>://News/42
							// becomes News/42, which the next step reduces to id 42 for
							// sendStartup with type News.
							payload = payload.replace("dalrotor-" + context.getResources().getString(R.string.magazine_name) + "://", "");
							// When none of the four markers is present, no notification is posted
							// for this push, though the ringtone below still plays.
							if (payload.contains("News/"))
							{
								payload = payload.replace("News/", "");
								sendStartup(payload, message, "News");
							} else if (payload.contains("Event"))
							{
								payload = payload.replace("Event/", "");
								sendStartup(payload, message, "Events");
							} else if (payload.contains("Issues/"))
							{
								payload = payload.replace("Issues/", "");
								sendStartup(payload, message, "Issues");
							} else if (payload.contains("Youtube/"))
							{
								payload = payload.replace("Youtube/", "");
								sendYoutubeView(payload, message);
							}
						} else
						{
							// Any other payload text falls back to a plain notification of the
							// message.
							sendNotification(message);
						}

					} catch (Exception e)
					{
						// A failure while routing is only logged; the ringtone and result code
						// below still run.
						e.printStackTrace();
					}
				} else if (bundle.get("message") != null)
				{
					// Without a payload, a message alone posts a plain notification; with neither,
					// nothing is posted but the ringtone still plays.
					sendNotification(bundle.getString("message").toString());
				}

				// The default notification sound plays once per data push, whether or not a
				// notification was posted.
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone ringer = RingtoneManager.getRingtone(ctx.getApplicationContext(), notification);
				ringer.play();
				try
				{
					bundle.clear();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// Sets the result code that an ordered broadcast passes on.
		setResultCode(Activity.RESULT_OK);
	}

	/**
	 * All four senders target the same activity with request code 0 and FLAG_UPDATE_CURRENT. Each
	 * intent carries its own push target (none for a plain message) as extras, which the launcher
	 * copies into DataHolder, and a routed one names it as its data, so that notifications of
	 * other targets keep PendingIntents of their own.
	 */
	private void sendNotification(String msg)
	{
		// The tap intent carries gcm=false and no routing extras, and DataHolder is not touched,
		// so values left by an earlier routed push stay there.
		mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// With no data set, every plain notification resolves to one PendingIntent (same
		// component, request code 0), and FLAG_UPDATE_CURRENT rewrites its extras in place.
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, StartupActivity.class).putExtra("gcm", false), PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.notification_icon)
				.setColor(ContextCompat.getColor(ctx, R.color.psd_orange)).setContentTitle(DalroTorApplication.appName).setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		MY_NOTIFICATION_ID++;
		// Wraps to 0, not 237 as the routed senders do, so after this path ids run from 1 to 241.
		if(MY_NOTIFICATION_ID > 241){
			MY_NOTIFICATION_ID = 0;
		}
		mNotificationManager.notify(MY_NOTIFICATION_ID, mBuilder.build());
		
	}

	// url
	private void sendWebView(String msg, String link)
	{
		mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent startupIntent = new Intent(ctx, StartupActivity.class);
		// Only NEW_TASK here; the in-app and video senders also add CLEAR_TOP.
		startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Link and type travel in DataHolder statics and in the intent; every URL routed here gets
		// type Sapo.
		DataHolder.link = link;
		DataHolder.type = "Sapo";
		DataHolder.gcm = true;
		// DataHolder.id is not set here, so an item id from an earlier push stays beside this
		// link.
		startupIntent.setData(Uri.fromParts("push", "Sapo/" + link, null)).putExtra("gcm", true).putExtra("type", "Sapo").putExtra("link", link);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, startupIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.notification_icon)
				.setColor(ContextCompat.getColor(ctx, R.color.psd_orange)).setContentTitle(DalroTorApplication.appName)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setAutoCancel(true).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		MY_NOTIFICATION_ID++;
		if(MY_NOTIFICATION_ID > 241){
			MY_NOTIFICATION_ID = 0;
		}
		mNotificationManager.notify(MY_NOTIFICATION_ID ,mBuilder.build());
		
	}

	// article or event
	private void sendStartup(String id, String msg, String type)
	{
		mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent startupIntent = new Intent(ctx, StartupActivity.class);
		startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// DataHolder.link is not set here, so a link left by an earlier web or video push stays
		// beside this id.
		DataHolder.type = type;
		DataHolder.gcm = true;
		DataHolder.id = id;
		// For id 42 and type News the data is push:News/42, so each item gets its own
		// PendingIntent and a repeat push for the same item updates the existing one.
		startupIntent.setData(Uri.fromParts("push", type + "/" + id, null)).putExtra("gcm", true).putExtra("type", type).putExtra("id", id);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, startupIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.notification_icon)
				.setColor(ContextCompat.getColor(ctx, R.color.psd_orange)).setContentTitle(DalroTorApplication.appName)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setAutoCancel(true).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		MY_NOTIFICATION_ID++;
		if(MY_NOTIFICATION_ID > 241){
			// Wraps back to 237, keeping this path's ids within 237 to 241 unless a plain or web
			// push has reset the shared counter lower.
			MY_NOTIFICATION_ID = 237;
		}
		mNotificationManager.notify(MY_NOTIFICATION_ID, mBuilder.build());
		
		
	}

	// youtube
	private void sendYoutubeView(String id, String msg)
	{
		mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent startupIntent = new Intent(ctx, StartupActivity.class);
		startupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		DataHolder.gcm = true;
		DataHolder.type = "Youtube";
		// The video id goes into DataHolder.link and the link extra, not the id slot.
		DataHolder.link = id;
		startupIntent.setData(Uri.fromParts("push", "Youtube/" + id, null)).putExtra("gcm", true).putExtra("type", "Youtube").putExtra("link", id);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, startupIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.notification_icon)
				.setColor(ContextCompat.getColor(ctx, R.color.psd_orange)).setContentTitle(DalroTorApplication.appName)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setAutoCancel(true).setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		MY_NOTIFICATION_ID++;
		if(MY_NOTIFICATION_ID > 241){
			MY_NOTIFICATION_ID = 237;
		}
		mNotificationManager.notify(MY_NOTIFICATION_ID, mBuilder.build());
	}
}
