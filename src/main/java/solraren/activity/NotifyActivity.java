/*
 * Runs the notification-tones screen. It builds a list of MyRingtone entries from the bundled
 * asset folders, or from a saved settings file on later runs, and shows them in a GridView through
 * NtButtonAdapter. From there the user can install a tone as ringtone, notification or alarm,
 * assign it to a contact, or mark it as a favorite; setAs dispatches these by action code. An
 * install copies the asset on a background thread and hands back to the main thread through
 * copyFileHandler, which sets the system default using the shared fields
 * currentInstallRingtoneType and currentClickedIndex. Leaving the screen goes through an
 * interstitial ad, with the static INTERSTITIAL_CURRENT naming the destination that
 * notificationAdsEnd starts.
 */
package solraren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.fantasticringtones.ads.InterstitialAdsListener;
import com.fantasticringtones.ads.manager.AdsManager;
import com.fantasticringtones.solraren.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import solraren.adapter.NtButtonAdapter;
import solraren.data_model.Global;
import solraren.data_model.MyRingtone;
import solraren.utils.NtFileHandler;
import solraren.utils.NtMyRingtoneHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entry list, its adapter and the per-action state; a position in ringtoneList is the
 * index used by the grid, the context menu tag and every action method.
 */
public class NotifyActivity extends Activity {
	

	
	String jb_author;
    /**
     * Counts read from string resources in onCreate. Ringtone entries occupy indices 0 to
     * nmb_ringtonova-1 and notification entries follow, so the total nmb_melodija sizes every
     * per-button array.
     */
    Integer nmb_ringtonova;
    String nameAplk, idAplikacije;
    Integer nmb_notifikacija;
    /**
     * One of four parallel drawable-id arrays, one slot per entry, handed to NtButtonAdapter;
     * getIdentifier yields 0 for any drawable name the package lacks.
     */
    private int[] bgSlikeNormal;

    private int nmb_melodija;
	private int[] bgSlike;
	Global m_global;
	Context m_context;
	public Typeface tf;
	/**
	 * Destination tags for leaving through an interstitial. INTERSTITIAL_CURRENT is static and is
	 * only ever assigned one of these three values, so notificationAdsEnd always finds a match.
	 */
	private static String INTERSTITIAL_TO_FAVORITES = "favorites";
	private static String INTERSTITIAL_TO_INFO = "info";
	private static String INTERSTITIAL_TO_SOUNDBOARD = "soundboard";
	private static String INTERSTITIAL_CURRENT = "soundboard";

	
	/**
	 * Static, so each new instance of this activity replaces the interstitial created by the
	 * previous one.
	 */
	private static InterstitialAd adMobInterstitial_1;
	private static AdRequest adMobRequestInterstitial_1;
	/**
	 * Set when an install starts; dismissed by copyFileHandler after the copy, or by onDestroy.
	 */
	private ProgressDialog progressD;
	private AdView adMobBanner;
	
	private GridView gridView;
	private NtButtonAdapter adapter;
	private ArrayList<MyRingtone> ringtoneList;
	private NtFileHandler fileHandler;
	private NtMyRingtoneHelper ringtoneHelper;
	private MediaPlayer player;
	
	int pozNID;

	int pozVrecAID;

	int pozNAID;
	int pozNEAKTNAID;
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal_2;
	Button btn;
	private String[] ImnMelodija;
	Button nxtsBtn,nxtpBtn,share, moreappsBtn,infoBtn,homeBtn,favrbut,notbut;
	RelativeLayout rly_bb1,rly_bb2;
	LinearLayout lly_bb1,lly_bb2;
	/**
	 * -1 until an entry is chosen. It is set by the action methods and by onCreateContextMenu,
	 * then read again by the worker thread, copyFileHandler and onActivityResult, so it must still
	 * point at the same entry when those run.
	 */
	private int currentClickedIndex = -1;
	/**
	 * -111 matches no RingtoneManager type, so until setAs picks one, the switches in the worker
	 * thread and in setDefaultRingtone fall to their default case.
	 */
	private int currentInstallRingtoneType = -111;
	/**
	 * Drawable ids for the pressed look of the info and favorites buttons, applied in
	 * notificationAdsEnd just before leaving.
	 */
	int infoIAID,favIAID;
    
@Override
public void onCreate(Bundle savedInstanceState) 

