package solraren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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

import com.fantasticringtones.ads.manager.AdsManager;
import com.fantasticringtones.solraren.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import solraren.adapter.FtButtonAdapter;
import solraren.data_model.Global;
import solraren.data_model.MyRingtone;
import solraren.utils.FtFileHandler;
import solraren.utils.FtMyRingtoneHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Keeps the full ordered tone list alongside a favourites-only view of it; positions received from
 * the grid, dialogs and context menu index the filtered list, not the full one.
 */
public class FActivity extends Activity
{
	static String DEV_HASH;

	/**
	 * Set to this activity in onCreate and used as the Context for the menu dialog, its list
	 * adapter and the popup menu.
	 */
	Context m_context;

	/**
	 * Obtained by casting getApplication(), so the manifest's application class must be Global or
	 * the cast throws ClassCastException.
	 */
	Global m_global;

	/**
	 * Request code passed to startActivityForResult by postContactR and matched again in
	 * onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	private MediaPlayer player;
	private AdView adMobBanner;
	private String[] ImnMelodija;
	int pozNID;
	/**
	 * Drawable id applied to notbut when leaving for the notification screen; onCreate assigns it
	 * twice and the later lookup, notification_pressed, is the value kept.
	 */
	int pozNAID;	
	/**
	 * Drawable ids for the favourites button, unpressed and pressed; every navigation handler
	 * resets favrbut to favNEAKTIAID before starting another activity.
	 */
	int favNEAKTIAID;
	int favIAID;
	int infoIAID;
	/**
	 * Position in mFilteredList of the tone currently being acted on, -1 until a tone is chosen.
	 * The install worker thread, copyFileHandler and onActivityResult all read it back later, so
	 * it must still hold the same position when they run.
	 */
	private int  currentClickedIndex = -1;
	/**
	 * RingtoneManager TYPE_ constant chosen in setAs; the initial -111 matches none of the switch
	 * cases in the install thread or setDefaultRingtone.
	 */
	private int  currentInstallRingtoneType = -111;
	/**
	 * Per-slot drawable ids indexed like ringtoneList: slots below nmb_ringtonova get numbered
	 * drawables, the notification slots after them share one common drawable.
	 */
	private int[] bgSlikeNormal;
	private int[] bgSlikeActive;
	private int[] bgSlike;	
	private int[] bgSlikeNormal_2_fav;
	private int[] bgSlikeNormal_7_fav;
	/**
	 * Compacted copies of the drawable arrays holding only favourite entries, in the same order as
	 * mFilteredList; filterList_dugm fills them.
	 */
	private int[] bgSlikeNormal_fav;
	private int[] bgSlikeActive_fav;
	private int[] bgSlike_fav;
	/**
	 * Total slot count, the sum of the two counts parsed from string resources in onCreate; every
	 * per-slot array is sized by it.
	 */
	private int   nmb_melodija;
	/**
	 * Animation drawable ids per slot: the two normal arrays hold transparent, the active array
	 * holds the equalizer animation drawable.
	 */
	private int[] anmSlikeNormal;
	private int[] anmSlikeNormal_2;
	private int[] anmSlikeActive;
	Integer nmb_ringtonova;
	Integer nmb_notifikacija;
	private FtMyRingtoneHelper ringtoneHelper;
	private FtFileHandler       fileHandler;
	private FtButtonAdapter adapter;
	private ProgressDialog progressD;
	/**
	 * Full list with ringtones first and notification tones after them; this is the list that is
	 * saved to and loaded from the settings file.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Favourite entries only; each entry is the same object as in ringtoneList, so flag changes
	 * made through it also reach the full list.
	 */
	private ArrayList<MyRingtone> mFilteredList;
	
	private GridView  gridView;
	public Typeface tf;
	String nameAplk, idAplikacije;	
	String jb_author;	
	

	
	Button moreappsBtn;
	Button notbut;
	Button favrbut;
	Button nxtsBtn;
	Button nxtpBtn;
	Button share;

	Button infoBtn;

	Button homeBtn;   

	Button btn;
	RelativeLayout rly_bb1;
	RelativeLayout rly_bb2;
	
