/*
 * Fetches one combined content payload from a web service, caches it in the private file
 * config.txt, and turns it into static lists that other screens read. LoginService clears the
 * lists, probes the cache and starts LoginTask. The task's background step requests every section
 * in a single GET and falls back to the cache when the request yields null or when its argument is
 * "resume". It then parses each section in turn into parallel string lists and CoursesModel lists,
 * and onPostExecute opens NauRecyclerActivity unless appRunning is set. UpdateData reruns the task
 * only while startApp is true, and every list and flag is static, so all instances in the process
 * share one copy.
 */
package com.dalrotor.asyncs;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.StartupActivity;
import com.dalrotor.calendar.ObjectModel;
import com.dalrotor.database.ServiceHandler;
import com.dalrotor.model.BeaconModel;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps most state in static fields; only serviceUrl, jsonStr, resume, loadApp, context and
 * jsonArray belong to an instance, and the inner LoginTask reads and writes both kinds.
 */
public class CannonData {

	/**
	 * Holds the task most recently started by LoginService or UpdateData; each start creates a new
	 * LoginTask, since an AsyncTask can be executed only once.
	 */
	public static LoginTask loginTask;
	/**
	 * Set true when the last attempt to read or write config.txt failed and false when it
	 * succeeded; LoginService checks it right after probing the cache.
	 */
	public static boolean fnf = false;
	/**
	 * True from a LoginService call that found a readable cache until the task's background step
	 * begins; UpdateData starts a refresh only while it is true.
	 */
	public static boolean startApp = false;
	/**
	 * Cleared by LoginService; while false, onPostExecute opens NauRecyclerActivity. This class
	 * never sets it true.
	 */
	public static boolean appRunning = false;
	/**
	 * hasTopics, hasMicroapp and hasMultimedia are only ever set true here, and clearArrays leaves
	 * them alone, so once a payload turns one on it stays on for the rest of the process.
	 */
	public static boolean hasTopics = false;
	public static boolean hasMicroapp = false;
	public static boolean hasMultimedia = false;
	/**
	 * Base service address, read from DalroTorApplication before each task start; the encoded
	 * query is appended to it.
	 */
	private String serviceUrl;

	/**
	 * Title of the last Microapp_getAll entry whose active field is "1"; it keeps its earlier
	 * value when a later payload has no such entry.
	 */
	public static String microAppTitle;
	// ALL HEADERS ATTRIBUTES
	public static ArrayList<String> categoriesArray = new ArrayList<String>();
	/**
	 * Header lists are filled in step, one entry per header, so the same index in each list refers
	 * to the same header.
	 */
	public static ArrayList<String> headerPhoneImg = new ArrayList<String>();
	public static ArrayList<String> headerTabletImg = new ArrayList<String>();
	public static ArrayList<String> headerId = new ArrayList<String>();
	public static ArrayList<String> headerLink = new ArrayList<String>();

	// ALL BEACON ATTRIBUTES
	public static ArrayList<BeaconModel> beaconArray = new ArrayList<BeaconModel>();

	// ALL NEWS ATTRIBUTES
	public static ArrayList<String> newsId = new ArrayList<String>();
	/**
	 * News lists hold one entry per item in payload order, which lets the parse read back index i;
	 * newsArray holds the matching models, but it is re-sorted after the loop, so its order can
	 * differ from these lists.
	 */
	public static ArrayList<String> newsTitle = new ArrayList<String>();
	public static ArrayList<String> newsDescription = new ArrayList<String>();
	public static ArrayList<String> newsSmallDescription = new ArrayList<String>();
	public static ArrayList<String> newsImg = new ArrayList<String>();
	public static ArrayList<String> newsPublishDate = new ArrayList<String>();
	public static ArrayList<String> newsLink = new ArrayList<String>();
	public static ArrayList<CoursesModel> newsArray = new ArrayList<CoursesModel>();

	// ALL SERVICES ATTRIBUTES
	public static ArrayList<String> serviceId = new ArrayList<String>();
	/**
	 * Service lists follow the same one-entry-per-item rule, and servicesArray keeps payload
	 * order.
	 */
	public static ArrayList<String> serviceTitle = new ArrayList<String>();
	public static ArrayList<String> serviceDescription = new ArrayList<String>();
	public static ArrayList<String> serviceSmallDescription = new ArrayList<String>();
	public static ArrayList<String> serviceImg = new ArrayList<String>();
	public static ArrayList<String> serviceType = new ArrayList<String>();
	public static ArrayList<CoursesModel> servicesArray = new ArrayList<CoursesModel>();

	// ALL EVENTS ATTRIBUTES
	public static ArrayList<String> eventId = new ArrayList<String>();
	/**
	 * The string lists and dataArray keep every event, while eventArray keeps only events that
	 * have not yet ended, sorted by end.
	 */
	public static ArrayList<String> eventTitle = new ArrayList<String>();
	public static ArrayList<String> eventDescription = new ArrayList<String>();
	public static ArrayList<String> eventImg = new ArrayList<String>();
	public static ArrayList<String> eventSmallDescription = new ArrayList<String>();
	public static ArrayList<String> eventFrom = new ArrayList<String>();
	public static ArrayList<String> eventTo = new ArrayList<String>();
	public static ArrayList<String> eventLink = new ArrayList<String>();
	public static ArrayList<String> eventEmail = new ArrayList<String>();
	public static ArrayList<String> eventType = new ArrayList<String>();
	public static ArrayList<CoursesModel> eventArray = new ArrayList<CoursesModel>();