    {
    super.onCreate(savedInstanceState);
    // requestFeature must run before setContentView, or the platform throws, so the window flags
    // come first.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
    jb_author = this.getResources().getString(R.string.jb_author);
    setContentView(R.layout.n_main);


    	m_global = (Global) getApplication();
			
			m_context = this;
			
			
			// Both the AdMob and the IronSource interstitials start loading as soon as the screen
			// is created, so one may be ready when the user leaves.
			adMobInterstitial_1 = new InterstitialAd(this);
			adMobInterstitial_1.setAdUnitId(getResources().getString(R.string.admob_interstitial_1));
			adMobRequestInterstitial_1 = new AdRequest.Builder().build();
			
			adMobInterstitial_1.loadAd(adMobRequestInterstitial_1);
			
			String IronSourceAppKey = getResources().getString(R.string.IronSource_app_key);
			IronSource.init(this, IronSourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
			IronSource.loadInterstitial();
		
		// On the very first launch this writes 0 into three private files and then clears
		// firstrun, so later launches keep whatever those files hold; postContactR later
		// overwrites kntFile with an entry index.
		SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		boolean firstRun = settings.getBoolean("firstrun", true);
		if (firstRun) {
    		write("0", "aclnFile");
    		
    		write("0", "adcol_vred");
			write("0", "kntFile");
    	      // Save the state
    	    	settings.edit().putBoolean("firstrun", false).commit();
    	    }
		
			// SMART_BANNER sizes the ad to the screen width. The listener removes the view from
			// adViewCont when the request fails, so no empty ad area stays in the layout.
			adMobBanner = new AdView(this);
			adMobBanner.setAdSize(AdSize.SMART_BANNER);
			adMobBanner.setAdUnitId(getResources().getString(com.fantasticringtones.ads.R.string.admob_banner_id));
			
			final RelativeLayout adViewCont = (RelativeLayout) findViewById(R.id.adViewCont);
			adViewCont.addView(adMobBanner);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMobBanner.loadAd(adRequest);
			adMobBanner.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int arg0) {
					adViewCont.removeView(adMobBanner);
				}
	
				@Override
				public void onAdOpened() {
					
				}
			});
			
			
			
			
		nameAplk =this.getResources().getString(R.string.app_name);
		idAplikacije =this.getResources().getString(R.string.app_id);
		
		// Integer.valueOf throws NumberFormatException if either resource is not a plain integer.
		// The sum sizes the arrays below: 12 ringtones and 4 notifications give 16 slots.
		String nm_of_ringtones = this.getResources().getString(R.string.nmb_melodija);
        String nm_of_notifications = this.getResources().getString(R.string.nmb_melodija_n);
        nmb_ringtonova = Integer.valueOf(nm_of_ringtones.toString());
        nmb_notifikacija = Integer.valueOf(nm_of_notifications.toString());
        nmb_melodija = nmb_ringtonova + nmb_notifikacija;
		
		bgSlikeNormal = new int[nmb_melodija];
		for (int i=0; i<nmb_melodija; i++) {
			String slika = "button_item_normal1";
			int id = getResources().getIdentifier(slika, "drawable", getPackageName());
			bgSlikeNormal[i] = id;
		}
		// Ringtone slots get numbered drawables, with slot 0 using button_clicked_1; the later
		// loop overwrites the notification slots. With 3 ringtones and 2 notifications the array
		// becomes clicked_1, clicked_2, clicked_3, pressed1, pressed1.
		bgSlikeActive = new int[nmb_melodija];
		for (int i=0; i<nmb_melodija-nmb_notifikacija; i++) {
			String slika = "button_clicked_" + (i + 1);
			int id = getResources().getIdentifier(slika, "drawable", getPackageName());
			bgSlikeActive[i] = id;
		}

		bgSlike = new int[nmb_melodija];
		for (int i=0; i<nmb_melodija; i++) {
			String slika = "button_item";
			int id = getResources().getIdentifier(slika, "drawable", getPackageName());
			bgSlike[i] = id;
		}
		
		// These three loops rewrite only the notification range, nmb_ringtonova to nmb_melodija-1.
		// For bgSlikeNormal and bgSlike they write the same names the first loops already used.
		for (int j = nmb_ringtonova; j < nmb_melodija; j++) {
			String slika10 = "button_item_normal1";
			int id10 = getResources().getIdentifier(slika10, "drawable", getPackageName());
			bgSlikeNormal[j] = id10;
		}
		for (int k = nmb_ringtonova; k < nmb_melodija; k++) {
			String slika40 = "button_item_pressed1";
			int id40 = getResources().getIdentifier(slika40, "drawable", getPackageName());
			bgSlikeActive[k] = id40;
			
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String slika41 = "button_item";
			int id41 = getResources().getIdentifier(slika41, "drawable", getPackageName());
			bgSlike[i] = id41;
			
		}
		
		// A separate array instance from bgSlikeNormal, which onPause rewrites; this one is filled
		// once and passed to the adapter on its own.
		bgSlikeNormal_2 = new int[nmb_melodija];
		for (int j=0; j<nmb_melodija; j++) {
			String slika10 = "button_item_normal1";
			int id10 = getResources().getIdentifier(slika10, "drawable", getPackageName());
			bgSlikeNormal_2[j] = id10;
		}
		
		addAdMogoLayout();
		// fileHandler must exist before prepareRingtone, which reads the saved list through it on
		// later runs. nmb_melodija must also be set by now, because prepareRingtone sizes its name
		// array with it.
		fileHandler = new  NtFileHandler(this);
		ringtoneHelper = new NtMyRingtoneHelper(this);
		prepareRingtone();
		
		// init gridview and button 
		gridView = (GridView) findViewById(R.id.main_view);
		// The adapter is built only when a list exists; onPause calls the adapter without
		// checking, so it depends on this branch having run.
		if (ringtoneList != null) {
			adapter = new NtButtonAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2,nmb_ringtonova, nmb_notifikacija);
			gridView.setAdapter(adapter);
		} 
		 tf=Typeface.createFromAsset(this.getAssets(), "fonts/verdana.ttf");
			share=(Button) findViewById(R.id.sharebtn);
			homeBtn=(Button) findViewById(R.id.homeButton);
			moreappsBtn=(Button) findViewById(R.id.moreappsButton);
			moreappsBtn.setTypeface( tf );
			moreappsBtn.setTypeface(tf);
			moreappsBtn.setClickable(true);
			
			share.setTypeface( tf );
			infoBtn=(Button) findViewById(R.id.infoButton);
			TextView textView1 = (TextView) findViewById(R.id.main_title);
			textView1.setTypeface(tf);
			
			favrbut=(Button) findViewById(R.id.favorbtn);
			favrbut.setTypeface(tf);
			favrbut.setClickable(true);
			
			notbut=(Button) findViewById(R.id.notifbtn);
			notbut.setTypeface(tf);
			notbut.setClickable(true);
			
			// The notification button shows its pressed drawable to mark this screen as current;
			// pozNEAKTNAID holds the normal one, which notificationAdsEnd applies when the user
			// leaves.
			String slika6 = "notification_pressed";
			int id6 = getResources().getIdentifier(slika6, "drawable", getPackageName());
			notbut.setBackgroundResource(id6);
			
			String slika7 = "soundboard_pressed";
			getResources().getIdentifier(slika7, "drawable", getPackageName());
			String slika7A = "notification_normal";
			pozNEAKTNAID = getResources().getIdentifier(slika7A, "drawable", getPackageName());
			
			String slika8 = "info_pressed";
			infoIAID = getResources().getIdentifier(slika8, "drawable", getPackageName());
			
			String slika9 = "favorites_pressed";
			favIAID = getResources().getIdentifier(slika9, "drawable", getPackageName());
		
		nxtsBtn=(Button) findViewById(R.id.nextSButton);
		nxtpBtn=(Button) findViewById(R.id.nextPButton);
		lly_bb1 = (LinearLayout) findViewById(R.id.container_bb);
		lly_bb2 = (LinearLayout) findViewById(R.id.container_bb2);
		
		// Slides the first button bar left by its own width over 800 ms while the second slides in
		// from the right. setFillAfter keeps each bar at its end position, and visibility is
		// switched right after the animations start.
		nxtsBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				
				lly_bb1.clearFocus();
		        lly_bb1.clearChildFocus(getCurrentFocus());
		        TranslateAnimation animate1 = new TranslateAnimation(0,-lly_bb1.getWidth(),0,0);
		        animate1.setDuration(800);
		        animate1.setFillAfter(true);
		        lly_bb1.startAnimation(animate1);
		        lly_bb1.setVisibility(View.GONE);
		        lly_bb2.bringToFront();
		        TranslateAnimation animate2 = new TranslateAnimation(lly_bb1.getWidth(),0,0,0);
		        animate2.setDuration(800);
		        animate2.setFillAfter(true);
		        lly_bb2.startAnimation(animate2);
		        lly_bb2.setVisibility(View.VISIBLE);
			}
		});
		// Reverse slide. bringChildToFront moves a child to the end of the bar's child list, so
		// after these five calls the list ends with homeBtn, notbut, favrbut, moreappsBtn, nxtsBtn
		// in that order.
		nxtpBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lly_bb2.clearFocus();
		        lly_bb2.clearChildFocus(getCurrentFocus());
		        TranslateAnimation animate2 = new TranslateAnimation(0,lly_bb1.getWidth(),0,0);
		        animate2.setDuration(800);
		        animate2.setFillAfter(true);
		        lly_bb2.startAnimation(animate2);
		        lly_bb2.setVisibility(View.GONE);
		        lly_bb1.bringToFront();
		        TranslateAnimation animate1 = new TranslateAnimation(-lly_bb1.getWidth(),0,0,0);
		        animate1.setDuration(800);
		        animate1.setFillAfter(true);
		        lly_bb1.startAnimation(animate1);
		        lly_bb1.setVisibility(View.VISIBLE);
		        lly_bb1.bringChildToFront(homeBtn);
		        lly_bb1.bringChildToFront(notbut);
		        lly_bb1.bringChildToFront(favrbut);
		        lly_bb1.bringChildToFront(moreappsBtn);
		        lly_bb1.bringChildToFront(nxtsBtn);
			}
		});

        
        
        
        // The PopupMenu is only a Menu to inflate app_menu into and is not shown; showMenuDialog
        // turns its items into a list dialog instead.
        share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(m_context, null);
				Menu popupMenu = popup.getMenu();
		        
		    	getMenuInflater().inflate(R.menu.app_menu, popupMenu);
				
				showMenuDialog(popupMenu);
			}
		});
        
        	
		
		
        // Each leaving button records its destination first, because the ad callback reads
        // INTERSTITIAL_CURRENT only when the ad ends and notificationAdsEnd then starts that
        // screen. The error callback itself only writes a log line.
        homeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				INTERSTITIAL_CURRENT = INTERSTITIAL_TO_SOUNDBOARD;
				AdsManager.showAdsLeavingNotification(new InterstitialAdsListener() {
					
					@Override
					public void onAdsStart() {
							
					}
					
					@Override
					public void onAdsEnd() {
						notificationAdsEnd();
						
					}
					
					@Override
					public void onAdsError(String tag, String error) {
						Log.d(tag, error);
						
					}
				}, NotifyActivity.this);
			}
		});
		
        favrbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				INTERSTITIAL_CURRENT = INTERSTITIAL_TO_FAVORITES;
				AdsManager.showAdsLeavingNotification(new InterstitialAdsListener() {
					
					@Override
					public void onAdsStart() {
							
					}
					
					@Override
					public void onAdsEnd() {
						notificationAdsEnd();
					}
					
					@Override
					public void onAdsError(String tag, String error) {
						Log.d(tag, error);
					}
				}, NotifyActivity.this);
			}
		});
        
        // This is already the notifications screen, so the click has no action.
        notbut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

    }