	//BB 
	LinearLayout lly_bb1;
	LinearLayout lly_bb2;

	
 /**
  * Order matters here: window features are requested before setContentView, fileHandler is built
  * before prepareRingtone (the saved-settings path uses it), and filterList runs before
  * filterList_dugm because the latter sizes its arrays from mFilteredList.
  */
 public void onCreate(Bundle savedInstanceState)
 {
	 super.onCreate(savedInstanceState);
	 // Window features must be requested before setContentView, otherwise the framework throws
	 // AndroidRuntimeException.
	 getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 
	 m_context = this;
	 ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
	 jb_author = getResources().getString(R.string.jb_author);
	 setContentView(R.layout.main);
	 
	 m_global = (Global) getApplication();

	 // On the first run, "0" is written into three private files, so a later read() of them, such
	 // as kntFile in onActivityResult, finds a parseable value instead of a missing file.
	 SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
	 if (sp.getBoolean("firstrun", true)) 
	 {
		 write("0", "aclnFile");
		 write("0", "adcol_vred");
		 write("0", "kntFile");
		 // Do first run stuff here then set 'firstrun' as false
		 // using the following line to edit/commit prefs
		 sp.edit().putBoolean("firstrun", false).commit();
	 }	 

	 
     
    //>>>>>>>>>>>>>>>>>>>>>AdMob>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 
	 adMobBanner = new AdView(this);
	 // SMART_BANNER lets the ad height adapt to screen size and orientation.
	 adMobBanner.setAdSize(AdSize.SMART_BANNER);
	 adMobBanner.setAdUnitId(getResources().getString(com.fantasticringtones.ads.R.string.admob_banner_id));

	 RelativeLayout adViewCont = (RelativeLayout)findViewById(R.id.adViewCont);
	 adViewCont.addView(adMobBanner);

	 AdRequest adRequest = new AdRequest.Builder().build();
	 adMobBanner.loadAd(adRequest);
	 // If no ad loads, the banner is removed from its container so it stops occupying layout
	 // space.
	 adMobBanner.setAdListener(new AdListener() {
		 @Override
		 public void onAdOpened() {
		 }
		 @Override
		 public void onAdFailedToLoad(int errorCode) {
		 	adViewCont.removeView(adMobBanner);
		 }
	 });
	 nameAplk = getResources().getString(R.string.app_name);
	 idAplikacije = getResources().getString(R.string.app_id);
	 
	 //>>>>>>>>>>>>>>>>dinamickog dodjeljivanja dugmeta>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 String melN  = getResources().getString(R.string.nmb_melodija);
	 String melN2 = getResources().getString(R.string.nmb_melodija_n);
	 // Integer.valueOf throws NumberFormatException if either resource string is not a plain
	 // integer. For example, "10" and "3" give 10 ringtones, 3 notification tones and 13 slots.
	 nmb_ringtonova = Integer.valueOf(melN.toString());
	 nmb_notifikacija = Integer.valueOf(melN2.toString());
	 nmb_melodija = nmb_ringtonova + nmb_notifikacija;
	 bgSlikeNormal = new int[nmb_melodija];
	 // The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova. With 10 ringtones this
	 // loop looks up button_regular_1 through button_regular_10 for indexes 0 to 9.
	 for (int jj = 0; jj < (nmb_melodija - nmb_notifikacija); jj=jj+1)
	 {
		 String resName = "button_regular_"+String.format("%s", jj+1);
		 // getIdentifier returns 0 when no drawable has that name, so a missing numbered image
		 // leaves a 0 id in the slot.
		 int resID= getResources().getIdentifier(resName, "drawable", getPackageName());		
		 bgSlikeNormal[jj] = resID;
	 }	
	 
	 bgSlikeActive = new int[nmb_melodija];
	 for (int jj = 0; jj < (nmb_melodija - nmb_notifikacija); jj=jj+1)
	 {
		 String resName = "button_clicked_"+String.format("%s", jj+1);
		 int resID= getResources().getIdentifier(resName, "drawable", getPackageName());		
		 bgSlikeActive[jj] = resID;
	 }
	 
	 bgSlike = new int[nmb_melodija];
	 for (int jj = 0; jj < (nmb_melodija - nmb_notifikacija); jj=jj+1)
	 {
		 String resName = "button_item_"+String.format("%s", jj+1);
		 int resID= getResources().getIdentifier(resName, "drawable", getPackageName());		
		 bgSlike[jj] = resID;
	 }	 
	 
	 // The notification slots, for example indexes 10 to 12 with 10 ringtones and 3 notification
	 // tones, all share the same generic drawables instead of numbered ones.
	 for (int jj = nmb_ringtonova; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID= getResources().getIdentifier("button_item_normal1", "drawable", getPackageName());		
		 bgSlikeNormal[jj] = resID;		 
	 }
	 for (int jj = nmb_ringtonova; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID= getResources().getIdentifier("button_item_pressed1", "drawable", getPackageName());		
		 bgSlikeActive[jj] = resID;		 
	 }	 
	 for (int jj = nmb_ringtonova; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID= getResources().getIdentifier("button_item", "drawable", getPackageName());	
		 bgSlike[jj] = resID;
	 }
	 
	 //>>>>>FAV>>>>>
	 
	 bgSlikeNormal_2_fav = new int[nmb_melodija];
	 for (int jj = 0; jj < (nmb_melodija - nmb_notifikacija); jj=jj+1)
	 {
		 String resName_2_fav = "button_regular_"+String.format("%s", jj+1);
		 int resID_2_fav = getResources().getIdentifier(resName_2_fav, "drawable", getPackageName());		
		 bgSlikeNormal_2_fav[jj] = resID_2_fav;
	 }	 
	 for (int jj = nmb_ringtonova; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID_2_fav = getResources().getIdentifier("button_item_normal1", "drawable", getPackageName());		
		 bgSlikeNormal_2_fav[jj] = resID_2_fav;
	 }
	 
	 
	 //>>>>ZA ANIMACIJA>>>
	 anmSlikeNormal = new int[nmb_melodija];
	 anmSlikeNormal_2 = new int[nmb_melodija];
	 // Every slot starts with a transparent animation background; only the active array points at
	 // the equalizer animation.
	 for (int jj = 0; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID_3= android.R.color.transparent;
 		 anmSlikeNormal[jj] = resID_3; 
 		 anmSlikeNormal_2[jj] = resID_3; 
	 }
	 anmSlikeActive = new int[nmb_melodija];
	 for (int jj = 0; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID_3= getResources().getIdentifier("equalizer_animation", "drawable", getPackageName());
 		 anmSlikeActive[jj] = resID_3; 
	 }	
	 
	 addAdMogoLayout();

	 fileHandler = new FtFileHandler(this);
	 ringtoneHelper = new FtMyRingtoneHelper(this);
	 //prepare the ringtone data

	 prepareRingtone();
	 
	 filterList();
	 // Must follow filterList, because the favourite drawable arrays are sized from mFilteredList
	 // and filled in the same favourite order.
	 filterList_dugm();
	 

	 
	 gridView = (GridView) findViewById(R.id.main_view);
	 // The grid gets an adapter only when a tone list was built; the adapter receives both lists
	 // and all drawable arrays, including the compacted favourite ones.
	 if (ringtoneList != null) {
		 adapter = new FtButtonAdapter(this, ringtoneList, mFilteredList, bgSlikeActive, bgSlikeNormal, bgSlike,
				 bgSlikeActive_fav, bgSlikeNormal_fav, 
				 bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeNormal_7_fav,
				 anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2);
		 gridView.setAdapter(adapter);		 
	 }	 
	 
	 // Loads the font from assets/fonts/verdana.ttf; the same Typeface object is applied to the
	 // title and to the bar buttons.
	 tf = Typeface.createFromAsset(getAssets(), "fonts/" + "verdana.ttf");
	 
	 share = (Button)findViewById(R.id.sharebtn);  



	 //home btn
	 homeBtn = (Button)findViewById(R.id.homeButton);
	 // Find Apps More Btn Button...
	 moreappsBtn = (Button)findViewById(R.id.moreappsButton);
	 moreappsBtn.setTypeface(tf);
	 moreappsBtn.setTypeface(tf);
	 moreappsBtn.setClickable(true);
	 //share
	 share.setTypeface(tf);
	 //info btn
	 infoBtn = (Button)findViewById(R.id.infoButton);	
	 TextView tekst = (TextView)findViewById(R.id.main_title);
	 tekst.setTypeface(tf);

	 // Find notifbtn Button...
	 notbut = (Button)findViewById(R.id.notifbtn);	
	 notbut.setTypeface(tf);
	 notbut.setClickable(true);
	 
	 // IDIN TASTERE DA IMAJU ISTU POZADINSKU SLIKU
	 int pozAID = getResources().getIdentifier("soundboard_pressed", "drawable", getPackageName());
	 pozNAID = getResources().getIdentifier("notification_normal", "drawable", getPackageName());
	 
	 //FAVORITES
	 favIAID = getResources().getIdentifier("favorites_pressed", "drawable", getPackageName());
	 favNEAKTIAID = getResources().getIdentifier("favorites_normal", "drawable", getPackageName());
	 
	 // IDIN TASTERE DA IMAJU ISTU POZADINSKU SLIKU
	 pozNAID = getResources().getIdentifier("notification_pressed", "drawable", getPackageName());
	 
	 //infoBtn
	 infoIAID = getResources().getIdentifier("info_pressed", "drawable", getPackageName());


	 // Find favbtn Button...
	 favrbut = (Button)findViewById(R.id.favorbtn);
	 favrbut.setTypeface(tf);
	 favrbut.setClickable(true);
	 
	 // The favourites button starts in its pressed drawable; the other navigation handlers switch
	 // it back to favNEAKTIAID before leaving this screen.
	 favrbut.setBackgroundResource(favIAID);
	 
     
	 
	 //BB>>>
	 
     nxtsBtn = (Button)findViewById(R.id.nextSButton);

     nxtpBtn = (Button)findViewById(R.id.nextPButton);
     

     
	  lly_bb1 = (LinearLayout)findViewById(R.id.container_bb);
	  lly_bb2 = (LinearLayout)findViewById(R.id.container_bb2);
	  
	  // button click logic...  
	  // OnClickListener 1
	  //####################################
	  
	  nxtsBtn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {

			  lly_bb1.clearFocus();
			  lly_bb1.clearChildFocus(FActivity.this.getCurrentFocus());

			  // Left part (1)
			  TranslateAnimation anim1 = new TranslateAnimation(0, -lly_bb1.getWidth(), 0, 0);
			  anim1.setDuration(800);
			  anim1.setFillAfter(true);
			  lly_bb1.startAnimation(anim1);
			  lly_bb1.setVisibility(View.GONE);

			  lly_bb2.bringToFront();

			  // Right part (4)
			  TranslateAnimation anim2 = new TranslateAnimation(lly_bb1.getWidth(), 0, 0, 0);
			  anim2.setDuration(800);
			  anim2.setFillAfter(true);
			  lly_bb2.startAnimation(anim2);
			  lly_bb2.setVisibility(View.VISIBLE);
		  }
	  });
	
	
	  //OnClickListener 2
	  //###############################  
	  nxtpBtn.setOnClickListener(new View.OnClickListener() {  
		  public void onClick(View v) {
			  
			  lly_bb2.clearFocus();
			  lly_bb2.clearChildFocus(FActivity.this.getCurrentFocus());

		        // Right part (1)
		        TranslateAnimation anim1 = new TranslateAnimation(0, lly_bb1.getWidth(), 0, 0);
		        anim1.setDuration(800);
		        anim1.setFillAfter(true);
		        lly_bb2.startAnimation(anim1);
		        lly_bb2.setVisibility(View.GONE);

		        // Left part (4)
		        lly_bb1.bringToFront();
		        TranslateAnimation anim2 = new TranslateAnimation(-lly_bb1.getWidth(), 0, 0, 0);
		        anim2.setDuration(800);
		        anim2.setFillAfter(true);
		        lly_bb1.startAnimation(anim2);
		        lly_bb1.setVisibility(View.VISIBLE);
		        
		        lly_bb1.bringChildToFront(homeBtn);
		        lly_bb1.bringChildToFront(notbut);
		        lly_bb1.bringChildToFront(favrbut);
		        lly_bb1.bringChildToFront(moreappsBtn);
		        lly_bb1.bringChildToFront(nxtsBtn);
	      }
	    });	  	  
	  
	
	  //share1 >>>>>>>>>>
	  share.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  PopupMenu popupMenu = new PopupMenu(m_context, null);
			  Menu menu = popupMenu.getMenu();

			  MenuInflater inflater = getMenuInflater();
			  inflater.inflate(R.menu.app_menu, menu);		  
			  
			  showMenuDialog(menu);
		  }
		});

	  
		//notbutBB      >>>>>>>>>>
	  notbut.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  favrbut.setBackgroundResource(favNEAKTIAID);
			  notbut.setBackgroundResource(pozNAID);
			  Intent newActivity = new Intent(getApplicationContext(), NotifyActivity.class);

				startActivity(newActivity);
			  finish();
			  overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);

		  } 
		});
	  //homeBtnBB   >>>>>>>>>>

	  homeBtn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {

			  favrbut.setBackgroundResource(favNEAKTIAID);
			  homeBtn.setBackgroundResource(pozAID);
			  Intent newActivity = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(newActivity);
			  finish();
			  overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);

		  }
		  

		});
	  
	  
	//favrbutBB BB   >>>>>>>>>>
	  favrbut.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		  }
		});
	
 }
 
 @Override
 public void onStart() 
 {
	 super.onStart();
	 
	 System.out.println("onStart");
	 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	 settings.getBoolean("tttfirst_run", true);
 }
 
 /**
  * Stops playback and saves the list (with favourite edits merged back) before setting
  * tttsetting_exist, so the next onCreate loads the file. It then resets the normal animation
  * slots to transparent and notifies the adapter so the grid redraws without the playing
  * animation.
  */
 @Override
 public void onPause()
 {
	 super.onPause();
	 adapter.getRingtonePlayer().stop();
	 saveRingtoneSetting();
	 //mark that the setting file exists. Next time when onCreate() is called, the program will not do prepareRingtone(), instead it will load the setting from the file
	 SharedPreferences defaultValues = PreferenceManager.getDefaultSharedPreferences(this);
	
	 // commit() writes synchronously, so the flag is stored before the activity can be killed
	 // after pausing.
	 defaultValues.edit().putBoolean("tttsetting_exist", true).commit();
	 int vvv_2 = 0;
	 for (int jj = 0; jj < (nmb_melodija - nmb_notifikacija); jj=jj+1)
	 {
		 String resName_2_fav = "button_regular_"+String.format("%s", jj+1);
		 int resID_2_fav = getResources().getIdentifier(resName_2_fav, "drawable", getPackageName());		
		 bgSlikeNormal_2_fav[jj] = resID_2_fav;
	 }
	 
	 for (int jj = nmb_ringtonova; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID_2_fav = getResources().getIdentifier("button_item_normal1", "drawable", getPackageName());		
		 bgSlikeNormal_2_fav[jj] = resID_2_fav;
	 }
	 // vvv_2 is 0, so every slot from 0 to nmb_melodija - 1 is reset.
	 for (int jj = vvv_2; jj < nmb_melodija; jj=jj+1)
	 {
		 int resID_3= android.R.color.transparent;
 		 anmSlikeNormal[jj] = resID_3; 
 
	 }		 
	 adapter.notifyDataSetChanged();
	
 }
 @Override
 protected void onResume()
 {
     super.onResume();   
 }
 
 /**
  * A dialog still showing when its activity is destroyed causes a leaked-window error, so the
  * install progress dialog is dismissed here.
  */
 @Override
 public void onDestroy()
 {
	 super.onDestroy();
	 
	 if (progressD != null && progressD.isShowing())
	 {
		 progressD.dismiss();
	 }

 }
 
 //..>>>>>>>>>FAV>>>>>>
 
 private void setRingtoneFavorite(int position) {
	 currentClickedIndex = position;
	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
	 if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
	 	settings.edit().putString("ringtone", "tttccc").commit();
	 }
     Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
     System.out.println("mmm1 = " + position + "\nzorvan = " + currentClickedIndex);
     ringtone.setInstallFavorite(true);
     }
 
