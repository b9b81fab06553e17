/*
 * Backs a list of notification sounds whose row positions are offset by nmb_ringtonova into a
 * shared ringtone list, so row 0 shows list entry nmb_ringtonova. Tapping a row's image or text
 * plays its file through one NtRingtonePlayer and swaps the row's image between the constructor's
 * arrays. The image is restored when a timer of player.pripremaresur() milliseconds runs, or when
 * playback completes. preClickPosition carries the last loaded index between clicks and decides
 * whether a tap stops, switches or starts a sound. The arrow button opens a six-row dialog from
 * CustomListAdapter and hands the chosen row and item index to tonoviRef.setAs.
 */
package solraren.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fantasticringtones.solraren.R;

import solraren.activity.MainActivity;
import solraren.activity.NotifyActivity;
import solraren.data_model.MyRingtone;
import solraren.media.NtRingtonePlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NtButtonAdapter extends BaseAdapter {

    private NotifyActivity tonoviRef;
	private ArrayList<MyRingtone> ringtoneList;
	private NtRingtonePlayer player;

	/**
	 * Every image array is indexed by absolute list index (row position plus nmb_ringtonova).
	 * getView draws from bgSlikeNormal, which is rewritten in place, and bgSlikeNormal_2 holds the
	 * images it is restored from.
	 */
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal;
    private int[] bgSlike;
    private int[] bgSlikeNormal_2;
	/**
	 * Number of leading list entries this adapter skips; every row position is shifted by it.
	 */
	private int nmb_ringtonova;
	private int nmb_notifikacija;
	private Context mContext;
	/**
	 * Index and image that the pending restore runnable and completion listener write back into
	 * bgSlikeNormal. Each onMyClick call resets them, so a later click changes what an earlier
	 * timer restores.
	 */
	private int pomocnaPozicija;
	private int pomocna;
	private int milanTPoz;
	private AlertDialog dialog;
	/**
	 * Absolute index of the item last loaded or started, or -1 before any; compared with the
	 * tapped index to choose stop, switch or start.
	 */
	private int preClickPosition = -1;
	Timer t = null;
	int nCounter = 0;
	/**
	 * Replaced each time playback starts, after its pending callbacks are removed, so only the
	 * newest restore timer stays queued.
	 */
	Handler handler= new Handler ();
    /**
     * Flips between 0 and 1 each time a playing sound is switched to another item; set to 0 when a
     * sound is stopped or started from idle.
     */
    private int promena = 0;
    private int gPos=0;
    private int pomocnaZaTimer;
    public int pamtimpkp;
    int trenutna;
    TimerTask mTimerTask;
    int[] bgSlikeActive_pom;
    int trajanjesonga_u_ms;

	/**
	 * The arrays are kept by reference, so writes to bgSlikeNormal also change the caller's array.
	 * The player made here is shared by every row.
	 */
	public NtButtonAdapter(NotifyActivity tRef, ArrayList<MyRingtone> tonoviList, int[] bgSlikeAktiv, int[] bgSlikeNormalni,  int[] bgSlike,  int[] bgSlikeNormalni_2, int nmb_ringtonova, int nmb_notifikacija ) {
        this.tonoviRef = tRef;
		ringtoneList = tonoviList;
		player = new NtRingtonePlayer(tRef);
		bgSlikeActive = bgSlikeAktiv;
		bgSlikeNormal = bgSlikeNormalni;
        this.bgSlike = bgSlike;
        this.bgSlikeNormal_2=bgSlikeNormalni_2;
		this.nmb_ringtonova = nmb_ringtonova;
		this.nmb_notifikacija= nmb_notifikacija;
	}

	@Override
	public int getCount() {
		
		// Example: 20 list entries with nmb_ringtonova 12 give 8 rows.
		return ringtoneList.size() - nmb_ringtonova;
	}

	@Override
	public Object getItem(int position) {
		
		return ringtoneList.get(position+nmb_ringtonova);
	}

	@Override
	public long getItemId(int position) {
		
		// Row 0 maps to id and list entry nmb_ringtonova.
		return position+nmb_ringtonova;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int currentPosition = position + nmb_ringtonova;
		final ViewHolder holder; 

		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)tonoviRef.getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.n_grid_view_item, parent,false);
			// This tag is replaced by the holder below; only the holder is read back from the view
			// tag.
			convertView.setTag(Integer.valueOf(nmb_ringtonova + position));
			holder= new ViewHolder();
			holder.btn = (ImageView) convertView.findViewById(R.id.ringtone_btn);
			holder.btn2= (Button)convertView.findViewById(R.id.ringtone_text_btn);
			holder.moreOptions2 = (ImageView) convertView.findViewById(R.id.rstrelica_btn);
			convertView.setTag(holder);
			
			this.mContext= tonoviRef;
			
		}
		
		else {
			holder= (ViewHolder) convertView.getTag();
		}

		// The image is read from bgSlikeNormal on every bind, so notifyDataSetChanged redraws rows
		// from whatever state onMyClick left in that array.
		holder.btn.setImageResource(bgSlikeNormal[position + nmb_ringtonova]);
		holder.btn.setTag(Integer.valueOf(nmb_ringtonova + position));
		RelativeLayout myRel=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout1);

			holder.btn2.setText(ringtoneList.get(nmb_ringtonova+position).getCustomizedName());
			holder.btn2.setTag(Integer.valueOf(nmb_ringtonova + position));
			holder.btn2.getBackground().setAlpha(0);
			holder.btn2.setBackgroundColor(Color.TRANSPARENT);
		holder.moreOptions2.setTag(ringtoneList.get(nmb_ringtonova+position).getCustomizedName());
		holder.moreOptions2.setTag(" ");
		// Only the last setTag takes effect, leaving the absolute index as this view's tag.
		holder.moreOptions2.setTag(Integer.valueOf(nmb_ringtonova + position));



		View.OnClickListener myHandler=new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
					// Stop the previously playing item first, then handle this click shortly after
					if(player.isPlaying() && preClickPosition!= currentPosition){
						// Passing preClickPosition as the index makes onMyClick take its same-item
						// branch, which stops the player and restores that row's image.
						onMyClick(v, preClickPosition, position, holder);
					}
					Handler handler= new Handler();
					// The 10 ms delay makes the tapped item run after the stop above has been
					// handled.
					handler.postDelayed (new Runnable()  {

						public void run () {
							onMyClick (v, currentPosition, position, holder);

						}

					}, 10);

			}

		};
		
		holder.btn.setOnClickListener(myHandler);
		holder.btn2.setOnClickListener(myHandler);
		holder.moreOptions2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("Current position: " + currentPosition);
				// Labels come from the activity for this item; CustomListAdapter reads the first
				// six.
				String[] labels=tonoviRef.flagovi_tren(currentPosition);
				AlertDialog.Builder builder = new AlertDialog.Builder(tonoviRef);
				builder.setTitle(R.string.ctx_menu_setas);
				ListView modeList = new ListView(tonoviRef);
				modeList.setAdapter(new CustomListAdapter(tonoviRef,labels));

				modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int which, long id) {

						// dialog is assigned below before show, so it is set by the time a row can
						// be tapped.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
                        tonoviRef.setAs(which,currentPosition);

					}
				});
				modeList.setBackgroundResource(R.drawable.set_as_background);
				modeList.setDividerHeight(1);
				modeList.setCacheColorHint(Color.TRANSPARENT);
                modeList.requestFocus(0);
				builder.setView(modeList);
				dialog = builder.create();
				dialog.setView(modeList, 0, 0, 0, 0);
				dialog.show();
                // If a sound is playing, the playing row's image is restored from bgSlikeNormal_2.
                if(player.isPlaying()){
					bgSlikeNormal[preClickPosition]=bgSlikeNormal_2[preClickPosition];
					notifyDataSetChanged();
				}

				// Opening the menu leaves this row's file loaded but not started, with
				// preClickPosition pointing at it; a playing sound is stopped first.
				if(!player.isPlaying()){
					player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
					preClickPosition = currentPosition;


			}else{
				player.stop(); 
				if (preClickPosition != currentPosition) {
					player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
					preClickPosition = currentPosition;
				}
				
			}
			}
		});

		return convertView;
	}




    /**
     * currentPosition is the absolute index to act on and position is the tapped row. A playing
     * same item is stopped, a playing other item is switched to this one, and an idle player
     * starts this item.
     */
    private void onMyClick(View v, int currentPosition, int position, ViewHolder holder) {

		System.out.println("Current position+this.nmb_ringtonova: " + currentPosition);


		// Increment the stored click counters
		String odlazniString=tonoviRef.read("aclnFile").toString();
		// The stored text is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException; a stored 4 is written back as 5.
		int pmpr=Integer.valueOf(odlazniString).intValue()+1;
		String s1 = Integer.toString(pmpr);
		tonoviRef.write(s1, "aclnFile");
		int myInt = pmpr;
		String sWe = Integer.toString(myInt);
		System.out.println("TOMA BRE: " + myInt);

		String smpr2=tonoviRef.read("adcol_vred").toString();
		int mn=Integer.valueOf(smpr2).intValue()+1;
		String s2 = Integer.toString(mn);
		tonoviRef.write(s2, "adcol_vred");


        // The previous index is kept here because preClickPosition is overwritten below, yet the
        // old row's image still has to be restored.
        pamtimpkp=preClickPosition;
		milanTPoz=position+nmb_ringtonova;
		// pomocna is the tapped row's restore image while pomocnaPozicija is currentPosition; when
		// onClick passes preClickPosition, these name different items.
		pomocna= bgSlikeNormal_2[milanTPoz];
		pomocnaPozicija=currentPosition ;


			if (player.isPlaying()) {

				player.stop();

				holder.btn.setImageResource(bgSlike[position + nmb_ringtonova]);
				// Tapping the item that is playing toggles it off and shows its normal image
				// again.
				if (preClickPosition == currentPosition) {
					promena = 0;
					bgSlikeNormal[currentPosition] = bgSlikeNormal_2[currentPosition];
					holder.btn.setImageResource(bgSlikeNormal[currentPosition]);

					notifyDataSetChanged();
				}

				if (preClickPosition != currentPosition) {


					// -1 means nothing was loaded yet, so there is no previous entry to mark.
					if (preClickPosition != -1) {
						ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);

					}

						player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());


                        trajanjesonga_u_ms=player.get_trajanje_ms2();

                        System.out.println("Trajanje songa2 u ms: " + trajanjesonga_u_ms);
						player.play();

					preClickPosition = currentPosition;
					holder.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);
					holder.btn.setFocusable(true);
					holder.btn.setClickable(true);
					holder.btn.bringToFront();

					holder.btn.requestFocus();
					holder.btn.setPressed(true);

					// From 0 it becomes 1 and the else branch runs; the next switch makes it 0 and
					// the first branch runs. Both branches reload and play the new file and
					// schedule the restore.
					promena = (promena+1) % 2;


					if (promena == 0) {

                        player.stop();
						player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                        trajanjesonga_u_ms=player.get_trajanje_ms2();

                        int pripremaresur=player.pripremaresur();
                        System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
                        System.out.println("Trajanje pesme3 u ms: " + pripremaresur);
                        player.play();


						preClickPosition = currentPosition;
						// The new item's stored image becomes its active one and the previous
						// item's is restored before the rows are redrawn.
						bgSlikeNormal[position+nmb_ringtonova] = bgSlikeActive[position+nmb_ringtonova];
						bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
						holder.btn.clearFocus();
						notifyDataSetChanged();
						if (tonoviRef.getCurrentFocus() != null) tonoviRef.getCurrentFocus().clearFocus();


                        // Removing the old handler's callbacks cancels the restore timer of the
                        // previous sound.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            handler = null;
                        }

                        handler = new Handler();
                        handler.post(null);

                        // Stops playback and restores the normal image once the clip time has passed
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {

                                if (player.isPlaying()){
                                    player.stop();}

                                System.out.println("Toma_kontrola5555: " + pomocnaPozicija);
                                bgSlikeNormal[pomocnaPozicija]=pomocna;
                                notifyDataSetChanged();

                            }
                        };

                        // Example: if pripremaresur returns 3000, the player is stopped and the
                        // image restored about 3 s later, unless a newer click removes this
                        // callback.
                        handler.postDelayed(runnable, pripremaresur);


					} else {

						player.stop();
						player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                        trajanjesonga_u_ms=player.get_trajanje_ms2();


                        int pripremaresur=player.pripremaresur();
						player.play();


						preClickPosition = currentPosition;
						bgSlikeNormal[position+nmb_ringtonova] = bgSlikeActive[position+nmb_ringtonova];
						bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];
						holder.btn.clearFocus();

							notifyDataSetChanged();
						if (tonoviRef.getCurrentFocus() != null) tonoviRef.getCurrentFocus().clearFocus();

                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            handler = null;
                        }

                        handler = new Handler();
                        handler.post(null);


                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {

                                if (player.isPlaying()){
                                    player.stop();
                                }

                                System.out.println("Toma_kontrola5555: " + pomocnaPozicija);
                                bgSlikeNormal[pomocnaPozicija]=pomocna;
                                notifyDataSetChanged();

                            }
                        };
                        handler.postDelayed(runnable, pripremaresur);


					}

				}


		}
			else {
				// Idle player: this item is loaded and started at once.
				player.setFiletoPlay(ringtoneList.get(currentPosition).getRingtoneFilename());
                trajanjesonga_u_ms=player.get_trajanje_ms2();

                int pripremaresur=player.pripremaresur();
				player.play();

                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            handler = null;
                        }

                        handler = new Handler();
                        handler.post(null);


                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {

                                if (player.isPlaying()){
                                    player.stop();
                                }

                                System.out.println("Toma_kontrola5555: " + pomocnaPozicija);
                                bgSlikeNormal[pomocnaPozicija]=pomocna;
                                notifyDataSetChanged();

                            }
                        };
                        handler.postDelayed(runnable, pripremaresur);

				// Whichever runs first, this listener or the timer, restores the image; the
				// listener also resets and releases the MediaPlayer it receives.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.reset();
						mp.release();
						bgSlikeNormal[pomocnaPozicija]=pomocna;
						notifyDataSetChanged();
					}
				});

				preClickPosition = currentPosition;
				// Only the row's view changes here; bgSlikeNormal keeps its entry, so a redraw
				// shows the normal image again.
				holder.btn.setImageResource(bgSlikeActive[position + nmb_ringtonova]);
				promena = 0;

			}

	}





	/**
	 * Returns the one player that every row uses.
	 */
	public NtRingtonePlayer getRingtonePlayer() {
		
		return player;
	}
	

	/**
	 * Child views of a row, stored as the row view's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		ImageView btn;
		Button btn2;
		ImageView moreOptions2;
	}

        /**
         * A fixed six-row "set as" menu. Label i comes from labels[i] and icon i from images[i].
         */
        public class CustomListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflator;
        private MainActivity mainRef;
        private AlertDialog dialog;
        private String[] labels;
        public CustomListAdapter(Context context, String[] flagovi) {
            labels=flagovi;
            mContext = context;
            inflator = (LayoutInflater) mContext.getSystemService(MainActivity.LAYOUT_INFLATER_SERVICE);
        }

        class MainListHolder {
            private ImageView image;
            private TextView tvright;

        }


        /**
         * The row count comes from this array, so the menu always has six rows; the tapped row
         * index is what setAs receives as which.
         */
        final int[] images = { R.drawable.set_as_ringtone, R.drawable.set_as_contact_ringtone, R.drawable.set_as_notification,
                            R.drawable.set_as_alarm, R.drawable.set_as_favorite, R.drawable.set_as_cancel};


        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the position itself, boxed as an Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MainListHolder mHolder;
            if (convertView == null) {
                mHolder = new MainListHolder();
                convertView = inflator.inflate(R.layout.inflate, null);
                mHolder.image = (ImageView) convertView.findViewById(R.id.imageView1);
                mHolder.tvright = (TextView) convertView.findViewById(R.id.textView26);
                convertView.setTag(mHolder);


            } else {
                mHolder = (MainListHolder) convertView.getTag();

            }
            mHolder.image.setImageResource(images[position]);

            // labels needs at least six entries, or this throws ArrayIndexOutOfBoundsException.
            CharSequence[] textVal ={labels[0],labels[1], labels[2], labels[3], labels[4], labels[5]};
            // Row position i shows labels[i] beside images[i].
            mHolder.tvright.setText(textVal[position]);
            return convertView;
        }


    }

}