@Override
public void onStart() 
{
    super.onStart();
    System.out.println("onStart");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    boolean first_run = prefs.getBoolean("tttfirst_run", true);
}

/**
 * Stops preview playback, then writes the whole list to tttringtone.setting and sets
 * tttsetting_exist, which makes prepareRingtone load that file instead of rebuilding from assets
 * next time. Changes to the list reach that file only here.
 */
@Override
public void onPause() {
	super.onPause();
	System.out.println("onPause!");
	adapter.getRingtonePlayer().stop();
	saveRingtoneSetting();
	
	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	Editor editor = settings.edit();
	editor.putBoolean("tttsetting_exist", true);
	editor.commit();
	
	// Resets the notification slots of the normal-state array and asks the grid to redraw.
	for (int j = nmb_ringtonova; j < nmb_melodija; j++) {
		String slika = "button_item_normal1";
		int id = getResources().getIdentifier(slika, "drawable", getPackageName());
		bgSlikeNormal[j] = id;
		
	}
	adapter.notifyDataSetChanged();
}

@Override
protected void onResume() {
	super.onResume();
}

@Override
public void onDestroy() 
{
	super.onDestroy();
	
	// Dismissing here keeps an install dialog that is still showing from outliving its window when
	// the activity is destroyed mid-copy.
	if (progressD != null && progressD.isShowing()) {
		progressD.dismiss();
	}
}

/**
 * Marks entry curInd as a favorite in memory only. If the saved ringtone preference names this
 * entry's file, it is reset to the same default that getString returns when the key is absent.
 * setAs shows its own toast after this one.
 */
private void setRingtoneFavorite(int curInd) {
	currentClickedIndex = curInd;
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = prefs.edit();
	MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
	String milko = prefs.getString("ringtone", "tttccc");
	if (milko.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}
	Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	System.out.println("mmm1 = " + currentClickedIndex + "\n" + "milko = " + currentClickedIndex);
	ringtone.setInstallFavorite(true);
}

/**
 * Clears the favorite flag of entry curInd. The preference reset and the toast match
 * setRingtoneFavorite.
 */
private void unsetRingtoneFavorite(int curInd) {
	currentClickedIndex = curInd;
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = prefs.edit();
	MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
	String milko = prefs.getString("ringtone", "tttccc");
	if (milko.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}
	Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	System.out.println("mmm1 = " + currentClickedIndex + "\n" + "milko = " + currentClickedIndex);
	ringtone.setInstallFavorite(false);
}

/**
 * Installs a listener whose callbacks all do nothing and asks IronSource to load the next
 * interstitial; onCreateContextMenu calls this each time a menu opens.
 */
private void loadIronSourceExit(){
	IronSource.setInterstitialListener(new InterstitialListener() {
		@Override
		public void onInterstitialAdReady() {
		}

		@Override
		public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
		}

		@Override
		public void onInterstitialAdOpened() {
		}

		@Override
		public void onInterstitialAdClosed() {

		}

		@Override
		public void onInterstitialAdShowSucceeded() {
		}

		@Override
		public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
		}

		@Override
		public void onInterstitialAdClicked() {
		}
	});

	IronSource.loadInterstitial();
}

/**
 * The view's tag must be the Integer position of an entry, or the cast throws. Each category adds
 * an install or an uninstall item depending on the entry's flag: ids 1 or 8 ringtone, 2 or 9
 * notification, 3 or 10 alarm, 18 or 20 favorite. Id 14 (contact) is added only when that flag is
 * unset, and id 4 (cancel) is always added.
 */
