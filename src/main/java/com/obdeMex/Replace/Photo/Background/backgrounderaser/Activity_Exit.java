/*
 * Shows an exit screen with close, return-to-start and rate buttons, a banner ad and a horizontal
 * list of other apps. onCreate wires the buttons and, only when the network is available,
 * configures ads, sizes and loads the banner, and starts AppListLoader. The loader reads a JSON
 * file under basePath off the main thread, fills the static AppInfoStore lists, then sets an
 * AppListAdapter on the list. The banner view, created only in loadBanner, is paused, resumed and
 * destroyed with the activity when it exists.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.cq;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.pr1;
import com.google.android.gms.internal.ads.rp;
import com.google.android.gms.common.internal.Preconditions;

import guy4444.smartrate.SmartRate;

import java.util.ArrayList;
import java.util.Random;

import common.AppListAdapter;
import common.SharedState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adclient.InternalAdRequest;
import adclient.AdClient;
import adclient.AdExecutors;
import adclient.AdsSettings;
import adclient.BannerLoadTask;
import adclient.ClientUtilHolder;

import store.AppInfoStore;

import data.JsonLoader;

public class Activity_Exit extends AppCompatActivity {
	public RecyclerView recyclerView;
	public String basePath;
	public ImageView closeButton;
	public ImageView appReturnsView;
	public ImageView rateUsView;
	public AdView bannerAdView;
	public FrameLayout adViewContainer;

	// Inline adaptive banner size for the current orientation and container width
	public final AdSize getAdSize() {
		// Width comes from the container, falling back to the full screen width when the container
		// has not been measured yet; pixels are divided by density to get dp. Example: container
		// width 0, widthPixels 1080, density 2.75 gives adWidth 392.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = adViewContainer.getWidth();

		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);
		AdSize bannerSize = AdSize.BANNER;
		pr1 clientUtil = ClientUtilHolder.clientUtil;
		Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
		DisplayMetrics displayMetrics;
		int screenHeight;
		// Screen height in dp; -1 marks missing resources or metrics and yields AdSize.INVALID
		// below.
		if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
				&& resources.getConfiguration() != null) {
			screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
		} else {
			screenHeight = -1;
		}
		AdSize adSize;
		if (screenHeight == -1) {
			adSize = AdSize.INVALID;
		} else {
			// Height is capped at 15% of the screen height and 90dp, and never below 50dp
			int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
			int adHeight;
			// Height follows fixed width-to-height ratios in bands of width. Example: adWidth 392
			// reaches the last branch, round(392 / 320 * 50) = 61; with a screen height of 800dp
			// the cap is min(90, 120) = 90, so the size is 392x61.
			if (adWidth > 655) {
				adHeight = Math.round(adWidth / 728.0F * 90.0F);
			} else if (adWidth > 632) {
				adHeight = 81;
			} else if (adWidth > 526) {
				adHeight = Math.round(adWidth / 468.0F * 60.0F);
			} else if (adWidth > 432) {
				adHeight = 68;
			} else {
				adHeight = Math.round(adWidth / 320.0F * 50.0F);
			}
			adHeight = Math.max(Math.min(adHeight, maxHeight), 50);
			adSize = new AdSize(adWidth, adHeight);
		}
		adSize.inlineAdaptive = true;
		return adSize;
	}


	/**
	 * Builds a fresh AdView, replaces whatever the container held with it, and loads an empty
	 * request; it must run on the main thread, as the check below requires, and adViewContainer
	 * must already be assigned.
	 */
	public final void loadBanner(AdSize adSize) {
		bannerAdView = new AdView(this);
		bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
		this.adViewContainer.removeAllViews();
		this.adViewContainer.addView(bannerAdView);
		bannerAdView.setAdSizes(adSize);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = new AdRequest(builder);
		AdView adView = this.bannerAdView;
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		cq.a(adView.getContext());
		// Load on a background executor when the flag allows it
		if ((Boolean) nr.f.d()) {
			rp backgroundLoadFlag = cq.ka;
			if ((Boolean) AdClient.INSTANCE.flags.get(backgroundLoadFlag)) {
				AdExecutors.BACKGROUND.execute(new BannerLoadTask(adView, 0, adRequest));
				return;
			}
		}
		// Otherwise the request is loaded directly on the calling thread.
		InternalAdRequest requestData = adRequest.internalRequest;
		adView.loader.loadAd(requestData);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_exit);
		this.closeButton = findViewById(R.id.closebtn);
		this.appReturnsView = findViewById(R.id.appreturns);
		this.rateUsView = findViewById(R.id.imgRateUs);
		try {
			Bitmap bitmap = SharedState.bitmap;
			// Any exception during ad setup is swallowed, so the screen still opens without a
			// banner.
			this.basePath = PackageStatusReceiver.getBasePath();

			if (SharedState.isNetworkAvailable(getApplicationContext())) {
				MobileAds.initialize(this, new AdInitListener());
				ArrayList<String> testDeviceIds = new ArrayList<>();
				RequestConfiguration configuration = new RequestConfiguration(testDeviceIds, 1);
				AdsSettings adManager = AdsSettings.getInstance();
				// The new configuration is stored while holding the settings object's lock.
				synchronized (adManager.lock) {
					adManager.requestConfiguration = configuration;
				}
				// adViewContainer is only assigned here, so getAdSize and loadBanner run only when
				// the network is available.
				adViewContainer = findViewById(R.id.ad_view_container);
				loadBanner(getAdSize());

			}
		} catch (Exception ignored) {
		}

		this.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Activity_Exit.this.finish();
			}
		});
		this.appReturnsView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View view) {
				Intent intent = new Intent(Activity_Exit.this, Activity_Slash.class);
				// Starts Activity_Slash with the clear-task and clear-top flags, then closes this
				// screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Activity_Exit.this.startActivity(intent);
				Activity_Exit.this.finish();
			}
		});
		this.rateUsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					SmartRate.Rate(Activity_Exit.this, "Rate Us", "Give rating so that we can evaluate our app.",
							"Continue", "Close", "Your rating submitted to us successfully.",
							Color.parseColor("#9c34c2"), 5);
				} catch (Exception e) {
					// Failures from the rating dialog are rethrown unchecked rather than ignored.
					throw new RuntimeException(e);
				}
			}
		});

		try {
			recyclerView = findViewById(R.id.recyclerview123);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
			// This horizontal manager replaces the vertical one set just above.
			LinearLayoutManager linearLayoutManager =
					new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(linearLayoutManager);

			// Without a network the list is left with no adapter.
			if (SharedState.isNetworkAvailable(getApplicationContext())) {
				new AppListLoader().execute();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Loads the app list on a background thread and attaches the adapter on the main thread
	 * afterward; doInBackground returns null and onPostExecute ignores its argument.
	 */
	public final class AppListLoader extends AsyncTask<String, Void, String> {
		public JSONArray applications = null;

		@Override
		public final void onPreExecute() {
		}

		@Override
		public final String doInBackground(String... strArr) {
			try {
				JSONObject readJsonFile =
						JsonLoader.load(Activity_Exit.this.basePath + "ads/adsfile.json");
				// The static lists are reset before the null check, so a missing file leaves them
				// empty while onPostExecute still sets the adapter.
				AppInfoStore.icons = new ArrayList<>();
				AppInfoStore.names = new ArrayList<>();
				AppInfoStore.packageNames = new ArrayList<>();
				if (readJsonFile != null) {
					this.applications = readJsonFile.getJSONArray("Applications");
					JSONArray jSONArray = this.applications;
					// Shuffle the entries from index 2 on; the first two keep their place
					Random rnd = new Random();
					// Fisher-Yates over indices 2 to length-1: for length 5, i = 4 swaps with a j
					// in 2..4, then i = 3 with a j in 2..3, then i = 2 with itself; lengths up to
					// 3 change nothing.
					int i = jSONArray.length();
					while (--i >= 2) {
						int j = rnd.nextInt(i + 1 - 2) + 2;
						Object object = jSONArray.get(j);
						jSONArray.put(j, jSONArray.get(i));
						jSONArray.put(i, object);
					}
					this.applications = jSONArray;
					// The three lists stay index-aligned, one entry per application; a
					// JSONException partway leaves them partly filled, since the catch only prints
					// the trace.
					for (int index = 0; index < this.applications.length(); index++) {
						JSONObject jSONObject = this.applications.getJSONObject(index);
						AppInfoStore.icons.add(jSONObject.getString("Icon1"));
						AppInfoStore.names.add(jSONObject.getString("Name1"));
						AppInfoStore.packageNames.add(jSONObject.getString("PkgName1"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public final void onPostExecute(String str) {
			Activity_Exit.this.recyclerView.setAdapter(
					new AppListAdapter(Activity_Exit.this));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			// bannerAdView is null when no banner was created, so each lifecycle hook checks it
			// first.
			if (bannerAdView != null) bannerAdView.resume();
		} catch (Exception ignored) {
		}
	}


	@Override
	public final void onDestroy() {
		try {
			// The banner is released before super.onDestroy runs.
			if (bannerAdView != null) bannerAdView.destroy();
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		try {
			if (bannerAdView != null) bannerAdView.pause();
		} catch (Exception ignored) {
		}
		super.onPause();
	}

}
