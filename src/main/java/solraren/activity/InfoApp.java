/*
 * An information screen that shows a privacy-policy link, a banner ad and a two-page bottom bar of
 * buttons that switch to the other screens. On creation it builds ringtoneList in one of two ways:
 * from audio assets paired with string-array names when the "tttsetting_exist" preference is
 * false, or otherwise from the saved "tttringtone.setting" file. onPause writes the list back
 * through fileHandler. The share button opens a dialog listing the app_menu items, and a chosen
 * item goes to onOptionsItemSelected. One of those items removes every installed ringtone and
 * resets the stored defaults.
 */
package solraren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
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

import solraren.data_model.MyRingtone;
import solraren.utils.InfFileHandler;
import solraren.utils.InfMyRingtoneHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InfoApp extends Activity {

	public Typeface tf;
	private GridView gridView;
	private TextView privacy_policy_link;
	/**
	 * Sum of nmb_ringtonova and nmb_notifikacija, set in onCreate. It sizes the merged name arrays
	 * in prepareRingtone and loadRingtoneSetting, so it must be assigned before prepareRingtone is
	 * called.
	 */
	private int nmb_melodija;
	Context m_context;
	private InfFileHandler fileHandler;
	private InfMyRingtoneHelper ringtoneHelper;
	private ProgressDialog progressD;
	/**
	 * Shared list that prepareRingtone or loadRingtoneSetting fills, uninstallAllRingtones changes
	 * in place, and onPause saves.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	Integer nmb_notifikacija;
	Integer nmb_ringtonova;
	Button notbut;
	Button homeBtn, infoBtn,moreappsBtn,favrbut,nxtsBtn,nxtpBtn, share;
	LinearLayout lly_bb1;
	LinearLayout lly_bb2;
	RelativeLayout rly_bb1;
	RelativeLayout rly_bb2;
	/**
	 * Drawable ids looked up by name in onCreate. infoINEAKTID is put back on the info button
	 * whenever another tab button is pressed.
	 */
	int infoIAID;
	int favIAID;
	int infoINEAKTID;
	private AdView adMobBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info_app);
		m_context = this;
		// The banner is built in code and added to adViewCont. If loading fails, the listener
		// takes it out of the container again.
		adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.SMART_BANNER);
		adMobBanner.setAdUnitId(getResources().getString(com.fantasticringtones.ads.R.string.admob_banner_id));
		RelativeLayout adViewCont = (RelativeLayout) findViewById(R.id.adViewCont);
		adViewCont.addView(adMobBanner);
		AdRequest adRequest= new AdRequest.Builder()
				.build();
		adMobBanner.loadAd(adRequest);
		adMobBanner.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adViewCont.removeView(adMobBanner);
			}

			public void onAdOpened() {
			}
		});
		String nmb_ringtonova_string = getResources().getString(R.string.nmb_melodija);
		String nmb_notifikacija_string = getResources().getString(R.string.nmb_melodija_n);
		// Both counts are parsed from string resources, so a non-numeric value throws
		// NumberFormatException here and onCreate stops. For example, "20" and "5" give
		// nmb_melodija 25.
		nmb_ringtonova = Integer.valueOf(nmb_ringtonova_string.toString());
		nmb_notifikacija = Integer.valueOf(nmb_notifikacija_string.toString());		
		nmb_melodija =nmb_ringtonova + nmb_notifikacija;

		addAdMogoLayout();
		
		// Both helpers must exist before prepareRingtone runs, because the saved-list path
		// loads through fileHandler.
		fileHandler = new InfFileHandler(this);
		ringtoneHelper = new InfMyRingtoneHelper(this);
		
		prepareRingtone();
		
		gridView = (GridView) findViewById(R.id.main_view);
		 tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		 
		  TextView title = (TextView) findViewById(R.id.main_title);
		  title.setTypeface(tf);
			  infoBtn = (Button)findViewById(R.id.infoButton);
			  infoBtn.setClickable(true);
			  
			  share = (Button)findViewById(R.id.sharebtn);
			  homeBtn = (Button)findViewById(R.id.homeButton);
			  homeBtn.setClickable(true);
			  // getIdentifier returns 0 when no drawable has that name, and
			  // setBackgroundResource(0) then clears the background instead of failing.
			  int pozAID =  getResources().getIdentifier("soundboard_pressed", "drawable", getPackageName());
			  int pozINEAKTID =  getResources().getIdentifier("soundboard_normal", "drawable", getPackageName());
			  int pozNAID =  getResources().getIdentifier("notification_pressed", "drawable", getPackageName()); 
			  infoIAID =  getResources().getIdentifier("info_pressed", "drawable", getPackageName());
			  infoBtn.setBackgroundResource(infoIAID);
			  favIAID =  getResources().getIdentifier("favorites_pressed", "drawable", getPackageName());
			  infoINEAKTID =  getResources().getIdentifier("info_normal", "drawable", getPackageName());
			  moreappsBtn = (Button)findViewById(R.id.moreappsButton);
			  moreappsBtn.setTypeface(tf);
			  moreappsBtn.setTypeface(tf);
			  moreappsBtn.setClickable(true);
			  share.setTypeface(tf);
			  favrbut = (Button)findViewById(R.id.favorbtn);
			  favrbut.setTypeface(tf);
			  favrbut.setClickable(true);
			  notbut = (Button)findViewById(R.id.notifbtn);
			  notbut.setTypeface(tf);
			  notbut.setClickable(true);
		  nxtsBtn = (Button)findViewById(R.id.nextSButton);
		nxtpBtn = (Button)findViewById(R.id.nextPButton);
	  lly_bb1 = (LinearLayout) findViewById(R.id.container_bb);
	  
	  lly_bb2 = (LinearLayout) findViewById(R.id.container_bb2);
	  int notNEAKTAID =  getResources().getIdentifier("notification_normal", "drawable", getPackageName());
	  privacy_policy_link = (TextView) findViewById(R.id.textView10);
	  privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());

	  privacy_policy_link.setText( Html.fromHtml( "<a href=\"https://docs.example/privacy-policy\">Click here to see our privacy policy</a>" ) );
	  privacy_policy_link.setMovementMethod( LinkMovementMethod.getInstance() );

	  
	  // Slides the first bar left by its own width while the second slides in from the right, both
	  // over 800 ms. setFillAfter keeps each view at its end position once the animation stops.
	  nxtsBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	            	lly_bb1.clearFocus();
	            	lly_bb1.clearChildFocus(getCurrentFocus());

	            	TranslateAnimation slideOutAnimation = new TranslateAnimation(
	            			0.0f, -lly_bb1.getWidth(), 0.0f, 0.0f);
	            	slideOutAnimation.setDuration(800);
	            	slideOutAnimation.setFillAfter(true);
	            	lly_bb1.startAnimation(slideOutAnimation);
	            	lly_bb1.setVisibility(View.GONE);
	            	lly_bb2.bringToFront();
	            	
	            	
	            	TranslateAnimation slideInAnimation = new TranslateAnimation(
	            			lly_bb1.getWidth(), 0.0f, 0.0f, 0.0f);
	            	slideInAnimation.setDuration(800);
	            	slideInAnimation.setFillAfter(true);
	            	lly_bb2.startAnimation(slideInAnimation);
	            	

	            	lly_bb2.setVisibility(View.VISIBLE);  
	            	
	          }
	        });
	  
	  // Mirror of the forward slide: the second bar leaves to the right and the first comes back
	  // in from the left, using lly_bb1's width as the distance both times.
	  nxtpBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

        	  lly_bb2.clearFocus();
          	lly_bb2.clearChildFocus(getCurrentFocus());

          	TranslateAnimation slideOutAnimation = new TranslateAnimation(
          			0.0f, lly_bb1.getWidth(), 0.0f, 0.0f);
          	slideOutAnimation.setDuration(800);
          	slideOutAnimation.setFillAfter(true);
          	lly_bb2.startAnimation(slideOutAnimation);
          	lly_bb2.setVisibility(View.GONE);
          	lly_bb1.bringToFront();
          	
          	
          	
        	  TranslateAnimation slideInAnimation = new TranslateAnimation(
	            			-lly_bb1.getWidth(), 0.0f, 0.0f, 0.0f);
	            	slideInAnimation.setDuration(800);
	            	slideInAnimation.setFillAfter(true);
	            	lly_bb1.startAnimation(slideInAnimation);
	            	

	            	lly_bb1.setVisibility(View.VISIBLE);  
	            	
	            	
	            	// For each of these buttons that is a child of lly_bb1, the call moves it to
	            	// the end of the child list. After the five calls they sit last, in the order
	            	// home, notification, favorites, more apps, next.
	            	lly_bb1.bringChildToFront(homeBtn);

	            	lly_bb1.bringChildToFront(notbut);
	            	lly_bb1.bringChildToFront(favrbut);
	            	lly_bb1.bringChildToFront(moreappsBtn);
	            	lly_bb1.bringChildToFront(nxtsBtn);  
	          
          }
      });
	  
	  // Marks this tab inactive and the notification tab pressed, then opens NotifyActivity.
	  // finish() keeps this screen off the back stack, and the transition override is applied
	  // after startActivity and finish.
	  notbut.setOnClickListener(new View.OnClickListener() {
		  
	            @Override
	            public void onClick(View v) {
	            	
	            	infoBtn.setBackgroundResource(infoINEAKTID);
	            	
	    	    	notbut.setBackgroundResource(pozNAID);
	    	    	
	    		
	            	Intent intent = new Intent(getApplicationContext(),
	            			NotifyActivity.class);
	            	startActivity(intent);
	            	finish();
	            	overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	            }
	          }); 
	  
	  
	  share.setOnClickListener(new View.OnClickListener() {
		  
      @Override
      public void onClick(View v) {
   // A PopupMenu with no anchor is used only as a source of an empty Menu to inflate app_menu
   // into. It is never shown, and only its items are read by showMenuDialog.
   final    Menu menu = new PopupMenu(m_context,null).getMenu();
            getMenuInflater().inflate(R.menu.app_menu,menu);
           
            showMenuDialog(menu);
      }
    }); 
	  
	  // Same tab switch as the notification button, but it opens MainActivity with the home icon
	  // set to pressed.
	  homeBtn.setOnClickListener(new Button.OnClickListener() {

		  
          	public void onClick(View v) {              
          		
          		infoBtn.setBackgroundResource(infoINEAKTID);
          		homeBtn.setBackgroundResource(pozAID);
          	    
          	    	
          	    	Intent intent = new Intent(getApplicationContext(),
                			MainActivity.class);
                			startActivity(intent);
                			finish();
                			overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
          	    
          	}
          	
          });
	  
	  // Same tab switch again, opening FActivity with the favorites icon set to pressed.
	  favrbut.setOnClickListener(new View.OnClickListener() {
		  
          @Override
          public void onClick(View v) {
        	 
        	  
        	  infoBtn.setBackgroundResource(infoINEAKTID);
        	    	    	favrbut.setBackgroundResource(favIAID);
        	    	    	
        	    
        		
        		
        	    	Intent intent = new Intent(getApplicationContext(),
                   			
        			FActivity.class);
        			startActivity(intent);
        			finish();
        			overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
        			
                  
          }
        }); 
	  
	  // The info tab is the current screen, so its click does nothing.
	  infoBtn.setOnClickListener(new View.OnClickListener() {
		  
          @Override
          public void onClick(View v) {
        	    	    	
          }
        }); 
	}
	
	/**
	 * Sizes the buffer from available(), which for a local file is the bytes left to read, then
	 * loops until read returns 0 or -1. An empty file gives a zero-length buffer, so the loop ends
	 * at once and "" is returned. A missing file or read error also returns "", after printing the
	 * trace. Bytes are decoded with the platform default charset.
	 */
	public String read(String fileName) {
		String content = "";
		try {
			FileInputStream fis = openFileInput(fileName);
			byte[] buffer = new byte[fis.available()];
			while (fis.read(buffer) > 0);
			fis.close();
			content = content + new String(buffer);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * MODE_PRIVATE replaces any earlier contents of the file. Errors are printed and swallowed, so
	 * callers get no sign of failure.
	 */
	public void write(String content, String fileName) {
		try {
			FileOutputStream os = openFileOutput(fileName, MODE_PRIVATE);
			os.write(content.getBytes());
			os.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores "1" in the private file "sokfile" before going back to MainActivity with the same
	 * zoom transition the tab buttons use.
	 */
	@Override
	public void onBackPressed() {
		Intent a = new Intent(getApplicationContext(),MainActivity.class);
		write("1", "sokfile");
		startActivity(a);
		this.finish();	
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on every pause, including the finish() done by each tab button, so changes made by
	 * uninstallAllRingtones reach "tttringtone.setting" here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		saveRingtoneSetting();
	}

	private void openHTTPLink(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
	
	private void addAdMogoLayout() {
		LinearLayout ll_main = (LinearLayout) findViewById(R.id.main_layout);
		LinearLayout.LayoutParams mogoLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * For each entry, every install type whose flag is set is handled separately. The copied file
	 * is deleted from the matching folder under the external storage root, the system default is
	 * cleared through ringtoneHelper, and the flag is reset. An entry installed as both alarm and
	 * ringtone is processed twice.
	 */
	private void uninstallAllRingtones() {
		String sdPath = Environment.getExternalStorageDirectory().toString();
		for (MyRingtone rt : ringtoneList) {
			if (rt.isInstallAlarm()) {
				fileHandler.removeFileFromDest(sdPath + "/alarms/", rt.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(rt.getAlarmUri());
				rt.setInstallAlarm(false);
			}
			if (rt.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdPath + "/notifications/", rt.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(rt.getNotificationUri());
				rt.setInstallNotification(false);
			}
			if (rt.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdPath + "/ringtones/", rt.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(rt.getRingtoneUri());
				rt.setInstallRingtone(false);
			}
		}
		// commit() writes the three preference keys synchronously, so they are stored before
		// onOptionsItemSelected shows its toast.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("alarm", "tttccc");
		editor.putString("notification", "tttccc");
		editor.putString("ringtone", "tttccc");
		editor.commit();
		
	}
	
	private void shareViaUtils() {
		AdsManager.openShare(this);
	}

	public void moreApps(View view) {
		AdsManager.openMoreApps(this);
		
	}
	
	/**
	 * Titles are copied in menu order, so list position i stands for menu.getItem(i). Choosing
	 * menu_cancel only closes the dialog, any other item goes through onOptionsItemSelected, and
	 * the dialog is dismissed in every case.
	 */
	private void showMenuDialog(final Menu menu) {
		int count = menu.size();
		ArrayList<String> itemNames = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			itemNames.add(menu.getItem(i).getTitle().toString());
		}
		final AlertDialog menuDialog = new AlertDialog.Builder(m_context).create();
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog, null);
		menuDialog.setView(dialogView);
		menuDialog.setTitle("Other");

		// R.layout.dialog must contain a ListView with appcompat's select_dialog_listview id, or
		// lv is null and setAdapter throws.
		ListView lv = (ListView)dialogView.findViewById(androidx.appcompat.R.id.select_dialog_listview);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(m_context, 
				R.layout.dialog_select_item_layout, R.id.text1, itemNames);
		
		lv.setAdapter(aa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (menu.getItem(position).getItemId() != R.id.menu_cancel) {
					onOptionsItemSelected(menu.getItem(position));
				}
				menuDialog.dismiss();
			}
		});
		menuDialog.show();
		
	}
	
	/**
	 * Returns true for each id it handles and false for any other. The result of the super call is
	 * ignored. menu_exit finishes only this activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_like:
			openHTTPLink(getString(R.string.option_menu_like_link));
			break;
		case R.id.menu_more:
			AdsManager.openMoreApps(this);
			break;
		case R.id.menu_exit:
			finish();
			break;
		case R.id.menu_uninstall_all:
			uninstallAllRingtones();
			Toast.makeText(this, 
					R.string.toast_all_uninstall_successfully, 
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.menu_share:
			shareViaUtils();
			break;
		case R.id.menu_rate:
			AdsManager.openRate(this);
			break;
		default:
			return false;
		}
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * First-run path, taken while "tttsetting_exist" is false: it builds the list from the asset
	 * folders "muzika" and "tonovi". Otherwise the saved list is loaded and renamed from
	 * resources.
	 */
	private void prepareRingtone() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean b = prefs.getBoolean("tttsetting_exist", false);
		if (!b) {
			System.out.println("file not exists!");
			Integer nmb_ringtonova_f = Integer.valueOf(getResources().getString(R.string.nmb_melodija).toString());
			Integer nmb_notifikacija_f = Integer.valueOf(getResources().getString(R.string.nmb_melodija_n).toString());
			AssetManager am = this.getResources().getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<String> tempList2 = new ArrayList<String>();
			try {
				String[] fileList = am.list("muzika");
				String[] sysNameList = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] sysNameList_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				String[] customizedNameList = new String[nmb_melodija];

				
					// The merged name list holds the first nmb_ringtonova_f names from
					// sysNameList, then the notification names. With counts 3 and 2 it becomes
					// sys0, sys1, sys2, not0, not1. Either array shorter than its count throws
					// ArrayIndexOutOfBoundsException.
					for(int ii = 0; ii < nmb_ringtonova_f.intValue(); ii++) {
						customizedNameList[ii]=sysNameList[ii];
					}
					for(int ll = (nmb_ringtonova_f.intValue()); ll < nmb_melodija;ll++) {
						customizedNameList[ll]=sysNameList_not[ll-(nmb_ringtonova_f.intValue())];
					}

				// Keeps files whose text after the last dot is mp3, wav or wma in any letter case.
				// A name with no dot is tested as a whole.
				for (String f : fileList) {
					String[] tmp = f.split("\\.");
					if (tmp[tmp.length - 1].equalsIgnoreCase("mp3") ||
							tmp[tmp.length - 1].equalsIgnoreCase("wav") ||
							tmp[tmp.length - 1].equalsIgnoreCase("wma") ) {
						tempList.add(f);
					}
				}
				// Entries are added only when the audio file count equals nmb_ringtonova_f. The
				// i-th file, in the order the asset listing returns, is paired with the i-th name.
				// If the counts differ, nothing from "muzika" is added.
				if (tempList.size() == (customizedNameList.length-nmb_notifikacija_f)) {
					for (int i = 0; i < customizedNameList.length-nmb_notifikacija_f; i++) {
						MyRingtone rt = new MyRingtone(tempList.get(i), customizedNameList[i]);
						ringtoneList.add(rt);
					}
				}
				String[] fileListT = am.list("tonovi");
				String[] custNameList = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				for (String f2 : fileListT) {
					String[] tmp = f2.split("\\.");
					if (tmp[tmp.length - 1].equalsIgnoreCase("mp3") ||
							tmp[tmp.length - 1].equalsIgnoreCase("wav") ||
							tmp[tmp.length - 1].equalsIgnoreCase("wma") ) {
						tempList2.add(f2);
					}
				}
				// Same count check for "tonovi" against the notification names. i runs from 41 to
				// length+40 and i-41 is used as the index, so file k is paired with name k.
				if (tempList2.size() == (custNameList.length)) {
					for (int i = (41); i < custNameList.length+41; i++) {
						MyRingtone rt2 = new MyRingtone(tempList2.get(i-41), custNameList[i-41]);
						ringtoneList.add(rt2);
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("file exists!");
			loadRingtoneSetting();
			
		}
		
		System.out.println("ringtoneList size = " + ringtoneList.size());
	}
	
	/**
	 * Reads the saved list and rebuilds the same merged name array as the first-run path. It then
	 * overwrites any stored name that differs, so names follow the current string resources. The
	 * loaded list must hold at least nmb_melodija entries, or get(i) throws
	 * IndexOutOfBoundsException.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] tempList = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] tempList_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		String[] var_tempList = new String[nmb_melodija];
		
		for(int ii = 0; ii < nmb_ringtonova.intValue(); ii++) {
			var_tempList[ii]=tempList[ii];
		}
		for(int ll = (nmb_ringtonova.intValue()); ll < nmb_melodija;ll++) {
			var_tempList[ll]=tempList_not[ll-(nmb_ringtonova.intValue())];
		}
		

		for (int i = 0; i < var_tempList.length; i++) {

			if (!ringtoneList.get(i).
					getCustomizedName().equals(var_tempList[i])) {
				ringtoneList.get(i).
				setCustomizedName(var_tempList[i]);
			}
		}
		
	}
	
	/**
	 * Writes to "tttringtone.setting", the file loadRingtoneSetting reads back.
	 */
	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");

	}
	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");

	}
	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");

	}



	/**
	 * Returns true if any network with type name WIFI or MOBILE, in any letter case, is both
	 * connected and available. It checks every entry without stopping early, and returns false
	 * when the connectivity service is missing.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo[] infos = conMgr.getAllNetworkInfo();
			boolean isConnected = false;
			for (NetworkInfo ni : infos) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) &&
						ni.isConnected() && ni.isAvailable()) {
					isConnected = true;
				}
			}
			return isConnected;
		} else {
			return false;
		}
	}
}