@Override
public void onCreateContextMenu(ContextMenu menu, View view, ContextMenuInfo menuInfo) {
	System.out.println("menu = " + menu + "\n" + "view = " + view + "\n" + "menuInfo = " + menuInfo);
	super.onCreateContextMenu(menu, view, menuInfo);
	menu.clear();
	String tmp = ((ImageView) view).getTag().toString();
	String ctxMenuSetas = getResources().getString(R.string.ctx_menu_setas);
	menu.setHeaderTitle(ctxMenuSetas);
	currentClickedIndex = (Integer) view.getTag();

	loadIronSourceExit();
	
	System.out.println("btn clicked index: " + currentClickedIndex);
	final boolean IsInstallRingtone = (ringtoneList.get(currentClickedIndex).isInstallRingtone());
	final boolean IsInstallNotification = (ringtoneList.get(currentClickedIndex).isInstallNotification());
	final boolean IsInstallAlarm = (ringtoneList.get(currentClickedIndex).isInstallAlarm());
	final boolean IsInstallContact = (ringtoneList.get(currentClickedIndex).isInstallContact());
	final boolean IsInstallFavorite = (ringtoneList.get(currentClickedIndex).isInstallFavorite());
	if (!IsInstallRingtone) {
		menu.add(0, 1, 0, R.string.ctx_menu_install_ringtone);
	} else {
		menu.setHeaderTitle(ctxMenuSetas);
		menu.add(0, 8, 0, R.string.ctx_menu_uninstall_ringtone);
	}
	if (!IsInstallNotification) {
		menu.add(0, 2, 0, R.string.ctx_menu_install_notification);
	} else {
		menu.add(0, 9, 0, R.string.ctx_menu_uninstall_notification);
	}
	if (!IsInstallAlarm) {
		menu.add(0, 3, 0, R.string.ctx_menu_install_alarm);
	} else {
		menu.add(0, 10, 0, R.string.ctx_menu_uninstall_alarm);
	}
	if (!IsInstallContact) {
		menu.add(0, 14, 0, R.string.ctx_menu_install_contact);
	}
	if (!IsInstallFavorite) {
		menu.add(0, 18, 0, R.string.ctx_menu_install_favorite);
	} else {
		menu.add(0, 20, 0, R.string.ctx_menu_uninstall_favorite);
	}
	
	menu.add(0, 4, 0, R.string.ctx_menu_cancel);
}

/**
 * Copies every item title from menu into a list shown in a custom AlertDialog. A list position
 * equals the item's index in menu, so a tap maps straight back to its MenuItem. Any item but
 * menu_cancel goes to onOptionsItemSelected, and the dialog closes in every case.
 */
private void showMenuDialog(final Menu menu) {
	int size = menu.size();
	ArrayList<String> menuOptionTitleList = new ArrayList<String>();
	for (int i = 0; i < size; i++) {
		MenuItem menuItem = menu.getItem(i);
		menuOptionTitleList.add(menuItem.getTitle().toString());
	}
	
	final AlertDialog mDialog = new AlertDialog.Builder(m_context).create();
	
	final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog, null);
	mDialog.setView(dialogLayout);
	mDialog.setTitle("Other");
	
	ListView menuOptionList = (ListView) dialogLayout.findViewById(androidx.appcompat.R.id.select_dialog_listview);
	
	ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(m_context, R.layout.dialog_select_item_layout, R.id.text1, menuOptionTitleList);
	menuOptionList.setAdapter(listAdapter);
	
	menuOptionList.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			int selectedMenuOptionId = menu.getItem(arg2).getItemId();
			if (selectedMenuOptionId != R.id.menu_cancel) {
				onOptionsItemSelected(menu.getItem(arg2));
			}
			
			mDialog.dismiss();
		}
		
	});
	
	mDialog.show();
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	super.onOptionsItemSelected(item);
	
	switch (item.getItemId()) {
	case R.id.menu_like:
		String facebookLikePageLink = getString(R.string.option_menu_like_link);
		openHTTPLink(facebookLikePageLink);
		
		break;
	case R.id.menu_rate:
		AdsManager.openRate(NotifyActivity.this);
		break;
	case R.id.menu_share:
		shareViaUtils();
		break;
	case R.id.menu_more:
		AdsManager.openMoreApps(NotifyActivity.this);
		break;
	// Removes each installed copy and its default through uninstallAllRingtones, then confirms
	// with a long toast.
	case R.id.menu_uninstall_all:
		uninstallAllRingtones();
		Toast.makeText(NotifyActivity.this, R.string.toast_all_uninstall_successfully, Toast.LENGTH_LONG).show();
		break;
	case R.id.menu_exit:
		finish();
		break;
	default:
		return false;
	}
	
	return true;
}

/**
 * Builds ringtoneList from the asset folders when no saved settings exist, or from the saved file
 * when tttsetting_exist is set. Names come from the two string arrays laid out ringtones first and
 * notifications after, which matches the order the list is filled.
 */
private void prepareRingtone() {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	boolean setting_exist = prefs.getBoolean("tttsetting_exist", false);
	
	if(setting_exist==false){
	System.out.println("file not exists!");
	
	 int nmb_ringtones = 0;
	    int nmb_notifications = 0;
	        nmb_ringtones = Integer.valueOf(this.getResources().getString(R.string.nmb_melodija).toString());
	        nmb_notifications = Integer.valueOf(this.getResources().getString(R.string.nmb_melodija_n).toString());

	AssetManager am = this.getResources().getAssets();
	ringtoneList = new ArrayList<MyRingtone>();
	List<String> rl = new ArrayList<String>();
	List<String> nl = new ArrayList<String>();
	try{
		String [] list = am.list("muzika");
		String[] strArray = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] strArray1 = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
	        String[] ringtonesName = new String[nmb_melodija];
	        for (int i = 0; i < nmb_ringtones; i++) {
	          ringtonesName[i] = strArray[i];
	        }
	        for (int i = nmb_ringtones; i < nmb_melodija; i++) {
	          ringtonesName[i] = strArray1[i-nmb_ringtones];
	        }
		 for (String file : list){

			 // The extension is the text after the last dot, so song.final.mp3 gives mp3, and a
			 // name without dots is compared whole. The comparison ignores case, so TRACK.MP3 is
			 // kept.
			 if ((file.split("\\.")[((file.split("\\.")).length - 1)]).equalsIgnoreCase("mp3")|| 
					 (file.split("\\.")[((file.split("\\.")).length - 1)]).equalsIgnoreCase("wav")|| 
					 (file.split("\\.")[((file.split("\\.")).length - 1)]).equalsIgnoreCase("wma")) 
			 {
				 rl.add(file);
			 }

         }
		 // Ringtone entries are added only when the number of audio files in muzika equals
		 // nmb_ringtones; otherwise none are added and the notification entries start at index 0.
		 // Files pair with names by their position in the listing.
		 if(rl.size()==ringtonesName.length-nmb_notifications)
	        {
	        	//prepare list of MyRingtone Object
			 for(int i =0; i<ringtonesName.length-nmb_notifications; i++){
            MyRingtone newRingtone = new MyRingtone(rl.get(i), ringtonesName[i]);
            ringtoneList.add(newRingtone);
        }
	        }
		 
		 String [] list1= am.list("tonovi");
		 for (String file1 : list1){

			 if ((file1.split("\\.")[((file1.split("\\.")).length - 1)]).equalsIgnoreCase("mp3")|| 
					 (file1.split("\\.")[((file1.split("\\.")).length - 1)]).equalsIgnoreCase("wav")|| 
					 (file1.split("\\.")[((file1.split("\\.")).length - 1)]).equalsIgnoreCase("wma")) 
			 {
				 nl.add(file1);
			 }

           }
		 if(nl.size()==strArray1.length){
	         // The loop index is offset by nmb_ringtones+1 and every use subtracts the same
	         // amount, so it reads positions 0 to strArray1.length-1. With 10 ringtones and 3
	         // notification names, i runs 11, 12, 13 and reads 0, 1, 2.
	         for (int i = (nmb_ringtones + 1); i < strArray1.length+nmb_ringtones+1; i++) {
	          MyRingtone newRingtone = new MyRingtone(nl.get(i-nmb_ringtones-1), strArray1[i-nmb_ringtones-1]);
	            ringtoneList.add(newRingtone);
	           }
	        
		 }
	}

	catch (IOException e1)
	{
		// An IOException while listing assets keeps whatever entries were added before it.
		e1.printStackTrace();
	}
	
	}else{
	System.out.println("file exists!");
	loadRingtoneSetting();
	}
	System.out.println("ringtoneList size = " + ringtoneList.size());
}