//UNFavorite
 private void unsetRingtoneFavorite(int position) {
	 currentClickedIndex = position;
	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
	 if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
	 	settings.edit().putString("ringtone", "tttccc").commit();
	 }
     Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
     System.out.println("mmm1 = " + position + "\nzorvan = " + currentClickedIndex);
     ringtone.setInstallFavorite(false);
     // refresh this activity
     startActivity(new Intent(getApplicationContext(),
    		 FActivity.class));
    		finish();
     }
 
 /**
  * The clicked view must be an ImageView whose tag is an Integer position in mFilteredList. Items
  * come in install/uninstall id pairs chosen by the tone's current flags: 1/8 ringtone, 2/9
  * notification, 3/10 alarm, 18/20 favourite. Contact (14) is added only while unset, and cancel
  * (4) always.
  */
 public void onCreateContextMenu(ContextMenu menu, View v, 
	         ContextMenu.ContextMenuInfo menuInfo) {
	        System.out.println("menu = " + menu + "\nview = " + v + "\nmenuInfo = " + menuInfo);
	        super.onCreateContextMenu(menu, v, menuInfo);
	        menu.clear();
	       
	        ImageView current;
	        
	          current = (ImageView) v;
	          current.getTag().toString();
	          String ctxMenuSetAs = getResources().getString(R.string.ctx_menu_setas);
	          menu.setHeaderTitle(ctxMenuSetAs);
	          currentClickedIndex = (Integer)current.getTag();
	          System.out.println("btn clicked index: " + currentClickedIndex);
	          if(!mFilteredList.get(currentClickedIndex).isInstallRingtone())
	        	menu.add(0, 1, 0, R.string.ctx_menu_install_ringtone);
	          else
	        	{//Glavni naslov menu-a
	          	  menu.setHeaderTitle(ctxMenuSetAs);
	        	  menu.add(0, 8, 0, R.string.ctx_menu_uninstall_ringtone);
	        	}
	          if(!mFilteredList.get(currentClickedIndex).isInstallNotification())
	        	menu.add(0, 2, 0, R.string.ctx_menu_install_notification);
	          else
	        	menu.add(0, 9, 0, R.string.ctx_menu_uninstall_notification);
	          if(!mFilteredList.get(currentClickedIndex).isInstallAlarm())
	        	menu.add(0, 3, 0, R.string.ctx_menu_install_alarm);
	          else
	        	menu.add(0, 10, 0, R.string.ctx_menu_uninstall_alarm);
	          if(!mFilteredList.get(currentClickedIndex).isInstallContact())
		        menu.add(0, 14, 0, R.string.ctx_menu_install_contact);
	           if(!mFilteredList.get(currentClickedIndex).isInstallFavorite())
			   menu.add(0, 18, 0, R.string.ctx_menu_install_favorite);
	           else
	        	 menu.add(0, 20, 0, R.string.ctx_menu_uninstall_favorite);
	          
	          menu.add(0, 4, 0, R.string.ctx_menu_cancel);
	}
 
 /**
  * Shows the menu's item titles in a custom AlertDialog list. Titles are added in menu order, so a
  * tapped row index maps straight back to menu.getItem(which). The cancel item only closes the
  * dialog; any other item goes through onOptionsItemSelected and then the dialog closes.
  */
 private void showMenuDialog(Menu menu) {
		int menuSize = menu.size();
		ArrayList<String> menuList = new ArrayList<String>();
		for (int i = 0; i < menuSize; i++) {
			menuList.add(menu.getItem(i).getTitle().toString());
		}

		final AlertDialog menuDialog = new AlertDialog.Builder(m_context)
				.create();

		LayoutInflater inflater = getLayoutInflater();
		final View dialogLayout = inflater.inflate(R.layout.dialog, null);
		menuDialog.setView(dialogLayout);
		
		menuDialog.setTitle("Other");

		// The dialog layout must contain a ListView with appcompat's select_dialog_listview id, or
		// lv is null and setAdapter throws.
		ListView lv = (ListView) dialogLayout.findViewById(androidx.appcompat.R.id.select_dialog_listview);
		
		ArrayAdapter<String> arrayAdter = new ArrayAdapter<String>(m_context,
				R.layout.dialog_select_item_layout, R.id.text1, menuList);

		lv.setAdapter(arrayAdter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				if (menu.getItem(which).getItemId() != R.id.menu_cancel)
					onOptionsItemSelected(menu.getItem(which));
				menuDialog.dismiss();

			}

		});
		menuDialog.show();
	}
	

 /**
  * Returns false for ids it does not handle, so they fall through to default handling;
  * uninstall-all shows its confirmation toast after all files are removed.
  */
 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		// *********************************
		case R.id.menu_more:
			AdsManager.openMoreApps(this);
			break;
		// *********************************
		case R.id.menu_share:
			shareViaUtils();
			break;
		// *********************************
		case R.id.menu_rate:
			AdsManager.openRate(this);
			break;
		// *********************************
		case R.id.menu_like:
			openHTTPLink(getString(R.string.option_menu_like_link));

			break;
		// *********************************
		case R.id.menu_uninstall_all:
			uninstallAllRingtones();
			Toast.makeText(this, R.string.toast_all_uninstall_successfully,
					Toast.LENGTH_SHORT).show();
			break;
		// *********************************
		case R.id.menu_exit:
			finish();
			
			break;

		default:
			return false;
		}
		return true;
	}
 
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event)
 {
	 if(keyCode == KeyEvent.KEYCODE_BACK) {
		 event.getRepeatCount();
	 }
	 return super.onKeyDown(keyCode, event);

 }
 
 //prepare the ringtone data setings and files
	private void prepareRingtone() {
		 SharedPreferences defaultValues = PreferenceManager.getDefaultSharedPreferences(this);
		 if(!defaultValues.getBoolean("tttsetting_exist", false)){
			 System.out.println("file not exists!");
			 	String melN  = getResources().getString(R.string.nmb_melodija);
			 	String melN2 = getResources().getString(R.string.nmb_melodija_n);
			 	nmb_ringtonova = Integer.valueOf(melN.toString());
			 	nmb_notifikacija = Integer.valueOf(melN2.toString());
			 AssetManager assetManager = getResources().getAssets();
			 ringtoneList = new ArrayList<MyRingtone>();
			 ArrayList<String> myMusic = new ArrayList<String>();
			 ArrayList<String> myTones = new ArrayList<String>();
			 
			 try
			 {
				 //Sys File Name
				 String[] files = assetManager.list("muzika");
				 String[] ringtone_sys_name_list = getResources().getStringArray(R.array.ringtone_sys_name_list); 
				 String[] ringtone_sys_name_list_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				 // Names for all slots: ringtone names first, then notification names, for example
				 // indexes 0 to 9 and 10 to 12. Its length minus nmb_notifikacija is therefore
				 // nmb_ringtonova.
				 String[] ringtone_sys_name_list_general = new String[nmb_melodija];
				 for(int ll=0;ll<nmb_ringtonova;ll++)
				 {
					 ringtone_sys_name_list_general[ll] = ringtone_sys_name_list[ll];
				 }
				 for(int mm=nmb_ringtonova;mm<nmb_melodija;mm++)
				 {
					 ringtone_sys_name_list_general[mm] = ringtone_sys_name_list_not[mm-nmb_ringtonova];
				 }
				 for (String filename : files) 
				 {
					 
					 // Splitting on a literal dot leaves the extension as the last segment. A name
					 // without a dot, such as "readme", is compared whole and skipped; "a.b.mp3"
					 // yields "mp3" and is kept.
					 String[] filenameSegments = filename.split("\\.");
					 if(filenameSegments[filenameSegments.length-1].equalsIgnoreCase("mp3")
							 || filenameSegments[filenameSegments.length-1].equalsIgnoreCase("wav")
							 || filenameSegments[filenameSegments.length-1].equalsIgnoreCase("wma"))
					 {
						 myMusic.add(filename);
					 }
				 }
				 // Pairing follows the order returned by AssetManager.list, so file i gets name i.
				 // For example, muzika holding a.mp3, b.wav and notes.txt gives two audio files,
				 // which are kept only if nmb_ringtonova is 2.
				 if(myMusic.size()==(ringtone_sys_name_list_general.length - nmb_notifikacija))
					 for(int i=0;i<ringtone_sys_name_list_general.length - nmb_notifikacija;i++){
						 MyRingtone ringtone = new MyRingtone(myMusic.get(i), ringtone_sys_name_list_general[i]);
						 
						 this.ringtoneList.add(ringtone);
					 }
////////////////////////////////////////////////////////////////////////////////////////////////				 
				 
				 String[] files2 = assetManager.list("tonovi");
				 String[] ringtone_sys_name_list_not2 = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				 for (String filename2 : files2) 
				 {
					 
					 String[] filenameSegments2 = filename2.split("\\.");
					 if(filenameSegments2[filenameSegments2.length-1].equalsIgnoreCase("mp3")
							 || filenameSegments2[filenameSegments2.length-1].equalsIgnoreCase("wav")
							 || filenameSegments2[filenameSegments2.length-1].equalsIgnoreCase("wma"))
					 {
						 myTones.add(filename2);
					 }
				 }
				 if(myTones.size()==(ringtone_sys_name_list_not2.length))
					 for(int ii=nmb_ringtonova+1;ii<ringtone_sys_name_list_not2.length+nmb_ringtonova+1;ii++){
						 MyRingtone ringtone2 = new MyRingtone(myTones.get(ii-nmb_ringtonova-1), ringtone_sys_name_list_not2[ii-nmb_ringtonova-1]);
						 
						 this.ringtoneList.add(ringtone2);
					 }				 
				 
				 
			 }
			 catch (IOException e)
			 {
				 e.printStackTrace();
			 }
		 }
		 else
		 {
			 System.out.println("file exists!");
			 loadRingtoneSetting();
		 }
		 System.out.println("ringtoneList size = " + ringtoneList.size());		

	}
	
	//load the setting from the setting file
		private void loadRingtoneSetting() {
			
			ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
			
			String[] ringtone_sys_name_list = getResources().getStringArray(R.array.ringtone_sys_name_list); 
			String[] ringtone_sys_name_list_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
			String[] ringtone_sys_name_list_general = new String[nmb_melodija];
			
			
			for(int ll=0;ll<nmb_ringtonova;ll++)
			{
				 ringtone_sys_name_list_general[ll] = ringtone_sys_name_list[ll];
			}
			for(int mm=nmb_ringtonova;mm<nmb_melodija;mm++)
			{
				 ringtone_sys_name_list_general[mm] = ringtone_sys_name_list_not[mm-nmb_ringtonova];
			}
			
			for(int i=0;i<ringtone_sys_name_list_general.length;i++){
				
				if(!ringtoneList.get(i).getCustomizedName().equals(ringtone_sys_name_list_general[i])){
					ringtoneList.get(i).setCustomizedName(ringtone_sys_name_list_general[i]);
				}
			}
		}
		
		//save the ringtone setting to the files
		private void saveRingtoneSetting() {
			filterList_zasave();
			fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
		}
		
		private void save_rl_RingtoneSetting() {
			fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
		}
		private void save_nl_RingtoneSetting() {
			fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
		}
		
		/**
		 * Marks the tone installed for the given folder right away. It then, if external storage
		 * is mounted, creates the folder, shows a non-cancelable progress dialog and copies the
		 * asset on a worker thread. The caller must set currentInstallRingtoneType first, because
		 * the thread uses it to pick the folder path for registration and which URI field to fill.
		 */
		private void installRingtone(final String dir, int position) {
			
			currentClickedIndex = position;
			
			final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
			//install the ringtone to external storage's dir
			if(dir.equals("/ringtones/"))
				ringtone.setInstallRingtone(true);
			else if(dir.equals("/notifications/"))
				ringtone.setInstallNotification(true);
			else if(dir.equals("/alarms/"))
				ringtone.setInstallAlarm(true);
			
			//copy the file from asset to external storage
			if(Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)){ 
				String extSdcardPath = 
					Environment.getExternalStorageDirectory().toString();
				final String ringtoneDest = extSdcardPath + dir;
				File destDir = new File(ringtoneDest);
				if(!destDir.exists()){
					// mkdirs creates any missing parent folders as well, so a fresh device gets
					// the full path in one call.
					destDir.mkdirs(); //if the dir does not exist, make it
				}
				//copy the file from asset to ringtoneDest
					
					progressD = ProgressDialog.show(this, 
							getString(R.string.progress_dialog_title_wait),
							getString(R.string.progress_dialog_message_installing), 
							false, false);
					// Copying runs off the UI thread so the progress dialog can stay on screen;
					// the thread reads currentClickedIndex again when it runs.
					new Thread(new Runnable() {
						public void run() {
							fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), ringtoneDest);
							// put copyFileHandler.sendEmptyMessage(0); at the 
							// end of the thread so, it's executed after the copy 
							// is done.
							MyRingtone mMyRingtone = mFilteredList.get(currentClickedIndex);
							String extSdcardPath = 
									Environment.getExternalStorageDirectory().toString();
							// The type chooses the folder name in the registered path. setAs
							// always pairs TYPE_RINGTONE with "/ringtones/", TYPE_NOTIFICATION
							// with "/notifications/" and TYPE_ALARM with "/alarms/", matching the
							// folder the copy went to.
							switch(currentInstallRingtoneType){
								case RingtoneManager.TYPE_RINGTONE:
									mMyRingtone.setRingtoneUri(
											ringtoneHelper.prepareDefaultRingtone(extSdcardPath + "/ringtones/" + mMyRingtone.getRingtoneFilename(), 
										currentInstallRingtoneType, mMyRingtone.getCustomizedName()));
									break;
								case RingtoneManager.TYPE_NOTIFICATION:
									mMyRingtone.setNotificationUri(
											ringtoneHelper.prepareDefaultRingtone(extSdcardPath + "/notifications/" + mMyRingtone.getRingtoneFilename(), 
										currentInstallRingtoneType, mMyRingtone.getCustomizedName()));
									break;
								case RingtoneManager.TYPE_ALARM:
									mMyRingtone.setAlarmUri(
											ringtoneHelper.prepareDefaultRingtone(extSdcardPath + "/alarms/" + mMyRingtone.getRingtoneFilename(), 
										currentInstallRingtoneType, mMyRingtone.getCustomizedName()));
									break;
							}
							
							// Sent last so the handler on the UI thread dismisses the dialog and
							// sets the default only after the copy and URI registration are done.
							copyFileHandler.sendEmptyMessage(0);
						}
					}).start();
				}
		}
		
		
		/**
		 * Resets the matching preference to "tttccc" when it names this tone's file, clears the
		 * flag and stored URI for that type, then deletes the copied file. The system default is
		 * unset only when the delete reports success, using the URI read before it was cleared.
		 * Flags change even when storage is not mounted.
		 */
		private void uninstallRingtone(String dir, int position) {
			
			currentClickedIndex = position;
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			// Tell android to unset the default ringtone for the 
			// ringtone type
			String uri = null;
			
			MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
			
			if(dir.equals("/ringtones/"))
			{	
				 if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
					 	settings.edit().putString("ringtone", "tttccc").commit();
					 }
				ringtone.setInstallRingtone(false);
				uri = ringtone.getRingtoneUri();
				ringtone.setRingtoneUri(null);
			}
			else if(dir.equals("/notifications/"))
			{
				 if (settings.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
					 	settings.edit().putString("notification", "tttccc").commit();
					 }
				ringtone.setInstallNotification(false);
				uri = ringtone.getNotificationUri();
				ringtone.setNotificationUri(null);
			}
			else if(dir.equals("/alarms/"))
			{
				 if (settings.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())){
					 	settings.edit().putString("alarm", "tttccc").commit();
					 }
				ringtone.setInstallAlarm(false);
				uri = ringtone.getAlarmUri();
				ringtone.setAlarmUri(null);
			}
			
			if( Environment.getExternalStorageState().equals(
					 Environment.MEDIA_MOUNTED))
			{
				  String extSdcardPath = 
					    	  Environment.getExternalStorageDirectory().toString();
				  boolean isSuccessfullyDelete = fileHandler.removeFileFromDest(
						    extSdcardPath + dir, ringtone.getRingtoneFilename());
				  System.out.println("delete ringtone successfully? " + isSuccessfullyDelete);
				  
				  if(isSuccessfullyDelete)
				  {
					  ringtoneHelper.unSetDefaultRingtone(uri);
				  }
			}        
		}
		
		//handles the message after the ringtone is copied to external storage
		private Handler copyFileHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				
				if(progressD != null && progressD.isShowing())
					progressD.dismiss();
				showMessageDidInstall();
			}
		};
		
		//after the ringtone is copied to external storage, set it as the default for the current type
		private void showMessageDidInstall(){
			new AlertDialog.Builder(this);

			setDefaultRingtone(currentInstallRingtoneType);
		}
		
		//set the default ringtone/notification/alarm after the ringtone is copied to external storage
		private void setDefaultRingtone(int type){
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
			int msgId = R.string.toast_set_default_ringtone;
			switch(type){
				case RingtoneManager.TYPE_RINGTONE:
					msgId = R.string.toast_set_default_ringtone;
					ringtoneHelper.setDefaultRingtone(type, ringtone.getRingtoneUri());
					settings.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
					break;
				case RingtoneManager.TYPE_NOTIFICATION:
					msgId = R.string.toast_set_default_notification;
					ringtoneHelper.setDefaultRingtone(type, ringtone.getNotificationUri());
					settings.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
					break;
				case RingtoneManager.TYPE_ALARM:
					msgId = R.string.toast_set_default_alarm;
					ringtoneHelper.setDefaultRingtone(type, ringtone.getAlarmUri());
					settings.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
					break;
			}
			Toast.makeText(this, 
					msgId, 
					Toast.LENGTH_SHORT).show();
		}
		

		


		/**
		 * Opens the link with whatever app handles ACTION_VIEW for that URI; startActivity throws
		 * ActivityNotFoundException if none can.
		 */
		private void openHTTPLink(String link)
		{  
		  Intent intent = new Intent(Intent.ACTION_VIEW,
				                                 Uri.parse(link));
		  startActivity(intent);
		  
		}
		
		
		private void addAdMogoLayout()
		{
		    LinearLayout parentLayout =
		                       (LinearLayout)findViewById(R.id.main_layout);

		    LinearLayout.LayoutParams adsLayoutParams = new LinearLayout
		                    .LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		                                 LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
		
		/**
		 * Walks the full list and, for each type a tone is installed as, removes its file from
		 * that folder, unsets the system default via the stored URI and clears the flag. All three
		 * preferences are then reset to "tttccc" in a single commit.
		 */
		private void uninstallAllRingtones() {
			String extSdcardPath = 
				Environment.getExternalStorageDirectory().toString();
			for(MyRingtone ringtone : ringtoneList){
				if(ringtone.isInstallAlarm()){
					fileHandler.removeFileFromDest(extSdcardPath + "/alarms/", ringtone.getRingtoneFilename());
					ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
					ringtone.setInstallAlarm(false);
				}
				if(ringtone.isInstallNotification()){
					fileHandler.removeFileFromDest(extSdcardPath + "/notifications/", ringtone.getRingtoneFilename());
					ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
					ringtone.setInstallNotification(false);
				}
				if(ringtone.isInstallRingtone()){
					fileHandler.removeFileFromDest(extSdcardPath + "/ringtones/", ringtone.getRingtoneFilename());
					ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
					ringtone.setInstallRingtone(false);
				}
			}
		     
		    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		    editor.putString("alarm", "tttccc");
		    editor.putString("notification", "tttccc");
		    editor.putString("ringtone", "tttccc");

		    editor.commit();
		}
	

	private void shareViaUtils() {
			AdsManager.openShare(this);
		}
		
	  /**
	   * Takes a View so it fits the click-handler signature, and delegates to AdsManager.
	   */
	  public void moreApps(View view)
	  { 
	        AdsManager.openMoreApps(this);
	  }
	  
	  // info 

	  public void infoApp(View view)
	  { 
	  	        Intent newActivity = new Intent(getApplicationContext(), InfoApp.class);

	  	        startActivity(newActivity);
	  	        favrbut.setBackgroundResource(favNEAKTIAID);
	  	        infoBtn.setBackgroundResource(infoIAID); 
	  	        finish();
	  	        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);   
	  }

	  /**
	   * Reads a private app file into a buffer sized by available() and returns its text. A
	   * missing file or read error is logged and returns "". A zero-length file gives a
	   * zero-length buffer, read returns 0, the loop exits at once and the result is "".
	   */
	  public String read(String fileName) {
			String result = "";
			FileInputStream fis;
			try {
				fis = openFileInput(fileName);
				byte[] buffer;
				buffer = new byte[fis.available()];
				while (fis.read(buffer) > 0) {
				}
				fis.close();
				result += new String(buffer);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		// writes data into filename
		public void write(String result, String fileName) {
			FileOutputStream fos;
			try {
				fos = openFileOutput(fileName, MODE_PRIVATE);
				fos.write(result.getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	  
		/**
		 * Records "1" in sokfile, then goes back to MainActivity with the backward zoom transition
		 * instead of plain back navigation.
		 */
		@Override
	    public void onBackPressed() {
	        Intent newActivity2 = new Intent(getApplicationContext(), MainActivity.class);
	        String ss = "1";
			write(ss, "sokfile");
         	startActivity(newActivity2);
         	finish();
	        overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);   
	        super.onBackPressed();
	    }
		
		//BB
	    public void postContactR(int index){
		    	 Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				 String ss = Integer.toString(index);
		    	 write(ss, "kntFile");
				 startActivityForResult(intent, RINGTONE_CONTACT);
		    }
	    /**
	     * Splits the path into folder and name, lists that asset folder and looks for an exact
	     * name match; "muzika/a.mp3" lists "muzika" and looks for "a.mp3". A path with no folder
	     * lists the asset root "". Any IOException gives false.
	     */
	    private static boolean assetExists(AssetManager assetManager, String filePath) 
	    {
	        try 
	        {
	            final File file = new File(filePath);
	            final String parent = file.getParent();
	            final String parentPath = (parent == null ? "" : parent);
	            final String fileName = file.getName();
	            final String[] fileList = assetManager.list(parentPath);
	            if (fileList != null  &&  fileList.length > 0) 
	            {
	                for (String aFileName : fileList) 
	                {
	                    if (fileName.equals(aFileName)) 
	                    {
	                        return true;
	                    }
	                }
	            }
	        } 
	        catch(IOException ignored) {}
	        return false;
	    }
        
		/**
		 * Handles only a successful contact pick. It restores the tone position from kntFile,
		 * makes sure a copy of the tone exists in the Ringtones folder or the cache folder, and
		 * finds or creates a MediaStore row marked as ringtone for that copy. That row's URI is
		 * then written as the picked contact's custom ringtone.
		 */
		public void onActivityResult(
				int requestCode, int resultCode, Intent data)
				{
					super.onActivityResult(requestCode, resultCode, data);
				
			        
			        //checks if the resultCode is OK
			        if ( resultCode == RESULT_OK )
			        {
			        	
			        	
			        	if ( requestCode == RINGTONE_CONTACT )
			        	{
			    	 		String s1 = "";

			    	 		try
			    	 		{
			    	 			s1 = read("kntFile").toString();
			    	 		}
			    	 		catch(Exception e)
			    	 		{
			    	 		}

			    	 		
			        		// read() returns "" when kntFile is missing, and Integer.valueOf("")
			        		// throws NumberFormatException; the first-run setup writes "0" there.
			        		currentClickedIndex = Integer.valueOf(s1);
			        		
			        		
			        		Uri contactData = data.getData();

			        		// The last segment of the picked contact URI is the contact id, used
			        		// below in the update's _ID selection.
			        		String selectedID = contactData.getLastPathSegment();
			        		
			        		
			        		Context mContext = this.getApplicationContext();
			        		
			        		String fromFilename = null;
			                
			                ContentValues toValues = new ContentValues();
			    
			            File mediaStorageDir = null;
			            if(Environment.getExternalStorageState().equals(
						        Environment.MEDIA_MOUNTED))
			            	mediaStorageDir = new File(
			                        Environment.getExternalStorageDirectory(), "Ringtones");
			            else
			            	mediaStorageDir = mContext.getCacheDir();
			            // Create the storage directory if it does not exist
			            if (! mediaStorageDir.exists()){
			               mediaStorageDir.mkdirs();
			            }
			            
			            	
		        	   		MyRingtone mMyRingtone = mFilteredList.get(currentClickedIndex);
			            fromFilename = mMyRingtone.getRingtoneFilename();
			            final File copiedFile = new File(mediaStorageDir, fromFilename); 
			            InputStream assetSoundFile = null;
			            	
			                // An existing copy is reused as is; only a new file gets the asset
			                // bytes. If copying fails, the partial file is deleted and the method
			                // returns before touching the contact.
			                if(!copiedFile.exists()){
			                	try {
								  copiedFile.createNewFile();
			                	} catch (IOException e) {
								e.printStackTrace();
			                	}
			                	// at this point we haven't install or copy the ringtone to copiedFile
			                	try {
			                		
			                  	    AssetManager assets = mContext.getAssets();
			                  	  
			                  	  // Tones are looked up under muzika first and under tonovi
			                  	  // otherwise, matching the two asset folders loaded in
			                  	  // prepareRingtone.
			                  	  if (assetExists(getAssets(), "muzika/" + mMyRingtone.getRingtoneFilename()))
						    		 {
							    		 	  // The tone is read from muzika when present there,
							    		 	  // otherwise from tonovi, the two folders
							    		 	  // prepareRingtone scans.
							    		 	  assetSoundFile = assets.open("muzika/" + mMyRingtone.getRingtoneFilename());
						    		 }
			                  	else
			                  		
			                  	{
			                  		assetSoundFile = assets.open("tonovi/" + mMyRingtone.getRingtoneFilename());
			                  	}
			                  	    
			                  	    						                  	   
			                  	    InputStream in = new BufferedInputStream(assetSoundFile);
			                  	    OutputStream out = new FileOutputStream(copiedFile);
			                  	    byte[] buffer = new byte[1024];
			                  	    int read;
			                  	    // Copies in 1 KB chunks until read returns -1 at end of
			                  	    // stream; a 2500-byte file takes writes of 1024, 1024 and 452
			                  	    // bytes.
			                  	    while((read = in.read(buffer)) > 0){
			                  	         out.write(buffer, 0, read);
			                  	    }
			                  	    out.flush();
			                  	    out.close();
			                  	    in.close();
			                  	   }
			                  	   catch (Exception e)
			                  	   {
			                  	       e.printStackTrace();
			                  	       copiedFile.delete();
			                  	       return;
			                  	   }
			            }
			            String[] fieldList = new String[] {
			                     MediaStore.Audio.Media.DATA, 
			                     MediaStore.Audio.Media._ID, 
			                     MediaStore.Audio.Media.TITLE, 
			                     MediaStore.Audio.Media.DISPLAY_NAME,
			                     MediaStore.Audio.Media.IS_RINGTONE
			                };
			                String selectionClause = 
			                     MediaStore.Audio.Media.DATA + " = ?";
			                String[] selectionArgs2 = new String[] { copiedFile.getAbsolutePath() };
			                String sortOrder = null;
			                // use a content resolver to perform a query
			                ContentResolver mResolver = 
			                     mContext.getContentResolver();
			                Cursor mQueryCursor2 = mResolver.query(
			                     MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
			                     fieldList,
			                     selectionClause,
			                     selectionArgs2,
			                     sortOrder);
			                boolean hasIncludeInMediaStore = false;
			                if(mQueryCursor2 != null){
			                	int idindex = mQueryCursor2.getColumnIndex(MediaStore.Audio.Media._ID);
			                	int dataindex = mQueryCursor2.getColumnIndex(MediaStore.Audio.Media.DATA);
			                	int ringtoneindex = mQueryCursor2.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
				                while(mQueryCursor2.moveToNext()){
				                	String path = mQueryCursor2.getString(dataindex);
				                	// IS_RINGTONE is read as the string "1" for true; if several
				                	// rows match the path, the last matching row's URI is the one
				                	// kept.
				                	if(mQueryCursor2.getString(ringtoneindex) != null 
				                			&& mQueryCursor2.getString(ringtoneindex).equals("1")){
				                		String strRingtoneUri = Uri.withAppendedPath(
										        MediaStore.Audio.Media.getContentUriForPath(path),
										        mQueryCursor2.getString(idindex)).toString();
					                    toValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, strRingtoneUri);
				                		hasIncludeInMediaStore = true;
				                	}
				                }
				                mQueryCursor2.close();
				                // No ringtone row exists for the copy, so any row for the same
				                // path is deleted first and a new one is inserted with IS_RINGTONE
				                // true. The URI returned by insert becomes the contact's ringtone.
				                // The MIME type is recorded as audio/mp3 whatever the file's
				                // extension.
				                if(!hasIncludeInMediaStore){
				    				mContext.sendBroadcast(new Intent(
				    				         Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
						                    Uri dest_uri = MediaStore.Audio.Media.getContentUriForPath(
						                                                copiedFile.getAbsolutePath());
						                    // add the ringtone to the media store
						                    ContentValues values = new ContentValues();
						                    // remove any existing media store entry for the file
						                    mContext.getContentResolver().delete(dest_uri, MediaStore.MediaColumns.DATA + " = ?",
							                    new String[] { copiedFile.getAbsolutePath() });
						                    values.put(MediaStore.MediaColumns.DATA, 
						                                               copiedFile.getAbsolutePath());
						                    values.put(MediaStore.MediaColumns.TITLE, fromFilename);
						                    values.put(MediaStore.MediaColumns.SIZE, 
						                                                       copiedFile.length());
						                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
						                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
						                    
						                    
						                    Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(
						                                                copiedFile.getAbsolutePath());
						                    Uri uri = mContext.getContentResolver().insert(ringtoneUri, values);
						                    String strRingtoneUri = uri.toString();
						                    toValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, strRingtoneUri);
						                    Log.i("LOG", "uriString: " + strRingtoneUri); 
				                }
			                }

			            	
			                // Updates the picked contact by _ID with the chosen CUSTOM_RINGTONE
			                // value.
			                mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, toValues,
			                		ContactsContract.Contacts._ID + " = ?", new String[] { String.valueOf(selectedID) });
			                
                            // managedQuery ties the cursor's lifecycle to this activity; the
                            // confirmation toast appears only when the picked contact still
                            // resolves to a row.
                            Cursor mContactCursor = managedQuery(contactData, null, null, null, null);
                            if(mContactCursor.moveToFirst()){

                                int mColumnIndex = mContactCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                                mContactCursor.getString(mColumnIndex);

                                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone),
					                Toast.LENGTH_LONG).show();
                            }
			         } 

			        }
				}


//BB
	public Uri getContactContentUri() {

		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
      
			  return ContactsContract.Contacts.CONTENT_URI;
		  }

		  else  {

			  return Contacts.People.CONTENT_URI;
		  }

	
	}
	
	/**
	 * Copies favourite entries into a new filtered list and records each one's position in the
	 * full list. For example, favourites at full positions 1 and 4 give a two-entry list whose
	 * entries store 1 and 4.
	 */
	public void filterList(){
		
		mFilteredList = new ArrayList<MyRingtone>();
		int browseIndex=0, moveIndex=0;
			for(MyRingtone ringtone : ringtoneList){
				if(ringtone.isInstallFavorite())
					{
					mFilteredList.add(ringtoneList.get(browseIndex));
					mFilteredList.get(moveIndex).setAltRbr(browseIndex);
					moveIndex++;
					}
				browseIndex++;
			
		}
		
	}
	
	/**
	 * Puts each filtered entry back at its recorded full-list position; an entry holding position
	 * 4 replaces element 4 of ringtoneList.
	 */
	public void filterList_zasave(){
		
		for(int i = 0; i<mFilteredList.size();i++)
		{
			int altNr = mFilteredList.get(i).getAltRbr();
			ringtoneList.set(altNr, mFilteredList.get(i));
		}
		
	}	
	
	/**
	 * Walks the full list with yy as the full index and uu as the compact index, copying drawable
	 * ids for favourites only. Favourites at 1 and 4 give _fav[0] from slot 1 and _fav[1] from
	 * slot 4. ringtoneList must not be longer than nmb_melodija, or bgSlikeNormal[yy] goes out of
	 * bounds.
	 */
	public void filterList_dugm(){
		bgSlikeNormal_fav = new int[mFilteredList.size()];
		bgSlikeActive_fav = new int[mFilteredList.size()];
		bgSlike_fav = new int[mFilteredList.size()];
		bgSlikeNormal_7_fav = new int[nmb_melodija];
		int uu = 0, yy = 0;
			for(MyRingtone ringtone : ringtoneList){
				if(ringtone.isInstallFavorite())
					{
					bgSlikeNormal_fav[uu]=bgSlikeNormal[yy];
					bgSlikeActive_fav[uu]=bgSlikeActive[yy];
					bgSlike_fav[uu]=bgSlike[yy];
					bgSlikeNormal_7_fav[uu]=bgSlikeNormal[yy];
					uu++;
					}
				yy++;
		}
		
	}
	
	/**
	 * Returns true if any network whose type name is WIFI or MOBILE is both connected and
	 * available; with no ConnectivityManager it returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
		(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean ret = false;
		if(cm!= null)
		{
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI")|| ni.getTypeName().equalsIgnoreCase("MOBILE")))
				if (ni.isConnected() && ni.isAvailable()) {
					ret = true;
				}
			}
		}
		return ret;
	}


	 /**
	  * Position indexes mFilteredList. For ringtone, notification and alarm, an installed tone is
	  * uninstalled and a toast shown at once. Otherwise the matching type is stored before
	  * installRingtone, because the worker thread and handler read it later. Contact hands off to
	  * the picker, and favourite toggles the flag.
	  */
	 public void setAs(int item, int position) {
		   
		 MyRingtone ringtone1 = mFilteredList.get(position);
		 Intent newActivity = new Intent(getApplicationContext(), MainActivity.class);
  		// Items follow the order of flagovi_tren: 0 ringtone, 1 contact, 2 notification, 3
  		// alarm, 4 favourite. Any other value does nothing.
  		switch (item) {
  		case 0://Ringtones

  			if (ringtone1.isInstallRingtone()) {

				uninstallRingtone("/ringtones/", position);

				Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();

  			} else {

  				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

  				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
  				
                installRingtone("/ringtones/", position);

  			}
  			break;
  		case 2://Notifications

  			if (ringtone1.isInstallNotification()) {

				uninstallRingtone("/notifications/", position);

				Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
  	
  			} else {
  				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
  				
  				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                installRingtone("/notifications/", position);

  			}  	
	  		break;
  		case 3://Alarms

			if (ringtone1.isInstallAlarm()) {

				uninstallRingtone("/alarms/", position);

				Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
	
			} else {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                installRingtone("/alarms/", position);

			}  
	  		break;
  		case 1://Contact
		  	postContactR(position);
	  	break;
  		case 4://Favorite

  		    if (ringtone1.isInstallFavorite()) {
 		 	  	unsetRingtoneFavorite(position);
 		 	  	Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
 		 		} else {
 			 		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
 			 		currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
 			 		setRingtoneFavorite(position);

 		 	  	Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
 		 	}  
  		break;
  		
  		}
  }

