/*
 * Backs a grid of ringtone rows and drives playback from taps on them. Each row has an image
 * button, a name button, an equalizer image and a menu icon. getView draws each row from the
 * bgSlikeNormal and anmSlikeNormal arrays. onMyClick plays or stops the shared RingtonePlayer and
 * rewrites those arrays, so the next redraw shows the playing row as active and restores others
 * from the _2 copies. preClickPosition links taps: a tap on another row while one plays first
 * stops that row, then starts the new row 10 ms later. A delayed Handler task and a completion
 * listener return the row to its resting images, and the menu icon opens a dialog whose chosen row
 * goes to MainActivity.setAs.
 */
package solraren.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fantasticringtones.solraren.R;

import solraren.activity.MainActivity;
import solraren.data_model.MyRingtone;
import solraren.media.RingtonePlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonAdapter extends BaseAdapter {
    // Ref.
    private MainActivity mainRef;
    /**
     * Rows are list positions 0 to getCount()-1, and the same index selects the filename and the
     * entry in every image array.
     */
    private ArrayList<MyRingtone> ringtoneList;

    private Context mContext;
    /**
     * Image getView draws on each row's button. onMyClick overwrites entries with the active image
     * while a row plays and with the bgSlikeNormal_2 entry when it stops, so this array holds each
     * row's current visual state.
     */
    private int[] bgSlikeNormal;
    /**
     * Button image for a playing row.
     */
    private int[] bgSlikeActive;
    /**
     * Button image put on the tapped row's button when that tap stops playback.
     */
    private int[] bgSlike;
    int [] bgSlikeActive_pom;
    /**
     * Resting button images, read to restore bgSlikeNormal entries and never written here.
     */
    private int[] bgSlikeNormal_2;
    /**
     * Equalizer image per row drawn by getView, kept in step with bgSlikeNormal in the same way.
     */
    private int[] anmSlikeNormal;
    /**
     * Equalizer images for a playing row. onMyClick casts the shown drawable to AnimationDrawable,
     * so each entry must be an animation-list drawable.
     */
    private int[] anmSlikeActive;
    /**
     * Resting equalizer images used to restore anmSlikeNormal.
     */
    private int[] anmSlikeNormal_2;
    private int nmb_ringtonova;
    /**
     * Number of trailing list entries the grid leaves out; see getCount.
     */
    private int nmb_notifikacija;
    /**
     * Row the latest onMyClick call was made for; it selects the resting images captured in
     * pomocna and anm_pomocna.
     */
    private int milanTPoz;
    TimerTask mTimerTask;
    int trenutna;
    int trajanjesonga_u_ms;
    boolean mStart;
    /**
     * Two-state toggle, 0 or 1, flipped each time onMyClick switches playback straight from one
     * row to another; the other paths reset it to 0.
     */
    private int promena = 0;
    /**
     * Row whose file was last handed to the player, or -1 before any. It is compared with the
     * tapped row to tell a repeat tap from a switch.
     */
    private int preClickPosition = -1;
    /**
     * Resting button image captured by onMyClick for the delayed restore task. Because it and
     * pomocnaPozicija are fields, each call overwrites the values a pending task will read.
     */
    private int pomocna;
    private int anm_pomocna;
    /**
     * Row that the delayed restore task and the completion listener write back into.
     */
    private int pomocnaPozicija;
    /**
     * Value of the preClickPosition field at the start of the latest onMyClick call, before it is
     * updated. The switch path uses it to return the previously playing row to rest.
     */
    public int pamtimpkp;
    private int pomocnaZaTimer;
    private int nmb_melodija;
    /**
     * Set-as dialog most recently shown; the menu's item click listener reads it.
     */
    private AlertDialog dialog;
    Timer t = null;
    int nCounter = 0;
    /**
     * Holds the pending restore task. onMyClick drops its callbacks and replaces it before each
     * new schedule, so at most one restore scheduled through it is pending.
     */
    Handler handler = new Handler();
    Handler handler7 = new Handler();
    /**
     * Single player that every row drives.
     */
    private RingtonePlayer player;
    private int gPos = 0;
    /**
     * Equalizer animation most recently started by onMyClick; onTouchEvent restarts it.
     */
    AnimationDrawable AniFrame;

    /**
     * The arrays are stored by reference, so the edits onMyClick makes to bgSlikeNormal and
     * anmSlikeNormal also change the caller's arrays. Each array needs an entry for every shown
     * row.
     */
    public ButtonAdapter(MainActivity main, ArrayList<MyRingtone> myRingtoneList, int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike,
                         int[] bgSlikeNormal_2, int nmb_ringtonova, int nmb_notifikacija, int[] anmSlikeNormal, int[] anmSlikeActive, int[] anmSlikeNormal_2) {
        this.mainRef = main;
        this.ringtoneList = myRingtoneList;
        this.player = new RingtonePlayer(main);
        this.bgSlikeActive = bgSlikeActive;
        this.bgSlikeNormal = bgSlikeNormal;
        this.bgSlike = bgSlike;
        this.bgSlikeNormal_2 = bgSlikeNormal_2;
        this.nmb_ringtonova = nmb_ringtonova;
        this.nmb_notifikacija = nmb_notifikacija;
        this.anmSlikeNormal = anmSlikeNormal;
        this.anmSlikeActive = anmSlikeActive;
        this.anmSlikeNormal_2 = anmSlikeNormal_2;
    }

    @Override
    public int getCount() {
        // Shows the list minus its last nmb_notifikacija entries. With 20 ringtones and
        // nmb_notifikacija 5, positions 0 to 14 appear and the last five are never drawn.
        return this.ringtoneList.size() - this.nmb_notifikacija;
    }

    @Override
    public Object getItem(int position) {
        // Positions map straight to list indexes because the hidden entries sit at the end.
        return this.ringtoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's four child views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        ImageView btn;
        Button btn2;
        ImageView moreOptions2;
        ImageView ekv;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final int currentPosition = position;
        // The listeners below capture this call's position and holder, so they are attached again
        // on every call, recycled rows included.
        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater) this.mainRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.grid_view_item, parent, false);
            holder = new ViewHolder();
            holder.btn = (ImageView) convertView.findViewById(R.id.ringtone_btn);
            holder.btn2 = (Button) convertView.findViewById(R.id.ringtone_text_btn);
            holder.moreOptions2 = (ImageView) convertView.findViewById(R.id.rstrelica_btn);
            holder.ekv = (ImageView) convertView.findViewById(R.id.ekvilajzer);
            convertView.setTag(holder);
            mContext = this.mainRef;
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Images come from the mutable per-row arrays, so a redraw after notifyDataSetChanged
        // shows the state onMyClick last recorded for this row.
        holder.btn.setImageResource(this.bgSlikeNormal[position]);
        holder.btn.setTag(position);

        holder.btn2.setText(this.ringtoneList.get(position).getCustomizedName());
        holder.btn2.setTag(position);
        // Both calls leave the name button with no visible background, so only its text shows over
        // the image.
        holder.btn2.getBackground().setAlpha(0);
        holder.btn2.setBackgroundColor(Color.TRANSPARENT);

        holder.ekv.setTag(position);
        holder.ekv.setImageResource(this.anmSlikeNormal[position]);

        // Each setTag replaces the one before, so the menu icon ends up tagged with the position.
        holder.moreOptions2.setTag(this.ringtoneList.get(position).getCustomizedName());
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(currentPosition);

        // The image and name buttons share this listener. A switch while another row plays is
        // split in two: the immediate call passes the playing row and takes the stop path, and the
        // call posted 10 ms later runs after this click returns, finds the player stopped and
        // starts the tapped row. Example: with row 3 playing, a tap on row 5 runs onMyClick(3,5),
        // which stops row 3, then onMyClick(5,5), which plays row 5. A repeat tap on row 3 skips
        // the first call, and the posted call stops it.
        View.OnClickListener myListener = new View.OnClickListener() {
            public void onClick(final View v) {
                if (player.isPlaying() && preClickPosition != currentPosition){
                    onMyClick(v, preClickPosition, currentPosition, holder);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onMyClick(v, currentPosition, currentPosition, holder);
                    }
                }, 10);
            }
        };

        holder.btn.setOnClickListener(myListener);
        holder.btn2.setOnClickListener(myListener);

        holder.moreOptions2.setOnClickListener(new View.OnClickListener() {  //Start for display of visual options in listview
            public void onClick(View v) {
                System.out.println("Current position: " + currentPosition);
                // Labels come from the activity for this ringtone; CustomListAdapter reads six of
                // them.
                String[] SetAsLabels = mainRef.flagovi_tren(currentPosition);
                AlertDialog.Builder ob = new AlertDialog.Builder(mainRef);
                ob.setTitle(R.string.ctx_menu_setas);
                // The list is the dialog's body, and its clicked row index goes to setAs as the
                // chosen action.
                ListView listView = new ListView(mainRef);
                listView.setAdapter(new CustomListAdapter(mainRef, SetAsLabels));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> list, View v, int position, long id) {
                        // dialog holds the most recently created menu. It is closed before setAs
                        // gets the menu row and the ringtone position.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }

                        mainRef.setAs( position, currentPosition );

                    }
                });
                listView.setBackgroundResource(R.drawable.set_as_background);
                listView.setDividerHeight(1);
                listView.setCacheColorHint(Color.TRANSPARENT);
                listView.requestFocus(0);
                ob.setView(listView);
                dialog = ob.create();
                // Places the list inside the dialog with no padding.
                dialog.setView(listView, 0, 0, 0, 0);
                dialog.show();

                // Opening the menu while a ringtone plays resets the playing row to its _2 images
                // and stops playback. If another row was playing, the file for this row is then set.
                if (player.isPlaying()) {
                    // Resets the array entries of the row that was playing, so the redraw
                    // requested here shows that row at rest.
                    bgSlikeNormal[preClickPosition] = bgSlikeNormal_2[preClickPosition];
                    anmSlikeNormal[preClickPosition] = anmSlikeNormal_2[preClickPosition];
                    notifyDataSetChanged();
                }
                if (!player.isPlaying()) {
                    // preClickPosition now names this row even though nothing plays.
                    player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                    preClickPosition = currentPosition;
                } else {
                    player.stop();
                    if (preClickPosition != currentPosition) {   //A different button is clicked during the play of the other button
                        player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                        preClickPosition = currentPosition;
                    }
                }
            }
        });//End for display visual options in listview
        return convertView;
    }

    /**
     * Adapter for the set-as menu: six fixed rows, each pairing an icon with the label at the same
     * index.
     */
    public class CustomListAdapter extends BaseAdapter {

        private LayoutInflater inflator;
        private Context mContext;
        private AlertDialog dialog;
        private MainActivity mainRef;
        private String[] labels;

        /**
         * The six icons fix the menu row count; row i shows images[i] and labels[i].
         */
        final int[] images = new int[]{
                R.drawable.set_as_ringtone,
                R.drawable.set_as_contact_ringtone,
                R.drawable.set_as_notification,
                R.drawable.set_as_alarm,
                R.drawable.set_as_favorite,
                R.drawable.set_as_cancel
        };


        public CustomListAdapter(Context context, String[] labels) {
            this.labels = labels;
            mContext = context;
            inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count follows the icon array, not labels, so labels must hold at least six
            // entries or getView fails on indexing.
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the dialog's click listener uses its position argument,
            // not this item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MainListHolder {
            private ImageView image;
            private TextView tvright;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MainListHolder holder;
            if (convertView == null) {
                holder = new MainListHolder();
                convertView = inflator.inflate(R.layout.inflate, null);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
                holder.tvright = (TextView) convertView.findViewById(R.id.textView26);
                convertView.setTag(holder);
            } else {
                holder = (MainListHolder) convertView.getTag();
            }

            holder.image.setImageResource(images[position]);

            // Copies the first six labels on every call, though only the entry at position is
            // shown.
            final CharSequence[] items = new CharSequence[]{
                    labels[0],
                    labels[1],
                    labels[2],
                    labels[3],
                    labels[4],
                    labels[5]
            };

            holder.tvright.setText(items[position]);


           return convertView;

        }

    }

    /**
     * Plays or stops in response to one row tap. The preClickPosition parameter hides the field
     * and names the row whose file is played or whose state is reset. currentPosition names the
     * row whose holder views and images are updated, and the field keeps the row last loaded. With
     * the player idle, the method starts the row. With the player busy, it stops playback, then
     * resets the row if it is the one last loaded, or loads and plays it if it is a different row.
     */
    private void onMyClick(final View v, final int preClickPosition, final int currentPosition, ViewHolder holder) {

        System.out.println("Current position: " + preClickPosition);
        // Bumps two counters the activity stores under aclnFile and adcol_vred. Each stored value
        // must parse as an int, or Integer.valueOf throws NumberFormatException. A tap that
        // switches rows calls this method twice, so both counters rise by 2.
        int dcol = Integer.valueOf(mainRef.read("aclnFile").toString());
        dcol = dcol + 1;
        String dcol_str = Integer.toString(dcol);
        mainRef.write(dcol_str, "aclnFile");
        dcol_str = Integer.toString(dcol);
        System.out.println("MILANCE BRE: " + dcol);

        int adcol_vred = Integer.valueOf(mainRef.read("adcol_vred").toString());
        adcol_vred = adcol_vred + 1;
        String adcol_vred_str = Integer.toString(adcol_vred);
        mainRef.write(adcol_vred_str, "adcol_vred");

        pamtimpkp = this.preClickPosition;    //pamtimo prethodni klik za kontrolu prilikom brzog zamenjivanja buttona
        milanTPoz = currentPosition;
        // Captured for the restore task: the resting images of currentPosition, to be written at
        // pomocnaPozicija. The listener's starting call passes the same row for both.
        pomocna = bgSlikeNormal_2[this.milanTPoz];
        this.pomocnaPozicija = preClickPosition;
        anm_pomocna = anmSlikeNormal_2[this.milanTPoz];

        // Idle player: load and start the row, then schedule its return to rest.
        if (!player.isPlaying()) {
            player.setFiletoPlay(ringtoneList.get(preClickPosition).getRingtoneFilename());
            trajanjesonga_u_ms = player.get_trajanje_ms2();
            // pripremaresur's result sets the restore delay below; trajanjesonga_u_ms is only
            // stored.
            int trajanjesonga = player.pripremaresur();
            player.play();

            holder.ekv.setImageResource(this.anmSlikeActive[this.pomocnaPozicija]);

            // The active equalizer image must be an animation-list, or this cast throws
            // ClassCastException.
            AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
            AniFrame.start();

            //Ukoliko postoji aktivan handler zaustavi ga!
            if( handler != null ) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // Schedule restoring the button background
            if(handler == null) {
                handler = new Handler();
            }
            handler.post(null);
            // After the delay, this task stops the player if it still runs and writes the resting
            // images back into the arrays at pomocnaPozicija, so the next redraw shows the row at
            // rest.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    System.out.println("Milan_kontrola5555: " + pomocnaPozicija);
                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                    notifyDataSetChanged();
                }
            };
            handler.postDelayed(r, trajanjesonga);

            // When playback ends on its own, only the button entry is restored; the equalizer
            // entry waits for the delayed task. The callback resets and releases the MediaPlayer
            // it receives.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    mp.release();
                    System.out.println("Milan_kontrola: " + pomocnaPozicija);
                    bgSlikeNormal[pomocnaPozicija] = pomocna;
                    notifyDataSetChanged();
                }
            });

            // The field now names the started row, so the next tap on that row takes the stop
            // path.
            this.preClickPosition = preClickPosition;

            // This changes the view only. bgSlikeNormal is left as it is, so any redraw draws the
            // row from its stored entry.
            holder.btn.setImageResource(bgSlikeActive[currentPosition]);
            this.promena = 0;

        } else {
            // Player busy: stop it first, then decide whether this was a repeat tap or a switch.
            player.stop();

            holder.btn.setImageResource(this.bgSlike[currentPosition]);

            holder.ekv.setImageResource(this.anmSlikeNormal[currentPosition]);

            if (this.preClickPosition == preClickPosition) {   //ako je tekuci button koji sam kliknuo tj drugi put kliknem na to dugme, treba ugasiti animaciju
                this.promena = 0;
                this.bgSlikeNormal[this.pomocnaPozicija] = this.bgSlikeNormal_2[this.pomocnaPozicija];  // Treba da vratim boju ovog buttona u prvobitno stanje!!!
                holder.btn.setImageResource(this.bgSlikeNormal[this.pomocnaPozicija]);
                this.anmSlikeNormal[this.pomocnaPozicija] = this.anmSlikeNormal_2[this.pomocnaPozicija];  // Treba da vratim boju ovog buttona u prvobitno stanje!!!

                holder.ekv.setImageResource(this.anmSlikeNormal[this.pomocnaPozicija]);
                // Ugasiti animaciju ekvilajzera i vratiti u pocetno stanje
                notifyDataSetChanged();

            }

            // Switch path: the row passed in differs from the one last loaded while the player was
            // busy. The old row's entry records its own position through setPrethpoz, then the new
            // file plays.
            if (this.preClickPosition != preClickPosition) {
                if (this.preClickPosition != -1) {
                    ringtoneList.get(this.preClickPosition).setPrethpoz(this.preClickPosition);
                }
                player.setFiletoPlay(ringtoneList.get(preClickPosition).getRingtoneFilename());
                trajanjesonga_u_ms = player.get_trajanje_ms2();

                player.play();

                this.preClickPosition = preClickPosition;
                holder.btn.setImageResource(this.bgSlikeActive[currentPosition]);

                // Marks the button as focused and pressed for now; the focus is cleared again
                // further down.
                holder.btn.setFocusable(true);
                holder.btn.setClickable(true);
                holder.btn.bringToFront();
                holder.btn.requestFocus();
                holder.btn.setPressed(true);


                holder.ekv.setImageResource(this.anmSlikeActive[currentPosition]);


                holder.ekv.setFocusable(true);
                holder.ekv.setClickable(true);
                holder.ekv.bringToFront();
                holder.ekv.requestFocus();
                holder.ekv.setPressed(true);

                // promena flips from 0 to 1 and takes the else branch, or from 1 to 0 and takes
                // the if branch. Both branches stop and restart the same file, make the tapped
                // row's stored images active, return pamtimpkp's row to rest and schedule the
                // restore. The if branch also logs durations, and the else branch also clears the
                // equalizer's focus.
                this.promena = (this.promena + 1) % 2;
                if (this.promena == 0) {

                    player.stop();
                    player.setFiletoPlay(ringtoneList.get(preClickPosition).getRingtoneFilename());
                    trajanjesonga_u_ms = player.get_trajanje_ms2();
                    int trajanjesonga = player.pripremaresur();
                    System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
                    System.out.println("Trajanje pesme3 u ms: " + trajanjesonga);
                    player.play();
                    this.preClickPosition = preClickPosition;

                    // Storing the active images in the arrays keeps this row drawn as active
                    // across redraws until the restore task writes the resting images back.
                    this.bgSlikeNormal[currentPosition] = this.bgSlikeActive[currentPosition];

                    bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];    //vrati i bg prethodno kliknutog dugmeta

                    this.anmSlikeNormal[currentPosition] = this.anmSlikeActive[currentPosition];

                    anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];    //vrati i bg prethodno kliknutog dugmeta

                    holder.ekv.setImageResource(anmSlikeActive[this.pomocnaPozicija]);

                    // setVisible(false, true) stops the animation's scheduled frames, then start()
                    // runs it again on the newly set image.
                    AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                    AniFrame.invalidateDrawable(AniFrame);
                    AniFrame.isVisible();
                    AniFrame.invalidateSelf();
                    AniFrame.setVisible(false, true);
                    AniFrame.start();

                    holder.btn.clearFocus();
                    notifyDataSetChanged();
                    // Clears focus from whatever view the activity has focused, undoing the
                    // requestFocus calls above.
                    View view = mainRef.getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }

                    //Ukoliko postoji aktivan handler zaustavi ga!
                    if( handler != null ) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    // Schedule restoring the button background
                    if(handler == null) {
                        handler = new Handler();
                    }
                    handler.post(null);
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (player.isPlaying()) {
                                player.stop();

                            }
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                            notifyDataSetChanged();
                        }
                    };
                    // The same single pending restore as on the idle path, delayed by this file's
                    // prepared length.
                    handler.postDelayed(r, trajanjesonga);

                } else {
                    player.stop();
                    player.setFiletoPlay(ringtoneList.get(preClickPosition).getRingtoneFilename());
                    trajanjesonga_u_ms = player.get_trajanje_ms2();
                    int trajanjesonga = player.pripremaresur();
                    player.play();
                    this.preClickPosition = preClickPosition;

                    this.bgSlikeNormal[currentPosition] = this.bgSlikeActive[currentPosition];
                    bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];    //vrati i bg prethodno kliknutog dugmeta

                    this.anmSlikeNormal[currentPosition] = this.anmSlikeActive[currentPosition];
                    anmSlikeNormal[pamtimpkp] = anmSlikeNormal_2[pamtimpkp];    //vrati i bg prethodno kliknutog dugmeta

                    holder.ekv.setImageResource(anmSlikeActive[this.pomocnaPozicija]);

                    AniFrame = (AnimationDrawable) holder.ekv.getDrawable();
                    AniFrame.invalidateDrawable(AniFrame);
                    AniFrame.isVisible();
                    AniFrame.invalidateSelf();
                    AniFrame.setVisible(false, true);
                    AniFrame.start();

                    holder.btn.clearFocus();
                    // Unlike the other branch, this one also clears the equalizer's focus.
                    holder.ekv.clearFocus();
                    notifyDataSetChanged();
                    View view = mainRef.getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }

                    //Ukoliko postoji aktivan handler zaustavi ga!
                    if( handler != null ) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    // Schedule restoring the button background
                    if(handler == null) {
                        handler = new Handler();
                    }
                    handler.post(null);
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (player.isPlaying()) {

                                player.stop();
                            }
                            bgSlikeNormal[pomocnaPozicija] = pomocna;
                            anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
                            notifyDataSetChanged();
                        }
                    };
                    handler.postDelayed(r, trajanjesonga);
                }

            }
        }
    }

    /**
     * Exposes the single player that every row drives.
     */
    public RingtonePlayer getRingtonePlayer() {
        return player;
    }

    /**
     * Forwards to the activity. BaseAdapter has no such callback, so this runs only when called
     * directly.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        mainRef.onWindowFocusChanged(hasFocus);
    }


    /**
     * A down event restarts the equalizer animation last set in onMyClick and is consumed; other
     * actions go to the activity's onTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            AniFrame.start();
            return true;
        }
        return mainRef.onTouchEvent(event);
    }


}