	// ALL YOUTUBE VIDEOS ATTRIBUTES
	public static ArrayList<String> youtubeId = new ArrayList<String>();
	/**
	 * youtubeImg gets an empty string for an item without an image, so its indexes still line up
	 * with youtubeId.
	 */
	public static ArrayList<String> youtubeTitle = new ArrayList<String>();
	public static ArrayList<String> youtubeDescription = new ArrayList<String>();
	public static ArrayList<String> youtubeImg = new ArrayList<String>();
	public static ArrayList<String> youtubePublishDate = new ArrayList<String>();
	public static ArrayList<String> youtubeUrl = new ArrayList<String>();
	public static ArrayList<CoursesModel> youtubeArray = new ArrayList<CoursesModel>();

	/**
	 * Both hold only the last entry of Service_getWebview; clearArrays does not reset them, so
	 * they keep earlier values when a payload lacks the section.
	 */
	public static String webviewTitle = "";
	public static String webviewUrl = "";

	/**
	 * Raw text of the Event_getActive section, saved as received even when it is empty.
	 */
	public static String eventsString;

	// ALL PLACES ATTRIBUTES
	public static ArrayList<String> placeId = new ArrayList<String>();
	/**
	 * Place lists gain one entry per place; gallery, nearby-image and type lists are built per
	 * place and stored on its model instead.
	 */
	public static ArrayList<String> placeTitle = new ArrayList<String>();
	public static ArrayList<String> placeDescription = new ArrayList<String>();
	public static ArrayList<String> placeSmallDescription = new ArrayList<String>();
	public static ArrayList<String> placeImg = new ArrayList<String>();
	public static ArrayList<String> placeAddress = new ArrayList<String>();
	public static ArrayList<String> placePhone = new ArrayList<String>();
	public static ArrayList<String> placeFax = new ArrayList<String>();
	public static ArrayList<String> placeEmail = new ArrayList<String>();
	public static ArrayList<String> placeUrl = new ArrayList<String>();
	public static ArrayList<String> placeSchedule = new ArrayList<String>();
	public static ArrayList<String> placeOpening = new ArrayList<String>();
	public static ArrayList<String> placeClose = new ArrayList<String>();
	public static ArrayList<String> placeType = new ArrayList<String>();
	public static ArrayList<String> placeTabInfo = new ArrayList<String>();
	public static ArrayList<String> placeTabDetails = new ArrayList<String>();
	public static ArrayList<String> placeTabImages = new ArrayList<String>();
	public static ArrayList<String> placeTabNearbyImages = new ArrayList<String>();
	public static ArrayList<String> placeTabContacts = new ArrayList<String>();

	public static ArrayList<String> placeNearbyImages = new ArrayList<String>();
	public static ArrayList<CoursesModel> placeArray = new ArrayList<CoursesModel>();

	// ALL ISSUES ATTRIBUTES
	public static ArrayList<String> issueId = new ArrayList<String>();
	/**
	 * Issue lists skip entries without a filename, so they can be shorter than the payload's issue
	 * array.
	 */
	public static ArrayList<String> issueFilename = new ArrayList<String>();
	public static ArrayList<String> issueSampleFilename = new ArrayList<String>();
	public static ArrayList<String> issueThumbnail = new ArrayList<String>();
	public static ArrayList<String> issueTitle = new ArrayList<String>();
	public static ArrayList<String> issueSubtitle = new ArrayList<String>();
	public static ArrayList<String> issueDescription = new ArrayList<String>();
	public static ArrayList<String> issueSmallDescription = new ArrayList<String>();
	public static ArrayList<Integer> issueFileSize = new ArrayList<Integer>();
	public static ArrayList<String> issueType = new ArrayList<String>();
	public static ArrayList<CoursesModel> issuesArray = new ArrayList<CoursesModel>();

	/**
	 * One ObjectModel per event, including events already past their end date.
	 */
	public static ArrayList<ObjectModel> dataArray = new ArrayList<ObjectModel>();

	JSONArray jsonArray = null;
	/**
	 * Payload text for the current run, either the network response or the cache contents.
	 */
	private String jsonStr = null;

	/**
	 * resume holds the mode string given to the task; the value "resume" makes the task parse the
	 * cache instead of the fresh response.
	 */
	private String resume = "", loadApp = "";
	/**
	 * Used for file access, string resources and building CoursesModel objects; LoginService and
	 * UpdateData set it before starting the task.
	 */
	private Context context;

	// ALL PHOTOBOOTH ATTRIBUTES
	public static ArrayList<String> photoboothId = new ArrayList<String>();
	/**
	 * Photo booth lists gain one entry per item, in payload order.
	 */
	public static ArrayList<String> photoboothTitle = new ArrayList<String>();
	public static ArrayList<String> photoboothDescription = new ArrayList<String>();
	public static ArrayList<String> photoboothPublishDate = new ArrayList<String>();
	public static ArrayList<String> photoboothUrl = new ArrayList<String>();
	public static ArrayList<String> photoboothImg = new ArrayList<String>();
	public static ArrayList<CoursesModel> photoboothArray = new ArrayList<CoursesModel>();