/**
 * Builds the six dialog labels for the tone at position r2, each install or uninstall text chosen
 * from the tone's current flags. The contact label always reads as install, and index 5 (cancel)
 * has no case in setAs, so choosing it does nothing.
 */
public String[] flagovi_tren(int r2)
{
	Resources res = getResources();
	
	// The array positions must match the items setAs switches on.
	String[] ritem = new String[6];
	String ringtoneLabel = "";
	MyRingtone ringtone1 = mFilteredList.get(r2);
	//ZA CONTEXT DIALOG
  	if (ringtone1.isInstallRingtone()) {
  		ringtoneLabel =  res.getString(R.string.ctx_menu_uninstall_ringtone);
  	} else {
  		ringtoneLabel =  res.getString(R.string.ctx_menu_install_ringtone);
  	}	
  	String notificationLabel = "";
  	if (ringtone1.isInstallNotification()) {
  		notificationLabel =  res.getString(R.string.ctx_menu_uninstall_notification);
  	} else {
  		notificationLabel =  res.getString(R.string.ctx_menu_install_notification);
  	}	
  	String alarmLabel = "";
  	if (ringtone1.isInstallAlarm()) {
  		alarmLabel =  res.getString(R.string.ctx_menu_uninstall_alarm);
  	} else {
  		alarmLabel =  res.getString(R.string.ctx_menu_install_alarm);
  	}
  	
  	String favoriteLabel = "";
  	if (ringtone1.isInstallFavorite()) {
  		favoriteLabel =  res.getString(R.string.ctx_menu_uninstall_favorite);
  	} else {
  		favoriteLabel =  res.getString(R.string.ctx_menu_install_favorite);
  	}
  	ritem[3] = alarmLabel;
    ritem[2] = notificationLabel;
    ritem[1] = res.getString(R.string.ctx_menu_install_contact);
    ritem[0] = ringtoneLabel;
    ritem[4] = favoriteLabel;
    ritem[5] = res.getString(R.string.ctx_menu_cancel);
	
    return ritem;

	
}

/**
 * Reports a tablet whenever the telephony service says the device has no phone radio type; any
 * device with a radio counts as not a tablet.
 */
@SuppressLint("NewApi")
public boolean isTabletDevice()
{
	TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
	{
		return true;
	}

	return false;
}

}