/**
 * Replaces the list with the saved one, then rewrites each entry's display name from the current
 * string arrays, so renamed resources show up while the other saved fields stay. The saved list
 * must have at least nmb_melodija entries, since j runs up to nmb_melodija-1.
 */
private void loadRingtoneSetting() {
	ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
    String[] strArray = getResources().getStringArray(R.array.ringtone_sys_name_list);
    String[] strArray1 = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
    String[] ringtonesName = new String[nmb_melodija];
    for (int i = 0; i < nmb_ringtonova; i++) {
        ringtonesName[i] = strArray[i];
      }
      for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
        ringtonesName[i] = strArray1[i-nmb_ringtonova];
      }

    for (int j = 0; j < ringtonesName.length; j++) {
      if (!ringtoneList.get(j).getCustomizedName().equals(ringtonesName[j])) {
        ringtoneList.get(j).setCustomizedName(ringtonesName[j]);
      }
      
    }
	
}

/**
 * Writes the current list to tttringtone.setting, the file loadRingtoneSetting reads back.
 */
private void saveRingtoneSetting() {
	fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	
}

/**
 * Writes the full list, not a subset, to ringtone.setting; save_nl_RingtoneSetting does the same
 * to zzzringtone.setting.
 */
private void save_rl_RingtoneSetting() {
  fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
}

private void save_nl_RingtoneSetting() {
  fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
}

/**
 * Created while the activity is constructed on the main thread, so handleMessage runs there. Any
 * message closes the progress dialog and applies the default for the installed type; the message
 * contents are not read.
 */
private Handler copyFileHandler = new Handler() 
{
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}
		showMessageDidInstall();
	}
};

/**
 * Same steps as installRingtone, but works on the entry currentClickedIndex already points at
 * instead of taking an index.
 */
private void installRingtone_org0(final String dir) {
	final MyRingtone ringtone;
	
    ringtone = this.ringtoneList.get(this.currentClickedIndex);
    if (dir.equals("/ringtones/")) {
      ringtone.setInstallRingtone(true);
    } else if (dir.equals("/notifications/")) {
      ringtone.setInstallNotification(true);
    } else if (dir.equals("/alarms/")) {
      ringtone.setInstallAlarm(true);
    }

	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	{
		final String finalPath = Environment.getExternalStorageDirectory().toString() + dir;								
		File folderCheck = new File(finalPath);
		if (!folderCheck.exists())
		{
			folderCheck.mkdirs();
		}
		
		progressD = ProgressDialog.show(this,
								getString(R.string.progress_dialog_title_wait), 
								getString(R.string.progress_dialog_message_installing),
								false,
								false);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), finalPath);

				MyRingtone myRingtone = ringtoneList.get(currentClickedIndex);
				String defaultPath = Environment.getExternalStorageDirectory().toString();
				switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						myRingtone.setRingtoneUri(
								ringtoneHelper.prepareDefaultRingtone(
										defaultPath + "/ringtones/" + myRingtone.getRingtoneFilename(),
										currentInstallRingtoneType, 
										myRingtone.getCustomizedName()
								)
						);
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						myRingtone.setNotificationUri(
								ringtoneHelper.prepareDefaultRingtone(
										defaultPath + "/notifications/" + myRingtone.getRingtoneFilename(),
										currentInstallRingtoneType, 
										myRingtone.getCustomizedName()
								)
						);
						break;
					case RingtoneManager.TYPE_ALARM:
						myRingtone.setAlarmUri(
								ringtoneHelper.prepareDefaultRingtone(
										defaultPath + "/alarms/" + myRingtone.getRingtoneFilename(),
										currentInstallRingtoneType, 
										myRingtone.getCustomizedName()
								)
						);
						break;
					default:
						break;
				}
				
				copyFileHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}

/**
 * Same steps as uninstallRingtone, but works on the entry currentClickedIndex already points at.
 */
private void uninstallRingtone_org0(final String dir) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	
	MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
	String uninstallUri = null;
	
	if (dir.equals("/ringtones/")) {
		String currentRingtone = prefs.getString("ringtone", "tttccc");
		if (currentRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		ringtone.setInstallRingtone(false);
		uninstallUri = ringtone.getRingtoneUri();
		ringtone.setRingtoneUri(null);
	} else if (dir.equals("/notifications/")) {
		String currentRingtone = prefs.getString("notification", "tttccc");
		if (currentRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("notification", "tttccc").commit();
		}
		ringtone.setInstallNotification(false);
		uninstallUri = ringtone.getNotificationUri();
		ringtone.setNotificationUri(null);
	} else if (dir.equals("/alarms/")) {
		String currentRingtone = prefs.getString("alarm", "tttccc");
		if (currentRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("alarm", "tttccc").commit();
		}
		ringtone.setInstallAlarm(false);
		uninstallUri = ringtone.getAlarmUri();
		ringtone.setAlarmUri(null);
	}
	
	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	{
		String path = Environment.getExternalStorageDirectory().toString();
		
		boolean success = fileHandler.removeFileFromDest(path + dir, ringtone.getRingtoneFilename());
		System.out.println("delete ringtone successfully? " + success);
		if (success) {
			ringtoneHelper.unSetDefaultRingtone(uninstallUri);
		}
		
	}
}

/**
 * dir must be exactly /ringtones/, /notifications/ or /alarms/ for a flag to be set. The flag
 * changes before the storage check, and the copy, dialog and default change follow only when
 * external storage is mounted.
 */
