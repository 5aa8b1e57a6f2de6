/*
 * Builds a photo-composition screen entirely in code. It has a square canvas holding a background
 * image and movable sticker views, a top bar of actions, and a bottom panel whose buttons toggle
 * scrolling thumbnail strips. Images reach the canvas along several paths: asset thumbnails
 * through listeners that carry an index, a gallery pick cropped square by uCrop that replaces the
 * background, saved creations reused as stickers, and shared bitmaps added in onCreate and
 * onResume. The static currentSticker marks the sticker in edit mode, and each add or select call
 * takes the previous one out of edit mode first. Saving snapshots the canvas and writes a cropped
 * JPEG on an AsyncTask. It then has the media scanner index the file and either shows a two-second
 * progress dialog before a ShowAdRunnable or opens Activity_Share.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import sticker.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import common.AdLoadCallback;
import common.BackgroundClickListener;
import common.BackgroundPngClickListener;
import common.BitmapLoader;
import common.ColorPickerListener;
import common.SharedState;
import common.StickerClickListener;
import common.ViewFactory;

public class Activity_Editor extends Activity {
	
	
	/**
	 * Static so that outside listener classes such as ClearSelectionClickListener can reach it. It
	 * stays null until the first addSticker call near the end of onCreate.
	 */
	public static StickerView currentSticker;
	/**
	 * Starting color handed to the color picker opened by the paint button.
	 */
	public int backgroundColor = 0xFFAC3342;
	public AlertDialog.Builder alertBuilder;
	/**
	 * Holds every sticker view added to the canvas, and a sticker's own delete callback removes
	 * it. It is created in buildTopBarAndCanvas, so it is null before that call.
	 */
	public ArrayList<View> stickerList;
	
	public FrameLayout rootLayout, backgroundItemFrame, stickerItemFrame;
	public FrameLayout bottomPanel, overlayFrame, canvasLayout;
	public Button backgroundButton, albumButton, stickerButton, textButton;
	public HorizontalScrollView backgroundScroll, stickerScroll, secondBackgroundScroll;
	public ImageView saveButton, paintButton, backgroundImage, eraseUseButton, eraseButton;
	/**
	 * Static and assigned first thing in onCreate; every size and position below is derived from
	 * these two values.
	 */
	public static int screenWidth, screenHeight;
	public InterstitialAd interstitialAd;
	
	public final String outputPath = "";
	
	/**
	 * Both are written by SaveImageTask: savedPath is set on the worker thread and read back in
	 * onPostExecute on the UI thread.
	 */
	public ProgressDialog progressDialog;
	public String savedPath;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		setContentView(R.layout.activity_editor); 
		
		try {
			// Ads are only requested when a network is available, and any exception is swallowed
			// so that the editor still opens if ad setup fails.
			if (SharedState.isNetworkAvailable(getApplicationContext())) {
				MobileAds.initialize(this, new EmptyAdCallback());
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				AdRequest adRequest = new AdRequest(adRequestBuilder);
				InterstitialAd.load(
						this,
						getResources().getString(R.string.ads_interstial),
						adRequest, new AdLoadCallback(this));
			}
		} catch (Exception ignored) {
		}
		
		rootLayout = (FrameLayout) findViewById(R.id.frameEditor); 
		
		bottomPanel = new FrameLayout(this);   
		// With a screen height of 2000 the panel is 571 px tall, its button bar below is 200 px,
		// and the strip area above it is 371 px.
		FrameLayout.LayoutParams bottomParam = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight / 3.5)); 
		bottomParam.gravity = Gravity.BOTTOM;
		bottomPanel.setLayoutParams(bottomParam);					
		
		FrameLayout linearButton = new FrameLayout(this); 
		FrameLayout.LayoutParams linearButtonParam = new FrameLayout.LayoutParams(screenWidth,(int) (screenHeight * 0.1)); 
		linearButtonParam.gravity = Gravity.BOTTOM;
		linearButton.setLayoutParams(linearButtonParam);	
		bottomPanel.addView(linearButton);
		linearButton.setBackgroundColor(Color.parseColor("#fbba00"));
		
		
		FrameLayout panelBackground = new FrameLayout(this);
		FrameLayout.LayoutParams panelBackgroundParam = new FrameLayout.LayoutParams
				(screenWidth, (int) (screenHeight / 3.5 - screenHeight * 0.1)); 
		panelBackgroundParam.gravity = Gravity.TOP;
		// The overlay and the three thumbnail strips are stacked in this frame, so later children
		// draw over earlier ones.
		panelBackground.setLayoutParams(panelBackgroundParam);				
		bottomPanel.addView(panelBackground);
		
		overlayFrame = new FrameLayout(this);
		FrameLayout.LayoutParams overlayFrameParam = new FrameLayout.LayoutParams(screenWidth,(int) (screenHeight / 3.5 - screenHeight * 0.1));
		// The overlay's visibility is toggled in step with whichever strip is shown.
		overlayFrame.setAlpha((float) 0.90);
		panelBackground.addView(overlayFrame);
		overlayFrame.setBackgroundColor(Color.TRANSPARENT);
		
		backgroundButton = new Button(this);
		// With a screen width of 1080 each bottom button is 270 by 202 px, and the four buttons
		// sit at left margins of 0, 1/4, 2/4 and 3/4 of the width.
		FrameLayout.LayoutParams backgroundButtonParam = new FrameLayout.LayoutParams(screenWidth/4, (screenWidth/4)*3/4); 
		backgroundButtonParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		backgroundButton.setLayoutParams(backgroundButtonParam); 				
		backgroundButton.setBackgroundResource(R.drawable.img_bg); 				 
		backgroundButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) 
			{   
				// The scrolls named here are assigned later in onCreate, but clicks only arrive
				// after it returns. The background strip starts visible, so the first tap hides
				// it.
				if(backgroundScroll.getVisibility() == View.INVISIBLE)
				{
					backgroundScroll.setVisibility(View.VISIBLE);  
					overlayFrame.setVisibility(View.VISIBLE); 
				}
				else
				{
 
					backgroundScroll.setVisibility(View.INVISIBLE);
					overlayFrame.setVisibility(View.INVISIBLE);
				}
				// The other strips are hidden so that at most one strip is left showing after a
				// tap.
				stickerScroll.setVisibility(View.INVISIBLE); 
				secondBackgroundScroll.setVisibility(View.INVISIBLE);
				backgroundScroll.invalidate(); 	
			} 
		});		
		albumButton = new Button(this);
		FrameLayout.LayoutParams customBackgroundButtonParam = new FrameLayout.LayoutParams(screenWidth/4, (screenWidth/4)*3/4); 
		customBackgroundButtonParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		customBackgroundButtonParam.leftMargin = screenWidth / 4;
		albumButton.setLayoutParams(customBackgroundButtonParam); 				
		albumButton.setBackgroundResource(R.drawable.img_album); 				 
		// Opens the document picker; the chosen image comes back through onActivityResult with
		// request code 9072.
		albumButton.setOnClickListener(new PickImageClickListener());  



		stickerButton = new Button(this);
		FrameLayout.LayoutParams stickerButtonParam = new FrameLayout.LayoutParams(screenWidth/4, (screenWidth/4)*3/4); 
		stickerButtonParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		stickerButtonParam.leftMargin = screenWidth * 2 / 4;
		stickerButton.setLayoutParams(stickerButtonParam); 				
		stickerButton.setBackgroundResource(R.drawable.img_sticker); 				 
		stickerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Same toggle as the background button, but the sticker strip starts invisible, so
				// the first tap shows it.
				if(stickerScroll.getVisibility() == View.INVISIBLE)
				{
					stickerScroll.setVisibility(View.VISIBLE); 
					overlayFrame.setVisibility(View.VISIBLE); 
				}
				else
				{
					stickerScroll.setVisibility(View.INVISIBLE);
					overlayFrame.setVisibility(View.INVISIBLE);
				}
				backgroundScroll.setVisibility(View.INVISIBLE);
				secondBackgroundScroll.setVisibility(View.INVISIBLE);				
			} 
		});
		
		
		textButton = new Button(this);
		FrameLayout.LayoutParams customTextButtonParam = new FrameLayout.LayoutParams((screenWidth/4), (screenWidth/4)*3/4); 
		customTextButtonParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		customTextButtonParam.leftMargin = screenWidth * 3 / 4;
		textButton.setLayoutParams(customTextButtonParam); 				
		textButton.setBackgroundResource(R.drawable.img_text); 				 
		textButton.setOnClickListener(new OpenTextEditorListener());   
		
		
		 
		linearButton.addView(backgroundButton); 
		linearButton.addView(albumButton);
		
		linearButton.addView(stickerButton);
		linearButton.addView(textButton);
		// This strip's visibility is never set during onCreate, so it is the one showing when the
		// editor opens.
		backgroundScroll = new HorizontalScrollView(this);   
		backgroundScroll.setHorizontalScrollBarEnabled(false); 
		LinearLayout backgroundImageContainer = new LinearLayout(this); 
		backgroundImageContainer.setBackgroundColor(Color.parseColor("#fbba00"));
		FrameLayout.LayoutParams backgroundImageContainerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (screenHeight * 0.12)); 
		backgroundImageContainerParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		backgroundImageContainer.setLayoutParams(backgroundImageContainerParam);
		backgroundScroll.addView(backgroundImageContainer);
		panelBackground.addView(backgroundScroll); 
		 	
		// Sixty asset thumbnails; the index is put into the asset name and also given to the
		// listener, so a tap selects the matching background.
		for(int imageIndex=0;imageIndex<60;imageIndex++) 
		{
			backgroundItemFrame = ViewFactory.createFrame(this, (int) (screenHeight * 0.12), (int) (screenHeight * 0.12));
			ImageView imageView = ViewFactory.createImageView(this, (int) (screenHeight * 0.11), (int) (screenHeight * 0.11));
			RequestManager requestManager = Glide.get(this).getRequestManager(this);
			// The request loads the asset URI, downsamples and center-crops it to fill the square
			// view, and shows the result in imageView.
			new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
	         .load(Uri.parse("file:///android_asset/background_small/"+"background_small_"+imageIndex+".jpg"))
	         .transform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop())
	         .into (imageView); 
			backgroundItemFrame.addView(imageView);
			backgroundImageContainer.addView(backgroundItemFrame);
			imageView.setOnClickListener(new BackgroundClickListener(this,imageIndex));
		}
		saveButton = new ImageView(this);   
	    // With a width of 1080 each top button is 360 px wide and (270*3)/4.6 = 176 px tall.
	    saveButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3,(int)((screenWidth/4)*3/4.6)));
	    saveButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_save));
	    saveButton.setBackgroundColor(Color.parseColor("#fbba00"));
	    // The top buttons sit at x = 0, 1/3 and 2/3 of the width; with a width of 1080 the save
	    // button starts at 720.
	    saveButton.setX(screenWidth/3*2);
	    saveButton.setY(0); 
	    saveButton.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(final View view)
			{
				// The current sticker is taken out of edit mode so that the snapshot is drawn with
				// no sticker in edit state.
				if (currentSticker != null) {
		            currentSticker.setInEdit(false);      
				}  
				
				
				// The bitmap takes the canvas's laid-out size; RGB_565 stores no alpha channel.
				Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.RGB_565);
		         Canvas canvas = new Canvas(bitmap);
		         Drawable bgDrawable =canvasLayout.getBackground();
		         if (bgDrawable!=null) {
		         	//has background drawable, then draw it on the canvas
		         	bgDrawable.draw(canvas);
		         } else{
		         	//does not have background drawable, then draw white background on the canvas
		         	canvas.drawColor(Color.WHITE);
		         }
		         // Draws the canvas with all its children, meaning the background image and the
		         // stickers in the order they were added.
		         canvasLayout.draw(canvas);
		         // The task's constructor shows the progress dialog, and the writing itself
		         // happens on the worker thread.
		         new SaveImageTask(bitmap).execute();        
			}
		}); 
	    
	    
	    eraseUseButton = new ImageView(this);   
	    eraseUseButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3,(int)((screenWidth/4)*3/4.6)));
	    eraseUseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_erase_use));
	    eraseUseButton.setBackgroundColor(Color.parseColor("#fbba00"));
	    eraseUseButton.setX(0);
	    eraseUseButton.setY(0); 
	    eraseUseButton.setOnClickListener(new View.OnClickListener() 
	    { 
			
			@Override 
			public void onClick(View v) 
			{
				if(currentSticker!=null)
	    			currentSticker.setInEdit(false);
				// Opens the full-screen list of saved creations, where each one can be reused,
				// re-erased or deleted.
				showCreationDialog(Activity_Editor.this);     
			}
		}); 
		
	    
	    // This call has to come here. It adds saveButton and eraseUseButton, created just above,
	    // to the root layout, and it creates canvasLayout and stickerList, which the background
	    // image and addSticker below need.
	    buildTopBarAndCanvas();   
	    
	    backgroundImage = new ImageView(this);    
	    Bitmap backgroundBitmap = null;
		// The default background is decoded from the assets; if opening it fails, the bitmap stays
		// null and the image view shows nothing.
		try (InputStream in = getAssets().open("background_big/"+ "background_big_2.webp")) {
			backgroundBitmap = BitmapFactory.decodeStream(in); 	
		} catch (IOException e) {
		}
					
		backgroundImage.setImageBitmap(backgroundBitmap);
		// Square and the same size as the canvas, so the background covers it exactly.
		backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth)); 	
		// Tapping the background takes any selected sticker out of edit mode.
		backgroundImage.setOnClickListener(new ClearSelectionClickListener());  			
		canvasLayout.addView(backgroundImage);
		// Puts the shared current bitmap on the canvas as the first sticker and selects it.
		addSticker(SharedState.currentBitmap);
	    
		stickerScroll = new HorizontalScrollView(this); 
		stickerScroll.setHorizontalScrollBarEnabled(false);  
		LinearLayout stickerImageContainer = new LinearLayout(this);
		stickerImageContainer.setBackgroundColor(Color.parseColor("#fbba00")); 
		FrameLayout.LayoutParams stickerImageContainerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (screenHeight * 0.12)); 		
		stickerImageContainerParam.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL; 
		stickerImageContainer.setLayoutParams(stickerImageContainerParam);
		stickerScroll.addView(stickerImageContainer);
		panelBackground.addView(stickerScroll); 
		// Eighty-five sticker thumbnails, fitted inside their views rather than cropped. Each
		// listener gets its index.
		for(int imageIndex=0; imageIndex<85;imageIndex++)
		{
			stickerItemFrame = ViewFactory.createFrame(this, (int) (screenHeight * 0.12), (int) (screenHeight * 0.12));  
			ImageView img = ViewFactory.createImageView(this, (int) (screenHeight * 0.09), (int) (screenHeight * 0.09));  
			RequestManager requestManager = Glide.get(this).getRequestManager(this);
			new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
	         .load(Uri.parse("file:///android_asset/sticker_small_big/"+"stickers_"+imageIndex+".webp"))
	         .scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true)
	         .into (img); 
			stickerItemFrame.addView(img);
			stickerImageContainer.addView(stickerItemFrame);
			img.setOnClickListener(new StickerClickListener(this,imageIndex));
		} 
		// Starts hidden; only the sticker button shows it.
		stickerScroll.setVisibility(View.INVISIBLE);  
		
		secondBackgroundScroll = new HorizontalScrollView(this);
		secondBackgroundScroll.setHorizontalScrollBarEnabled(false);  
		LinearLayout backgroundImageContainer1 = new LinearLayout(this); 
      		
		FrameLayout.LayoutParams backgroundImageContainerParam1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (screenHeight * 0.12)); 
		backgroundImageContainerParam1.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		backgroundImageContainer1.setLayoutParams(backgroundImageContainerParam1);
		secondBackgroundScroll.addView(backgroundImageContainer1);
		secondBackgroundScroll.setVisibility(View.INVISIBLE);
		panelBackground.addView(secondBackgroundScroll);
		 
		// A second set of sixty thumbnails loaded from .png assets, each given its index through
		// BackgroundPngClickListener.
		for(int imageIndex=0;imageIndex<60;imageIndex++) 
		{
			FrameLayout frameLayout1 = ViewFactory.createFrame(this, (int) (screenHeight * 0.12), (int) (screenHeight * 0.12)); 
			ImageView imageView1 = ViewFactory.createImageView(this, (int) (screenHeight * 0.09), (int) (screenHeight * 0.09));
			RequestManager requestManager = Glide.get(this).getRequestManager(this);
			new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
	         .load(Uri.parse("file:///android_asset/background_small/"+"background_small_"+imageIndex+".png"))
	         .scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true)
	         .into (imageView1);   
			frameLayout1.addView(imageView1);
			backgroundImageContainer1.addView(frameLayout1);
			imageView1.setOnClickListener(new BackgroundPngClickListener(imageIndex));
		}
		rootLayout.setBackgroundColor(Color.WHITE);
		// The bottom panel is added last, so it sits above the top bar and the canvas in drawing
		// order.
		rootLayout.addView(bottomPanel); 
	}
	
	/**
	 * Creates the paint and erase buttons and the canvas, then adds the four top-bar buttons and
	 * the canvas to the root layout. It relies on saveButton and eraseUseButton already existing.
	 */
	void buildTopBarAndCanvas()  
	{
		 paintButton = new ImageView(this);    
		    paintButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/3,(int)((screenWidth/4)*3/4.6)));
		    paintButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_paint2));
		    paintButton.setBackgroundColor(Color.parseColor("#fbba00"));
		    paintButton.setX(screenWidth/3);
		    paintButton.setY(0); 	
		    paintButton.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View view) 
				{
					// Opens the picker with the current color; ColorPickerListener gets this
					// activity so that it can apply the choice.
					new colorpicker.ColorPickerDialog(Activity_Editor.this, backgroundColor, true,
							new ColorPickerListener(Activity_Editor.this)). dialog .show();
				}
			});
			
			eraseButton = new ImageView(this);   
		    eraseButton.setLayoutParams(new LinearLayout.LayoutParams(0, (int)((screenWidth/4)*3/4.6)));
		    eraseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_erase)); 
		    eraseButton.setBackgroundColor(Color.parseColor("#fbba00"));
		    eraseButton.setX(0);
		    eraseButton.setY(0); 
		    eraseButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					    try
						   {
						     // "Yes" finishes the editor and "No" only closes the dialog. Any
						     // exception while building the dialog is swallowed.
						     alertBuilder = new AlertDialog.Builder(Activity_Editor.this);
						     alertBuilder.setMessage("Are you sure want to Re_erase ?"); 
						     alertBuilder.setCancelable(true);
						     alertBuilder.setPositiveButton("Yes",
						       new DialogInterface.OnClickListener() {
						        @SuppressLint("InlinedApi")
						      @Override
						        public void onClick(DialogInterface dialog, int id) {
						         Activity_Editor.this.finish(); 
						            
						        }
						       });
						     alertBuilder.setNegativeButton("No", new NoOpDialogClickListener());
						     alertBuilder.create().show();
						    }
						   catch(Exception e)
						   {}
				}
			});
			stickerList = new ArrayList<View>();
		    canvasLayout = new FrameLayout(this); 
		    // The canvas is a screen-wide square moved down a tenth of the screen height, 200 px
		    // for a 2000 px screen, so it starts below the top bar.
		    canvasLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
		    canvasLayout.setBackgroundColor(Color.WHITE);
		    canvasLayout.setY(screenHeight/10);
		    // Buttons are added before the canvas, so the canvas draws above them where they
		    // overlap.
		    rootLayout.addView(saveButton); 
		    rootLayout.addView(eraseUseButton); 
		    
		    rootLayout.addView(eraseButton);
		    rootLayout.addView(paintButton); 			
		    rootLayout.addView(canvasLayout); 
	}
	
	/**
	 * Wraps the bitmap in a new StickerView, adds it to the canvas and to stickerList, and makes
	 * it the current sticker in edit mode.
	 */
	public final void addSticker(final Bitmap bitmap) {

		final StickerView sticker = new StickerView(this);
		sticker.setImageBitmap(bitmap); 
		sticker.setOperationListener(new StickerView.StickerListener() {
			@Override
			public void onSelect(StickerView sticker) { 
				// Selecting a sticker moves edit mode from the previous current sticker to the
				// tapped one.
				currentSticker.setInEdit(false); 
				currentSticker = sticker;    
				currentSticker.setInEdit(true);  
			}

			@Override
			public void onDelete() {
				// Deleting removes the sticker from both the list and the canvas, so the two stay
				// in step.
				stickerList.remove(sticker);  
				canvasLayout.removeView(sticker);
			}

			@Override
			public void onEdit() {
				// Editing adds another, full-size sticker built from the same original bitmap
				// captured by this method.
				addFullSizeSticker(bitmap);
				
			}
		});   
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,     
		         ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
		
		// The view is added with the centered match-parent params, so its view spans the whole
		// canvas.
		canvasLayout.addView(sticker, params);
		stickerList.add(sticker);
		// The previous sticker leaves edit mode before the new one takes over, so only the newest
		// is in edit state.
		if (currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = sticker; 
		currentSticker.setInEdit(true); 
	}

	/**
	 * Same as addSticker, with the same callbacks and selection hand-over, except for the layout
	 * params used when adding the view.
	 */
	public final void addFullSizeSticker(final Bitmap bitmap) {

		final StickerView sticker = new StickerView(this);
		sticker.setImageBitmap(bitmap);
		sticker.setOperationListener(new StickerView.StickerListener() {
			@Override
			public void onSelect(StickerView sticker) {          
				currentSticker.setInEdit(false); 
				currentSticker = sticker;    
				currentSticker.setInEdit(true);  
			} 

			@Override
			public void onDelete() {
				stickerList.remove(sticker);
				canvasLayout.removeView(sticker); 
			}

			@Override
			public void onEdit() {
				addFullSizeSticker(bitmap);
			}
		});
		// FrameLayout converts these params when the view is added, keeping the match-parent size
		// and leaving gravity at its default.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		
		canvasLayout.addView(sticker, params);
		stickerList.add(sticker);
		if (currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = sticker;
		currentSticker.setInEdit(true);

	} 
	public final class OpenTextEditorListener implements View.OnClickListener
	{
		@Override
		public void onClick(final View view)
		{
			// Starts Activity_Text without passing any extras.
			final Intent intent = new Intent(Activity_Editor.this, Activity_Text.class);
			startActivity(intent);
		}
	}
	/**
	 * context is used only for the dialog. The grid shows the files in the save folder.
	 */
	private void showCreationDialog(final Activity context)
	{
		// full-screen dialog listing the saved creations
		creationDialog =new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// The dialog can be closed with back or by touching outside it.
		creationDialog.setContentView(R.layout.activity_creation);
		creationDialog.setCancelable(true);
		creationDialog.setCanceledOnTouchOutside(true); 
		
		try { 
		    RelativeLayout layout = (RelativeLayout) creationDialog.findViewById(R.id.adViewarel); 
		    SharedState.isNetworkAvailable(getApplicationContext());
		    // The ad area in the dialog is collapsed to zero height; if the view is missing, the
		    // exception is swallowed.
		    layout.getLayoutParams().height = 0;
		   } catch (Exception ex) {
		   }   
		 
		headerText= (TextView) creationDialog.findViewById(R.id.txtHeader); 
		creationGrid = (GridView) creationDialog.findViewById(R.id.gvCreation);
		headerText.setText("Erase Images");
		
		// Files are listed only if the save folder exists; otherwise the grid gets no adapter and
		// stays empty.
		final File newdir = new File(ApplicationController.imageDirectory +getString(R.string.save_path));
		if(newdir.exists())
		{
			creationAdapter = new CreationGridAdapter(Activity_Editor.this);
			creationGrid.setAdapter(creationAdapter);    
			try {     
			    File file= new File(ApplicationController.imageDirectory, getResources().getString(R.string.save_path)+ "/");  
			    // If listFiles returns null, the loop throws, the catch prints the trace, and the
			    // list stays empty.
			    File[] files=file.listFiles();
				for(File f:files)
				{
					creationAdapter.savedPaths.add(f.getAbsolutePath());
				}
			  } catch (Exception e) { 
			   e.printStackTrace();
			  }  
		}
		
		 
		creationDialog.show();
	} 
	public Dialog creationDialog;
	public GridView creationGrid;
	public CreationGridAdapter creationAdapter;
	public TextView headerText;
	/**
	 * Set when a thumbnail is tapped and read by that tap's dialog buttons, so it always refers to
	 * the last thumbnail tapped.
	 */
	public String selectedPath;
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The confirmation appears only when no strip and no overlay is showing. Because the
			// background strip starts visible, the first back press just closes the panels.
			if(!(stickerScroll.getVisibility() == View.VISIBLE || overlayFrame.getVisibility() == View.VISIBLE || backgroundScroll.getVisibility() == View.VISIBLE || overlayFrame.getVisibility() == View.VISIBLE))
			{
			     alertBuilder = new AlertDialog.Builder(Activity_Editor.this);
			     alertBuilder.setMessage("Are you sure want to back?");
			     alertBuilder.setCancelable(true);
			     alertBuilder.setPositiveButton("Yes",
			       new android.content.DialogInterface.OnClickListener() {
			        @SuppressLint("InlinedApi")
			      @Override
			        public void onClick(DialogInterface dialog, int id) {
			            // Confirming hands the event on to onBackPressed, which this class does
			            // not override, so the activity is finished.
			            Activity_Editor.this.onBackPressed(); 
			        }
			       });
			     alertBuilder.setNegativeButton("No", new NoOpBackDialogListener());
			     alertBuilder.create().show();
			     // Handled without tracking, so the key's release does not leave the editor behind the dialog.
			     return true;
			}
			else
			{
				// an open panel is closed instead of leaving
				stickerScroll.setVisibility(View.INVISIBLE); 
				overlayFrame.setVisibility(View.INVISIBLE); 
				backgroundScroll.setVisibility(View.INVISIBLE);
				secondBackgroundScroll.setVisibility(View.INVISIBLE);
			}
		}
		// Any other key is reported as not handled here.
		return false;
	} 
	@Override 
	public final void onResume() {
		super.onResume();
		try 
	      { 
	    	final SharedPreferences util = PreferenceManager.getDefaultSharedPreferences(Activity_Editor.this);  
	        util.getBoolean("com.tai.cutout.bubble_id.true", false);
	        // When the static flag is raised, the shared bitmap is added as a full-size sticker
	        // and the stored preference is set back to false.
	        if (showPendingResult==true) 
	        {
	        	addFullSizeSticker(SharedState.bitmap);  
	          	SharedPreferences.Editor edit = util.edit();
	            edit.putBoolean("com.tai.cutout.bubble_id.true", false);   
	            edit.apply(); 
	        }   
	        // Clearing the flag keeps the same bitmap from being added again on the next resume;
	        // exceptions anywhere in this block are ignored.
	        showPendingResult=false;
	     
	      }
	      catch (Exception e)   
	      {
			
		} 
	}
	/**
	 * Static so that it can be raised while this activity is not in the foreground and then read
	 * in onResume.
	 */
	public static boolean showPendingResult;
	public final class CreationGridAdapter extends BaseAdapter
	{

		public final LayoutInflater inflater;
		/**
		 * Absolute paths of the saved files, filled by showCreationDialog. Their order is whatever
		 * listFiles returned.
		 */
		public final ArrayList<String> savedPaths = new ArrayList<String>();
		
		public CreationGridAdapter(final Activity_Editor editor) 
		{
			inflater = LayoutInflater.from(editor);
		}
		@Override
		public final int getCount()
		{
			return savedPaths.size();
		}

		@Override
		public final Object getItem(final int position)
		{
			return null;
		}

		@Override
		public final long getItemId(final int position)
		{
			return position;
		}
		
				
		
		@SuppressLint("ViewHolder")
		@Override
		public final View getView(final int position, final View convertView, final ViewGroup parent)
		{
			// Every call inflates a new item view instead of reusing convertView.
			View v = inflater.inflate(R.layout.item_grid, parent, false);
			
			ImageView imageView = (ImageView) v.findViewById(R.id.imgSaveView);
			// The listener keeps the position so that a tap can look up the path in savedPaths.
			imageView.setOnClickListener(new ThumbnailClickListener(position));  
			RequestManager requestManager = Glide.get(Activity_Editor.this).getRequestManager(Activity_Editor.this);
			// Glide loads the saved file straight from its path into the thumbnail.
			new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
	         .load(savedPaths.get(position))
	         .into(imageView); 
			return v;
		}
		
		 
		 
		 /**
		  * Offers three actions for one saved creation: reopen it for erasing, add it as a
		  * sticker, or delete the file.
		  */
		 public final class ThumbnailClickListener implements View.OnClickListener
			{
				 
				public final int position;
				public ThumbnailClickListener(final int position) {
					this.position = position;
				}
				@Override 
				public void onClick(final View view)  
				{
					   
					 selectedPath = new File (savedPaths.get(position)).getAbsolutePath(); 
						alertBuilder = new AlertDialog.Builder(Activity_Editor.this);
						alertBuilder.setMessage("OPTION\n\nRe_Erase ? Delete ? Use");    
						alertBuilder.setCancelable(true); 
						alertBuilder.setNeutralButton("Re Erase",
						new android.content.DialogInterface.OnClickListener() { 
							@SuppressLint("InlinedApi")
						@Override 
						public void onClick( DialogInterface dialog, int id){
							
							final Intent intent =new Intent(Activity_Editor.this,Activity_Middel.class);
							// The file is decoded into shared state before the next activity
							// starts; then the editor finishes and both dialogs close.
							SharedState.croppedBitmap= BitmapFactory.decodeFile(selectedPath);
							startActivity(intent);  
							Activity_Editor.this.finish(); 
							dialog.cancel();
							creationDialog.cancel();
						}});
						
						
						
						
						alertBuilder.setPositiveButton("USE", new android.content.DialogInterface.OnClickListener() {

							@SuppressLint("InlinedApi")
							@Override  
							public void onClick(DialogInterface dialog, int id) 
							{ 
								// The saved file is loaded back and added as a new selected
								// sticker.
								Activity_Editor.this.addSticker( BitmapLoader.loadBitmap(selectedPath));
								dialog.cancel(); 
								creationDialog.cancel(); 
							}}); 
						
						alertBuilder.setNegativeButton("DELETE", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick( DialogInterface dialog, int id) {
						try
						{
							File delFile = new File(selectedPath);
							// Only a regular file is deleted and announced. In every case both
							// dialogs close, so the list is rebuilt from the folder the next time
							// it opens.
							if(delFile.isFile())
							{   
								new File(selectedPath).delete();
								// The scan broadcast for the removed path lets the media store
								// drop its entry.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile
										(new File (selectedPath))));//delete refresh
								
								Toast.makeText(Activity_Editor.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
							}
							dialog.cancel();
							creationDialog.cancel();
						}
						catch (Exception e)
						{}} 
							});					 
						alertBuilder.create().show(); 
						
						
					}
			  }
		}

	/**
	 * Runs on SaveImageTask's worker thread. Returns "" when writing failed.
	 */
	public static String saveBitmap(final Activity_Editor editor, Bitmap bitmap) { 
		// The name is the image directory, the save-path string and the current time in
		// milliseconds; two saves in the same millisecond would get the same name.
		String fileName = ApplicationController.imageDirectory +editor.getString(R.string.save_path)+ System.currentTimeMillis()+".jpg";
		File file=new File(fileName);
		// Creates the save folder if it is missing before the stream is opened.
		file.getParentFile().mkdirs(); 
		try (FileOutputStream stream = new FileOutputStream(fileName))
		{  
			
			// bounding box of the non-zero pixels, the image is cropped to it
			int left = bitmap.getWidth();
	        int top = bitmap.getHeight(); 
	        int right = 0;
	        int bottom = 0;
	        // This makes one getPixel call per pixel: a 1080 by 1080 snapshot takes 1,166,400
	        // calls.
	        for (int x = 0; x < bitmap.getWidth(); x++)   
	        {
	            for (int y = 0; y < bitmap.getHeight(); y++) 
	            { 
	                if (bitmap.getPixel(x, y) != 0x00000000) 
	                {
	                    if (top > y)
	                    {
	                    	top = y;
	                    }       
	                    if (bottom < y) 
	                    {
	                    	bottom = y;
	                    }  
	                    if (left > x) 
	                    {
	                        left = x;
	                    }         
	                    if (right < x) 
	                    { 
	                        right = x;
	                    }
	                }  
	            }   
	        }  
	        // Example: non-zero pixels spanning x 10..50 and y 20..80 give cropHeight 61 and
	        // cropWidth 41, cropped from (10,20).
	        int cropHeight=bottom-top+1;
	        int cropWidth=right- left+1;
			final Bitmap dest;              
			// If no pixel is non-zero, left stays at the width and right at 0, so the sizes are
			// not positive and the whole bitmap is written.
			if(cropWidth>0 && cropHeight>0)                     
			{
				dest = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight); 
			}   
			else
			{
				dest = bitmap;
			}
			// Written as JPEG at quality 100, so any transparency is lost.
			dest.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
		}             
		catch (FileNotFoundException e)         
		{      
			e.printStackTrace();       
			return "";
		}      
		catch (IOException e)          
		{         
			e.printStackTrace();       
			return "";
		}      
		// On success the full file path is returned; SaveImageTask stores it in savedPath.
		return fileName; 
	}  
	public final class PickImageClickListener implements View.OnClickListener
	{
		@Override 
		public void onClick(final View view) 
		{
			 Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		     intent.addCategory(Intent.CATEGORY_OPENABLE);
		     intent.setType("image/*");
		     // The chooser result comes back to onActivityResult under request code 9072.
		     startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9072);
		}
	}
	
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// First phase: a picked image is sent to uCrop. Any other result that has data is treated
		// as uCrop's output.
		if (requestCode == 9072 && resultCode == RESULT_OK && null != data) 
		{  
			final Uri selectedImage = data.getData();
			// The crop result goes to a fixed cache file, which is overwritten on each crop.
			File destinationFile = new File(getCacheDir(), "CropImage.jpg");
			// The crop is forced square and capped at 1440 px per side.
			UCrop.of(selectedImage, Uri.fromFile(destinationFile))   
			        .withAspectRatio(1, 1) 
			        .withMaxResultSize(1440, 1440).withOptions(buildCropOptions(Bitmap.CompressFormat.JPEG))
			        .start(this);
		}  
		else if (data!=null) 
		{    
			// Second phase: UCrop.getOutput gives the cropped file's URI, or null if the data
			// holds none.
			final Uri imageUri = UCrop.getOutput(data);
			if (imageUri != null) {                 
				String filePath;
		        Cursor cursor = getContentResolver().query(imageUri,
		                new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		        // A query on a file URI can return no cursor; in that case the URI's own path is
		        // used.
		        if (cursor == null) {
		        	filePath = imageUri.getPath();
		        } else {
		        	cursor.moveToFirst();
			        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
			        filePath = cursor.getString(idx);
			        cursor.close();  
		        }
			  
				Bitmap bitmap =BitmapFactory.decodeFile(filePath);
				// The crop is scaled to 600 by 600; a square 1440 crop becomes 600 by 600 without
				// distortion.
				Bitmap bmp= Bitmap.createScaledBitmap(bitmap, 600, 600, false);
				backgroundImage.setImageBitmap(bmp);
				 
			}
		}
	}
	/**
	 * Only the compression format is set; every other uCrop option keeps its default.
	 */
	private UCrop.Options buildCropOptions(Bitmap.CompressFormat compressFormat) {
	    final UCrop.Options options = new UCrop.Options();
	    options.setCompressionFormat(compressFormat);

	    return options;
	} 

	/**
	 * Saves the snapshot on a background thread, then reports failure or moves on to scanning and
	 * the next screen.
	 */
	public final class SaveImageTask extends AsyncTask<Void, Void,Void> 
	{
	   public final Bitmap bitmap;
	   public final boolean shareAfterSave;
	    
	   public SaveImageTask(final Bitmap bitmap)
	   {  
		   this.bitmap = bitmap;
	    this.shareAfterSave = false;  
	    
	    // The dialog is shown in the constructor, so it appears on the thread that creates the
	    // task, which here is the UI thread.
	    progressDialog = new ProgressDialog(Activity_Editor.this);
	    progressDialog.setMessage("Saving..");
	    progressDialog.setCancelable(false);
	    progressDialog.setCanceledOnTouchOutside(false);	
	    progressDialog.show();
	    
	   }     

	   @Override       
	   public final Void doInBackground(final Void... params)       
	   {    
		   // saveBitmap returns an empty string on write failure, and onPostExecute checks for it.
		   savedPath = saveBitmap(Activity_Editor.this, bitmap);
		   return null;  
	   }    
	   
	@Override       
	   public final void onPostExecute(final Void result)      
	   {    
		super.onPostExecute(result); 
		progressDialog.dismiss();
	    Intent i = null;                        
	    if (!outputPath.equals("") && shareAfterSave)       
	    {        
	     i = new Intent(Intent.ACTION_SEND); 
	     i.setType("image/*");       
	     i.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");           
	     i.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");       
	     i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(outputPath)));           
	     i = Intent.createChooser(i, "Share via"); 
	    }        
	    else
	    {  
	    	// An empty savedPath means the write failed; a toast is shown and nothing else
	    	// happens.
	    	if(savedPath.equals("")){
	    		Toast.makeText(Activity_Editor.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
	    		return;
	    	}
	     // The client connects to the scanner itself, and its callbacks scan the file and
	     // disconnect.
	     new MediaScanClient(getApplicationContext(), new File(savedPath));
	     
	     // With a network, a progress dialog is shown and ShowAdRunnable runs 2000 ms later with
	     // this task and that dialog; Activity_Share is not started from here.
	     if (SharedState.isNetworkAvailable(getApplicationContext())) {
	    	 
	    	 final ProgressDialog pd = ProgressDialog.show(Activity_Editor.this, "", "Showing ad...", true);
	    	      pd.setCancelable(false);        
	    	      pd.setCanceledOnTouchOutside(false);         

	    	      Handler handler = new Handler();       
	    	      handler.postDelayed(new ShowAdRunnable(this, pd), 2000);      
	    	      return;
	     }
	     // Without a network, the share screen opens with the saved path as its data.
	     i = new Intent().setClass(Activity_Editor.this, Activity_Share.class); 
	     i.setData(Uri.parse(savedPath));      
	    }  
	    startActivity(i);
	   }   
	  }

	 /**
	  * Connects to the media scanner, scans one file once connected, and disconnects when the scan
	  * completes.
	  */
	 public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient
	 {
	  public final String filePath;
	  public final MediaScannerConnection scanner;

	  public MediaScanClient(final Context context, final File file)
	  {
	   this.filePath = file.getAbsolutePath();      
	   // connect triggers onMediaScannerConnected, which starts the scan; onScanCompleted then
	   // disconnects.
	   this.scanner = new MediaScannerConnection(context, this);    
	   this.scanner.connect();
	  }

	  @Override      
	  public final void onMediaScannerConnected()
	  {
	      scanner.scanFile(filePath, null);
	  }  

	  @Override  
	  public final void onScanCompleted(final String path, final Uri uri) 
	  { 
	   scanner.disconnect();
	  }      
	 }
}