	/**
	 * Resets shared state and starts a load. The readFromFile call here only probes the cache so
	 * that fnf shows whether config.txt is readable; its text is discarded. Both branches execute
	 * the task with the same argument and differ only in startApp, which is true when the cache
	 * was readable and lets a later UpdateData start a refresh.
	 */
	public void LoginService(String resume, String password, Context context) {

		serviceUrl = DalroTorApplication.getAmazonServerUrlWithServices();
		clearArrays();
		jsonStr = null;
		loginTask = new LoginTask();
		this.resume = resume;
		this.context = context;
		appRunning = false;
		readFromFile();

		System.out.println("fnf: " + fnf);
		if (fnf) {
			startApp = false;
			loginTask = new LoginTask();
			loginTask.execute(resume);
		} else {
			startApp = true;
			loginTask = new LoginTask();
			loginTask.execute(resume);
		}

	}

	/**
	 * Runs the load: doInBackground fetches or reads the payload and fills the static lists off
	 * the main thread, then onPostExecute, on the main thread, moves on to the next screen.
	 */
	public class LoginTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Resetting startApp here closes the UpdateData window as soon as background work
			// begins, and it sends control to the request path below.
			startApp = false;
			try {
				if (startApp) {

					jsonStr = readFromFile();

				} else {
					jsonStr = null;
					// The task argument, not the field set by LoginService, decides resume mode;
					// UpdateData passes an empty string, so its runs write a fresh cache.
					resume = params[0];
					// MAKE WEB API CALL
					String q = "{\"Settings_getIssuesSort\":[],\"Service_getWebview\":{},\"Service_getActive\":{},\"Headers_getActive\":{\"lang\":null},\"News_getForDevice\":{\"amount\":0},\"Event_getActive\":{},\"Youtube_getPosts\":{},\"Microapp_getAll\":{},\"Issues_getUpdated\":[{\"issues\":[]}],\"Place_getActive\":{},\"PhotoBooth_getActive\":{},\"Topic_getActive\":{},\"Multimedia_getAll\":{},\"Beacon_getActive\":{}}";
					// The query is a JSON object whose keys name service methods and whose values
					// are their arguments. It is URL-encoded as UTF-8 and sent as the q parameter,
					// and the parse below reads the response back by the same keys.
					final String url = serviceUrl
							+ "/?q="
							+ URLEncoder.encode(q, "UTF-8");

					ServiceHandler sh = new ServiceHandler();
					System.out.println("URL---> " + url);

					// A null result is treated as a failed request.
					jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

					// In resume mode the response is fetched but then replaced by the cached text,
					// so the cache is not updated. Otherwise a non-null response overwrites
					// config.txt and a null one falls back to the cache.
					if (resume.equals("resume")) {
						jsonStr = readFromFile();
					} else {
						if (jsonStr != null) {
							// Writing Response to internal storage of device.
							writeToFile(jsonStr);
						} else {
							jsonStr = readFromFile();
						}
					}
				}
				// readFromFile returns an empty string, not null, when the cache is missing.
				// Parsing an empty string throws JSONException, which is caught at the end and
				// leaves every list cleared and empty.
				if (jsonStr != null) {
					// If aray has data, clear it first
					clearArrays();

					System.out.println("JSONSTR: " + jsonStr);
					JSONObject jsonObj = new JSONObject(jsonStr);
					// optString returns "" for a missing key and returns the JSON text of an array
					// value, so each section is length-tested and then parsed again. A missing
					// section is skipped and its lists stay empty.
					String headers = jsonObj.optString("Headers_getActive");

					if (headers.length() > 0) {
						JSONArray headersArray = new JSONArray(headers);

						int headersArraySize = headersArray.length();
						for (int i = 0; i < headersArraySize; i++) {
							JSONObject c = headersArray.getJSONObject(i);
							String phoneImg = c.optString("phone_image");
							String tabletImg = c.optString("tablet_image");
							String id = c.optString("header_id");
							String link = c.optString("link");

							headerPhoneImg.add(phoneImg);
							headerTabletImg.add(tabletImg);
							headerId.add(id);
							headerLink.add(link);
						}
					} // Headers JSON if Loop End
					String beacons = jsonObj.optString("Beacon_getActive");
					if (beacons.length() > 0) {
						// Beacons are mapped straight to BeaconModel objects with Gson instead of
						// field by field.
						beaconArray.addAll(Arrays.asList(new Gson().fromJson(beacons, BeaconModel[].class)));
					}
					String news = jsonObj.optString("News_getForDevice");
					if (news.length() > 0) {
						JSONArray newsJSONArray = new JSONArray(news);

						int newsArraySize = newsJSONArray.length();

						// A section's label goes into categoriesArray only when the section has
						// entries, so the list names the non-empty sections in parse order: news,
						// places, services, youtube, photo booth, events, issues.
						if (newsArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.news));
						}
						for (int i = 0; i < newsArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();
							CoursesModel course = new CoursesModel(context);

							JSONObject c = newsJSONArray.getJSONObject(i);
							String id = c.optString("news_id");
							String title = c.optString("title");
							String description = c.optString("description");
							String smallDescription = c
									.optString("small_description");
							String image = c.optString("image");
							String date = c.optString("date_start");
							String link = c.optString("link");

							newsId.add(id);
							newsTitle.add(title);
							newsDescription.add(description);
							newsSmallDescription.add(smallDescription);
							newsImg.add(image);
							newsPublishDate.add(date);
							newsLink.add(link);
							productImages.add(image);

							// Reading back with get(i) relies on the lists being cleared before
							// the loop and on each receiving exactly one entry per iteration; an
							// extra or skipped add would pair this item with another item's
							// fields.
							course.setCourseId(newsId.get(i));
							course.setTitle(newsTitle.get(i));
							// The title and description are also pushed into the model's own text
							// views, with the description rendered from HTML.
							course.getCourseTitleTv().setText(newsTitle.get(i));
							course.setDescription(newsDescription.get(i));
							course.setSmallDescription(newsSmallDescription
									.get(i));
							course.getCourseDescriptionTv().setText(
									Html.fromHtml(newsDescription.get(i)));
							course.setCourseImgUrl(newsImg.get(i));
							course.setPublishDate(newsPublishDate.get(i));
							course.setImagesArray(productImages);
							course.setLink(newsLink.get(i));
							course.setType(context.getResources().getString(
									R.string.news));
							newsArray.add(course);
						}
					}

