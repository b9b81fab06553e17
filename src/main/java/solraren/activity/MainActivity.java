/*
 * Runs the main screen: a grid of sounds bundled as assets under "muzika" (ringtones) and "tonovi"
 * (notifications), where each sound can be installed as ringtone, notification or alarm, assigned
 * to a contact, or marked as favorite. onCreate reads the two counts from resources, builds
 * drawable-id arrays indexed by grid position, fills ringtoneList either from assets or from a
 * saved settings file, and gives all of these to ButtonAdapter. Actions go through setAs. setAs
 * first sets currentClickedIndex and currentInstallRingtoneType. It then calls install or
 * uninstall, which copy or delete the file under external storage; installs finish on a worker
 * thread that hands back to copyFileHandler on the UI thread. Contact ringtones go through the
 * system contact picker, keep the index in an internal file across the round trip, and end in
 * onActivityResult. Exiting goes through an interstitial ad and a confirm dialog, guarded by two
 * boolean flags.
 */
package solraren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.fantasticringtones.ads.InterstitialAdsListener;
import com.fantasticringtones.ads.manager.AdsManager;
import com.fantasticringtones.solraren.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import solraren.adapter.ButtonAdapter;
import solraren.data_model.Global;
import solraren.data_model.MyRingtone;
import solraren.utils.FileHandler;
import solraren.utils.MyRingtoneHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class MainActivity extends Activity {

    String idAplikacije, nameAplk, jb_author;
    private static final int RINGTONE_CONTACT = 7;
    private ProgressDialog progressD;
    private ArrayList<MyRingtone> ringtoneList;
    /**
     * Drawable ids resolved by name in onCreate; they are applied to the navigation buttons to
     * mark which screen is active when the user leaves this one.
     */
    int pozNID, pozNAID, infoIAID, favIAID;
    private GridView gridView;
    /**
     * Index into ringtoneList of the entry being acted on, -1 until the first action. The install
     * worker thread and setDefaultRingtone read it again later, so it must not change between
     * starting an install and copyFileHandler running.
     */
    private int currentClickedIndex = -1;
    /**
     * RingtoneManager type of the pending install, set by setAs before installRingtone. The start
     * value -111 matches none of the switch cases, so in that state the worker registers nothing
     * and setDefaultRingtone only shows its toast.
     */
    private int currentInstallRingtoneType = -111;
    Button homeBtn;
    Button nxtsBtn;
    Button nxtpBtn;
    /**
     * Sum of the ringtone and notification counts; it sizes every per-position array, so positions
     * 0..nmb_ringtonova-1 are ringtones and the rest are notifications.
     */
    public int nmb_melodija;
    private String[] ImnMelodija;
    private MediaPlayer player;
    Button btn, moreappsBtn, infoBtn, share;
    Button favrbut;
    Button notbut;//notifications
    RelativeLayout rly_bb1;
    RelativeLayout rly_bb2;
    LinearLayout lly_bb1;
    LinearLayout lly_bb2;
    /**
     * Per-position drawable ids for the grid cells. Ringtone positions get numbered drawables and
     * every notification position shares one drawable; a name that does not resolve leaves id 0.
     */
    private int[] bgSlike;
    private int[] bgSlikeNormal;
    private int[] bgSlikeNormal_2;
    private int[] bgSlikeActive;
    private int[] anmSlikeNormal;
    private int[] anmSlikeNormal_2;
    private int[] anmSlikeActive;
    private AdView adMobBanner;
    private ButtonAdapter adapter;
    private FileHandler fileHandler;

    private MyRingtoneHelper ringtoneHelper;
    public Typeface tf;
    /**
     * Parsed from string resources in onCreate; the other counts and loops are derived from them.
     */
    Integer nmb_ringtonova, nmb_notifikacija;
    Context m_context;
    Global m_global;
    long lastDown;
    long lastDuration;
    static String DEV_HASH;
    /**
     * Lets only the first exit request in a round schedule the delayed fallback exitDialog;
     * onAdsEnd sets it back to true.
     */
    boolean isNeedToShowAds = true;
    /**
     * Keeps exitDialog from stacking a second dialog; it is false while the dialog is open, and
     * both dialog buttons set it back to true.
     */
    boolean isNeedToShowExitDialog = true;

    /**
     * Created in a field initializer, so it binds to the looper of the thread building the
     * activity, the main thread. The install worker thread sends its message here so that
     * dismissing the dialog and showing the toast happen on the UI thread.
     */
    private Handler copyFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressD != null && progressD.isShowing())
                progressD.dismiss();
            // Goes on to setDefaultRingtone with currentInstallRingtoneType, which uses the URI
            // the worker stored just before sending the message.
            showMessageDidInstall();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.m_context = this;
        // Cast assumes the application class declared for this app is Global.
        m_global = (Global) getApplication();

        ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);
        jb_author = getResources().getString(R.string.jb_author);

        setContentView(R.layout.main);

        // Starts loading an interstitial early so one may be ready when the user exits.
        if (!IronSource.isInterstitialReady())
            IronSource.loadInterstitial();

        SharedPreferences wmbPreference = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean isFirstRun = wmbPreference.getBoolean("firstrun", true);
        // Runs once per install. It seeds four internal files with starting values and then
        // commits the flag; kntFile later holds the grid index across the contact picker.
        if (isFirstRun) {
            write("0", "aclnFile");
            write("0", "adcol_vred");
            write("0", "kntFile");
            write("1", "sokfile");
            wmbPreference = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("firstrun", false);
            editor.commit();

        }


        // The banner is built in code and added to the adViewCont container; the smart size lets
        // the ad fit the screen width.
        adMobBanner = new AdView(this);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBanner.setAdUnitId(getResources().getString(com.fantasticringtones.ads.R.string.admob_banner_id));

        //load admob banner ad into the relative layout (R.id.adViewCont)
        final RelativeLayout adViewCont = (RelativeLayout) findViewById(R.id.adViewCont);
        adViewCont.addView(adMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);


        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a failed load the banner view is taken out of its container so no empty ad
                // slot stays in the layout.
                adViewCont.removeView(adMobBanner);

            }
        });
        nameAplk = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);

        String ttnmb_melodija = getResources().getString(R.string.nmb_melodija);
        String aaannmb_melodija_n = getResources().getString(R.string.nmb_melodija_n);
        // Integer.valueOf throws NumberFormatException if the resource is not a number. Example:
        // "20" ringtones and "5" notifications give nmb_melodija = 25.
        nmb_ringtonova = Integer.valueOf(ttnmb_melodija.toString());// broj ringtonova
        nmb_notifikacija = Integer.valueOf(aaannmb_melodija_n.toString());// broj notificationa
        nmb_melodija = nmb_ringtonova + nmb_notifikacija;

        bgSlikeNormal = new int[nmb_melodija];
        // The bound nmb_melodija - nmb_notifikacija equals nmb_ringtonova. The drawable name uses
        // i + 1, so position 0 looks up "button_regular_1" and position 19 looks up
        // "button_regular_20".
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String ii = "button_regular_" + (i + 1);
            int resId = getResources().getIdentifier(ii, "drawable", getPackageName());
            bgSlikeNormal[i] = resId;
        }

        bgSlikeActive = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String ii = "button_clicked_" + (i + 1);
            int resId = getResources().getIdentifier(ii, "drawable", getPackageName());
            bgSlikeActive[i] = resId;
        }

        bgSlike = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String ii = "button_item_" + (i + 1);
            int resId = getResources().getIdentifier(ii, "drawable", getPackageName());
            bgSlike[i] = resId;
        }

        //za nmb_notifikacija
        //normal
        for (int i = (nmb_ringtonova); i < nmb_melodija; i++) {
            int resId = getResources().getIdentifier("button_item_normal1", "drawable", getPackageName());
            bgSlikeNormal[i] = resId;
        }
        //active
        for (int i = (nmb_ringtonova); i < nmb_melodija; i++) {
            int resId = getResources().getIdentifier("button_item_pressed1", "drawable", getPackageName());
            bgSlikeActive[i] = resId;
        }

        for (int i = (nmb_ringtonova); i < nmb_melodija; i++) {
            int resId = getResources().getIdentifier("button_item", "drawable", getPackageName());
            bgSlike[i] = resId;
        }

        // Second normal-state array built the same way as bgSlikeNormal; onPause resets only
        // bgSlikeNormal, so this copy keeps its onCreate values.
        bgSlikeNormal_2 = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++) {
            String ii = "button_regular_" + (i + 1);
            int resId = getResources().getIdentifier(ii, "drawable", getPackageName());
            bgSlikeNormal_2[i] = resId;
        }

        //okvir za nmb_notifikacija
        //normal
        for (int i = (nmb_ringtonova); i < nmb_melodija; i++) {
            int resId = getResources().getIdentifier("button_item_normal1", "drawable", getPackageName());
            bgSlikeNormal_2[i] = resId;
        }

        // Overlay layers start transparent for every position; the active set uses the equalizer
        // animation drawable for all positions, ringtones and notifications alike.
        anmSlikeNormal = new int[nmb_melodija];
        anmSlikeNormal_2 = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija; i++) {
            anmSlikeNormal[i] = android.R.color.transparent;
            anmSlikeNormal_2[i] = android.R.color.transparent;
        }


        anmSlikeActive = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija; i++) {
            String ii = "equalizer_animation";
            int resId = getResources().getIdentifier(ii, "drawable", getPackageName());
            anmSlikeActive[i] = resId;
        }
        addAdMogoLayout();

        fileHandler = new FileHandler(this);
        ringtoneHelper = new MyRingtoneHelper(this);
        // Must run after the counts are parsed and fileHandler exists, because both loaders use
        // them; it leaves ringtoneList filled.
        prepareRingtone();

        gridView = (GridView) findViewById(R.id.main_view);
        if (ringtoneList != null) {
            // The adapter receives every drawable array and both counts so it can choose the image
            // for each position and state.
            adapter = new ButtonAdapter(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2);
            gridView.setAdapter(adapter);
        }

        // ---- set up font ------
        tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
        share = (Button) findViewById(R.id.sharebtn);
        homeBtn = (Button) findViewById(R.id.homeButton);
        homeBtn.setClickable(true);
        // The ids are looked up by name; clickResId gives the home button its pressed look, which
        // marks this screen as the current one.
        int clickResId = getResources().getIdentifier("soundboard_pressed", "drawable", getPackageName());
        pozNID = getResources().getIdentifier("soundboard_normal", "drawable", getPackageName());
        pozNAID = getResources().getIdentifier("notification_pressed", "drawable", getPackageName());
        infoIAID = getResources().getIdentifier("info_pressed", "drawable", getPackageName());
        favIAID = getResources().getIdentifier("favorites_pressed", "drawable", getPackageName());
        homeBtn.setBackgroundResource(clickResId);
        moreappsBtn = (Button) findViewById(R.id.moreappsButton);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setTypeface(tf);
        moreappsBtn.setClickable(true);
        share.setTypeface(tf);
        infoBtn = (Button) findViewById(R.id.infoButton);
        TextView title = (TextView) findViewById(R.id.main_title);
        title.setTypeface(tf);
        favrbut = (Button) findViewById(R.id.favorbtn);
        favrbut.setTypeface(tf);
        favrbut.setClickable(true);
        notbut = (Button) findViewById(R.id.notifbtn);
        notbut.setTypeface(tf);
        notbut.setClickable(true);
        //prebacivanje kontrolne table - prva kontrolna table
        nxtsBtn = (Button) findViewById(R.id.nextSButton);
        nxtpBtn = (Button) findViewById(R.id.nextPButton);
        lly_bb1 = (LinearLayout) findViewById(R.id.container_bb);
        lly_bb2 = (LinearLayout) findViewById(R.id.container_bb2);
        // Slides the first button bar out to the left by its own width and the second in from the
        // right, each over 800 ms; fillAfter holds the end position. Visibility switches at once,
        // so only lly_bb2 takes touches from here on.
        nxtsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lly_bb1.clearFocus();
                lly_bb1.clearChildFocus(getCurrentFocus());
                TranslateAnimation anim = new TranslateAnimation(
                        0, -lly_bb1.getWidth(), 0, 0);
                anim.setDuration(800);
                anim.setFillAfter(true);
                lly_bb1.startAnimation(anim);
                lly_bb1.setVisibility(View.GONE);

                lly_bb2.bringToFront();
                TranslateAnimation animt = new TranslateAnimation(
                        lly_bb1.getWidth(), 0, 0, 0);
                animt.setDuration(800);
                animt.setFillAfter(true);
                lly_bb2.startAnimation(animt);
                lly_bb2.setVisibility(View.VISIBLE);

            }
        });
        // Reverse of the slide above. It also raises the first bar's buttons so they draw above
        // their siblings after the bar returns.
        nxtpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lly_bb2.clearFocus();
                lly_bb2.clearChildFocus(getCurrentFocus());
                TranslateAnimation anim = new TranslateAnimation(
                        0, lly_bb1.getWidth(), 0, 0);
                anim.setDuration(800);
                anim.setFillAfter(true);
                lly_bb2.startAnimation(anim);
                lly_bb2.setVisibility(View.GONE);

                lly_bb1.bringToFront();
                TranslateAnimation animt = new TranslateAnimation(
                        -lly_bb1.getWidth(), 0, 0, 0);
                animt.setDuration(800);
                animt.setFillAfter(true);
                lly_bb1.startAnimation(animt);
                lly_bb1.setVisibility(View.VISIBLE);

                lly_bb1.bringChildToFront(homeBtn);
                lly_bb1.bringChildToFront(notbut);
                lly_bb1.bringChildToFront(favrbut);
                lly_bb1.bringChildToFront(moreappsBtn);
                lly_bb1.bringChildToFront(nxtsBtn);
            }
        });

        // Marks the notification tab as active, opens NotifyActivity and finishes this one, so
        // Back from there does not return here; the transition override must follow
        // startActivity/finish to apply.
        notbut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                homeBtn.setBackgroundResource(pozNID);
                notbut.setBackgroundResource(pozNAID);
                Intent i = new Intent(getApplicationContext(), NotifyActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

            }
        });

        // PopupMenu serves only as a Menu to inflate app_menu into; it is never shown, and the
        // items are listed by showMenuDialog instead.
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                PopupMenu menu = new PopupMenu(m_context, null);
                Menu m = menu.getMenu();

                getMenuInflater().inflate(R.menu.app_menu, m);

                showMenuDialog(m);

            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this,
                        MainActivity.class);
                // With SINGLE_TOP, if this activity is already on top of the stack the intent goes
                // to the existing instance and no new copy is created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });

        // Same pattern as the notification tab: highlight favorites, open FActivity, finish this
        // screen.
        favrbut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FActivity.class);
                startActivity(i);
                homeBtn.setBackgroundResource(pozNID);
                favrbut.setBackgroundResource(favIAID);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Asks AdsManager to show an exit ad; when the ad ends, the exit dialog opens. The block
        // after it also schedules the dialog 500 ms later on the first request, so the dialog
        // appears even if the ad never reports an end. The isNeedToShowExitDialog guard keeps both
        // paths from opening two dialogs.
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                exitDialog();
            }

            @Override
            public void onAdsError(String tag, String message) {
                Log.d(tag, message);
            }
        }, MainActivity.this);

        if (isNeedToShowAds) {
            isNeedToShowAds = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitDialog();
                }
            }, 500);
        }
    }

    public void onStart() {
        super.onStart();
        System.out.println("onStart");

        // Reads the tttfirst_run preference, defaulting to true when it was never written.
        boolean show = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("tttfirst_run", true/* default */);

    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause!");
        // Stops any preview playing in the adapter's player before the screen goes away.
        adapter.getRingtonePlayer().stop();
        // need to save sth before exit the app (ttt)


        saveRingtoneSetting();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("tttsetting_exist", true).commit();

        // Puts every ringtone cell back to its regular drawable and clears all overlays, so no
        // cell still shows a playing state on return; notifyDataSetChanged redraws the grid.
        for (int i = 0; i < nmb_ringtonova; i++) {
            String ii = "button_regular_" + (i + 1);
            int resId = getResources().getIdentifier(ii, "drawable", getPackageName());
            bgSlikeNormal[i] = resId;
        }
        for (int i = 0; i < nmb_melodija; i++) {

            anmSlikeNormal[i] = android.R.color.transparent;
        }
        adapter.notifyDataSetChanged();
    }

    protected void onResume() {
        super.onResume();

    }

    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        if (progressD != null && progressD.isShowing())
            progressD.dismiss();
        finish();
    }

    /**
     * If the stored default-ringtone filename matches this entry, it is reset to the same value
     * getString uses as its default, so later comparisons find no match. Then the entry is flagged
     * as favorite. The flag is in memory and is saved with the list in onPause.
     */
    private void setRingtoneFavorite(int position) {
        currentClickedIndex = position;
        SharedPreferences mainSP = PreferenceManager
                .getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String rington = mainSP.getString("ringtone", "tttccc");
        if (rington.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            mainSP.edit().putString("ringtone", "tttccc").commit();
        }
        Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex + "\n" + "milko = "
                + currentClickedIndex);

        ringtone.setInstallFavorite(true);
    }

    /**
     * Mirror of setRingtoneFavorite: it clears the same stored ringtone filename on a match, then
     * drops the favorite flag.
     */
    private void unsetRingtoneFavorite(int position) {
        currentClickedIndex = position;
        SharedPreferences mainSP = PreferenceManager
                .getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String rington = mainSP.getString("ringtone", "tttccc");
        if (rington.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
            mainSP.edit().putString("ringtone", "tttccc").commit();
        }
        Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex + "\n" + "milko = "
                + currentClickedIndex);

        ringtone.setInstallFavorite(false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        System.out.println("menu = " + menu + "\n" + "view = " + view + "\n"
                + "menuInfo = " + menuInfo);
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.clear();
        // The long-pressed view must be an ImageView whose tag holds its Integer grid position;
        // the tag is used as the index into ringtoneList.
        ImageView imgButton = (ImageView) view;
        String currentCatID = imgButton.getTag().toString();

        Resources res = getResources();
        String menu_title = res.getString(R.string.ctx_menu_setas);
        menu.setHeaderTitle(menu_title);

        currentClickedIndex = (Integer) imgButton.getTag();
        System.out.println("btn clicked index: " + currentClickedIndex);

        // Each kind offers either install or uninstall, following the entry's current flag. Item
        // ids are 1/8 for ringtone, 2/9 for notification, 3/10 for alarm, 14 for contact (shown
        // only while not installed), 18/20 for favorite, and 4 for cancel.
        if (!ringtoneList.get(currentClickedIndex).isInstallRingtone()) {
            menu.add(0, 1, 0, R.string.ctx_menu_install_ringtone);
        } else {
            menu.setHeaderTitle(menu_title);
            menu.add(0, 8, 0, R.string.ctx_menu_uninstall_ringtone);
        }

        if (!ringtoneList.get(currentClickedIndex).isInstallNotification()) {
            menu.add(0, 2, 0, R.string.ctx_menu_install_notification);
        } else {
            menu.add(0, 9, 0, R.string.ctx_menu_uninstall_notification);
        }

        if (!ringtoneList.get(currentClickedIndex).isInstallAlarm()) {
            menu.add(0, 3, 0, R.string.ctx_menu_install_alarm);
        } else {
            menu.add(0, 10, 0, R.string.ctx_menu_uninstall_alarm);
        }

        if (!ringtoneList.get(currentClickedIndex).isInstallContact()) {
            menu.add(0, 14, 0, R.string.ctx_menu_install_contact);
        }

        if (!ringtoneList.get(currentClickedIndex).isInstallFavorite()) {
            menu.add(0, 18, 0, R.string.ctx_menu_install_favorite);
        } else {
            menu.add(0, 20, 0, R.string.ctx_menu_uninstall_favorite);
        }

        menu.add(0, 4, 0, R.string.ctx_menu_cancel);

    }

    /**
     * Registers a listener whose callbacks all do nothing, then starts loading the next
     * interstitial.
     */
    private void loadIronSourceExit() {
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

    private void showMenuDialog(Menu popUpMenu) {

        // Titles are copied in menu order, so a list position equals the index of the matching
        // menu item, which the click handler relies on.
        int size = popUpMenu.size();
        ArrayList<String> menuItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            menuItems.add(popUpMenu.getItem(i).getTitle().toString());
        }

        final AlertDialog fakeMenuDialog = new AlertDialog.Builder(m_context).create();
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dv = inflater.inflate(R.layout.dialog, null);

        fakeMenuDialog.setView(dv);

        fakeMenuDialog.setTitle("Other");

        // The dialog layout must contain a ListView with the appcompat select_dialog_listview id,
        // or myList is null.
        ListView myList = (ListView) dv.findViewById(androidx.appcompat.R.id.select_dialog_listview);

        ArrayAdapter<String> myListAdapter = new ArrayAdapter<String>(m_context, R.layout.dialog_select_item_layout, R.id.text1, menuItems);

        myList.setAdapter(myListAdapter);

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every item except cancel is handled as if chosen from the options menu; the
                // dialog closes in either case.
                if (popUpMenu.getItem(position).getItemId() != R.id.menu_cancel) {
                    onOptionsItemSelected(popUpMenu.getItem(position));
                }
                fakeMenuDialog.dismiss();
            }
        });

        fakeMenuDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for the handled ids and false for any other, after letting the superclass
        // see the item first.
        super.onOptionsItemSelected(item);
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_exit:
                // Same ad-then-dialog exit flow as onBackPressed, with the same 500 ms fallback
                // and the same flags.
                AdsManager.showAdsExit(new InterstitialAdsListener() {
                    @Override
                    public void onAdsStart() {

                    }

                    @Override
                    public void onAdsEnd() {
                        isNeedToShowAds = true;

                        exitDialog();
                    }

                    @Override
                    public void onAdsError(String tag, String message) {
                        Log.d(tag, message);
                    }
                }, MainActivity.this);

                if (isNeedToShowAds) {
                    isNeedToShowAds = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitDialog();
                        }
                    }, 500);
                }

                break;

            case R.id.menu_like:
                openHTTPLink(getString(R.string.option_menu_like_link));
                break;

            case R.id.menu_more:
                AdsManager.openMoreApps(this);
                break;

            case R.id.menu_rate:
                AdsManager.openRate(this);
                break;

            case R.id.menu_share:
                shareViaUtils();
                break;

            case R.id.menu_uninstall_all:
                // The success toast follows regardless of how many files were actually removed.
                uninstallAllRingtones();
                Toast.makeText(MainActivity.this, R.string.toast_all_uninstall_successfully, Toast.LENGTH_SHORT).show();
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count is read, and the event then always passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int count = event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void prepareRingtone() {
        // The flag is false until onPause first saves the list, so a first launch builds the list
        // from assets and later launches load the saved file.
        boolean settingFileExists = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("tttsetting_exist", false/* default */);
        if (!settingFileExists) {
            System.out.println("file not exists!");
            mainInitRingtone();
        } else {
            System.out.println("file exists!");
            loadRingtoneSetting();
        }
        System.out.println("ringtoneList size = " + ringtoneList.size());
    }

    private void loadRingtoneSetting() {
        // Loads the saved entries, including their install and favorite flags and URIs.
        ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
        String[] ringtoneName = getResources().getStringArray(R.array.ringtone_sys_name_list);

        String[] ringtoneName1 = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        // Merges the two name arrays into one list indexed by grid position. With 20 ringtones and
        // 5 notifications, positions 0..19 come from ringtone_sys_name_list and 20..24 from
        // entries 0..4 of ringtone_sys_name_list_not.
        String[] ringtoneName_sve = new String[nmb_melodija];
        for (int i = 0; i < nmb_ringtonova; i++) {
            ringtoneName_sve[i] = ringtoneName[i];
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
            ringtoneName_sve[i] = ringtoneName1[i - nmb_ringtonova];
        }


        // Resource names override the saved names. The loop expects the saved list to hold at
        // least nmb_melodija entries; get(i) throws IndexOutOfBoundsException otherwise.
        for (int i = 0; i < ringtoneName_sve.length; i++) {
            if (!(ringtoneList.get(i).getCustomizedName()
                    .equals(ringtoneName_sve[i]))) {
                ringtoneList.get(i).setCustomizedName(ringtoneName_sve[i]);
            }
        }


    }

    private void saveRingtoneSetting() {
        fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
    }

    private void mainInitRingtone() {

        String ttnmb_notifikacija = getResources()
                .getString(R.string.nmb_melodija_n);
        // Reads the notification count again from the same resource that gives nmb_notifikacija in
        // onCreate.
        Integer debroj_notifikacija = Integer
                .valueOf(ttnmb_notifikacija.toString());

        AssetManager assetManager = getResources().getAssets();
        String[] mp3s;
        String[] ringtoneName = getResources().getStringArray(
                R.array.ringtone_sys_name_list);
        String[] notificationName = getResources().getStringArray(
                R.array.ringtone_sys_name_list_not);
        String[] ringtoneName_sve = new String[nmb_melodija];
        for (int k = 0; k < nmb_ringtonova; k++) {
            ringtoneName_sve[k] = ringtoneName[k];
        }
        for (int k = nmb_ringtonova; k < nmb_melodija; k++) {
            ringtoneName_sve[k] = notificationName[k - nmb_ringtonova];
        }


        ringtoneList = new ArrayList<MyRingtone>();

        MyRingtone ringtone;

        //ringtoni.
        ArrayList<String> imefajlaListe = new ArrayList<String>();
        ArrayList<String> imefajlaListeNot = new ArrayList<String>();
        try {

            // Files in the folder are paired with names by list position, so the order
            // AssetManager.list returns decides which file gets which display name.
            mp3s = assetManager.list("muzika");

            for (String file : mp3s) {
                {
                    //extension filter
                    String[] parts = file.split("\\.");
                    if (parts[parts.length - 1].equalsIgnoreCase("mp3")
                            || parts[parts.length - 1].equalsIgnoreCase("wav")
                            || parts[parts.length - 1].equalsIgnoreCase("wma")) {
                        imefajlaListe.add(file);
                    }

                }
            }

            // Ringtone entries are created only when the filtered file count equals the ringtone
            // name count (nmb_melodija minus the notification count); on any mismatch no ringtone
            // entry is added.
            if (imefajlaListe.size() == ringtoneName_sve.length
                    - debroj_notifikacija) {
                for (int i = 0; i < ringtoneName_sve.length
                        - debroj_notifikacija; ++i) {
                    ringtone = new MyRingtone(imefajlaListe.get(i),
                            ringtoneName_sve[i]);
                    ringtoneList.add(ringtone);
                }
            }

            String[] mp3s_not;
            mp3s_not = assetManager.list("tonovi");
            String[] notificationName_not = getResources().getStringArray(
                    R.array.ringtone_sys_name_list_not);

            for (String file : mp3s_not) {
                {
                    //extension filter
                    String[] parts = file.split("\\.");
                    if (parts[parts.length - 1].equalsIgnoreCase("mp3")
                            || parts[parts.length - 1].equalsIgnoreCase("wav")
                            || parts[parts.length - 1].equalsIgnoreCase("wma")) {
                        imefajlaListeNot.add(file);
                    }

                }
            }
            // Same rule for notifications. j runs from nmb_ringtonova + 1 to len + nmb_ringtonova,
            // and j - nmb_ringtonova - 1 walks 0..len-1. With 20 ringtones and 5 files, j = 21..25
            // and the index is 0..4.
            if (imefajlaListeNot.size() == notificationName_not.length) {
                for (int j = nmb_ringtonova + 1; j < notificationName_not.length
                        + nmb_ringtonova + 1; ++j) {
                    ringtone = new MyRingtone(imefajlaListeNot.get(j
                            - nmb_ringtonova - 1), notificationName_not[j
                            - nmb_ringtonova - 1]);
                    ringtoneList.add(ringtone);
                }
            }

        } catch (IOException e1) {
            // An IOException from list leaves ringtoneList holding whatever was added before it.
            e1.printStackTrace();
        }
    }

    /**
     * Works like installRingtone but acts on the currentClickedIndex already set. The install flag
     * is set before the storage check, so it changes even when no copy is made.
     */
    private void installRingtone_org0(final String type) {

        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        if (type.equals("/ringtones/")) {
            ringtone.setInstallRingtone(true);

        } else if (type.equals("/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (type.equals("/alarms/")) {

            ringtone.setInstallAlarm(true);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Destination is the external storage root plus type, such as "/ringtones/"; the
            // folder is created when missing.
            final String destPath = Environment.getExternalStorageDirectory()
                    .toString() + type;
            File dest = new File(destPath);

            if (!dest.exists()) {
                dest.mkdirs();
            }

            // Not cancelable; only copyFileHandler dismisses it, after the worker finishes.
            progressD = ProgressDialog.show(this,
                    getString(R.string.progress_dialog_title_wait),
                    getString(R.string.progress_dialog_message_installing),
                    false, false);
            Thread installThread = new Thread(new Runnable() {
                public void run() {

                    // On the worker thread the asset is copied first, then the copy's path is
                    // registered through MyRingtoneHelper, and the returned URI is stored on the
                    // entry for setDefaultRingtone to use.
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
                            destPath);
                    MyRingtone currentRingtone = ringtoneList
                            .get(currentClickedIndex);
                    String sdCardPath = Environment
                            .getExternalStorageDirectory().toString();
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            String ringtoneUri = ringtoneHelper
                                    .prepareDefaultRingtone(sdCardPath
                                                    + "/ringtones/"
                                                    + currentRingtone
                                                    .getRingtoneFilename(),
                                            currentInstallRingtoneType,
                                            currentRingtone
                                                    .getCustomizedName());
                            currentRingtone.setRingtoneUri(ringtoneUri);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            String notificationUri = ringtoneHelper
                                    .prepareDefaultRingtone(sdCardPath
                                                    + "/notifications/"
                                                    + currentRingtone
                                                    .getRingtoneFilename(),
                                            currentInstallRingtoneType,
                                            currentRingtone
                                                    .getCustomizedName());
                            currentRingtone.setNotificationUri(notificationUri);
                            break;

                        case RingtoneManager.TYPE_ALARM:
                            String alarmUri = ringtoneHelper
                                    .prepareDefaultRingtone(sdCardPath
                                                    + "/alarms/"
                                                    + currentRingtone
                                                    .getRingtoneFilename(),
                                            currentInstallRingtoneType,
                                            currentRingtone.getCustomizedName());
                            currentRingtone.setAlarmUri(alarmUri);
                            break;
                    }
                    copyFileHandler.sendEmptyMessage(0);
                }
            });
            installThread.start();

        }
    }

    /**
     * Works like uninstallRingtone but on the already set currentClickedIndex.
     */
    private void uninstallRingtone_org0(final String type) {

        SharedPreferences mainSP = PreferenceManager
                .getDefaultSharedPreferences(this);
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String rUri = null;
        // For the given kind, it clears the stored default filename if it matches this entry,
        // clears the flag and takes the saved URI out of the entry before the file is removed.
        if (type.equals("/ringtones/")) {
            String rington = mainSP.getString("ringtone", "tttccc");
            if (rington.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                mainSP.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            rUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);

        } else if (type.equals("/notifications/")) {

            String notification = mainSP
                    .getString("notification", "tttccc");
            if (notification.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                mainSP.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            rUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);

        } else if (type.equals("/alarms/")) {

            String alarm = mainSP.getString("alarm", "tttccc");
            if (alarm.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                mainSP.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            rUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);

        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdCardPath = Environment.getExternalStorageDirectory()
                    .toString();
            // The URI is unset only when the copied file was actually deleted; if the delete
            // fails, the entry already has its flag and URI cleared.
            boolean flag = fileHandler.removeFileFromDest(sdCardPath + type,
                    ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + flag);
            if (flag) {
                ringtoneHelper.unSetDefaultRingtone(rUri);
            }

        }
    }

    private void installRingtone(final String type, int position) {
        // Stored in the field because the worker thread and setDefaultRingtone read the index
        // again later.
        currentClickedIndex = position;

        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        if (type.equals("/ringtones/")) {
            ringtone.setInstallRingtone(true);

        } else if (type.equals("/notifications/")) {
            ringtone.setInstallNotification(true);
        } else if (type.equals("/alarms/")) {

            ringtone.setInstallAlarm(true);
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            final String destPath = Environment.getExternalStorageDirectory()
                    .toString() + type;
            File dest = new File(destPath);

            if (!dest.exists()) {
                dest.mkdirs();
            }

            // Blocks input until the background copy finishes; copyFileHandler dismisses it.
            progressD = ProgressDialog.show(this,
                    getString(R.string.progress_dialog_title_wait),
                    getString(R.string.progress_dialog_message_installing),
                    false, false);
            Thread installThread = new Thread(new Runnable() {
                public void run() {

                    // The copy and MediaStore registration run off the UI thread. The type switch
                    // depends on currentInstallRingtoneType, which setAs sets before calling here.
                    // The folder in each case must match the type passed in, since the path is
                    // rebuilt from it.
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
                            destPath);
                    MyRingtone currentRingtone = ringtoneList
                            .get(currentClickedIndex);
                    String sdCardPath = Environment
                            .getExternalStorageDirectory().toString();
                    switch (currentInstallRingtoneType) {
                        case RingtoneManager.TYPE_RINGTONE:
                            String ringtoneUri = ringtoneHelper
                                    .prepareDefaultRingtone(sdCardPath
                                                    + "/ringtones/"
                                                    + currentRingtone
                                                    .getRingtoneFilename(),
                                            currentInstallRingtoneType,
                                            currentRingtone
                                                    .getCustomizedName());
                            currentRingtone.setRingtoneUri(ringtoneUri);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            String notificationUri = ringtoneHelper
                                    .prepareDefaultRingtone(sdCardPath
                                                    + "/notifications/"
                                                    + currentRingtone
                                                    .getRingtoneFilename(),
                                            currentInstallRingtoneType,
                                            currentRingtone
                                                    .getCustomizedName());
                            currentRingtone.setNotificationUri(notificationUri);
                            break;

                        case RingtoneManager.TYPE_ALARM:
                            String alarmUri = ringtoneHelper
                                    .prepareDefaultRingtone(sdCardPath
                                                    + "/alarms/"
                                                    + currentRingtone
                                                    .getRingtoneFilename(),
                                            currentInstallRingtoneType,
                                            currentRingtone.getCustomizedName());
                            currentRingtone.setAlarmUri(alarmUri);
                            break;
                    }
                    // Hands control back to the UI thread, which dismisses the dialog and applies
                    // the new default.
                    copyFileHandler.sendEmptyMessage(0);
                }
            });
            installThread.start();

        }
    }

    private void uninstallRingtone(final String type, int position) {
        // Same index rule as installRingtone; no worker is used, so everything runs on the calling
        // thread.
        currentClickedIndex = position;

        SharedPreferences mainSP = PreferenceManager
                .getDefaultSharedPreferences(this);
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String rUri = null;
        if (type.equals("/ringtones/")) {
            String rington = mainSP.getString("ringtone", "tttccc");
            if (rington.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                mainSP.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            rUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);

        } else if (type.equals("/notifications/")) {

            String notification = mainSP
                    .getString("notification", "tttccc");
            if (notification.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                mainSP.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            rUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);

        } else if (type.equals("/alarms/")) {

            String alarm = mainSP.getString("alarm", "tttccc");
            if (alarm.equalsIgnoreCase(ringtone.getRingtoneFilename())) {
                mainSP.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            rUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);

        }

        // The file is removed only while external storage is mounted; otherwise only the in-memory
        // state and preferences change.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdCardPath = Environment.getExternalStorageDirectory()
                    .toString();
            boolean flag = fileHandler.removeFileFromDest(sdCardPath + type,
                    ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + flag);
            if (flag) {
                ringtoneHelper.unSetDefaultRingtone(rUri);
            }

        }
    }

    private void showMessageDidInstall() {

        new AlertDialog.Builder(this);

        // Applies the default for whichever kind was just installed, using the URI the worker
        // stored.
        setDefaultRingtone(currentInstallRingtoneType);

    }

    private void setDefaultRingtone(int type) {
        SharedPreferences mainSP = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Each case sets the system default from the stored URI and saves the filename under the
        // matching preference key; the uninstall paths compare against that key later. For a type
        // outside the three cases, only the default toast is shown.
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        int resId = R.string.toast_set_default_ringtone;
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
                resId = R.string.toast_set_default_ringtone;
                ringtoneHelper.setDefaultRingtone(type,
                        ringtone.getRingtoneUri());
                mainSP.edit()
                        .putString("ringtone", ringtone.getRingtoneFilename())
                        .commit();
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                resId = R.string.toast_set_default_notification;
                ringtoneHelper.setDefaultRingtone(type,
                        ringtone.getNotificationUri());
                mainSP.edit()
                        .putString("notification",
                                ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_ALARM:
                resId = R.string.toast_set_default_alarm;
                ringtoneHelper
                        .setDefaultRingtone(type, ringtone.getAlarmUri());
                mainSP.edit()
                        .putString("alarm", ringtone.getRingtoneFilename())
                        .commit();
                break;
        }
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }


    private void openHTTPLink(String link) {
        // startActivity throws ActivityNotFoundException if no app can handle a view intent for
        // the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    private void addAdMogoLayout() {

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        LinearLayout.LayoutParams lParam2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void uninstallAllRingtones() {
        String sdCardPath = Environment.getExternalStorageDirectory()
                .toString();
        // For every entry and each installed kind, it deletes the copy, unsets its URI and clears
        // the flag. Unlike uninstallRingtone, the URI is unset whatever the delete result, and the
        // URI fields on the entries are left as they were.
        for (Iterator<MyRingtone> iterator = ringtoneList.iterator(); iterator
                .hasNext(); ) {
            MyRingtone ringtone = iterator.next();
            if (ringtone.isInstallAlarm()) {
                boolean flag = fileHandler.removeFileFromDest(sdCardPath
                        + "/alarms/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                ringtone.setInstallAlarm(false);
            }
            if (ringtone.isInstallNotification()) {
                boolean flag = fileHandler.removeFileFromDest(sdCardPath
                        + "/notifications/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone
                        .getNotificationUri());
                ringtone.setInstallNotification(false);
            }
            if (ringtone.isInstallRingtone()) {
                boolean flag = fileHandler.removeFileFromDest(sdCardPath
                        + "/ringtones/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
                ringtone.setInstallRingtone(false);
            }
        }
        // Afterwards all three stored default filenames are reset to the value used as getString's
        // default.
        SharedPreferences mainSP = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mainSP.edit();
        editor.putString("alarm", "tttccc");
        editor.putString("notification", "tttccc");
        editor.putString("ringtone", "tttccc");
        editor.commit();
    }

    private void shareViaUtils() {
        AdsManager.openShare(this);
    }

    /**
     * Takes a View parameter, the form android:onClick in a layout can bind to.
     */
    public void moreApps(View view) {
        AdsManager.openMoreApps(MainActivity.this);
    }


    /**
     * Opens the info screen, marks its tab as active and finishes this activity, as the other tab
     * buttons do.
     */
    public void infoApp(View view) {
        Intent b = new Intent(getApplicationContext(), InfoApp.class);
        startActivity(b);
        homeBtn.setBackgroundResource(pozNID);
        infoBtn.setBackgroundResource(infoIAID);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    /**
     * Sizes the buffer from available() and reads the whole private file, decoded with the
     * platform default charset. It returns "" if the file is missing or unreadable.
     */
    public String read(String fileName) {
        String s = "";

        try {
            FileInputStream fis = openFileInput(fileName);
            byte[] dataArray = new byte[fis.available()];
            while (fis.read(dataArray) > 0) {
            }
            fis.close();
            // Converting an Intrinsic Data Type Array to String.
            s = "" + new String(dataArray);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * MODE_PRIVATE overwrites any earlier content; errors are only printed, so the caller cannot
     * tell the write failed.
     */
    public void write(String text, String fileName) {

        try {
            FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);

            // Writing a String value to a file.
            fos.write(text.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked index goes to the "kntFile" internal file rather than a field, because the
     * activity may be recreated while the contact picker is open. The request code is
     * RINGTONE_CONTACT, which onActivityResult checks.
     */
    public void postContactR(int position) {

        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        write(Integer.toString(position), "kntFile");
        startActivityForResult(i, RINGTONE_CONTACT);

    }

    /**
     * Lists the parent folder and compares exact names. "muzika/x.mp3" lists "muzika" and looks
     * for "x.mp3"; a path without a slash lists the asset root "". Any IOException gives false.
     */
    private static boolean assetExists(AssetManager mgr, String path) {
        try {
            File f = new File(path);

            String parentFolder = f.getParent();
            if (parentFolder == null)
                parentFolder = "";
            String fileName = f.getName();
            String[] files = mgr.list(parentFolder);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    if (fileName.equals(file)) {
                        return true;
                    }
                }
            }
        } catch (final IOException e) {
            // swallow
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Runs only for the contact request started by postContactR and only when a contact was
        // picked.
        if (requestCode == RINGTONE_CONTACT
                && resultCode == RESULT_OK) {
            // The index comes back from kntFile, not from the field, so it survives the activity
            // being recreated while the picker was open.
            currentClickedIndex = Integer.valueOf(read("kntFile").toString());
            String id = null;

            Uri contactData = intent.getData();
            // The contact id is the last path segment of the picked contact URI; the contacts
            // update at the end uses it to match the row by _id.
            id = contactData.getLastPathSegment();

            Context context = getApplicationContext();
            Uri contactUri;
            ContentValues values = new ContentValues();
            File outputDir;
            // Uses a "Ringtones" folder on external storage when mounted, or else the app cache
            // folder, and creates it when missing.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                outputDir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
            } else {
                outputDir = context.getCacheDir();
            }


            if (!outputDir.exists())
                outputDir.mkdirs();

            MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
            File kontakt = new File(outputDir, ringtone.getRingtoneFilename());
            // The asset is copied only when no file with that name is already in the folder, so a
            // second assignment reuses the earlier copy.
            if (!kontakt.exists()) {

                try {
                    kontakt.createNewFile();

                } catch (IOException E) {
                    E.printStackTrace();
                }

                try {
                    AssetManager appASSETManager = context.getAssets();
                    AssetManager mgr = getAssets();
                    InputStream is;
                    // The file name is looked up in the ringtone folder first, with the
                    // notification folder as fallback.
                    if (assetExists(mgr, "muzika/" + ringtone.getRingtoneFilename())) {
                        is = appASSETManager.open("muzika/"
                                + ringtone.getRingtoneFilename());
                    } else {

                        is = appASSETManager.open("tonovi/"
                                + ringtone.getRingtoneFilename());
                    }
                    InputStream readFrom = new BufferedInputStream(is);
                    OutputStream writeTo = new FileOutputStream(kontakt);

                    // transfer bytes from the inputfile to the outputfile
                    byte[] bytes = new byte[1024];
                    int length;


                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((length = readFrom.read(bytes)) > 0) {
                        writeTo.write(bytes, 0, length);
                    }
                    // Close the streams
                    writeTo.flush();
                    writeTo.close();
                    readFrom.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any copy failure the partial file is deleted and the method returns
                    // before any contact is changed.
                    kontakt.delete();
                    return;
                }
            }


            String[] projection = new String[]{
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.IS_RINGTONE};

            String sString = MediaStore.Audio.Media.DATA + " = ?";
            // Looks for a MediaStore audio row whose DATA column equals the copy's absolute path.
            Cursor sCursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    sString, new String[]{kontakt.getAbsolutePath()}, null);

            String newuri = null;
            if (sCursor != null) {

                int idColumn = sCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = sCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int ringtoneColumn = sCursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
                boolean hasMediaUri = false;
                while (sCursor.moveToNext()) {

                    String data = sCursor.getString(dataColumn);

                    // IS_RINGTONE is read as a string, and only "1" counts as flagged. The
                    // matching row's content URI is built from its volume URI plus its _id and
                    // becomes the contact ringtone.
                    if (sCursor.getString(ringtoneColumn) != null
                            && sCursor.getString(ringtoneColumn).equals("1")) {
                        Uri sUri = MediaStore.Audio.Media
                                .getContentUriForPath(data);
                        Uri uri = Uri.withAppendedPath(sUri,
                                sCursor.getString(idColumn));
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                                uri.toString());
                        hasMediaUri = true;
                    }
                }

                sCursor.close();

                // With no flagged row, any row for the path is deleted first so the insert below
                // does not duplicate it, and a new row flagged as ringtone is inserted; its URI
                // becomes the contact ringtone.
                if (!hasMediaUri) {
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));


                    contactUri = MediaStore.Audio.Media
                            .getContentUriForPath(kontakt.getAbsolutePath());

                    // delete the record itself
                    ContentValues contentValues = new ContentValues();
                    context.getContentResolver().delete(
                            contactUri,
                            MediaStore.MediaColumns.DATA + "=?",
                            new String[]{kontakt.getAbsolutePath()});

                    contentValues.put(MediaStore.MediaColumns.DATA,
                            kontakt.getAbsolutePath());
                    contentValues.put(MediaStore.MediaColumns.TITLE,
                            ringtone.getRingtoneFilename());
                    contentValues.put(MediaStore.MediaColumns.SIZE,
                            kontakt.length());
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE,
                            "audio/mp3");

                    contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                    Uri uri = MediaStore.Audio.Media
                            .getContentUriForPath(kontakt.getAbsolutePath());
                    // insert returns the new row's URI; toString is called on it directly, so a
                    // null result throws here.
                    newuri = context.getContentResolver()
                            .insert(uri, contentValues).toString();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                            newuri);
                    Log.i("LOG", "uriString: " + newuri);

                }
            }
            // Writes CUSTOM_RINGTONE only to the contact whose _id matches the picked id.
            context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id" + " = ?",
                    new String[]{String.valueOf(id)});

            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // The contact is queried again to confirm it exists before the success toast is shown.
            if (cursor.moveToFirst()) {
                String name = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone),
                        Toast.LENGTH_LONG).show();
            }


        }
    }

    public Uri getContactContentUri() {
        // ContactsContract exists from API level 5 (ECLAIR); older platforms use the People table.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            return ContactsContract.Contacts.CONTENT_URI;
        } else {
            return Contacts.People.CONTENT_URI;
        }

    }

    /**
     * Opens NotifyActivity with the angle transition and keeps this activity running below it.
     */
    public void notfk(View view) {
        Intent b = new Intent(getApplicationContext(),
                NotifyActivity.class);
        startActivity(b);
        overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);
    }

    public boolean isOnline2() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // False only when mobile and Wi-Fi are both absent or idle; a connection still being set
        // up counts as online.
        if ((mobile == null || !mobile.isConnectedOrConnecting())
                && (wifi == null || !wifi.isConnectedOrConnecting())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stricter than isOnline2: a Wi-Fi or mobile network counts only when it is connected and
     * available, with type names compared case-insensitively.
     */
    public boolean isOnline() {
        boolean connected = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            for (int i = 0; i < info.length; i++)
                // only Wi-Fi and mobile connections count
                if ((info[i].getTypeName().equalsIgnoreCase("WIFI") || info[i].getTypeName().equalsIgnoreCase("MOBILE")) && info[i].isConnected() && info[i].isAvailable()) {
                    connected = true;

                }
        }
        return connected;
    }

    public void setAs(final int pozid, int position) {


        final MyRingtone ringtone = ringtoneList.get(position);
        final Intent homeIntent = new Intent(getApplicationContext(),
                MainActivity.class);
        // pozid follows the label order of flagovi_tren: 0 ringtone, 1 contact, 2 notification, 3
        // alarm, 4 favorite. Any other value, such as 5 for cancel, does nothing. Each install
        // branch sets currentInstallRingtoneType before installRingtone because the worker reads
        // it.
        switch (pozid) {
            case 0://install/uninstall
                if (ringtone.isInstallRingtone()) {
                    uninstallRingtone("/ringtones/", position);
                    Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
                } else {

                    SharedPreferences mainSP = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;

                    installRingtone("/ringtones/", position);


                }
                break;
            case 1://kontakt
                // Opens the contact picker; the rest of the work happens in onActivityResult.
                postContactR(position);
                break;
            case 2:
                if (ringtone.isInstallNotification()) {
                    uninstallRingtone("/notifications/", position);
                    Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences mainSP = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;

                    installRingtone("/notifications/", position);
                }
                break;

            case 3:
                if (ringtone.isInstallAlarm()) {
                    uninstallRingtone("/alarms/", position);
                    Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences mainSP = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;

                    installRingtone("/alarms/", position);
                }
                break;

            case 4:
                if (ringtone.isInstallFavorite()) {
                    unsetRingtoneFavorite(position);
                    Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences mainSP = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    // Changes the pending install type without starting any install; a later
                    // install from setAs sets it again anyway.
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    setRingtoneFavorite(position);
                    Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * Returns six labels in a fixed order matching the cases of setAs: ringtone, contact,
     * notification, alarm, favorite, cancel. Each label toggles between install and uninstall to
     * match the entry's current state.
     */
    public String[] flagovi_tren(int index) {
        Resources res = getResources();
        String[] flags = new String[6];

        String f1 = "";
        // Contact has no uninstall label because no uninstall path exists for it; index 1 always
        // offers to set it.
        String f2 = res.getString(R.string.ctx_menu_install_contact);
        String f3 = "";
        String f4 = "";
        String f5 = "";
        String f6 = res.getString(R.string.ctx_menu_cancel);

        // Throws IndexOutOfBoundsException if index is outside ringtoneList.
        MyRingtone ringtone = ringtoneList.get(index);
        if (ringtone.isInstallRingtone()) {
            f1 = res.getString(R.string.ctx_menu_uninstall_ringtone);
        } else {
            f1 = res.getString(R.string.ctx_menu_install_ringtone);
        }
        if (ringtone.isInstallNotification()) {
            f3 = res.getString(R.string.ctx_menu_uninstall_notification);
        } else {
            f3 = res.getString(R.string.ctx_menu_install_notification);
        }
        if (ringtone.isInstallAlarm()) {
            f4 = res.getString(R.string.ctx_menu_uninstall_alarm);
        } else {
            f4 = res.getString(R.string.ctx_menu_install_alarm);
        }
        if (ringtone.isInstallFavorite()) {
            f5 = res.getString(R.string.ctx_menu_uninstall_favorite);
        } else {
            f5 = res.getString(R.string.ctx_menu_install_favorite);
        }
        flags[0] = f1;
        flags[1] = f2;
        flags[2] = f3;
        flags[3] = f4;
        flags[4] = f5;
        flags[5] = f6;

        return flags;

    }

    public boolean isTabletDevice() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // True only when the phone type is PHONE_TYPE_NONE, meaning the device reports no
        // telephony radio.
        return !(manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);

    }

    private void exitDialog() {
        // The flag stops a second dialog while one is open; setCancelable(false) means only the
        // two buttons close it, and both set the flag back.
        if (isNeedToShowExitDialog) {
            isNeedToShowExitDialog = false;
            AlertDialog.Builder buildera = new AlertDialog.Builder(this);
            buildera.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    isNeedToShowExitDialog = true;
                                    // Yes resets three of the internal files written on first run,
                                    // leaving kntFile alone, and finishes the activity.
                                    write("0", "aclnFile");
                                    write("0", "adcol_vred");
                                    write("1", "sokfile");
                                    finish();
                                }
                            })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isNeedToShowExitDialog = true;
                        }
                    })
                    .show();
        }
    }

}
