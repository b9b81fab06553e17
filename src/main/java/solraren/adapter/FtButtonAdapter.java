/*
 * Backs a list of favourite ringtones: filterList_ copies the favourite entries of the full list
 * into mFilteredList, and getView binds each row's background, equaliser image and name. Taps on a
 * row start, stop or switch playback through one shared FtRingtonePlayer. Row looks come from the
 * int resource arrays passed to the constructor; bgSlikeNormal_fav and anmSlikeNormal are
 * rewritten in place to mark the playing row, and notifyDataSetChanged makes getView redraw from
 * them. onMyClick chooses between starting, stopping and switching, hands switches on to
 * color_change, and each start arms a Handler runnable that later stops the player and restores
 * the row. The arrow button opens a set-as dialog built on CustomListAdapter that passes the
 * chosen option and row to the activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fantasticringtones.solraren.R;

import solraren.activity.FActivity;
import solraren.activity.MainActivity;
import solraren.data_model.MyRingtone;
import solraren.media.FtRingtonePlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FtButtonAdapter extends BaseAdapter{

    /**
     * Filtered position of the row last played or loaded into the player; -1 until the first tap,
     * which the switch branch of onMyClick checks before marking the previous row.
     */
    private int preClickPosition = -1;
    private Context             mContext;
    private ArrayList<MyRingtone> ringtoneList;
    private ArrayList<MyRingtone> mFilteredList;

    /**
     * One player shared by every row, so starting a row while another plays goes through stopping
     * this same player first.
     */
    private FtRingtonePlayer    player;
    
	/**
	 * Flips between 0 and 1 on each switch in onMyClick and is reset to 0 by a start or a same-row
	 * stop; color_change uses it to pick a branch.
	 */
	private int promena           = 0;
	private int gPos              = 0;
    
	TimerTask mTimerTask;
	
    private FActivity favRef;
    /**
     * Row whose file onMyClick and color_change play, and where the delayed runnables restore
     * images.
     */
    private int pomocnaPozicija;
    int  trajanjesonga_u_ms;
    /**
     * Equaliser animation of the row last started; assigned only when playback starts in onMyClick
     * or color_change.
     */
    AnimationDrawable  AniFrame;

    Timer t=null;


	int nCounter          = 0;
	/**
	 * Holds the pending stop-and-restore runnable; it is replaced on each start, so only the
	 * newest runnable stays queued.
	 */
	Handler handler       			= new Handler();
	
	
    /**
     * preClickPosition as it was when onMyClick began; color_change puts this row back to its
     * normal images.
     */
    public int pamtimpkp;
    int trenutna;
    private int milanTPoz;
  	private int [] bgSlikeActive;
    private int [] bgSlikeNormal;
    private int [] bgSlike;
    /**
     * Normal background for the tapped row taken from bgSlikeNormal_7_fav; with anm_pomocna, the
     * normal equaliser image from anmSlikeNormal_2, it is written back at pomocnaPozicija when
     * playback times out.
     */
    private int pomocna;
    private int anm_pomocna;
    private int nmb_melodija;
    private int nmb_ringtonova;
    private int nmb_notifikacija;
    int[] bgSlikeActive_pom;
    
    /**
     * Per-row image sets indexed by filtered position: the _fav arrays hold active, normal and
     * idle backgrounds, while bgSlikeNormal_fav is the one getView reads and gets overwritten with
     * active or normal entries.
     */
    private int [] bgSlikeActive_fav;
    private int [] bgSlikeNormal_fav;
    private int [] bgSlike_fav;
    /**
     * bgSlikeNormal_7_fav is the untouched source of normal backgrounds used whenever a row is
     * restored.
     */
    private int [] bgSlikeNormal_fav_2;
    private int [] bgSlikeNormal_7_fav;

    /**
     * Equaliser images: anmSlikeActive must hold AnimationDrawables, anmSlikeNormal is what
     * getView shows and is overwritten, anmSlikeNormal_2 supplies the normal image on restore.
     */
    private int [] anmSlikeActive;
    private int [] anmSlikeNormal;
    private int [] anmSlikeNormal_2;
    private int pomocnaZaTimer;
    
 
    
    

    /**
     * Stores every array by reference, so in-place edits to bgSlikeNormal_fav and anmSlikeNormal
     * also change the caller's arrays. Each array needs an entry for every row getView binds.
     */
    public FtButtonAdapter(FActivity favRef, ArrayList<MyRingtone>  ringtoneList,ArrayList<MyRingtone>  mFilteredList,
    						int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike,
    						int [] bgSlikeActive_fav,int [] bgSlikeNormal_fav, int [] bgSlike_fav,
    						int [] bgSlikeNormal_fav_2, int [] bgSlikeNormal_7_fav,
    						int [] anmSlikeNormal, int [] anmSlikeActive, int [] anmSlikeNormal_2) 
    {
    	this.favRef     		= favRef;
        this.ringtoneList 	    = ringtoneList;
        player       	    = new FtRingtonePlayer(favRef);
        this.bgSlikeActive      = bgSlikeActive;
        this.bgSlikeNormal      = bgSlikeNormal;
        this.bgSlike            = bgSlike;
        this.mFilteredList = mFilteredList;
        
        this.bgSlikeActive_fav      = bgSlikeActive_fav;
        this.bgSlikeNormal_fav      = bgSlikeNormal_fav;
        this.bgSlike_fav            = bgSlike_fav;
        this.bgSlikeNormal_fav_2     = bgSlikeNormal_fav_2;
        this.bgSlikeNormal_7_fav     = bgSlikeNormal_7_fav;
		  
		  this.anmSlikeNormal 	 = anmSlikeNormal;
		  this.anmSlikeActive 	 = anmSlikeActive;
		  this.anmSlikeNormal_2  = anmSlikeNormal_2;
				      		
    }

    
    
    /**
     * Rebuilds mFilteredList as a new list of the favourites in ringtoneList, keeping their order.
     * Example: favourites at indices 1 and 3 give a list of two with setAltRbr(1) and
     * setAltRbr(3). The image arrays are not rebuilt, so they must match the new filtered
     * positions.
     */
    public void filterList_()
    {
    	int index1=0;
		int index2=0;
    	mFilteredList = new ArrayList<MyRingtone>();
    for (MyRingtone element : ringtoneList)
    	{
      
           // index1 counts every element of ringtoneList, index2 only the ones kept, so index2 is
           // the new item's filtered position.
           if (element.isInstallFavorite())
           {
        	   mFilteredList.add(ringtoneList.get(index1));
        	   // Writes the original index onto the shared MyRingtone object, so it is visible
        	   // through ringtoneList too.
        	   mFilteredList.get(index2).setAltRbr(index1);
        	   index2++;
           }
           index1++;
        
    	}

    	
    	 notifyDataSetChanged();
    	
    }
    
	
	@Override
	public int getCount() {
		// Row count follows mFilteredList, which is the constructor's list until filterList_
		// replaces it.
		return mFilteredList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFilteredList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int currentPos, View convertView, ViewGroup parent) {
		final int     currentPosition   = currentPos;
		final ViewHolder holder;
		
		final RelativeLayout layout;
	
     
        // Recycles rows: a new view is inflated only when none is offered, and its child views are
        // cached in a ViewHolder tag.
        if (convertView == null)
        { 
            LayoutInflater inflater 	= (LayoutInflater) favRef.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	convertView  = inflater.inflate(R.layout.grid_view_item, parent, false);
        	
        	   holder = new ViewHolder();
               
               holder.btn         = (ImageView)convertView.findViewById(R.id.ringtone_btn); 
               holder.btn2        = (Button)convertView.findViewById(R.id.ringtone_text_btn);
               holder.moreOptions2 = (ImageView)convertView.findViewById(R.id.rstrelica_btn); 
               holder.granicnik    = (RelativeLayout)convertView.findViewById(R.id.divider);
               holder.ekv          = (ImageView)convertView.findViewById(R.id.ekvilajzer); 
      

           convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Images come from the mutable arrays, so a redrawn or recycled row shows whatever state
        // the click logic last stored there.
        holder.btn.setImageResource(bgSlikeNormal_fav[currentPosition]);
        holder.btn.setTag(currentPosition);
        holder.btn2.setText(mFilteredList.get(currentPosition).getCustomizedName());
        holder.btn2.setTag(currentPosition);
        holder.btn2.getBackground().setAlpha(0);
        holder.btn2.setBackgroundColor(Color.TRANSPARENT);
        holder.ekv.setTag(currentPosition);
        holder.ekv.setImageResource(anmSlikeNormal[currentPosition]);
		// Each setTag replaces the previous one, so the arrow's tag ends up as the row position.
		holder.moreOptions2.setTag(mFilteredList.get(currentPosition).getCustomizedName());
		holder.moreOptions2.setTag(" ");
		holder.moreOptions2.setTag(currentPosition);
        
        
	      
        layout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
        // Built on every bind so it captures this row's position and holder; both the image and
        // the text button share it.
        View.OnClickListener myOnClickListener = new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				  // another ringtone is playing: stop it first
				  if((player.isPlaying())&&(preClickPosition!=currentPosition)) {
					  // Passing preClickPosition as moj_pom sends this call down onMyClick's
					  // same-row branch, which stops the player and restores the old row. Example:
					  // row 3 plays and row 5 is tapped, so onMyClick(v, 3, 5) runs first.
					  onMyClick(v, preClickPosition, currentPosition,holder); 
				  } 				 
				  
				  // The tapped row is handled in a second call 10 ms later, after this listener
				  // returns: with the player stopped it takes the start branch. Tapping the row
				  // that already plays skips the call above, and this call then takes the same-row
				  // branch and stops it.
				  new Handler().postDelayed(new Runnable() {

			            @Override
			            public void run() {
			            	onMyClick(v, currentPosition, currentPosition,holder);   
			            	
			            }
			        }, 10);
			 
				  
			}
        };
          
        holder.btn.setOnClickListener(myOnClickListener);
        holder.btn2.setOnClickListener(myOnClickListener);


        // Opens the set-as dialog for this row, then stops any playback and passes the row's file
        // to setFiletoPlay without calling play.
        holder.moreOptions2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                System.out.println("Current position: " + currentPosition);
                // Labels for this row from the activity; CustomListAdapter reads six of them.
                String[] setAsLabels =  favRef.flagovi_tren (currentPosition);

                AlertDialog.Builder builder1 = new AlertDialog.Builder(favRef);
                builder1.setTitle(R.string.ctx_menu_setas);
                ListView list = new ListView(favRef);
                list.setAdapter(new CustomListAdapter(favRef,setAsLabels));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int j,long arg3)
                    {
                        // dialog is the adapter field assigned below. It is dismissed before
                        // setAs gets the option index, 0 to 5 in the order of
                        // CustomListAdapter.images, together with the row.
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        favRef.setAs(j, currentPosition);

                    }
                });

                list.setBackgroundResource(R.drawable.set_as_background);
                list.setDividerHeight(1);
                list.setCacheColorHint(Color.TRANSPARENT);
                list.requestFocus(0);
                builder1.setView(list);
                // Stored in the field before showing so the item listener can dismiss it; each tap
                // replaces the previous dialog.
                dialog = builder1.create();
                dialog.setView(list, 0, 0, 0, 0);
                dialog.show();
              
			
				 // While something is playing, opening the menu shows the playing row with its
				 // normal images.
				 if (player.isPlaying())
				 {
					 // Restores the playing row from the normal source arrays so the redraw no
					 // longer shows it as active.
					 bgSlikeNormal_fav[preClickPosition]  =  bgSlikeNormal_7_fav[preClickPosition];
					 anmSlikeNormal[preClickPosition]     =  anmSlikeNormal_2[preClickPosition];
					
				     notifyDataSetChanged();
					
				 }
               // After setting the file, preClickPosition points at this row, so the next tap
               // treats it as the current one.
               if (!player.isPlaying())
               {
                   player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
                   preClickPosition = currentPosition;
               }
               else
               {
                   player.stop();
                   if (preClickPosition != currentPosition)
                   {
                       player.setFiletoPlay(mFilteredList.get(currentPosition).getRingtoneFilename());
                       preClickPosition = currentPosition;
                   }
               }

            }
        });

        
        return convertView;
	}
    
	/**
	 * Runs a tap: idle starts moj_pom; playing with moj_pom equal to preClickPosition stops and
	 * restores that row; playing another row switches to moj_pom and continues in color_change.
	 * moj_pom picks the file, milanTPoz the row whose holder and images change. Each call also
	 * raises two counters through favRef.read and favRef.write, whose stored text must parse as an
	 * int or Integer.valueOf throws NumberFormatException.
	 */
	private void onMyClick(View v, int moj_pom, int milanTPoz, ViewHolder holder)
		{
		// stored click counters
		int broj_klikova   = Integer.valueOf((favRef.read("aclnFile")).toString())+1;
		String znakovi_klikova = Integer.toString(broj_klikova);
       	favRef.write(znakovi_klikova, "aclnFile");
        
       String znakovi_klikova2 = Integer.toString(broj_klikova);
       
       // Second counter, raised the same way as aclnFile.
       int brcic = Integer.valueOf((favRef.read("adcol_vred")).toString())+1;
       String znakovi56 = Integer.toString(brcic);
  		favRef.write(znakovi56, "adcol_vred");
       
       // Saved before the branches change preClickPosition, so color_change can still restore the
       // previous row.
       pamtimpkp   = preClickPosition;
       this.milanTPoz  =milanTPoz;       
       pomocna     = bgSlikeNormal_7_fav[this.milanTPoz];
       pomocnaPozicija = moj_pom;
       anm_pomocna = anmSlikeNormal_2[this.milanTPoz];                      
		
		// Start branch: the player is idle.
		if (!(player.isPlaying()))
		{		
			
			
			player.setFiletoPlay(mFilteredList.get(moj_pom).getRingtoneFilename());
			trajanjesonga_u_ms = player.get_trajanje_ms2();
			// The value the player returns here is the delay in milliseconds before the runnable
			// below stops playback and restores the row.
			int pripremaresur = player.pripremaresur();
	    	
			player.play();

			// The cast below needs the active image to be an AnimationDrawable and throws
			// ClassCastException otherwise.
			holder.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
			AniFrame = (AnimationDrawable) holder.ekv.getDrawable();

			AniFrame.start();
			

			// Drops whatever the old handler still had queued, so an earlier stop runnable cannot
			// cut this new ringtone short.
			if ( handler != null )
			{	
			handler.removeCallbacksAndMessages(null);
		     handler=null; 
			}
				    
					handler = new Handler();
				    handler.post( null);
						    // Create the Runnable object
					Runnable o = new Runnable() {
			    public void run() {
			    	
			    	if(player.isPlaying())
					{ 
			    		player.stop(); 
			    	}   
			    		   
			    	System.out.println("Tester_kontrola5555: "+pomocnaPozicija);
				    bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
				    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
			
					notifyDataSetChanged();
                    
			    }
			};
			handler.postDelayed(o,pripremaresur);
				    
				    // On natural completion the MediaPlayer passed in is reset and released and
				    // only the row's background is restored; the equaliser image is left to the
				    // timed runnable.
				    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
	                        public void onCompletion(MediaPlayer mp) {

	                            mp.reset();
	                            mp.release();
				    			System.out.println("Tester_kontrola: "+pomocnaPozicija);
							
							 	bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
							 	
							 	notifyDataSetChanged();
	                            
	                        }
	                    });
				    
				    // Remembers the playing row so the next tap can tell a stop from a switch.
				    preClickPosition = moj_pom;
					

				    // Only the view changes here; bgSlikeNormal_fav still holds the normal image,
				    // so a redraw of this row shows that.
				    holder.btn.setImageResource(bgSlikeActive_fav[milanTPoz]);
				    promena = 0;

		}	
		
	 	else        //ako player radi
        {
	 				
	 			// Playing branch: the current ringtone is stopped before deciding between toggling
	 			// off and switching.
	 			player.stop();
	 			holder.btn.setImageResource(bgSlike_fav[milanTPoz]); //svetli slike normal sa malim presekom
	 			holder.ekv.setImageResource(anmSlikeNormal[milanTPoz]); 
	 			
	 			// Tap on the playing row: it stays stopped and its stored images go back to the
	 			// normal sources.
	 			if (preClickPosition == moj_pom)
				{
					promena = 0;	//preko flega obezbedjen rad i toggle uz isti indeks
					int pomocna_na_klik  = bgSlikeNormal_7_fav[pomocnaPozicija];
			    	
					bgSlikeNormal_fav[pomocnaPozicija]  =  pomocna_na_klik;
					
					int pomocna_na_klik2  = anmSlikeNormal_2[pomocnaPozicija];		        	
					anmSlikeNormal[pomocnaPozicija]  =  pomocna_na_klik2;
					
					
					holder.btn.setImageResource(bgSlikeNormal_fav[pomocnaPozicija]);
					holder.ekv.setImageResource(anmSlikeNormal[pomocnaPozicija]);

                 	notifyDataSetChanged();   
				}        

				// Switch to another row: the previous row records its position via setPrethpoz,
				// then moj_pom starts.
				if (preClickPosition != moj_pom) 
	            {
					if(preClickPosition!=-1){
					mFilteredList.get(preClickPosition).setPrethpoz(preClickPosition);
					}
				 
	        player.setFiletoPlay(mFilteredList.get(moj_pom).getRingtoneFilename());             
	        trajanjesonga_u_ms = player.get_trajanje_ms2();	 		

	       
	        player.play();
	        
	      
	        preClickPosition = moj_pom;
	        
	        // Marks the tapped row as active and gives its views focus and the pressed state;
	        // color_change later clears that focus.
	        holder.btn.setImageResource(bgSlikeActive_fav[milanTPoz]); //svetli slike aktivne 
	        holder.btn.setFocusable(true);	        
	        holder.btn.setClickable(true); 
	        holder.btn.bringToFront();
	      
			holder.btn.requestFocus();
			holder.btn.setPressed(true);
		    
		    holder.ekv.setImageResource(anmSlikeActive[milanTPoz]);	  		  
		    holder.ekv.setFocusable(true);	        
	        holder.ekv.setClickable(true); 
	        holder.ekv.bringToFront();
	        holder.ekv.requestFocus();
	        holder.ekv.setPressed(true);	
	      
	        // Example: promena 0 becomes 1, so color_change takes its else branch; a following
	        // switch without a reset brings it back to 0.
	        promena = promena + 1;
	        promena = promena %2;
	        
			color_change(promena, milanTPoz, holder);
	        }			
		}

	}	

	
	/**
	 * Restarts pomocnaPozicija's file and moves the playing look: the tapped row's entries in
	 * bgSlikeNormal_fav and anmSlikeNormal get active images, row pamtimpkp gets its normal ones,
	 * then a redraw and a new delayed stop runnable. The two branches do nearly the same work; the
	 * first uses the milanTPoz field, the second the milan_vr_poz argument, which onMyClick passes
	 * with the same value.
	 */
	private void color_change(int prom_novo, int milan_vr_poz, final ViewHolder holder2)
	{	
		
			if(prom_novo == 0)
		{			
			player.stop();
			player.setFiletoPlay(mFilteredList.get(pomocnaPozicija).getRingtoneFilename());
			trajanjesonga_u_ms = player.get_trajanje_ms2();
			int pripremaresur = player.pripremaresur();
	    	System.out.println("Trajanje songa3 u ms: " + trajanjesonga_u_ms);
	    	System.out.println("Trajanje pesme3 u ms: " + pripremaresur);
			player.play();
	         
	       preClickPosition = pomocnaPozicija;
	       
	       bgSlikeNormal_fav[milanTPoz]  =  bgSlikeActive_fav[milanTPoz];	        	
	       bgSlikeNormal_fav[pamtimpkp]   = bgSlikeNormal_7_fav[pamtimpkp];
	       
	       anmSlikeNormal[milanTPoz]  =  anmSlikeActive[milanTPoz];	        	
	       anmSlikeNormal[pamtimpkp]   = anmSlikeNormal_2[pamtimpkp];
	       

		    holder2.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
			AniFrame = (AnimationDrawable) holder2.ekv.getDrawable();

			// setVisible(false, true) halts the animation's frame updates so the start call below
			// begins it again.
			AniFrame.invalidateDrawable(AniFrame);
			AniFrame.isVisible();
			AniFrame.invalidateSelf();
			AniFrame.setVisible(false,true);

			AniFrame.start();
			
			holder2.btn.clearFocus();       
	         notifyDataSetChanged();    
	      // Drops the focus requested on the row's views in onMyClick.
	      if (favRef.getCurrentFocus() != null) favRef.getCurrentFocus().clearFocus();
			
			if ( handler != null )
			{	
			handler.removeCallbacksAndMessages(null);
				handler=null; 
			}
				    
					handler = new Handler();
				    handler.post( null);
						    // Create the Runnable object
					Runnable o = new Runnable() {
			    public void run() {
			    	
			    	if(player.isPlaying())
					{ 
			    		player.stop(); 
			    	}   
				    // Timeout restore, as in onMyClick: stop if still playing and write back the
				    // saved normal images.
				    bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
				    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
					
					notifyDataSetChanged();
                    
			    }
			};
			handler.postDelayed(o,pripremaresur);
		
		}
		else 
		{   

			player.stop();
			player.setFiletoPlay(mFilteredList.get(pomocnaPozicija).getRingtoneFilename());
			trajanjesonga_u_ms = player.get_trajanje_ms2();
		 	
			int pripremaresur = player.pripremaresur();
			player.play();

			preClickPosition = pomocnaPozicija;

		    // Same array swap as the other branch, indexed by the argument instead of the field.
		    bgSlikeNormal_fav[milan_vr_poz]  =  bgSlikeActive_fav[milan_vr_poz];	        	
		    bgSlikeNormal_fav[pamtimpkp]   = bgSlikeNormal_7_fav[pamtimpkp];
		       
		    anmSlikeNormal[milan_vr_poz]  =  anmSlikeActive[milan_vr_poz];	        	
		    anmSlikeNormal[pamtimpkp]   = anmSlikeNormal_2[pamtimpkp];

		    holder2.ekv.setImageResource(anmSlikeActive[pomocnaPozicija]);
			AniFrame = (AnimationDrawable) holder2.ekv.getDrawable();

			AniFrame.invalidateDrawable(AniFrame);
			AniFrame.isVisible();
	    	AniFrame.invalidateSelf();
			AniFrame.setVisible(false,true);


			AniFrame.start();

			holder2.btn.clearFocus();
		    holder2.ekv.clearFocus();
		    
		
		         notifyDataSetChanged();  
		      	 if (favRef.getCurrentFocus() != null) favRef.getCurrentFocus().clearFocus(); 
		         
		         if ( handler != null )
			{	
			handler.removeCallbacksAndMessages(null);
			handler=null; 
			}
				    
					handler = new Handler();
				    handler.post( null);
						    // Create the Runnable object
					Runnable o = new Runnable() {
			    public void run() {
			    	
			    	if(player.isPlaying())
					{ 
			    		player.stop(); 
			    	}   
			    		   
				    bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
				    anmSlikeNormal[pomocnaPozicija] = anm_pomocna;
								 					
					notifyDataSetChanged();
                    
			    }

			};
			handler.postDelayed(o,pripremaresur);

	      }
		
	}

	/**
	 * Lets the activity reach the shared player, for example to stop it.
	 */
	public FtRingtonePlayer getRingtonePlayer()
	{
		return player;
	}

	/**
	 * Forwards window focus changes to the activity.
	 */
	public void onWindowFocusChanged(boolean z)
	{
		favRef.onWindowFocusChanged(z);
	}

	/**
	 * A touch down restarts the equaliser animation and consumes the event; other actions go to
	 * the activity. AniFrame is set only after a playback start.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			AniFrame.start();
			return true;
		}
		return favRef.onTouchEvent(event);
	}

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    static class ViewHolder {
        ImageView btn;
        Button btn2;
        ImageView ekv;
        RelativeLayout granicnik;
        
        ImageView moreOptions2;

    }


    /**
     * Latest set-as dialog, read by the item listener to dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Rows of the set-as dialog, each an icon from images with the label at the same index in
     * labels.
     */
    public class CustomListAdapter extends BaseAdapter
    {
        private AlertDialog dialog;
        private String[] labels;
        private MainActivity mainRef;
        private Context mContext;
        private LayoutInflater inflator;

        /**
         * The fixed set of options. The option count comes from this array, so labels must supply a
         * label for each of the six entries.
         */
        final int[] images =
                {
                        R.drawable.set_as_ringtone, R.drawable.set_as_contact_ringtone,R.drawable.set_as_notification,  R.drawable.set_as_alarm, R.drawable.set_as_favorite,  R.drawable.set_as_cancel  };

        public CustomListAdapter(Context mContext, String[] labels)
        {
            this.labels = labels;
            
            this.mContext = mContext;
            inflator = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount()
        {
            return images.length;
        }

        @Override
        public Object getItem(int position)
        {
            // The item is the boxed position, which matches the option index passed to setAs.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	MainListHolder mainViewHolder = null;
            if(convertView == null)
            {
                mainViewHolder = new MainListHolder();
                // Inflated without a parent, so the row layout's own layout parameters are not
                // applied.
                convertView = inflator.inflate(R.layout.inflate, null);
                mainViewHolder.image=(ImageView)convertView.findViewById(R.id.imageView1);
                
                 mainViewHolder.tvright=(TextView)convertView.findViewById(R.id.textView26);
                convertView.setTag(mainViewHolder);
            }
            else
            {
                mainViewHolder = (MainListHolder)convertView.getTag();
            }
            mainViewHolder.image.setImageResource(images[position]);
            // All six labels are read for every row, so labels must have at least six entries or
            // this throws ArrayIndexOutOfBoundsException.
            CharSequence items[] = new CharSequence[] {labels[0], labels[1],labels[2],labels[3],labels[4],labels[5]};
            mainViewHolder.tvright.setText(items[position]);
            return convertView;
        }


        /**
         * Cached icon and label views of one dialog row.
         */
        class MainListHolder
        {
            private ImageView image;
            private TextView tvright;
        }
    }




}