private void installRingtone(final String dir, int curInd) {
	currentClickedIndex = curInd;
	final MyRingtone ringtone;
	ringtone = ringtoneList.get(currentClickedIndex);
	if (dir.equals("/ringtones/")) {
		ringtone.setInstallRingtone(true);
	} else if (dir.equals("/notifications/")) {
		ringtone.setInstallNotification(true);
	} else if (dir.equals("/alarms/")) {
		ringtone.setInstallAlarm(true);
	}
	
	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	{
		// The destination is the external storage root followed by dir; missing folders are
		// created first.
		final String destPath = Environment.getExternalStorageDirectory().toString() + dir;								
		File folderCheck = new File(destPath);
		if (!folderCheck.exists())
		{
			folderCheck.mkdirs();
		}
		
		// Indeterminate and not cancelable, so it stays up until copyFileHandler dismisses it.
		progressD = ProgressDialog.show(this,
								getString(R.string.progress_dialog_title_wait), 
								getString(R.string.progress_dialog_message_installing),
								false,
								false);
		
		// Copy and media registration run off the main thread. The switch stores the URI that
		// prepareDefaultRingtone returns in the field matching currentInstallRingtoneType, so
		// setAs must set the type before calling here; only afterwards does the message go to
		// copyFileHandler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);

				MyRingtone myRingtone = ringtoneList.get(currentClickedIndex);
				String defaultPath = Environment.getExternalStorageDirectory().toString();
				switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						myRingtone.setRingtoneUri(
								ringtoneHelper.prepareDefaultRingtone(
										defaultPath + "/ringtones/" + myRingtone.getRingtoneFilename(),
										currentInstallRingtoneType, 
										myRingtone.getCustomizedName()
								)
						);
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						myRingtone.setNotificationUri(
								ringtoneHelper.prepareDefaultRingtone(
										defaultPath + "/notifications/" + myRingtone.getRingtoneFilename(),
										currentInstallRingtoneType, 
										myRingtone.getCustomizedName()
								)
						);
						break;
					case RingtoneManager.TYPE_ALARM:
						myRingtone.setAlarmUri(
								ringtoneHelper.prepareDefaultRingtone(
										defaultPath + "/alarms/" + myRingtone.getRingtoneFilename(),
										currentInstallRingtoneType, 
										myRingtone.getCustomizedName()
								)
						);
						break;
					default:
						break;
				}
				
				copyFileHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}

/**
 * Clears the flag and the URI field for dir, and resets the matching preference key if it named
 * this file. The URI is read before it is cleared, because unSetDefaultRingtone needs it after the
 * file is deleted; the default is unset only if the delete succeeded.
 */
private void uninstallRingtone(final String dir, int curInd) {
	currentClickedIndex = curInd;
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	
	MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
	String uninstallUri = null;
	
	if (dir.equals("/ringtones/")) {
		String currentRingtone = prefs.getString("ringtone", "tttccc");
		if (currentRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}
		ringtone.setInstallRingtone(false);
		uninstallUri = ringtone.getRingtoneUri();
		ringtone.setRingtoneUri(null);
	} else if (dir.equals("/notifications/")) {
		String currentRingtone = prefs.getString("notification", "tttccc");
		if (currentRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("notification", "tttccc").commit();
		}
		ringtone.setInstallNotification(false);
		uninstallUri = ringtone.getNotificationUri();
		ringtone.setNotificationUri(null);
	} else if (dir.equals("/alarms/")) {
		String currentRingtone = prefs.getString("alarm", "tttccc");
		if (currentRingtone.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("alarm", "tttccc").commit();
		}
		ringtone.setInstallAlarm(false);
		uninstallUri = ringtone.getAlarmUri();
		ringtone.setAlarmUri(null);
	}
	
	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	{
		String path = Environment.getExternalStorageDirectory().toString();
		
		boolean success = fileHandler.removeFileFromDest(path + dir, ringtone.getRingtoneFilename());
		System.out.println("delete ringtone successfully? " + success);
		if (success) {
			ringtoneHelper.unSetDefaultRingtone(uninstallUri);
		}
	}
}

/**
 * Called from copyFileHandler after each install copy; it applies the type chosen in setAs.
 */
private void showMessageDidInstall() {
	AlertDialog.Builder dialogInstallCompletebox = new AlertDialog.Builder(this);
	setDefaultRingtone(currentInstallRingtoneType);
}

/**
 * Sets the system default for type to the URI stored on the current entry, and records the entry's
 * filename under the ringtone, notification or alarm key that the uninstall paths compare against.
 * Any other type changes nothing but still shows the ringtone toast.
 */
private void setDefaultRingtone(int type) {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
	int toastResId = R.string.toast_set_default_ringtone;
	switch (type) {
	case RingtoneManager.TYPE_RINGTONE:
		toastResId = R.string.toast_set_default_ringtone;
		ringtoneHelper.setDefaultRingtone(type, ringtone.getRingtoneUri());
		prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
		break;
	case RingtoneManager.TYPE_NOTIFICATION:
		toastResId = R.string.toast_set_default_notification;
		ringtoneHelper.setDefaultRingtone(type, ringtone.getNotificationUri());
		prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
		break;
	case RingtoneManager.TYPE_ALARM:
		toastResId = R.string.toast_set_default_alarm;
		ringtoneHelper.setDefaultRingtone(type, ringtone.getAlarmUri());
		prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
		break;

	default:
		break;
	}
	Toast.makeText(this, toastResId, Toast.LENGTH_LONG).show();
}

/**
 * Opens path with ACTION_VIEW; startActivity throws ActivityNotFoundException if no app handles
 * it.
 */
private void openHTTPLink(String path) {
	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
	startActivity(intent);
}

private void addAdMogoLayout() {
	LinearLayout main_layout = (LinearLayout) findViewById(R.id.main_layout);
	
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
}

/**
 * Walks every entry and, for each installed type, deletes the copied file, unsets the system
 * default for its URI and clears the flag. All three preference keys are reset afterwards.
 */
private void uninstallAllRingtones() {
	String sdcardPath = Environment.getExternalStorageDirectory().toString();
	
	for (MyRingtone ringtone: ringtoneList) {
		if (ringtone.isInstallAlarm()) {
			fileHandler.removeFileFromDest(sdcardPath + "/alarms/", ringtone.getRingtoneFilename());
			ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
			ringtone.setInstallAlarm(false);
		}
		if (ringtone.isInstallNotification()) {
			fileHandler.removeFileFromDest(sdcardPath + "/notifications/", ringtone.getRingtoneFilename());
			ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
			ringtone.setInstallNotification(false);
		}
		if (ringtone.isInstallRingtone()) {
			fileHandler.removeFileFromDest(sdcardPath + "/ringtones/", ringtone.getRingtoneFilename());
			ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
			ringtone.setInstallRingtone(false);
		}
	}
	
	Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
	editor.putString("alarm", "tttccc");
	editor.putString("notification", "tttccc");
	editor.putString("ringtone", "tttccc");
	editor.commit();
}

private void shareViaUtils() {
	AdsManager.openShare(this);
}

/**
 * Takes a View argument, the signature a layout onClick attribute needs.
 */
public void moreApps(View v){
	AdsManager.openMoreApps(this);
}

/**
 * Same leave-through-an-ad flow as the home and favorites buttons, with InfoApp as the
 * destination.
 */
public void infoApp(View v){
	INTERSTITIAL_CURRENT = INTERSTITIAL_TO_INFO;
	AdsManager.showAdsLeavingNotification(new InterstitialAdsListener() {
		
		@Override
		public void onAdsStart() {
				
		}
		
		@Override
		public void onAdsEnd() {
			notificationAdsEnd();
		}
		
		@Override
		public void onAdsError(String tag, String error) {
			Log.d(tag, error);
		}
	}, this); 
}

/**
 * Reads the whole private file into one buffer sized by available(), repeating read until it
 * returns 0 or -1. A missing file or a read error gives the empty string. Bytes decode with the
 * default charset, which leaves the digit strings that write stores unchanged.
 */