					// Compares publish strings lexically with the arguments swapped, so larger
					// strings come first; for year-first date text that puts the newest item
					// first. The sort also runs on an empty list when the news section is absent.
					Collections.sort(newsArray,
							new Comparator<CoursesModel>() {
								@Override
								public int compare(CoursesModel c1,
										CoursesModel c2) {

									return c2
											.getPublishDate()
											.compareToIgnoreCase(
													c1.getPublishDate());
								}
							});// news JSONArray End;

					// ########### All Places
					String places = jsonObj.optString("Place_getActive");
					// Places Json if Loop Start.
					if (places.length() > 0) {
						JSONArray placesArray = new JSONArray(places);

						int placesArraySize = placesArray.length();

						if (placesArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.places));
						}
						for (int i = 0; i < placesArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();
							// The three nearby lists grow together, one entry per nearby image, so
							// index j gives the image, title and owner of the same photo.
							ArrayList<String> productNearbyImages = new ArrayList<String>();
							ArrayList<String> productNearbyImagesTitle = new ArrayList<String>();
							ArrayList<String> productNearbyImagesOwner = new ArrayList<String>();
							ArrayList<String> productTypes = new ArrayList<String>();

							CoursesModel course = new CoursesModel(context);

							JSONObject c = placesArray.getJSONObject(i);
							String id = c.optString("place_id");
							String title = c.optString("title");
							String description = c.optString("description");
							String image = c.optString("image");
							String images = c.optString("images");
							String smallDescription = c
									.optString("small_description");
							String address = c.optString("address");
							String phone = c.optString("phone");
							String fax = c.optString("fax");
							String email = c.optString("email");
							String url = c.optString("url");
							String schedule = c.optString("schedule");
							String opening = c.optString("opening");
							String close = c.optString("close");
							String tabInfo = c.optString("tab_info");
							String tabDetails = c.optString("tab_details");
							String tabImages = c.optString("tab_images");
							String tabNearbyImages = c
									.optString("tab_nearby_images");
							String tabContacts = c.optString("tab_contacts");
							String type = c.optString("type");

							// images and nearby_images are parsed without a length check, so each
							// place must carry both as JSON arrays. A missing key gives "", and
							// the JSONException it causes stops the parse of this section and
							// every later one.
							String nearbyImages = c
									.optString("nearby_images");

							placeId.add(id);
							placeTitle.add(title);
							placeDescription.add(description);
							placeSmallDescription.add(smallDescription);
							placeImg.add(image);
							placeAddress.add(address);
							placePhone.add(phone);
							placeFax.add(fax);
							placeEmail.add(email);
							placeUrl.add(url);
							placeSchedule.add(schedule);
							placeOpening.add(opening);
							placeClose.add(close);
							placeTabInfo.add(tabInfo);
							placeTabDetails.add(tabDetails);
							placeTabImages.add(tabImages);
							placeTabNearbyImages.add(tabNearbyImages);
							placeTabContacts.add(tabContacts);

							// ########### All Nearby Places Images
							JSONArray placeNearbyImagesArray = new JSONArray(
									nearbyImages);
							int placeNearbyImagesArraySize = placeNearbyImagesArray
									.length();

							for (int j = 0; j < placeNearbyImagesArraySize; j++) {
								JSONObject imgObj = placeNearbyImagesArray
										.getJSONObject(j);
								String nearbyImg = imgObj.optString("image");
								imgObj.optString("place_id");
								imgObj.optString("place_nearby_image_id");
								String nearbyImgTitle = imgObj
										.optString("photo_title");
								String nearbyImgOwner = imgObj
										.optString("owner_name");
								productNearbyImages.add(nearbyImg);
								productNearbyImagesTitle.add(nearbyImgTitle);
								productNearbyImagesOwner
										.add(nearbyImgOwner);

							}

							// ########### All Places Images
							JSONArray placeImagesArray = new JSONArray(images);
							int placeImagesArraySize = placeImagesArray
									.length();

							for (int j = 0; j < placeImagesArraySize; j++) {
								JSONObject imgObj = placeImagesArray
										.getJSONObject(j);
								String placeImage = imgObj.optString("image");
								productImages.add(placeImage);
							}

							// When present, the type is an object whose name becomes the only
							// entry in productTypes; otherwise that list stays empty.
							if (type.length() > 0) {
								JSONObject typeObj = new JSONObject(type);
								String placeTypeName = typeObj.optString("name");

								productTypes.add(placeTypeName);
							}

							// A place with no gallery images falls back to its main image, so its
							// images list always has at least one entry.
							if (productImages.size() < 1) {
								productImages.add(image);
							}

							course.setCourseId(placeId.get(i));
							course.setTitle(placeTitle.get(i));
							course.getCourseTitleTv().setText(placeTitle.get(i));
							course.setDescription(placeDescription.get(i));
							course.getCourseDescriptionTv().setText(
									Html.fromHtml(placeDescription.get(i)));
							course.setCourseImgUrl(placeImg.get(i));
							course.setImagesArray(productImages);
							course.setSmallDescription(placeSmallDescription
									.get(i));
							course.setAddress(placeAddress.get(i));
							course.setPhone(placePhone.get(i));
							course.setFax(placeFax.get(i));
							course.setEmail(placeEmail.get(i));
							course.setUrl(placeUrl.get(i));
							course.setSchedule(placeSchedule.get(i));
							course.setOpening(placeOpening.get(i));
							course.setClose(placeClose.get(i));
							course.setTabContacts(placeTabContacts.get(i));
							course.setTabDetails(placeTabDetails.get(i));
							course.setTabImages(placeTabImages.get(i));
							course.setTabNearbyImages(placeTabNearbyImages
									.get(i));
							course.setTabInfo(placeTabInfo.get(i));
							course.setNearbyImagesArray(productNearbyImages);
							course.setNearbyImagesTitleArray(productNearbyImagesTitle);
							course.setNearbyImagesOwnerArray(productNearbyImagesOwner);
							course.setType(context.getResources().getString(
									R.string.places));
							course.setProductTypeArray(productTypes);
							placeArray.add(course);

						}
					} // Places JSON if loop end

					String service = jsonObj.optString("Service_getActive");
					if (service.length() > 0) {
						JSONArray serviceArray = new JSONArray(service);

						int serviceArraySize = serviceArray.length();

						if (serviceArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.services));
						}
						for (int i = 0; i < serviceArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();

							CoursesModel course = new CoursesModel(context);

							JSONObject c = serviceArray.getJSONObject(i);
							String id = c.optString("service_id");
							String title = c.optString("title");
							String description = c.optString("description");
							String smallDescription = c
									.optString("small_description");
							String image = c.optString("image");
							// Services also need an images array; a missing one throws and ends
							// the parse, as for places.
							String images = c.optString("images");

							serviceId.add(id);
							serviceTitle.add(title);
							serviceDescription.add(description);
							serviceSmallDescription.add(smallDescription);
							serviceImg.add(image);

							// ########### All Services Images
							JSONArray serviceImagesArray = new JSONArray(images);
							int serviceImagesArraySize = serviceImagesArray
									.length();

							for (int j = 0; j < serviceImagesArraySize; j++) {
								JSONObject imgObj = serviceImagesArray
										.getJSONObject(j);
								String serviceImg = imgObj.optString("image");
								productImages.add(serviceImg);
							}

							course.setCourseId(serviceId.get(i));
							course.setTitle(serviceTitle.get(i));
							course.getCourseTitleTv().setText(
									serviceTitle.get(i));
							course.setDescription(serviceDescription.get(i));
							course.setSmallDescription(serviceSmallDescription
									.get(i));
							course.getCourseDescriptionTv().setText(
									Html.fromHtml(serviceDescription.get(i)));
							course.setCourseImgUrl(serviceImg.get(i));
							course.setImagesArray(productImages);
							course.setType(context.getResources().getString(
									R.string.services));
							servicesArray.add(course);

						}
					} // services JSON if loop end here

					String webview = jsonObj.optString("Service_getWebview");
					if (webview.length() > 0) {
						JSONArray webviewArray = new JSONArray(webview);

						int webviewArraySize = webviewArray.length();

						for (int i = 0; i < webviewArraySize; i++) {

							JSONObject c = webviewArray.getJSONObject(i);
							c.optString("service_id");
							// Each entry overwrites these two fields, so only the last entry is
							// kept.
							webviewTitle = c.optString("title");
							webviewUrl = c.optString("webview_url");

						}
					}
					String youtube = jsonObj.optString("Youtube_getPosts");
					if ((youtube.length() > 0)) {
						JSONArray youtubeJSONArray = new JSONArray(youtube);

						int youtubeArraySize = youtubeJSONArray.length();

						if (youtubeArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.youtube_tag));
						}
						for (int i = 0; i < youtubeArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();
							ArrayList<String> productTypes = new ArrayList<String>();

							CoursesModel course = new CoursesModel(context);

							JSONObject c = youtubeJSONArray.getJSONObject(i);
							String id = c.optString("youtube_id");
							String title = c.optString("title");
							String description = c.optString("description");
							String url = c.optString("url");
							String image = c.optString("image");
							String from = c.optString("date");

							youtubeId.add(id);
							youtubeTitle.add(title);
							youtubeDescription.add(description);
							youtubePublishDate.add(from);
							youtubeUrl.add(url);

							// The image is a JSON object: its url field becomes the thumbnail,
							// while productImages receives the object's raw text. An item without
							// an image gets an empty thumbnail so indexes stay aligned.
							if (image.length() > 0) {
								JSONObject imgObj = new JSONObject(image);
								String youtubeImgUrl = imgObj.optString("url");
								youtubeImg.add(youtubeImgUrl);
								productImages.add(image);
							} else {

								youtubeImg.add("");
							}

							course.setCourseId(youtubeId.get(i));
							course.setTitle(youtubeTitle.get(i));
							course.getCourseTitleTv().setText(
									youtubeTitle.get(i));
							course.setDescription(youtubeDescription.get(i));
							// The full description doubles as the small description.
							course.setSmallDescription(youtubeDescription
									.get(i));
							course.getCourseDescriptionTv().setText(
									Html.fromHtml(youtubeDescription.get(i)));
							course.setCourseImgUrl(youtubeImg.get(i));
							course.setPublishDate(youtubePublishDate.get(i));
							course.setUrl(youtubeUrl.get(i));
							course.setImagesArray(productImages);
							course.setType(context.getResources().getString(
									R.string.youtube_tag));
							course.setProductTypeArray(productTypes);
							youtubeArray.add(course);

						}
					} // Youtube JSON if loop end here

					// ###Photobooth

					String photobooth = jsonObj.optString("PhotoBooth_getActive");
					if (photobooth.length() > 0) {
						JSONArray photoboothJSONArray = new JSONArray(photobooth);

						int photoboothArraySize = photoboothJSONArray.length();

						if (photoboothArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.photo_booth));
						}
						for (int i = 0; i < photoboothArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();
							ArrayList<String> productTypes = new ArrayList<String>();

							CoursesModel course = new CoursesModel(context);

							JSONObject c = photoboothJSONArray.getJSONObject(i);
							String id = c.optString("photobooth_id");
							// The title is always empty for photo booth items, and no text views
							// are filled for them.
							String title = "";
							String description = c.optString("description");
							String url = c.optString("url");
							String image = c.optString("image");
							String from = c.optString("published_time");

							photoboothId.add(id);
							photoboothTitle.add(title);
							photoboothDescription.add(description);
							photoboothPublishDate.add(from);
							photoboothUrl.add(url);
							photoboothImg.add(image);

							course.setCourseId(photoboothId.get(i));
							course.setTitle(photoboothTitle.get(i));
							course.setSmallDescription(photoboothDescription
									.get(i));
							course.setCourseImgUrl(photoboothImg.get(i));
							course.setPublishDate(photoboothPublishDate.get(i));
							course.setUrl(photoboothUrl.get(i));

							course.setType(context.getResources().getString(
									R.string.photo_booth));
							photoboothArray.add(course);

						}
					} // Photobooth JSON if loop end here

					// ###End Photobooth

					String events = jsonObj.optString("Event_getActive");
					// The raw section text is saved before parsing, even when it is empty.
					eventsString = events;
					if ((events.length() > 0)) {
						JSONArray eventsJSONArray = new JSONArray(events);

						int eventsArraySize = eventsJSONArray.length();

						if (eventsArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.events));
						}
						for (int i = 0; i < eventsArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();
							ArrayList<String> productTypes = new ArrayList<String>();

							CoursesModel course = new CoursesModel(context);

							// data receives an ObjectModel for every event and is added to
							// dataArray whatever the event's end date.
							ObjectModel data = new ObjectModel();

							JSONObject c = eventsJSONArray.getJSONObject(i);
							String id = c.optString("event_id");
							String title = c.optString("title");
							String description = c.optString("description");
							String image = c.optString("image");
							String smallDescription = c
									.optString("small_description");
							String from = c.optString("from");
							String to = c.optString("to");
							String link = c.optString("link");
							String email = c.optString("email");
							String type = c.optString("types");

							eventId.add(id);
							eventTitle.add(title);
							eventDescription.add(description);
							eventImg.add(image);
							eventSmallDescription.add(smallDescription);
							eventFrom.add(from);
							eventTo.add(to);
							eventEmail.add(email);
							eventLink.add(link);
							productImages.add(image);

							// ########### All Event Types
							if (type.length() > 0) {
								JSONArray eventTypesArray = new JSONArray(
										type);
								int eventTypesArraySize = eventTypesArray
										.length();
								for (int j = 0; j < eventTypesArraySize; j++) {
									JSONObject typeObj = eventTypesArray
											.getJSONObject(j);
									String eventTypeTitle = typeObj
											.optString("title");
									productTypes.add(eventTypeTitle);
								}
							}

							course.setCourseId(eventId.get(i));
							course.setTitle(eventTitle.get(i));
							course.getCourseTitleTv().setText(eventTitle.get(i));
							course.setDescription(eventDescription.get(i));
							course.setSmallDescription(eventSmallDescription
									.get(i));
							course.getCourseDescriptionTv().setText(
									Html.fromHtml(eventDescription.get(i)));
							course.setCourseImgUrl(eventImg.get(i));
							course.setImagesArray(productImages);
							course.setType(context.getResources().getString(
									R.string.events));
							course.setPublishDate(eventFrom.get(i));
							course.setEndDate(eventTo.get(i));
							course.setLink(eventLink.get(i));
							course.setProductTypeArray(productTypes);

							data.setTitle(eventTitle.get(i));
							data.setDescription(eventDescription.get(i));
							// Integer.valueOf needs a numeric event_id; any other text throws
							// NumberFormatException, which none of the catches below handle.
							data.setEventsId(Integer
									.valueOf(eventId.get(i)));
							data.setImage(eventImg.get(i));
							data.setFrom(eventFrom.get(i));
							data.setTo(eventTo.get(i));

							// Check the date either already expired or not
							try {
								Date today = new Date();
								String todayText = new SimpleDateFormat("yyyy-MM-dd")
										.format(today);

								// optString gives the text "null" for a JSON null end. It is
								// replaced by a far-future date so the event is never treated as
								// ended, but eventTo already holds "null" because it was filled
								// before this substitution.
								if (to.equals("null")) {
									to = "2100-12-01";
								}
								// Keeps the first ten characters, the yyyy-MM-dd part, so any time
								// suffix is ignored; an end shorter than ten characters throws
								// StringIndexOutOfBoundsException, which is not caught here.
								String date = to.substring(0, 10);

								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								// Formatting today and parsing it back drops the time of day, so
								// both dates fall at midnight and an event ending today compares
								// equal and is kept.
								Date currentDate = sdf.parse(todayText);
								Date eventDate = sdf.parse(date);

								if (eventDate.compareTo(currentDate) >= 0) {
									eventArray.add(course);
								}
							} catch (ParseException e) {
								// A parse failure only logs, which leaves the event out of
								// eventArray while it still reaches dataArray.
								e.printStackTrace();
							}

							dataArray.add(data);

						}
						// Sort Events Array Acc to End Date
						Collections.sort(eventArray,
								new Comparator<CoursesModel>() {
									@Override
									public int compare(CoursesModel c1,
											CoursesModel c2) {

										// Orders the kept events by their end strings in ascending
										// lexical order, so with year-first text the event that
										// ends soonest comes first.
										return c1.getEndDate().compareTo(
												c2.getEndDate());

									}
								});

					} // Event JSON if loop end here

					String topic = jsonObj.optString("Topic_getActive");
					if ((topic.length() > 0)) {
						JSONArray topicJSONArray = new JSONArray(topic);

						int topicArraySize = topicJSONArray.length();

						if (topicArraySize > 0) {
							// Topics are not parsed; only their presence is recorded.
							hasTopics = true;
						}
					} // Topic JSON if loop end here

					String microapp = jsonObj.optString("Microapp_getAll");
					if ((microapp.length() > 0)) {
						JSONArray microappJSONArray = new JSONArray(microapp);

						int microappArraySize = microappJSONArray.length();

						if (microappArraySize > 0) {
							for (int i = 0; i < microappArraySize; i++) {

								JSONObject c = microappJSONArray.getJSONObject(i);

								String active = c.optString("active");
								String title = c.optString("title");
								// Only the exact string "1" marks an entry as active; when several
								// are active, the last one's title is kept.
								if (active.equals("1")) {
									hasMicroapp = true;
									microAppTitle = title;
								}
							}

						}
					} // Microapp JSON if loop end here

					String multimedia = jsonObj.optString("Multimedia_getAll");
					if ((multimedia.length() > 0)) {
						// Multimedia is read as a JSON object, not an array, and any key at all
						// counts as content.
						JSONObject multimediaObj = new JSONObject(multimedia);

						int multimediaKeyCount = multimediaObj.length();

						if (multimediaKeyCount > 0) {
							hasMultimedia = true;
						}
					} // Multimedia JSON if loop end here

					String issues = jsonObj.optString("Issues_getUpdated");
					if (issues.length() > 0) {
						JSONArray issuesJSONArray = new JSONArray(issues);

						int issuesArraySize = issuesJSONArray.length();

						if (issuesArraySize > 0) {
							categoriesArray.add(context.getResources()
									.getString(R.string.issues));
						}
						for (int i = 0; i < issuesArraySize; i++) {

							ArrayList<String> productImages = new ArrayList<String>();
							ArrayList<String> productTypes = new ArrayList<String>();

							CoursesModel course = new CoursesModel(context);

							JSONObject c = issuesJSONArray.getJSONObject(i);

							String id = c.optString("issue_id");
							String file = c.optString("filename");
							String sample = c.optString("sampleFilename");
							String thumb = c.optString("image");
							String title = c.optString("title");
							String subtitle = c.optString("subtitle");
							String description = c.optString("description");
							String smallDescription = c
									.optString("small_description");
							String type = c.optString("type");

							// Issues without a file are skipped
							if (file.length() > 0) {
								// Issue lists are filled only for entries with a filename, so the
								// payload index i no longer matches these lists; for that reason
								// the model below is built from the local values.
								issueId.add(id);
								issueFilename.add(file);
								issueSampleFilename.add(sample);
								issueThumbnail.add(thumb);
								issueTitle.add(title);
								issueSubtitle.add(subtitle);
								issueDescription.add(description);
								issueSmallDescription.add(smallDescription);
								productImages.add(thumb);

								if (type.length() > 0) {
									JSONObject typeObj = new JSONObject(type);
									String issueTypeName = typeObj
											.optString("description");
									productTypes.add(issueTypeName);

									// issueType keeps each type description once, in first-seen
									// order until the sort below.
									if (issueType.size() > 0) {

										if (!issueType.contains(issueTypeName)) {
											issueType.add(issueTypeName);
										}

									} else {
										issueType.add(issueTypeName);
									}

								}

								course.setCourseId(id);
								course.setTitle(title);
								course.getCourseTitleTv().setText(title);
								course.setDescription(description);
								course.getCourseDescriptionTv()
										.setText(Html.fromHtml(description));
								course.setCourseImgUrl(thumb);
								course.setFileName(file);
								course.setSmallDescription(smallDescription);
								course.setImagesArray(productImages);
								course.setType(context.getResources()
										.getString(R.string.issues));
								course.setProductTypeArray(productTypes);
								course.setSubtitle(subtitle);
								issuesArray.add(course);

							}
						}
						// Sorts type names in descending order ignoring case; for example "Beta"
						// comes before "alpha".
						Collections.sort(issueType, new Comparator<String>() {
							@Override
							public int compare(String s1, String s2) {
								return s2.compareToIgnoreCase(s1);
							}
						});

					} // Issues JSON if loop end here

				}

			} catch (JSONException e) {
				// Each catch only logs. Sections parsed before the failure stay filled, later ones
				// stay empty, and onPostExecute still runs.
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("FNF: " + fnf);
			System.out.println("APP RUNNING: " + appRunning);
			System.out.println("START APP: " + startApp);
			// Opens NauRecyclerActivity unless appRunning is set, and this class sets appRunning
			// only to false, in LoginService. In both cases finish is called on StartupActivity.c
			// cast to StartupActivity, so the cast fails unless it is one when the task completes.
			if (!appRunning) {
				Intent intent = new Intent(context, NauRecyclerActivity.class);
				StartupActivity.c.startActivity(intent);
			} else {
				System.out.println("what th...");
			}
			((StartupActivity) StartupActivity.c).finish();

		}

	}

	// FOR WIRITING OUT JSONSTR
	private void writeToFile(String result) {
		try {
			// MODE_PRIVATE replaces any earlier config.txt with the full response, and fnf records
			// whether the write succeeded.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					context.openFileOutput("config.txt", Context.MODE_PRIVATE));
			outputStreamWriter.write(result);
			outputStreamWriter.close();
			fnf = false;

		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
			fnf = true;
		}
	}
	// TO READ IN JSONSTR
	private String readFromFile() {

		// Returns the whole cache, or an empty string when the file is missing or unreadable.
		// Those failures also set fnf and clear jsonStr; a NullPointerException is swallowed and
		// leaves fnf as it was.
		String ret = "";
		try {
			InputStream inputStream = context.openFileInput("config.txt");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine strips line endings, so the lines are joined directly with nothing
				// between them.
				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
				fnf = false;
			}
		} catch (FileNotFoundException e) {
			Log.e("activity", "File not found: " + e.toString());
			jsonStr = null;
			fnf = true;
		} catch (IOException e) {
			Log.e("activity", "Can not read file: " + e.toString());
			jsonStr = null;
			fnf = true;
		}catch (NullPointerException e){
			
		}

		return ret;
	}
	/**
	 * DATA SERVICE
	 * 
	 */
	public void UpdateData(Context context) {
		// Refreshes only after a LoginService call that found a cache and before the task it
		// started begins its background step. startApp is cleared at once, so repeated calls start
		// at most one task, and the empty argument selects the network path, which writes a fresh
		// cache.
		if (startApp) {
			startApp = false;
			this.context = context;
			serviceUrl = DalroTorApplication.getAmazonServerUrlWithServices();
			jsonStr = null;
			loginTask = new LoginTask();
			loginTask.execute("");
		}
	}

	/**
	 * Empties every section list and categoriesArray but leaves the flags, webview fields,
	 * microAppTitle and eventsString unchanged. doInBackground calls it again just before parsing,
	 * so a list is never filled from two payloads at once.
	 */
	public void clearArrays() {
		categoriesArray.clear();
		// HEADERS
		headerPhoneImg.clear();
		headerTabletImg.clear();
		headerId.clear();
		headerLink.clear();
		beaconArray.clear();
		// NEWS
		newsId.clear();
		newsTitle.clear();
		newsDescription.clear();
		newsSmallDescription.clear();
		newsImg.clear();
		newsPublishDate.clear();
		newsLink.clear();
		newsArray.clear();
		// SERVICES
		serviceId.clear();
		serviceTitle.clear();
		serviceDescription.clear();
		serviceSmallDescription.clear();
		serviceImg.clear();
		servicesArray.clear();
		serviceType.clear();
		// EVENTS
		eventId.clear();
		eventTitle.clear();
		eventDescription.clear();
		eventImg.clear();
		eventSmallDescription.clear();
		eventFrom.clear();
		eventTo.clear();
		eventEmail.clear();
		eventLink.clear();
		eventArray.clear();
		eventType.clear();
		dataArray.clear();
		// YOUTUBE
		youtubeId.clear();
		youtubeTitle.clear();
		youtubeDescription.clear();
		youtubeImg.clear();
		youtubePublishDate.clear();
		youtubeUrl.clear();
		youtubeArray.clear();
		// PHOTOBOOTH
		photoboothId.clear();
		photoboothTitle.clear();
		photoboothDescription.clear();
		photoboothPublishDate.clear();
		photoboothUrl.clear();
		photoboothImg.clear();
		photoboothArray.clear();

		// PLACES
		placeId.clear();
		placeTitle.clear();
		placeDescription.clear();
		placeSmallDescription.clear();
		placeImg.clear();
		placeAddress.clear();
		placePhone.clear();
		placeFax.clear();
		placeEmail.clear();
		placeUrl.clear();
		placeSchedule.clear();
		placeOpening.clear();
		placeClose.clear();
		placeTabInfo.clear();
		placeTabDetails.clear();
		placeTabImages.clear();
		placeTabNearbyImages.clear();
		placeTabContacts.clear();
		placeType.clear();
		placeNearbyImages.clear();
		placeArray.clear();

		// ISSUES
		issueId.clear();
		issueFilename.clear();
		issueSampleFilename.clear();
		issueThumbnail.clear();
		issueTitle.clear();
		issueSubtitle.clear();
		issueDescription.clear();
		issueSmallDescription.clear();
		issueFileSize.clear();
		issuesArray.clear();
		issueType.clear();

	}
}