public String read(String fileName) {
    String out = "";
    try {
        FileInputStream fin = this.openFileInput(fileName);
        int length = fin.available();
        byte[] buffer = new byte[length];
        while ((fin.read(buffer)) > 0) {
        }
        fin.close();
        out += new String(buffer);
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
    return out;
}

/**
 * MODE_PRIVATE replaces the file's contents on each call; failures are only printed.
 */
public void write(String text, String fname){
    try{
        FileOutputStream fios = openFileOutput(fname, Context.MODE_PRIVATE);
        fios.write(text.getBytes());
        fios.close();
    } catch (FileNotFoundException e){
        e.printStackTrace();
    } catch (IOException e){
        e.printStackTrace();
    }
}



// i selects the action: 0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favorite
public void setAs(int i, int m)
{

	boolean IsInstallRingtone;
	boolean IsInstallNotification;
	boolean IsInstallAlarm;
	boolean IsInstallFavorite;


	Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
	
	MyRingtone mrt = ringtoneList.get(m);
	IsInstallRingtone = (mrt.isInstallRingtone());
	IsInstallNotification = (mrt.isInstallNotification());
	IsInstallAlarm = (mrt.isInstallAlarm());

	IsInstallFavorite = (mrt.isInstallFavorite());

	      // m is an index into ringtoneList. For ringtone, notification and alarm, an installed
	      // type is uninstalled at once with a toast; otherwise the type is set and
	      // installRingtone starts the copy, and setDefaultRingtone shows the result toast later.
	      switch (i) {
	        case 0: 
	          if (IsInstallRingtone)
	          {
	            uninstallRingtone("/ringtones/", m);
	            Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_LONG).show();
	          }
	          else
	          {
	            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	            // The worker thread and setDefaultRingtone switch on this field, so it must be set
	            // before installRingtone is called.
	            currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
	            installRingtone("/ringtones/", m);
	          }
	          break;
	        case 1: 
	          // Contact assignment finishes in onActivityResult after the picker returns.
	          postContactR(m);
	          break;
	        case 2: 
	          if (IsInstallNotification)
	          {
	            uninstallRingtone("/notifications/", m);
	            Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_LONG).show();
	          }
	          else
	          {
	            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	            currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
	            installRingtone("/notifications/", m);
	          }
	          break;
	        case 3: 
	          if (IsInstallAlarm)
	          {
	            uninstallRingtone("/alarms/", m);
	            Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_LONG).show();
	          }
	          else
	          {
	            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	            currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
	            installRingtone("/alarms/", m);
	          }
	          break;
	        case 4: 
	          if (IsInstallFavorite) {
	            unsetRingtoneFavorite(m);
	            Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_LONG).show();
	          } else {
	        	  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		            currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
		            setRingtoneFavorite(m);
	            Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_LONG).show();
	          }
	          break;
	        default: 
	          break;
	      }
	    
}

/**
 * Builds entry m's action labels, each install or uninstall label chosen from the entry's current
 * flag, so the labels match what setAs does for the same index.
 */
public String[] flagovi_tren(int m)
{

	Resources res = this.getResources();
	String install_ringtone = null;
	String install_notification = null;
	String install_alarm = null;
	String install_favorite = null;
	String install_contact = res.getString(R.string.ctx_menu_install_contact);
	String ctx_cancel = res.getString(R.string.ctx_menu_cancel);

	MyRingtone mrt = ringtoneList.get(m);
	install_ringtone = (mrt.isInstallRingtone()) ? res.getString(R.string.ctx_menu_uninstall_ringtone) : res.getString(R.string.ctx_menu_install_ringtone);
	install_notification = (mrt.isInstallNotification()) ? res.getString(R.string.ctx_menu_uninstall_notification) : res.getString(R.string.ctx_menu_install_notification);
	install_alarm = (mrt.isInstallAlarm()) ? res.getString(R.string.ctx_menu_uninstall_alarm) : res.getString(R.string.ctx_menu_install_alarm);
	install_favorite = (mrt.isInstallFavorite()) ? res.getString(R.string.ctx_menu_uninstall_favorite) : res.getString(R.string.ctx_menu_install_favorite);
	
	// This order is the action code setAs expects: 0 ringtone, 1 contact, 2 notification, 3
	// alarm, 4 favorite. Cancel sits at 5, which falls to the default case of setAs and does nothing.
	String[] lista_status = {install_ringtone, install_contact, install_notification, install_alarm, install_favorite, ctx_cancel};
	
	return lista_status;
}

/**
 * Treats a device whose phone type is PHONE_TYPE_NONE as a tablet.
 */
public boolean isTabletDevice() {
    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
        return true;
    return false;
}

/**
 * Runs when the interstitial ends and picks the next activity from INTERSTITIAL_CURRENT; the
 * MainActivity path also writes 1 to sokfile. Background changes go through runOnUiThread so they
 * run on the main thread whatever thread the callback uses. overridePendingTransition comes right
 * after finish, where the platform applies it to this exit.
 */
void notificationAdsEnd()
{
	Intent myIntent = null;
	if (INTERSTITIAL_CURRENT.equals(INTERSTITIAL_TO_SOUNDBOARD)) {
		myIntent = new Intent(getApplicationContext(), MainActivity.class);
		write("1", "sokfile");
	} else if (INTERSTITIAL_CURRENT.equals(INTERSTITIAL_TO_FAVORITES)) {
		runOnUiThread(new Runnable() { 
            public void run() {
            	favrbut.setBackgroundResource(favIAID);
            }
        });
		myIntent = new Intent(getApplicationContext(), FActivity.class);
	} else if (INTERSTITIAL_CURRENT.equals(INTERSTITIAL_TO_INFO)) {
		runOnUiThread(new Runnable() { 
            public void run() {
            	infoBtn.setBackgroundResource(infoIAID);
            }
		});
		myIntent = new Intent(getApplicationContext(), InfoApp.class);
	}
	
	runOnUiThread(new Runnable() { 
        public void run() {
        	notbut.setBackgroundResource(pozNEAKTNAID);
        }
    });
	
	startActivity(myIntent);
	finish();
	overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
}

/**
 * Starts the same ad-then-navigate flow with MainActivity as the target; super.onBackPressed runs
 * straight after, without waiting for the ad callback.
 */
public void onBackPressed() {
	INTERSTITIAL_CURRENT = INTERSTITIAL_TO_SOUNDBOARD;
				AdsManager.showAdsLeavingNotification(new InterstitialAdsListener() {
					
					@Override
					public void onAdsStart() {
							
					}
					
					@Override
					public void onAdsEnd() {
						notificationAdsEnd();
					}
					
					@Override
					public void onAdsError(String tag, String error) {
						Log.d(tag, error);
					}
				}, NotifyActivity.this);
	
	super.onBackPressed();
}

/**
 * Request code that ties the contact picker's result back to onActivityResult.
 */
private static final int RINGTONE_CONTACT = 7;

/**
 * Stores index m in kntFile before opening the contacts picker; onActivityResult reads the index
 * back from that file.
 */
public void postContactR(final int m)
{
  Intent cpost=new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI); 
  write(Integer.toString(m), "kntFile");
  
  
  startActivityForResult(cpost, RINGTONE_CONTACT);
}

/**
 * Splits fileName into folder and name, then looks for the name in that asset folder's listing:
 * muzika/a.mp3 checks for a.mp3 in muzika. A name with no folder lists the asset root; an
 * IOException or an empty folder gives false.
 */
private static boolean assetExists(AssetManager assets, String fileName) {
    try {
        File file = new File(fileName);
        String parent = file.getParent();
        String folder = parent == null ? "" : parent;
        String actualFileName = file.getName();
        String[] assetList = assets.list(folder);
        if (assetList != null && assetList.length > 0) {
            for (String asset : assetList) {
                if (actualFileName.equals(asset)) {
                    return true;
                }
            }
        }
    } catch (IOException e) {
        e.printStackTrace();
    }
    return false;
}

/**
 * Acts only on a successful pick for RINGTONE_CONTACT. The contact id is the last path segment of
 * the returned URI. The entry's audio is copied out of assets once, found or registered in
 * MediaStore as a ringtone, and its content URI is written into that contact's CUSTOM_RINGTONE.
 */
public void onActivityResult(int reqCode, int resultCode, Intent data) {
  super.onActivityResult(reqCode, resultCode, data);
  if (reqCode == RINGTONE_CONTACT && resultCode == Activity.RESULT_OK) {
    // Integer.valueOf throws NumberFormatException if kntFile holds anything but an integer.
    this.currentClickedIndex = Integer.valueOf(read("kntFile").toString());
    Uri strContactUri = data.getData();
    String conId = strContactUri.getLastPathSegment();
    Context context = getApplicationContext();
    ContentValues conVal = new ContentValues();
    String stateSD; 
    File fileDir;
    File f;
    
    stateSD = Environment.getExternalStorageState();
    // Without external storage the copy goes to the app cache directory.
    if (stateSD.equals(Environment.MEDIA_MOUNTED)) {
        fileDir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
    } else {
        fileDir = context.getCacheDir();
    }
    if (!fileDir.exists()) {
        fileDir.mkdirs();
    }
    MyRingtone mnp;
    mnp = ringtoneList.get(this.currentClickedIndex);
    f = new File(fileDir, mnp.getRingtoneFilename());
    
    // The copy runs only when the file is absent, so an earlier copy is reused. If the copy fails,
    // the partial file is deleted and the method returns before touching the contact.
    if (!f.exists()) {
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        

        InputStream is;   
        try {
            AssetManager am = context.getAssets();

            // Ringtone files come from muzika and notification files from tonovi, so the name is
            // tried in muzika first and opened from tonovi otherwise.
            if (assetExists(getAssets(), "muzika/" + mnp.getRingtoneFilename())) {
                is = am.open("muzika/" + mnp.getRingtoneFilename());
            } else {
                is = am.open("tonovi/" + mnp.getRingtoneFilename());
            }
            
            
            BufferedInputStream bis = new BufferedInputStream(is);
            
            OutputStream os = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int length;
            
            // Copies in 1024-byte chunks until read returns -1.
            while ((length = bis.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
            return;
        }
    }
    // find the copied file in the media store to use it as the contact's ringtone
    String[] columns = { MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.TITLE,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.Audio.Media.IS_RINGTONE};
    // Finds MediaStore rows whose DATA path equals the copied file.
    Cursor mCursor = context.getContentResolver().query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            columns,
            MediaStore.MediaColumns.DATA + " = ?", new String[] { f.getAbsolutePath() }, null);
    
    if (mCursor != null) {
        
        int idRingtone = mCursor.getColumnIndex(MediaStore.MediaColumns._ID);
        int dataColumn = mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int idIsRingTone = mCursor
            .getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
        boolean getRingTone = false;
        while (mCursor.moveToNext()) {

            String ringTona =  mCursor.getString(dataColumn);
            
            // IS_RINGTONE is an integer column and reads back as the string 1 when set. A matching
            // row's URI is the volume URI for its path plus its _ID; if several rows match, the
            // last one wins.
            if ((mCursor.getString(idIsRingTone) != null)
                && (mCursor.getString(idIsRingTone).equals("1"))) {
                String currentRingtoneUri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(ringTona), (mCursor.getString(idRingtone))).toString();
                conVal.put(ContactsContract.PhoneLookup.CUSTOM_RINGTONE, currentRingtoneUri);
                getRingTone = true;
            }
        }
        mCursor.close();
        // When no ringtone row exists, any row for this path is deleted and a new one is inserted
        // with IS_RINGTONE true and MIME audio/mp3. The URI that insert returns becomes the
        // contact's ringtone.
        if (getRingTone == false) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            context.sendBroadcast(intent);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
            ContentValues values = new ContentValues();
            String where3 = MediaStore.Audio.Media.DATA + "=?";
            context.getContentResolver().delete(uri, where3, new String[] { f.getAbsolutePath() });

            values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, mnp.getRingtoneFilename());
            values.put(MediaStore.MediaColumns.SIZE, f.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);                   
            uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
            String ss = context.getContentResolver().insert(uri, values).toString();
            
            conVal.put(ContactsContract.PhoneLookup.CUSTOM_RINGTONE, ss);
            
            Log.i("LOG", "uriString: " + ss);
        }
    }
    // Writes CUSTOM_RINGTONE on the Contacts row whose _ID equals conId, with the id placed into
    // the where clause as text.
    getApplicationContext().getContentResolver().update(
            ContactsContract.Contacts.CONTENT_URI, 
            conVal, 
            ContactsContract.Contacts._ID + " = " + conId, 
            null); 
    
	String info = "Unknown";
    // Reads the picked contact's display name into info; the confirmation toast appears only when
    // that query returns a row.
    Cursor c = managedQuery(strContactUri, null, null, null, null);
    if(c.moveToFirst()){
        int column = c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
        info = c.getString(column);

        Toast.makeText(getApplicationContext(),  getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();

    }
    
  }
}  

public Uri getContactContentUri() {
  // ECLAIR is API level 5; platforms below it only have the older Contacts.People table.
  if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.ECLAIR){
  return ContactsContract.Contacts.CONTENT_URI;
  }
  else{
  return Contacts.People.CONTENT_URI;
  }
  }

/**
 * Checks every network the ConnectivityManager reports and returns true if any WIFI or MOBILE
 * network is both connected and available; a null manager gives false.
 */
public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	    boolean value_to_return = false;
	    if (cm != null) {
			for (NetworkInfo ni: cm.getAllNetworkInfo()) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI")
						|| ni.getTypeName().equalsIgnoreCase("MOBILE"))
						&& ni.isConnected() && ni.isAvailable()) {
					value_to_return = true;
				}
			}
		}

	    return value_to_return;
	}
    

}
