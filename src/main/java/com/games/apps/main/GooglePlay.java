/*
 * Connects a Unity game to Google Play game services through one GoogleApiClient built in the
 * constructor, which carries sign-in, profile and location lookups, real-time rooms, turn-based
 * matches, achievements, leaderboards and saved games. onConnected starts things off. It stores
 * profile fields in app preferences, starts location updates, registers the invitation and match
 * listeners, and routes any invitation or match found in the connection hint. Real-time play moves
 * from room creation or joining through the room callbacks into mParticipants, mRoomId and mMyId,
 * which broadcastScore and onRealTimeMessageReceived use to exchange 'F'/'U'-prefixed UTF-8
 * messages. Turn-based play keeps the match in mMatch and its payload in mTurnData, and each
 * turn-based result passes through a processResult overload and checkStatusCode. Results reach the
 * game through the two listener interfaces and through UnitySendMessage calls to the "Engine"
 * object.
 */
package com.games.apps.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.games.unitygames.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One instance is passed as the connection, room, message, invitation and match-update listener in
 * every builder and registration call below, so all Play Games callbacks for this client land on
 * this object.
 */
public class GooglePlay implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener, OnTurnBasedMatchUpdateReceivedListener {

	private static final int	PLUS_ONE_REQUEST_CODE	= 0;
	/**
	 * Looked up again from R.id.pluslayout on every hideGButton or intailizeGPlusButton call, so
	 * any value assigned from outside is replaced there.
	 */
	public LinearLayout plusoneLayout;
	/**
	 * Used both as a plain Context and cast to Activity for startActivityForResult, window flags
	 * and view lookups, so those paths need the constructor's argument to be an Activity.
	 */
	private Context context;

	private String TAG_ACHI_NAME = "achi_name";
	
	// Client used to interact with Google APIs.
	private GoogleApiClient mGoogleApiClient;

	// Are we currently resolving a connection failure?
	private boolean mResolvingConnectionFailure = false;

	// Has the user clicked the sign-in button?
	public boolean mSignInClicked = false;

	// Set to true to automatically start the sign in flow when the Activity starts.
	// Set to false to require the user to click the button in order to sign in.
	private boolean mAutoStartSignInFlow = true;
	
	private boolean mHardMode = false;
	/**
	 * Holds the pending leaderboard score; building it also fills this object's achievement and
	 * leaderboard arrays from resources.
	 */
	private AccomplishmentsOutbox mOutbox;
	/**
	 * Last fix read from the fused location provider in displayLocation; stays null until the
	 * provider has one.
	 */
	private Location mLastLocation;

	// Store the TurnBase Access for later
	private TurnBaseListener tblisten;
	// Store the Google Access for later
	private MultiplayerListener multiListener;

	/**
	 * Replaced by a fresh GameState on every load or save, so it refers only to the latest
	 * snapshot operation.
	 */
	private GameState gamestate;
   /**
    * This class has no onActivityResult of its own, so the host Activity must forward results
    * carrying these codes, for example RC_SIGN_IN into OnSuccessfullySignIn.
    */
   private static final int RC_RESOLVE = 5000;
   private static final int RC_UNUSED = 5001;
   static final int RC_SIGN_IN = 9001;
   /**
    * Parallel arrays with a shared index: achi_id[i] is the service id for achi_name[i], and
    * achi_state[i] marks it as waiting to be pushed; each stays null if its resource array is
    * missing.
    */
   private String[] achi_id;
   private String[] achi_name;
   private int[] achi_limit_score;
   private boolean[] achi_state;
   /**
    * Parallel arrays: a score whose label equals leaderboard_name[i] is submitted to
    * leaderboard_id[i].
    */
   private String[] leaderboard_id;
   private String[] leaderboard_name;
   /**
    * Holds the dialog from the latest showWarning call; each call replaces it.
    */
   private AlertDialog mAlertDialog;

   /**
    * Results for RC_SELECT_PLAYERS belong in handleSelectPlayersResult and those for
    * RC_INVITATION_INBOX in handleInvitationInboxResult; the other codes only tag the activities
    * they launch.
    */
   static final int RC_SELECT_PLAYERS = 10000;
   static final int RC_INVITATION_INBOX = 10001;
   static final int RC_WAITING_ROOM = 10002;
   static final int RC_LOOK_AT_MATCHES = 100002;
   static final int RC_SELECT_PLAYERS_TURN = 1000001;
	
	/**
	 * dismissSpinner closes only the dialog held here, which is the one from the most recent
	 * showSpinner.
	 */
	ProgressDialog pd = null;

	static final int TOAST_DELAY = 0;
	
	// Create the Google Api Client with access to Plus, Games, Drive and Location Services
	public GooglePlay(Context context) {
      // An exception while building is swallowed and leaves the fields set so far, so
      // mGoogleApiClient or mOutbox can be null afterwards, and isLogin then reports false.
      try{
		      this.context = context;
		      // Builds the client with Plus, Games, Drive (app-folder scope) and LocationServices,
		      // but does not connect it; connect() is called only from signIn,
		      // OnSuccessfullySignIn, onConnectionSuspended and the resolution retry.
		      this.mGoogleApiClient = new GoogleApiClient.Builder(context)
			           .addConnectionCallbacks(this)
			           .addOnConnectionFailedListener(this)
			           .addApi(Plus.API)
			           .addScope(Plus.SCOPE_PLUS_LOGIN)
			           .addApi(Games.API).addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
			           .addApi(LocationServices.API)
			           .addScope(Games.SCOPE_GAMES)        
			           .build();

		        // Runs after the client is built, so the achievement and leaderboard arrays exist
		        // before any unlock or submit call reads them.
		        this.mOutbox = new AccomplishmentsOutbox(context);
		        // Only prepares the request object; location updates begin later in onConnected.
		        createLocationRequest(); 
		        Utility.logRC("Select login succeeded.");
		   }
      
      catch(Exception ex){
      }
	}
	
	public String getPlayerName() {
	    // Needs a connected client; the current player is fetched on each call rather than cached.
	    Player currentPlayer = Games.Players.getCurrentPlayer(mGoogleApiClient);
	    return currentPlayer.getDisplayName();
	  }

	   /**
	    * Set from the connection hint in onConnected and handed to updateMatch there.
	    */
	   private TurnBasedMatch mTurnBasedMatch;
	   // If non-null, this is the id of the invitation we received via the
	   // invitation listener
	   String mIncomingInvitationId = null;

	   // participants who sent us their final score.
	   Set<String> mFinishedParticipants = new HashSet<String>();
	   /**
	    * Rebuilt by updatePeerScoresDisplay with one "name##score" entry for each other
	    * participant.
	    */
	   String[] participantsData;
	   
	   /**
	    * Sends data to every other joined participant as one header byte followed by the UTF-8
	    * bytes of data. Final scores go by reliable message, and so do non-final ones when fail is
	    * true; the rest go unreliably. Example: data "42" with finalScore false is sent as the
	    * three bytes 'U','4','2'.
	    */
	   void broadcastScore(boolean finalScore,boolean fail,String data) {
	       // mMultiplayer is set by startGame; while it is false nothing is encoded or sent.
	       if (!mMultiplayer) return; // playing single-player mode

	       byte[] buf=null;
	      
	       try {
	      
	    	    // The payload is encoded on its own, so the header byte stays a single byte in
	    	    // front of it.
	    	    byte[] msgbyte =data.getBytes("UTF-8");
		       // First byte in message indicates whether it's a final score or not
		       byte[] msgHeader={(byte)(finalScore ? 'F' : 'U')};
               try
               {
             	  // Header first, then payload, because receivers read byte 0 as the final/interim
             	  // flag.
             	  ByteArrayOutputStream messageData=new ByteArrayOutputStream();  
          	
                   messageData.write(msgHeader);
	     	       messageData.write(msgbyte);
	     	       buf = messageData.toByteArray();
               
           		if(buf!=null)
           			Utility.logRC("msg buf null"+buf.length);
           		else if(msgbyte!=null)
           			Utility.logRC("msg buf null"+msgbyte.length);
           		else
           			Utility.logRC("data buf null");
               } 
               catch (Exception e1) {
         		Utility.logRC("Exception try other:" + e1.getLocalizedMessage());
         		System.arraycopy(msgHeader, 0, buf, 0, msgHeader.length);
         		System.arraycopy(msgbyte, 0, buf, msgHeader.length, msgbyte.length);
         	} 
	       } catch (Exception e) {
	    	   Utility.logRC("Exception :"+e.getLocalizedMessage());
			}
	      
               // broadcast data to every participants of the game
		       for (Participant p : mParticipants) {
                    try {
                    	Utility.logRC("participants broadcast score :"+mParticipants.size());
                    	Utility.logRC("message :"+buf.length+" message:"+new String(buf, "UTF-8"));
					} catch (Exception e) {
						Utility.logRC("broadcast exception :"+e.getLocalizedMessage());
					}
		           // mMyId comes from onConnectedToRoom; skipping it keeps the sender from
		           // messaging itself.
		           if (p.getParticipantId().equals(mMyId)) 
		               continue; // it's me! don't send message to myself
		           // Only participants with STATUS_JOINED are sent to; invited, declined or left
		           // ones are passed over.
		           if (p.getStatus() != Participant.STATUS_JOINED)
		               continue; // participant not connected, so skip
          
		           // Final scores use the reliable channel with no sent-callback, since the
		           // outcome of the send is not needed.
		           if (finalScore){
		               // final score notification must be sent via reliable message
		               Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, buf,
		                       mRoomId, p.getParticipantId());
		           }
		           else {
		        	   Utility.logRC("participants boradcast unreliable score"+p.getParticipantId());
		        	   // For a non-final update, fail picks the reliable channel, and its
		        	   // sent-callback is empty, so the delivery result is not acted on.
		        	   if(fail)
		        	Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, new RealTimeMultiplayer.ReliableMessageSentCallback() {
		               	
						@Override
						public void onRealTimeMessageSent(int statusCode, int tokenId,
								String recipientParticipantId) {
						}
					}, buf,
		                       mRoomId, p.getParticipantId());
		        	   
		        	 else  
		        	   // it's an interim score notification, so we can use unreliable
		        	   Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient, buf, mRoomId,
		                       p.getParticipantId());
		           }
		       } 
		}

	   
	   // Participants who sent us their score.
	   Map<String, String> mParticipantScore = new HashMap<String, String>();
	   
	// The participants in the currently active game
	   ArrayList<Participant> mParticipants = null;

	   // My participant ID in the currently active game
	   String mMyId = null;

	   // Reset game variables in preparation for a new game.
	   private void resetGameVars() {
	       // Clears per-game peer scores and the finished set; startQuickGame calls it before
	       // creating a room so scores from an earlier game do not show.
	       mParticipantScore.clear();
	       mFinishedParticipants.clear();
	   }
	   
	   /**
	    * Built once in createLocationRequest and reused by every startLocationUpdates call.
	    */
	   private LocationRequest mLocationRequest;

	   
	   /**
	    * Builds one "displayName##score" string for each other joined participant and hands the
	    * array to the multiplayer listener; a peer with no received message shows "0". Example:
	    * peer A with "12" stored and peer B with nothing give {"A##12", "B##0"}.
	    */
	   void updatePeerScoresDisplay() {
		   try{
		   if(mParticipants!=null){
			   // Sized for every participant except the caller; when a participant is not joined,
			   // no entry is written for it, and the last slot stays null.
			   participantsData=new String[mParticipants.size()-1];
			   Utility.logRC(mMyId+"participants size"+mParticipants.size());
		   }int index=0;
		   // Runs only after a room id exists, which onRoomCreated or onConnectedToRoom sets.
		   if(mRoomId!=null){
		       for (Participant p : mParticipants) {
		           String pid = p.getParticipantId();
		           if (pid.equals(mMyId))
		               continue;
		           if (p.getStatus() != Participant.STATUS_JOINED)
		               continue;
		           String score = mParticipantScore.containsKey(pid) ? mParticipantScore.get(pid)
		                   : "0";
		           Utility.logRC(index+"participants:"+p.getDisplayName()+"##"+score);
		          
		           participantsData[index]=p.getDisplayName()+"##"+score;
		         // pid cannot equal mMyId here because of the earlier continue, so index advances
		         // once after each written entry.
		         if(!pid.equals(mMyId))  
		           index++;
		         
		       } 
		      
		    	   Utility.logRC("***Ready to update");
		    		  // Without a listener the array is still built but is not delivered.
		    		  if(multiListener!=null){
		    			  Utility.logRC("*** listener onUpdate Data called ");
		    			  multiListener.onUpdateData(participantsData);
		    		  }
		    }
		   }catch(Exception ex){
				
			}
	   }
	    
	   
	   //creating the turnbase mAtch for the turnbase multiplayer game
	   public TurnBasedMatch mMatch;
	   
	/**
	 * Asks for high-accuracy fixes about every 10 seconds (10000 ms) and accepts them as often as
	 * every 5 seconds (5000 ms).
	 */
	protected void createLocationRequest() {
		try{
			mLocationRequest = new LocationRequest();
			mLocationRequest.setInterval(10000);
			mLocationRequest.setFastestInterval(5000);
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		}catch(Exception ex){
			
		}
				
	}
	  /**
	   * The same listener instance goes to requestLocationUpdates and removeLocationUpdates, so
	   * the removal matches the registration.
	   */
	  LocationListener gfusedlistener=new LocationListener() {
		    
		    @Override
		    public void onLocationChanged(Location location) {
		      
		    	try{
		    	 // displayLocation reads the provider's last known location, not the location
		    	 // passed into this callback.
		    	 displayLocation();

		    	}
		    	catch(Exception ex){
		    		
		    	}
		    }		       
		    };
	
		    // Stores the last known location and its postal code, then stops further updates.
		    private void displayLocation() {
		    	try{
	    		// Needs a connected client; when no fix is known yet nothing is stored and updates
	    		// keep running.
	    		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
	    		if (mLastLocation != null) {
				double latitude = mLastLocation.getLatitude();
				double longitude = mLastLocation.getLongitude();
				// Geocoding runs before the coordinates are saved; an IOException in the geocoder
				// yields a blank Address and so an empty zip code.
				String zip_code=getZipCodeFromLocation(mLastLocation);
				// Zero coordinates are saved as "NA"; negative ones, such as a latitude of -33.9,
				// are stored like positive ones.
				if(latitude!=0)
					AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LATI,String.valueOf(latitude));
				else
					AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LATI, "NA");
				
				if(longitude!=0)
					AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LONGI,String.valueOf(longitude));
				else
					AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_LONGI, "NA");
				
				// getZipCodeFromLocation returns either a postal code or an empty string, so when
				// it returns, this branch runs and an empty code is saved as "NA".
				if(zip_code!=null){
					if(!zip_code.isEmpty())
						AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_ZIP,zip_code);
					else
						AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_ZIP, "NA");
				}
				// One stored fix is enough, so updates are removed and the listener stops firing.
				stopLocationUpdates();
			}
	    		
		    }
			catch(Exception ex){
				
			}
	}
		    
		    protected void stopLocationUpdates() {
		    	try{
		    		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, gfusedlistener);
		    	}catch(Exception ex){ 
			
		    	}
		    }
		    /**
		     * Called from onConnected with the request built by createLocationRequest; any
		     * exception from the provider is swallowed here.
		     */
		    protected void startLocationUpdates() {
		    	try{
		    		LocationServices.FusedLocationApi.requestLocationUpdates(
					                mGoogleApiClient, mLocationRequest,gfusedlistener);
			
		    	}catch(Exception ex){
			
		    	}
		    }
	
	
	 /**
	  * Asks the Geocoder for at most one address; if none is found or the lookup throws
	  * IOException, it returns a blank Address in the default locale instead of null.
	  */
	 private Address getAddressFromLocation(Location location){
	        Geocoder geocoder  = new Geocoder(context);
	       Address currentAddress = new Address(Locale.getDefault());
	       try {
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(),1);
	            
				if(addresses.size()>0) {
		                 currentAddress = addresses.get(0);
				  }
			
		} catch (IOException e) {
			e.printStackTrace();
		}
         return currentAddress;
	 } 
	 
	 /**
	  * A missing postal code becomes an empty string, which displayLocation stores as "NA".
	  */
	 private String getZipCodeFromLocation(Location location) {
		    Address address = getAddressFromLocation(location);
		    return address.getPostalCode()==null?"":address.getPostalCode();
		  }
	 
	 
	 // Turn Base Multiplayer game
	 
	    public void setTurnBaseListener(TurnBaseListener listen){
	    	// Needs to be set before a match reaches MY_TURN, because setGameplayUI calls this
	    	// listener without a null check.
	    	this.tblisten=listen;
	    }
	    
	    public void setMultipartListener(MultiplayerListener listen){
	    	// leaveRoom, showGameError, inviteFriends, startQuickGame, seeInvitation and
	    	// handleInvitationInboxResult call this listener without a null check, so it must be
	    	// set before any of them runs.
	    	this.multiListener=listen;
	    }
	    // What to do when Done is clicked.
	    public void onDoneClicked(String dataIntent) {
	    	// Adds one to the turn counter, stores the game's data string, and hands the
	    	// serialized turn to the next participant; the reply goes to processResult. It needs
	    	// mTurnData, which only startMatch or an updateMatch on our turn fills.
	    	Utility.logRC("onDone clicked .............. ");
	    	
	    	//show spinner wait for get next participants id
	        showSpinner();
	       
	        // Get the next participant. In this game, we press Done to
	        // indicate that the turn is over.
	        String nextParticipantId = getNextParticipantId();
	        
	        // Create the new SkeletonTurn data to send.
	        mTurnData.turnCounter += 1;
	        mTurnData.data=dataIntent;
	        Utility.logRC("Data :  "+dataIntent);
	        Utility.logRC("data processing");         
	        // persist() runs while the request is built, so clearing mTurnData below does not
	        // change what is sent.
	        Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient,
	        mMatch.getMatchId(), mTurnData.persist(), nextParticipantId).setResultCallback(
	                new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
	                    @Override
	                    public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
	                        processResult(result);
	                    }
	                });

	        // Cleared so a second Done cannot resend old data; updateMatch fills it again when the
	        // turn comes back.
	        mTurnData = null;
	    }
	    
	    /**
	     * Leaves during our own turn and passes the turn to the participant chosen by
	     * getNextParticipantId; the result warns and updates isDoingTurn.
	     */
	    public void onLeaveClicked() {
	        showSpinner();
	        String nextParticipantId = getNextParticipantId();

	        Games.TurnBasedMultiplayer.leaveMatchDuringTurn(mGoogleApiClient, mMatch.getMatchId(),
	                nextParticipantId).setResultCallback(
	                        new ResultCallback<TurnBasedMultiplayer.LeaveMatchResult>() {
	                            @Override
	                            public void onResult(TurnBasedMultiplayer.LeaveMatchResult result) {
	                                processResult(result);
	                            }
	                        });
	    }
	    
	    // Cancel the game. Should possibly wait until the game is canceled before
	    // giving up on the game.
	    public void onCancelClicked() {
	        showSpinner();
	        // Needs mMatch; the outcome is shown by the CancelMatchResult overload of
	        // processResult.
	        Games.TurnBasedMultiplayer.cancelMatch(mGoogleApiClient, mMatch.getMatchId()).setResultCallback(
	                new ResultCallback<TurnBasedMultiplayer.CancelMatchResult>() {
	                    @Override
	                    public void onResult(TurnBasedMultiplayer.CancelMatchResult result) {
	                        processResult(result);
	                    }
	                });
	        // Cleared at once, before the cancel result arrives; a successful result clears it
	        // again.
	        isDoingTurn = false;
	    }
	    
	 // Finish the game. Sometimes, this is your only choice.
	    public void onFinishClicked() {
	        showSpinner();

	        // Finishes without new data or results; the reply goes through the UpdateMatchResult
	        // handler, which may offer a rematch.
	        Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient,
	        		mMatch.getMatchId()).setResultCallback(
	                new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
	                    @Override
	                    public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
	                        processResult(result);
	                    }
	                });

	        isDoingTurn = false;
	    }

	    /**
	     * Non-cancelable; only the positive button acts, and declining just closes the dialog.
	     */
	    public void askForRematch() {
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                context);
	        alertDialogBuilder.setMessage("Do you want a rematch?");
	        alertDialogBuilder.setCancelable(false).setPositiveButton("Sure, rematch!",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                        rematch();
	                    }
	                }).setNegativeButton("No.", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    }
	                });
	        alertDialogBuilder.show();
	    }

	    public void rematch() {
	        showSpinner();

	        // The new match arrives through the InitiateMatchResult handler, which either starts
	        // it or resumes it.
	        Games.TurnBasedMultiplayer.rematch(mGoogleApiClient, mMatch.getMatchId())
	                .setResultCallback(new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
	                    @Override
	                    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
	                        processResult(result);
	                    }
	                });

	        // mMatch is cleared right after the request, so later turn calls cannot target the
	        // finished match until a new one is stored.
	        mMatch = null;
	        isDoingTurn = false;
	    }
	    
	    /**
	     * Returns the participant after ours in the match's list. Once we are last, it wraps to
	     * the first when no automatch slots remain, or returns null so the service automatches a
	     * new opponent. Example: ids [p1,p2,p3] with us as p2 gives p3; with us as p3 the index is
	     * 3, past the end, so the result is p1 when slots are 0 and null otherwise.
	     */
	    public String getNextParticipantId() {

	        String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
	        String myParticipantId = mMatch.getParticipantId(playerId);

	        ArrayList<String> participantIds = mMatch.getParticipantIds();

	        int desiredIndex = -1;

	        for (int i = 0; i < participantIds.size(); i++) {
	            if (participantIds.get(i).equals(myParticipantId)) {
	                desiredIndex = i + 1;
	            }
	        }

	        if (desiredIndex < participantIds.size()) {
	            return participantIds.get(desiredIndex);
	        }
	         
	        if ( mMatch.getAvailableAutoMatchSlots() <= 0) {
	            // You've run out of automatch slots, so we start over.
	            return participantIds.get(0);
	        } else {
	            // You have not yet fully automatched, so null will find a new
	            // person to play against.
	            return null;
	        }
	    }
	    
	    /**
	     * Current turn payload: set by startMatch and by updateMatch on our turn, and cleared
	     * after a turn is sent or when it is not our turn.
	     */
	    public SkeletonTurn mTurnData;

	    // Sets the flag to keep this screen on. It's recommended to do that during
	    // the
	    // handshake when setting up a game, because if the screen turns off, the
	    // game will be
	    // cancelled.
	    void keepScreenOn(Context cnt) {
	    	((Activity) cnt).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }

	    // Clears the flag that keeps the screen on.
	    void stopKeepingScreenOn(Context cnt) {
	    	((Activity) cnt).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
	    
	 // Brings up the turn based match UI.
	    public void onCheckGamesClicked() {
	        // Opens the match inbox; the chosen match comes back to the host under
	        // RC_LOOK_AT_MATCHES.
	        Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(mGoogleApiClient);
	        ((Activity)context).startActivityForResult(intent, RC_LOOK_AT_MATCHES);
	    }

	    // Called when we get an invitation to play a game. We react by showing that to the user.
	    @Override
	    public void onInvitationReceived(Invitation invitation) {
	    	// Records the invitation id so onInvitationRemoved can match it, shows a toast, and
	    	// tells both listeners: the turn-based one gets the inviter's display name, the
	    	// multiplayer one the invitation id.
	    	try{

	    	Utility.logRC("turn base invitation recieved ");
	    	mIncomingInvitationId = invitation.getInvitationId();
	    	Utility.logRC("*** listener onIncoming Invitation called ");
	    	Toast.makeText(context, "Invitation recieved:"+invitation.getInviter().getDisplayName(), Toast.LENGTH_SHORT).show();
	    	if(tblisten!=null){
	    		if(invitation!=null)
	    			tblisten.onInvitationRecieved(invitation.getInviter().getDisplayName());
	    	}
	    	if(multiListener!=null)
	    		multiListener.onInvitationRecieved(mIncomingInvitationId);
	    	}
	    	catch(Exception ex){
				
			}
	    }
	    
	    /**
	     * Moves the game to its wait screen, then opens the invitation inbox with the given
	     * context; the chosen invitation is handled by handleInvitationInboxResult.
	     */
	    public void seeInvitation(Context context) {
	        
	    	multiListener.onScreenWait();
	        Intent intent = Games.Invitations.getInvitationInboxIntent(mGoogleApiClient);
	        ((Activity)context).startActivityForResult(intent, RC_INVITATION_INBOX);
	    }
	    
	    void leaveRoom() {
	        // The keep-screen-on flag set during the handshake is cleared whether or not a room
	        // exists.
	        stopKeepingScreenOn(context);
	        if (mRoomId != null) {
	            // The id is cleared right after asking to leave; onLeftRoom later returns the game
	            // to the start screen, while the listener shows the wait screen meanwhile.
	            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
	            mRoomId = null;
	            Utility.logRC("*** listener onScreenWait called ");
	            multiListener.onScreenWait();
	        } else {
	        	  // With no room, there is nothing to leave, so the start screen is shown at once.
	        	  multiListener.onScreenStart(false);
	        }
	    }
	    
	    
	 // Show the waiting room UI to track the progress of other players as they enter the
	    // room and get connected.
	    void showWaitingRoom(Room room,Context cntxt) {
	    	Utility.logRC("show waiting room");
	        
	        // Integer.MAX_VALUE as the minimum count means no smaller number of connected
	        // participants meets the waiting room's start threshold.
	        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room,
	                Integer.MAX_VALUE);
	        ((Activity) cntxt).startActivityForResult(i, RC_WAITING_ROOM);
	    }
	    
	    /**
	     * Each room error path and a disconnect end here, sending the listener back to the start
	     * screen with false.
	     */
	    void showGameError() {
	        
		  multiListener.onScreenStart(false);
	        
	    }
	    
	    public void showSpinner() {
	        // Shown before turn-based requests; each processResult overload dismisses it when its
	        // result arrives.
	        pd = ProgressDialog.show(context, "", "");

	    }
	    
	    public void dismissSpinner() {
	        if (pd != null) {
	            pd.dismiss();
	        }
	    }

	    /**
	     * Shows an alert dialog with a longer message.
	     *
	     * @param title
	     *            the alert dialog title.
	     * @param message
	     *            the alert dialog message.
	     */
	    public void showWarning(String title, String message) {
	        // Non-cancelable; the OK button's handler is empty, and pressing it closes the dialog
	        // through the button's default behaviour.
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
	                context);

	        // set title
	        alertDialogBuilder.setTitle(title).setMessage(message);

	        // set dialog message
	        alertDialogBuilder.setCancelable(false).setPositiveButton("OK",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    }
	                });

	        // create alert dialog
	        mAlertDialog = alertDialogBuilder.create();

	        // show it
	        mAlertDialog.show();
	    }
	    
	    /**
	     * Connected counts as signed in; a null client, left by a failed constructor, counts as
	     * signed out.
	     */
	    public boolean isLogin(){
	    	if(mGoogleApiClient!=null&&mGoogleApiClient.isConnected())
				return true;
			else
				return false;
	    }
	    public void hideGButton(boolean hide){
	    	// Looks the layout up on each call; hide true removes it from layout with GONE, false
	    	// shows it.
	    	plusoneLayout=((Activity)context).findViewById(R.id.pluslayout);
	    	if(hide){
	    	plusoneLayout.setVisibility(View.GONE);
	    	}
	    	else{
	    		plusoneLayout.setVisibility(View.VISIBLE);
	    			    	}
	    	
	    }
	    
	    /**
	     * Places the button layout in a corner chosen by gravity: 0 top-left, 1 top-right, 2
	     * bottom-left, 3 bottom-right; any other value leaves the layout as it was. margin is the
	     * offset from the side edge, and paddingtop the offset from the top or, for bottom
	     * corners, the bottom edge.
	     */
	    public void intailizeGPlusButton(final int gravity,final int margin, final int paddingtop,final String DEF_URL)
	    {
	    	try{
	    		
	    	// The view is changed on the UI thread of Unity's current activity, since views are
	    	// touched there.
	    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					plusoneLayout=((Activity)context).findViewById(R.id.pluslayout);
		        	switch (gravity) {

					case 0:
			        	RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(
							       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			        	
			        	
			    		// This is place at top left corner of the screen.
						params01.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				    	params01.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				    	params01.leftMargin=margin;
				    	params01.topMargin=paddingtop;
					    plusoneLayout.setLayoutParams(params01);
			    	
						break;
						
					case 1:
				        	RelativeLayout.LayoutParams params02 = new RelativeLayout.LayoutParams(
						       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				        	
				        	
				    		// This is place at top to right corner of the screen.
						    params02.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				    		params02.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				    		params02.rightMargin=margin;
				    		params02.topMargin=paddingtop;
				            
				            plusoneLayout.setLayoutParams(params02);
						break;
					case 2:
				        	RelativeLayout.LayoutParams params03 = new RelativeLayout.LayoutParams(
						       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				    		// This is place at bottom left corner of the screen.
				        	params03.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				    		params03.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				    		params03.leftMargin=margin;
				    		params03.bottomMargin=paddingtop;
				            
				            plusoneLayout.setLayoutParams(params03);
						break;
					case 3:
				        	RelativeLayout.LayoutParams params04 = new RelativeLayout.LayoutParams(
						       RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				    		// This is place at bottom right corner of the screen.
				        	params04.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				    		params04.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				    		params04.rightMargin=margin;
				    		params04.bottomMargin=paddingtop;
				            
				            plusoneLayout.setLayoutParams(params04);
						break;
						
					default:
						break;
					}
			    	
			}
		});}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	    public void intializeGButton(String url) {
	    }
		   
	    /**
	     * Opens the opponent picker for minPlayers to maxPlayers opponents; the chosen list comes
	     * back through handleSelectPlayersResult.
	     */
	    public void inviteFriends(Context context,int minPlayers, int maxPlayers){
			   multiListener.onScreenWait();
	    	Intent intent=Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, minPlayers, maxPlayers);
	    	((Activity)context).startActivityForResult(intent, RC_SELECT_PLAYERS);
	    }
	    
	    /**
	     * Automatches min to max opponents with role mask 0, resets scores and the listener's
	     * data, keeps the screen on, then creates the room; progress returns through onRoomCreated
	     * and the room status callbacks.
	     */
	    public void startQuickGame(Context context,int min, int max) {
	        // quick-start a game with randomly selected opponents
	    	Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(min, max, 0);
	    	
	        // This object receives the room update, message and status callbacks for the new room.
	        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(GooglePlay.this);
	        rtmConfigBuilder.setMessageReceivedListener(GooglePlay.this);
	        rtmConfigBuilder.setRoomStatusUpdateListener(GooglePlay.this);
	        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
	        multiListener.onScreenWait();
	        keepScreenOn(context);
	        resetGameVars();
	        multiListener.onDataReset();
	    
	        // Sent after the resets, so no score from an earlier game can reach the new room's
	        // display.
	        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
	    }
	    
	    public void setGameplayUI(){
        	// Marks our turn as active before the game UI opens.
        	isDoingTurn=true;
        	// Joins the turn counter and data with "##"; for example counter 3 and data "NA"
        	// become "3##NA".
        	String sendData=mTurnData.turnCounter+"##"+mTurnData.data;
	        tblisten.onStartGameUi(sendData);

	    }

	    // TURN BASE GAME FLOW
	    
	    public void startGameNow(TurnBasedMatchConfig turnBasedMatchConfig) {
	        // Creates a match from a caller-built config; the result starts or resumes it through
	        // processResult.
	        Games.TurnBasedMultiplayer
	                .createMatch(mGoogleApiClient, turnBasedMatchConfig)
	                .setResultCallback(
	                        new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
	                            @Override
	                            public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
	                                processResult(result);
	                            }
	                        });
	    }

	    // Create a turn based match with one automatched opponent.
	    public void onQuickMatchClicked() {
	        // Exactly one automatched opponent: minimum 1, maximum 1, role mask 0.
	        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);

	        TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
	                .setAutoMatchCriteria(autoMatchCriteria)
	                .build();

	        showSpinner();

	        Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient, tbmc)
	                .setResultCallback(new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
	                    @Override
	                    public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
	                        processResult(result);
	                    }
	                });
	    }
	    
	    public void onStartMatchClicked() {
	        
	        // Allows 1 to 7 opponents, with automatching allowed by the true argument; the result
	        // comes back under RC_SELECT_PLAYERS_TURN.
	        Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, 1, 7,true);
	        ((Activity)context).startActivityForResult(intent, RC_SELECT_PLAYERS_TURN);
	    }

	    // Handle the result of the "Select players UI" we launched when the user clicked the
	    // "Invite friends" button. We react by creating a room with those players.
	    public void handleSelectPlayersResult(int response, Intent data) {
	        // A cancelled picker sends the listener back to the start screen and creates no room.
	        if (response != Activity.RESULT_OK) {
	            Utility.logRC("*** select players UI cancelled, " + response);
	            if(multiListener!=null){
	            	Utility.logRC("*** listener onScreenStart called ");
	            	multiListener.onScreenStart(false);
	            }	            
	       	            return;
	        }

	        Utility.logRC("Select players UI succeeded.");

	        // get the invitee list
	        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
	        Utility.logRC("Invitee count: " + invitees.size());

	        // get the automatch criteria
	        Bundle autoMatchCriteria = null;
	         // Both default to 0 when absent, and with both 0 no automatch criteria are set, so
	         // the room holds only the invited players.
	         int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
	        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

	        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
	            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
	                    maxAutoMatchPlayers, 0);
	            Utility.logRC("Automatch criteria: " + autoMatchCriteria);
	        }

	        // create the room
	        Utility.logRC("Creating room...");
	        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(GooglePlay.this);
	        rtmConfigBuilder.addPlayersToInvite(invitees);
	        rtmConfigBuilder.setMessageReceivedListener(GooglePlay.this);
	        rtmConfigBuilder.setRoomStatusUpdateListener(GooglePlay.this);
	        if (autoMatchCriteria != null) {
	            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
	        }
	        if(multiListener!=null){
	        	Utility.logRC("*** listener onScreenWait called ");
	        	multiListener.onScreenWait();
	        }
        // The screen is kept on during the handshake; leaveRoom clears the flag.
        keepScreenOn(context);
	        if(multiListener!=null){
	        	Utility.logRC("*** listener onDataReset called ");
            	multiListener.onDataReset();
	        }

	        // Progress returns through onRoomCreated, onConnectedToRoom and the room status
	        // callbacks on this object.
	        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
	        Utility.logRC("Room created, waiting for it to be ready...");
	    }

	    // This is the main function that gets called when players choose a match
	    // from the inbox, or else create a match and want to start it.
	    public void startMatch(TurnBasedMatch match) {
	    	// Begins a new match by taking the first turn back to ourselves with data "NA"; the
	    	// match then holds data, and the result comes back through processResult as our turn.
	    	mTurnData = new SkeletonTurn();
	    	
	    	mTurnData.data="NA";
	        mMatch = match;
	        Utility.logRC("start a match");
	        String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
	        String myParticipantId = mMatch.getParticipantId(playerId);
	         Utility.logRC("Crurrent player:"+playerId+"\n participants "+myParticipantId);
	        showSpinner();

	        // Passing our own participant id keeps the turn with us, so updateMatch then opens the
	        // game UI.
	        Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient, match.getMatchId(),
	                mTurnData.persist(), myParticipantId).setResultCallback(
	                        new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
	                            @Override
	                            public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
	                                processResult(result);
	                            }
	                        });
	    }
	 
	    // Display the results of the game from the given match.
	    public void updateMatch(TurnBasedMatch match) {
	        // Stores the match. For canceled, expired or still-automatching matches it warns and
	        // returns; for a complete match it warns but still goes on to the turn check. Only
	        // MY_TURN loads the data and opens the game UI, and every other turn status ends with
	        // mTurnData cleared.
	        mMatch = match;

	        int status = match.getStatus();
	        int turnStatus = match.getTurnStatus();
	      
	        Utility.logRC(status+" Turn status:"+turnStatus);
	        switch (status) {
	            case TurnBasedMatch.MATCH_STATUS_CANCELED:
	                showWarning("Canceled!", "This game was canceled!");
	                return;
	            case TurnBasedMatch.MATCH_STATUS_EXPIRED:
	                showWarning("Expired!", "This game is expired.  So sad!");
	                return;
	            case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
	                showWarning("Waiting for auto-match...",
	                        "We're still waiting for an automatch partner.");
	                return;
	            case TurnBasedMatch.MATCH_STATUS_COMPLETE:
	                if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
	                    showWarning("Complete!",
	                            "This game is over; someone finished it, and so did you!  There is nothing to be done.");
	                    break;
	                }

	                // Note that in this state, you must still call "Finish" yourself,
	                // so we allow this to continue.
	                showWarning("Complete!",
	                        "This game is over; someone finished it!  You can only finish it now.");
	                break;
	        }

	        // OK, it's active. Check on turn status.
	        switch (turnStatus) {
	            case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
	            	 // Rebuilds the turn object from the bytes saved by the previous takeTurn.
	            	 mTurnData = SkeletonTurn.unpersist(mMatch.getData());
	                setGameplayUI();
	            	return;
	            case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
	                showWarning("Alas...", "It's not your turn.");
	                break;
	            case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
	                showWarning("Good inititative!",
	                        "Still waiting for invitations.\n\nBe patient!");
	        }
	     
	        // Reached only when it is not our turn, so onDoneClicked has no stale turn data to
	        // send.
	        mTurnData = null;

	    }

	    /**
	     * Set in onRoomCreated or onConnectedToRoom and cleared when leaving or disconnecting;
	     * leaveRoom and updatePeerScoresDisplay both depend on whether it is null.
	     */
	    String mRoomId = null;

	    //For multiplayer turnbase
	    public boolean isDoingTurn=false;
	    
	     // Are we playing in multiplayer mode?
	     boolean mMultiplayer = false; 
	     
	    @Override
	    public void onInvitationRemoved(String invitationId) {
	        try {
	       	  // Clears the stored invitation only when the removed one is the one held here.
	       	  if (mIncomingInvitationId.equals(invitationId) && mIncomingInvitationId != null) {
	                 mIncomingInvitationId = null;
	                 if(multiListener!=null)
	                	 multiListener.onInvitationRemoved();
	                
	 	       }
	        }
	  	 
	       catch(Exception ex){
	  	}
	        }	
	    @Override
	    public void onTurnBasedMatchReceived(final TurnBasedMatch match) {
	      // Only shows a toast with the match id and turn status on the UI thread; the match
	      // itself is not loaded.
	      UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				 Toast.makeText(context, "turn recieved"+match.getMatchId()+" \n"+match.getTurnStatus(),Toast.LENGTH_SHORT).show();
			}
		});
	    }

	    @Override
	    public void onTurnBasedMatchRemoved(String matchId) {
	    }
	    
	    /**
	     * On success clears the turn flag and tells the player the match is canceled; on failure
	     * checkStatusCode has already shown a warning.
	     */
	    private void processResult(TurnBasedMultiplayer.CancelMatchResult result) {
	        dismissSpinner();
	        if (!checkStatusCode(null, result.getStatus().getStatusCode())) {
	            return;
	        }

	        isDoingTurn = false;

	        showWarning("Match", "This match is canceled.  " +
	                "All other players will have their game ended.");
	    }

	   /**
	    * A match with no data is new and goes to startMatch; one that already has data is resumed
	    * through updateMatch.
	    */
	   private void processResult(TurnBasedMultiplayer.InitiateMatchResult result) {
	       Utility.logRC("Process Result");
	        TurnBasedMatch match = result.getMatch();
	        dismissSpinner();

	        if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
	            return;
	        }

	        if (match.getData() != null) {
	            // This is a game that has already started, so I'll just start
	        	   Utility.logRC("game that has already started");
	              updateMatch(match);
	            return;
	        }

	        startMatch(match);
	       
	    }
	   
	    /**
	     * After leaving, isDoingTurn follows the turn status of the returned match.
	     */
	    private void processResult(TurnBasedMultiplayer.LeaveMatchResult result) {
	        TurnBasedMatch match = result.getMatch();
	        dismissSpinner();
	        if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
	            return;
	        }
	        isDoingTurn = (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN);
	        showWarning("Left", "You've left this match.");
	    }
	    
	    /**
	     * Offers a rematch when the service allows one, and reopens the game UI only when the turn
	     * is back with us; both can happen for one result.
	     */
	    public void processResult(TurnBasedMultiplayer.UpdateMatchResult result) {
	        TurnBasedMatch match = result.getMatch();
	        dismissSpinner();
	        if (!checkStatusCode(match, result.getStatus().getStatusCode())) {
	            return;
	        }
	        if (match.canRematch()) {
	            askForRematch();
	        }
	       
	        isDoingTurn = (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN);
	       Utility.logRC("isDoing Turn:"+isDoingTurn);
	        if (isDoingTurn) {
	            updateMatch(match);
	            return;
	        }
	    }
	    
	    /**
	     * Returns true only for STATUS_OK and the deferred-operation code. Every other code shows
	     * its warning string and returns false, and the caller then stops.
	     */
	    private boolean checkStatusCode(TurnBasedMatch match, int statusCode) {
	        switch (statusCode) {
	            case GamesStatusCodes.STATUS_OK:
	                return true;
	            case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
	                // This is OK; the action is stored by Google Play Services and will
	                // be dealt with later.
	                Toast.makeText(context, "Stored action for later.  (Please remove this toast before release.)", Toast.LENGTH_SHORT).show();
	                // NOTE: This toast is for informative reasons only; please remove
	                // it from your final application.
	                return true;
	            case GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_NOT_TRUSTED_TESTER:
	                showErrorMessage(match, statusCode, R.string.status_multiplayer_error_not_trusted_tester);
	                break;
	            case GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED:
	                showErrorMessage(match, statusCode, R.string.match_error_already_rematched);
	                break;
	            case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED:
	                showErrorMessage(match, statusCode, R.string.network_error_operation_failed);
	                break;
	            case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
	                showErrorMessage(match, statusCode, R.string.client_reconnect_required);
	                break;
	            case GamesStatusCodes.STATUS_INTERNAL_ERROR:
	                showErrorMessage(match, statusCode, R.string.internal_error);
	                break;
	            case GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH:
	                showErrorMessage(match, statusCode, R.string.match_error_inactive_match);
	                break;
	            case GamesStatusCodes.STATUS_MATCH_ERROR_LOCALLY_MODIFIED:
	                showErrorMessage(match, statusCode, R.string.match_error_locally_modified);
	                break;
	            default:
	                showErrorMessage(match, statusCode, R.string.unexpected_status);
	                break;
	        }

	        return false;
	    }
	    
	    /**
	     * Only the string resource appears in the dialog; match and statusCode are not shown.
	     */
	    public void showErrorMessage(TurnBasedMatch match, int statusCode, int stringId) {
	        showWarning("Warning", context.getResources().getString(stringId));
	    }
	    
	    // Called when we are connected to the room. We're not ready to play yet! (maybe not everybody
	    // is connected yet).
	    @Override
	    public void onConnectedToRoom(Room room) {
	    	
	        // save room ID if its not initialized in onRoomCreated() so we can leave cleanly before the game starts.
	        mParticipants = room.getParticipants();
	        // Our participant id in this room, used to skip ourselves when sending and when
	        // listing scores.
	        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
              
	        // onRoomCreated may already have stored the id; a player who joined gets it here.
	        if(mRoomId==null){
	        	mRoomId = room.getRoomId();
	        } 
	      
	        Utility.logRC("Room ID: " + mRoomId);
	        Utility.logRC("My ID " + mMyId);
	       
	        Utility.logRC("<< CONNECTED TO ROOM>>");
	    }

	    // Called when we get disconnected from the room. We return to the main screen.
	    @Override
	    public void onDisconnectedFromRoom(Room room) {
	        // Clears the room id first so leaveRoom will not try to leave again, reports each
	        // participant no longer connected by display name, then returns to the start screen.
	        mRoomId = null;
	        ArrayList<Participant> participants = room.getParticipants();
	        if(participants!=null){
		       for(int index=0;index<participants.size();index++){
		    	   if(!participants.get(index).isConnectedToRoom())
		    	  multiListener.onPlayerDisconnected(participants.get(index).getDisplayName());
		       }
	        }
	        showGameError();
	    }
	    

	    // Called when room is fully connected.
	    @Override
	    public void onRoomConnected(int statusCode, Room room) {
	        // On success only the participant list and score display are refreshed; nothing here
	        // starts the game.
	        Utility.logRC("onRoomConnected(" + statusCode + ", " + room + ")");
	        if (statusCode != GamesStatusCodes.STATUS_OK) {
	            Utility.logRC("*** Error: onRoomConnected, status " + statusCode);
	            showGameError();
	            return;
	        }
	        updateRoom(room);
	    }

	    @Override
	    public void onRoomCreated(int statusCode, Room room) {
	        // On success keeps the room id so the room can be left before play begins, then shows
	        // the waiting room.
	        Utility.logRC("onRoomCreated(" + statusCode + ", " + room + ")");
	        if (statusCode != GamesStatusCodes.STATUS_OK) {
	            Utility.logRC("*** Error: onRoomCreated, status " + statusCode);
	            showGameError();
	            return;
	        }

	        // save room ID so we can leave cleanly before the game starts.
	        mRoomId = room.getRoomId();
	       
	        // show the waiting room UI
	       if(context!=null)
	        	showWaitingRoom(room,context);
	    }

	    @Override
	    public void onJoinedRoom(int statusCode, Room room) {
	        // A joined room's id is stored by onConnectedToRoom instead of here.
	        Utility.logRC("onJoinedRoom(" + statusCode + ", " + room + ")");
	        
	        if (statusCode != GamesStatusCodes.STATUS_OK) {
	            Utility.logRC("*** Error: onRoomConnected, status " + statusCode);
	            showGameError();
	            return;
	        }

	        // show the waiting room UI
	        showWaitingRoom(room,context);
	    }

	    // Called when we've successfully left the room (this happens a result of voluntarily leaving
	    // via a call to leaveRoom(). If we get disconnected, we get onDisconnectedFromRoom()).
	    @Override
	    public void onLeftRoom(int statusCode, String externalRoomId) {
	        // we have left the room; return to main screen.
	        Utility.logRC("*** listener onScreenStart called ");
	       
	        // An exception from the listener is swallowed here.
	        try{  
	        	  multiListener.onScreenStart(false);
	      }catch(Exception ex){
	      }
	    }
	    
	    @Override
	    public void onRoomConnecting(Room room) {
	        // Every peer and status change goes to updateRoom, which refreshes mParticipants and
	        // the score list.
	        updateRoom(room);
	    }

	    @Override
	    public void onRoomAutoMatching(Room room) {
	        updateRoom(room);
	        
	    }

	    @Override
	    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
	        updateRoom(room);
	    }

	    @Override
	    public void onPeerDeclined(Room room, List<String> participantIds) {
	        updateRoom(room);
	    }

	    @Override
	    public void onPeerJoined(Room room, List<String> participantIds) {
	        updateRoom(room);
	    }

	    @Override
	    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
	        updateRoom(room);
	    }

	    @Override
	    public void onPeersConnected(Room room, List<String> peers) {
	        updateRoom(room);
	    }

	    @Override
	    public void onPeersDisconnected(Room room, List<String> peers) {
	        updateRoom(room);
	    }

	    @Override
	    public void onP2PConnected(String participantId) {
	    }

	    @Override
	    public void onP2PDisconnected(String participantId) {
	    }

	    /**
	     * A null room keeps the previous participant list.
	     */
	    void updateRoom(Room room) {
	    	
	        if (room != null) {
	            mParticipants = room.getParticipants();
	        }
	        
	        if (mParticipants != null) {
	            updatePeerScoresDisplay();
	        }
	    }

	    // Called when we receive a real-time message from the network.
	    // The first byte is 'F' or 'U', indicating whether it's a final or
	    // interim score; the remaining bytes are the UTF-8 score data.
	    @Override
	    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
	       
	    	// Handles messages whose first byte is 'F' or 'U': the rest is stored as the sender's
	    	// score string and the score list is rebuilt, and an 'F' also marks the sender
	    	// finished and tells the listener. Example: bytes 'F','9','0' store "90" for the
	    	// sender and report a final score.
	    	byte[] buf = rtm.getMessageData();
	        String sender = rtm.getSenderParticipantId();
	        
	          try {
				String text = new String(buf, "UTF-8");
				Utility.logRC("Message received: "+buf.length+"\n" +text );

			} catch (Exception e) {
				Utility.logRC("Exception onrtm :"+e.getLocalizedMessage());
			}
  
	          // Messages with any other first byte are ignored.
	          if(buf[0]=='F'||buf[0]=='U')
	          {
		          try {
		        	  // A header-only message keeps the sender's earlier score.
		        	  if(buf.length>1){
		        		  Utility.logRC("buf length grt 1");
		        		  byte[] msgData= new byte[buf.length - 1];
		        		  System.arraycopy(buf, 1, msgData, 0, buf.length-1);
							
							Utility.logRC("Message received: "+msgData.length+"\n" +new String(msgData, "UTF-8") );
							
							String allmessage=new String(msgData, "UTF-8");
		     Utility.logRC("Sender Namme:"+sender+"data :"+allmessage);
				
		     // Replaces any earlier score from the same sender.
		     mParticipantScore.put(sender, allmessage);
		        	  }
		        	  else{
		        		  Utility.logRC("buf length:"+buf.length);

		        	  }
	        
						} catch (Exception e) {
							Utility.logRC("exception e1:"+e.getLocalizedMessage());

						}

		        // update the score on the screen
		        updatePeerScoresDisplay();

		        // if it's a final score, mark this participant as having finished
		        // the game
		        if (buf[0] == 'F') {
		            mFinishedParticipants.add(rtm.getSenderParticipantId());
		            multiListener.onFinalScoreRecieved(sender);
		        }
	          }
	    }
	    /**
	     * Joins the room for invId with this object as listener; join results come to
	     * onJoinedRoom, which opens the waiting room.
	     */
	    void acceptInviteToRoom(String invId) {
	    	try{
	        // accept the invitation
	        Utility.logRC("Accepting invitation: " + invId);
	      
	        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
	        
	        roomConfigBuilder.setInvitationIdToAccept(invId)
	                .setMessageReceivedListener(this)
	                .setRoomStatusUpdateListener(this);
	     
	        if(multiListener!=null){
	        	Utility.logRC("*** listener onScreenWait called ");
            	multiListener.onScreenWait();  
	        }
        keepScreenOn(context);
        	Utility.logRC("*** listener onDataReset called ");
        	multiListener.onDataReset();
    
	        Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());
	     	}
	    	catch(Exception ex){
	    		Utility.logRC("*** Exception : "+ex.getLocalizedMessage());
	    	}
	    }
	    
	    public void startGame(boolean multiplayer,String data){
	    	Utility.logRC("start Game");
	    	// Set before broadcasting because broadcastScore sends nothing while mMultiplayer is
	    	// false; data goes out as a non-final, unreliable update, and then the listener gets
	    	// onScreenStart(true).
	    	mMultiplayer = multiplayer;
	    	broadcastScore(false,false,data);
	    	Utility.logRC("start Game2");
	    	 if(multiListener!=null)
	 	    	multiListener.onScreenStart(true);
	 	       else
	 	    	   Utility.logRC("multilistener null");
	    }
	 
		    // Handle the result of the invitation inbox UI, where the player can pick an invitation
		    // to accept. We react by accepting the selected invitation, if any.
		    public void handleInvitationInboxResult(int response, Intent data) {
		        // Cancelling returns to the start screen; otherwise the invitation in the result
		        // extras is accepted.
		        if (response != Activity.RESULT_OK) {
		            Utility.logRC("*** invitation inbox UI cancelled, " + response);
		            Utility.logRC("*** listener onScreenStart called ");
		     	   multiListener.onScreenStart(false);
		            return;
		        }

		        Utility.logRC("Invitation inbox UI succeeded.");
		        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

		        acceptInviteToRoom(inv.getInvitationId());
		    }
	    
	    // Sign in to Google Play Services
	    public void signIn() {
	    	try{
	        // Setting the flag first lets onConnectionFailed start a resolution even after the
	        // automatic sign-in attempt has been used.
	        mSignInClicked = true;
	        mGoogleApiClient.connect();
	    	}
	    	catch(Exception ex){
	    		
	    	}
	    }

	    // Called with the result of the sign-in resolution; reconnects on success.
	    public void OnSuccessfullySignIn(int resultCode, int requestCode) {
	        // Both flags are reset whatever the result, so a later failure can start a new
	        // resolution; only RESULT_OK reconnects.
	        mSignInClicked = false;
	        mResolvingConnectionFailure = false;
	        if (resultCode == Activity.RESULT_OK) {
	            mGoogleApiClient.connect();
	        }
	    }
	    
	    public void signOut() {

	        // Once cleared, a later connection failure does not start a resolution unless the
	        // automatic sign-in attempt is still unused.
	        mSignInClicked = false;
	        //Disconnect from google play services
	        Games.signOut(mGoogleApiClient);
	        if (mGoogleApiClient.isConnected()) {
	            mGoogleApiClient.disconnect();
	        }
	    }
	    
        /**
         * Marks every achievement whose name equals the argument as pending and returns the last
         * matching index, or -1 when none match. Example: names ["First","Second"] with "Second"
         * marks index 1 and returns 1.
         */
        public int checkForAchievements(String achievementName){
        
        int index_of_achi_id=-1;
        for(int i=0;i<achi_name.length;i++) {
            if(achievementName.equals(achi_name[i])) {
              achi_state[i]=true; 
                index_of_achi_id=i;

 	         }
         }
         return index_of_achi_id;
         }  
       
	     @Override
	  	public void onConnected(Bundle connectionHint) {
	      	try{
			    	// Everything below, including listener registration and the Unity callback,
			    	// runs only when a current player is returned.
			    	Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
					if (p != null) {
					p.getDisplayName();
					String gender = "NA";
					String date_birth = "NA";
					String ageRange = "NA";
					try {
						   // A null Plus person skips the profile block, but location, listener
						   // registration and the Unity callback still run.
						   if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
						        Person person= Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);

							try {
								String name= person.getDisplayName();
								if(name!=null)
									if(!name.isEmpty()){
										
										// Only a non-empty display name is stored.
										AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_NAME,name);
									  }
							
							} catch (Exception ex) {
							}
							
							try{
								person.getImage().getUrl();
								person.getUrl();
							}
					catch(Exception ex){
						
					}
							try{
								String email=Plus.AccountApi.getAccountName(mGoogleApiClient);
								// An empty account name is stored as "NA"; a null one leaves the
								// stored value untouched.
								if(email!=null&&email.isEmpty()){
								AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_EMAIL,"NA");
								}
								else if(email!=null){
								AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_EMAIL,email);
								}
							}
							catch(Exception ex){
								
							}
						try{
		
							// Only the upper bound of the age range is kept; without one, "NA" is
							// saved.
							if(person.getAgeRange().hasMax())
							ageRange=String.valueOf(person.getAgeRange().getMax());
							 }
							catch(Exception ex){
								
							}
						try{
							String dob=person.getBirthday();
					if(dob!=null){
						if(!dob.isEmpty()){
						      date_birth=dob;
						}}
						}
					catch(Exception ex){
							
						}
						// Any gender code other than these three stays "NA".
						if (person.getGender() == Person.Gender.MALE) {
							gender = "male";
						} else if (person.getGender() == Person.Gender.FEMALE) {
							gender = "female";
						} else if (person.getGender() == Person.Gender.OTHER) {
							gender = "other";
						}
						// Gender, age and birth date are written on every pass through this block,
						// with "NA" for anything not found.
						AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_GENDER,gender);
								AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_AGE,ageRange);
								AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_DOB,date_birth);

						     }
						try {
							// Updates start on each connection; displayLocation stops them after
							// the first stored fix.
							startLocationUpdates();
							
						} catch (Exception ex) {
						}
						
						Utility.logRC("ON***************************** connected");
						  // Registered on every connect so invitations arriving while signed in
						  // reach onInvitationReceived.
						  Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
						  Utility.logRC("register invitation listener");
						  // Registered on every connect, so the player hears of an opponent's turn.
						  Games.TurnBasedMultiplayer.registerMatchUpdateListener(mGoogleApiClient, this);
	           		// The hint can carry an invitation or a turn-based match when the app is
	           		// opened from one.
	           		if (connectionHint != null) {
	           			  // get the invitation and the turn based match from the connection hint
	           			  Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);	           			  
	           			  Utility.logRC("get Extra invitation");
	           			  mTurnBasedMatch = connectionHint.getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);
	           			  Utility.logRC("mturnbase get extra turn based match");
	           			    if (inv != null && inv.getInvitationId() != null) {
	           			      	  Utility.logRC("real time  base connected");
	           			      	  // An invitation takes precedence: the room is joined and
	           			      	  // onGoogleConnected is not sent on this path.
	           			      	  acceptInviteToRoom(inv.getInvitationId()); 
	           			      	  return;
	           			    }           			  
		           		   if(mTurnBasedMatch!=null){
		           			   Utility.logRC("update match if match match");
		           			   updateMatch(mTurnBasedMatch);
	           			  Utility.logRC("turn base connected");
		           		   }
	                } 
					// Tells the Unity "Engine" object that the connection is up.
					UnityPlayer.UnitySendMessage("Engine", "onGoogleConnected", "1");
	        	}catch (Exception e) {
	        		Utility.logRC("exception on connected :"+e.getLocalizedMessage());
	   			e.printStackTrace();
	   		}
					}
	      	} catch(Exception ex){
	      		
	      	}
	       }  
	  
		@Override
	    public void onConnectionSuspended(int cause) {
			try{
	        // Reconnects at once, whatever the cause.
	        mGoogleApiClient.connect();
			}catch(Exception ex){
				
			}
	    }
	   @Override
	    public void onConnectionFailed(ConnectionResult result) {

			try{
	        // While a resolution is already running, further failures only notify Unity.
	        if (mResolvingConnectionFailure) {
	            // already resolving
	        	  UnityPlayer.UnitySendMessage("Engine", "onGoogleConnectionFailed", "1");

	            return;
	        }

	        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled
	        if (mSignInClicked || mAutoStartSignInFlow) {
	            // Both triggers are used up here, so another failure without a new sign-in click
	            // does not relaunch the flow.
	            mAutoStartSignInFlow = false;
	            mSignInClicked = false;

	            mResolvingConnectionFailure = true;

	            if (result.hasResolution()) {
	                try {
	                    // Its result carries RC_SIGN_IN and is meant for OnSuccessfullySignIn,
	                    // which clears mResolvingConnectionFailure.
	                    result.startResolutionForResult((Activity)context, RC_SIGN_IN);
	                } catch (IntentSender.SendIntentException e) {
	                    // There was an error with the resolution intent. Try again.
	                    mGoogleApiClient.connect();
	                    mResolvingConnectionFailure = false;
	                }
	            }
	            else {
	                // With no resolution available, the flag is reset and nothing more is tried.
	                mResolvingConnectionFailure = false;
	            }
	        }
		}catch(Exception ex){
			
		}
	    }

	    public void unlockAchievement(int achievement, String leaderboard) {
	        
	    	// achievement is an index into achi_id, such as the value returned by
	    	// checkForAchievements; signed out, nothing is sent.
	    	if (isLogin())
	            Games.Achievements.unlock(mGoogleApiClient, achi_id[achievement]);
	    }

 public void unlockIncrementalAchievement(int achievement, int steps) {
	        
	    	// Adds steps to the incremental achievement at that index, only while signed in.
	    	if (isLogin())
	        Games.Achievements.increment(mGoogleApiClient, achi_id[achievement], steps);
	    }
	    
	    // Show Achievements

	    public void showAchievements() {
	    	        
	        try {
	            if (isLogin())
	            	((Activity)context).startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
	        } catch (Exception e) {
	        }
	    }
	    
	    
    // Each entry: name##incremental##currentSteps##totalSteps##unlocked##description
    public String[] loadAchievements() {
    	    // Blocks for up to 60 seconds, so it must be called off the UI thread; each result is
    	    // one "name##incremental##current##total##unlocked##description" string. Example: an
    	    // incremental achievement at 3 of 10 steps, locked, gives
    	    // "Name##1##3##10##0##Description".
    	    Achievements.LoadAchievementsResult r = Games.Achievements.load(mGoogleApiClient,false).await(60, TimeUnit.SECONDS);

    	    if (r.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
    	        AchievementBuffer buffer = r.getAchievements();
    	        int bufferSize = buffer.getCount();
    	        String[] achiData = new String[bufferSize];
    	        for (int i = 0; i < bufferSize; i++) {
		         	Achievement ach = buffer.get(i);
		         	StringBuilder achi_data=new StringBuilder();
		         	achi_data.append(ach.getName()+"##");
		         	final boolean incremental = (ach.getType() == Achievement.TYPE_INCREMENTAL);
		       	 	if(incremental)
		         	achi_data.append("1##");
		       	 	else
		       	 	achi_data.append("0##");
		         	
		       	 	// Standard achievements report 0 for both step counts.
		       	 	if(incremental)
		         	achi_data.append(ach.getCurrentSteps()+"##"+ach.getTotalSteps()+"##");
		       	 	else
		       	 		achi_data.append("0##0##");
		         	if(ach.getState()==Achievement.STATE_UNLOCKED)
		         	 achi_data.append("1");
		         	else
		         	 achi_data.append("0");
		         		 
		         	achi_data.append("##");
		            achi_data.append(ach.getDescription());

		         	achiData[i]=achi_data.toString();
    	        }
    	        // The buffer and result are released before returning, so only the built strings
    	        // remain.
    	        buffer.close();
    	        r.release();
    	        return achiData;
    	    }
    	    else
    	    	{
    	        r.release();
    	        // A failed load returns null, not an empty array.
    	        return null;}
    	}

    public void loadGameState(final Activity ctx,final String key) {
    	try{
    	 // Runs on Unity's UI thread with a fresh GameState; when signed in, the snapshot for key
    	 // is loaded and its state string goes to Unity's onLoadGame, otherwise a toast reports
    	 // that there is no connection.
    	 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
             public void run() {
    		gamestate =new GameState();
    		// Sign-in is checked when the runnable runs, not when the call is made.
    		if(isLogin()){
    		gamestate.loadFromSnapshot(ctx,mGoogleApiClient,key,new GameState.GameLoadListener() {
	           			
							@Override
							public void onGameLoadListener(String newState) {
								Utility.logEC("************************************"+key);
								UnityPlayer.UnitySendMessage("Engine", "onLoadGame", newState);
							}
						});
    		}
    		else{
        		Toast.makeText(ctx, "Not Connected to server", Toast.LENGTH_LONG).show();
	           }
    		
             }});
    	}catch(Exception ex){
    		
    	}
}
    public void saveGameState(final Activity ctx,final String title,final String mPlayerScore,final Bitmap bitmap,final String key) {
    	try{
   	 // Runs on Unity's UI thread; when signed in, it writes mPlayerScore's bytes with title,
   	 // bitmap and key to a snapshot, then sends "Saved" to Unity's onSaved.
   	 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
   	    gamestate=new GameState();
   	    if(isLogin()){
   	    	
   	    	Utility.logEC(title+"^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^"+mPlayerScore);
   	    	gamestate.writeSnapshot(ctx,mGoogleApiClient, title,mPlayerScore.getBytes(),bitmap,key, new GameState.GameSavedListener() {
					
				@Override
				public void onGameSavedListener() {
					Utility.logEC("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^"+title);
					UnityPlayer.UnitySendMessage("Engine", "onSaved", "Saved");
				}
			});
   	    }
   	    else{
       		Toast.makeText(ctx, "Not Connected to server", Toast.LENGTH_LONG).show();
           }
          }
   	 });
    	}catch(Exception ex){
    		
    	}
   	}
 // Show Leaderboards

        public void showLeaderboard() {
                // Shows every leaderboard, only while signed in.
                if (isLogin()) {
                    ((Activity)context).startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);

                }
        }

        /**
         * Takes the service id of the board, not the name label used by submitScoreOnGBoard.
         */
        public void showLeaderboard(String leaderboardID) {
                if (isLogin()) {
                    ((Activity)context).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardID), RC_UNUSED);

                }
        }

 // submitScoreOnGBoard
        
        public void submitScoreOnGBoard(int score,String leaderboard_name_label,Context ctx) {
        	        
            // The score is held in the outbox and submitted to the first leaderboard whose name
            // matches the label; afterwards the score is -1, so a repeated name gets no second
            // submission, and a negative score is never sent. With no match, the score stays
            // pending.
            mOutbox.score = score;
            for(int index=0;index<leaderboard_name.length;index++){
              if(leaderboard_name[index].equals(leaderboard_name_label) && mOutbox.score >= 0){
                  Games.Leaderboards.submitScore(mGoogleApiClient,leaderboard_id[index], mOutbox.score);
                  mOutbox.score = -1;
              }
            }
       
            mOutbox.saveLocal(ctx);
        }
        
        /**
         * While signed in, unlocks each marked achievement and clears its mark; signed out, the
         * marks stay for a later push.
         */
        void push_Plugin_Accomplishment(Context cntxt) {
            if (isLogin()) {
                for (int i = 0; i < achi_state.length; i++) {
                    if (achi_state[i]) {
                        Games.Achievements.unlock(mGoogleApiClient,achi_id[i]);
                        achi_state[i] = false;
                    }
                }

                mOutbox.saveLocal(cntxt);
            } else {
               
                mOutbox.saveLocal(cntxt);
            }
        }
        void push_increment_Plugin_Accomplishment(int count,Context cntxt) {
            if (isLogin()) {
                for (int i = 0; i < achi_state.length; i++) {
                    if (achi_state[i]) {
                    	try{
                        // Each marked achievement gets the same count; a failed increment still
                        // has its mark cleared, so those steps are not retried.
                        Games.Achievements.increment(mGoogleApiClient,achi_id[i],count);
                        }
                    	catch(Exception ex){
                    	}
                    	achi_state[i] = false;
                    }
                }

                mOutbox.saveLocal(cntxt);
            } else {
                mOutbox.saveLocal(cntxt);
            }
        }

        
        /**
         * Marks the named achievement, then pushes all marked ones, so marks left from a
         * signed-out attempt are sent too.
         */
        public void CallUnlockAchievement(String AchievementName,Context cntxt){
        try{
        if(checkForAchievements(AchievementName)!=-1){
            push_Plugin_Accomplishment(cntxt);
           }
        }
        catch(Exception ex){
        	
        }
    } public void CallUnlockIncrementalAchievements(String AchievementName,int count,Context cntxt){
        // Marks the named achievement, then increments every marked one by count.
        try{
        if(checkForAchievements(AchievementName)!=-1){
            push_increment_Plugin_Accomplishment(count,cntxt);
           }
        }
        catch(Exception ex){
        	
        }
    }

        // Loads the achievement and leaderboard ids/names from the app's resource arrays.
        class AccomplishmentsOutbox {
        	/**
        	 * -1 means no score is pending; submitScoreOnGBoard resets it to this after a submit.
        	 */
        	int score = -1;
        	
        	int mBoredSteps = 0;

        	public AccomplishmentsOutbox(Context cntx){
        		// Arrays are looked up by resource name at runtime; getIdentifier returns 0 for an
        		// absent name, and the matching field is then left null.
        		int ach_id_arr_id=cntx.getResources().getIdentifier("achievement_id_array", "array", cntx.getPackageName());
        		int ach_score_arr_id=cntx.getResources().getIdentifier("achievement_score_array", "array", cntx.getPackageName());
        		int ach_name_arr_id=cntx.getResources().getIdentifier("achievement_name_array", "array", cntx.getPackageName());
        		int leaderboard_id_arr_id=cntx.getResources().getIdentifier("leaderboard_id_array", "array", cntx.getPackageName());
        		int leaderboard_name_arr_id=cntx.getResources().getIdentifier("leaderboard_name_array", "array", cntx.getPackageName());

        		
                if(ach_id_arr_id!=0){
        		achi_id=cntx.getResources().getStringArray(ach_id_arr_id);
                
                }
        		if(ach_name_arr_id!=0){
        		achi_name=cntx.getResources().getStringArray(ach_name_arr_id);
                }
                
        		if(leaderboard_id_arr_id!=0){
        		leaderboard_id=cntx.getResources().getStringArray(leaderboard_id_arr_id);
                }
        		if(leaderboard_name_arr_id!=0){
        		leaderboard_name=cntx.getResources().getStringArray(leaderboard_name_arr_id);
                }
        		if(ach_score_arr_id!=0){
        		achi_limit_score=cntx.getResources().getIntArray(ach_score_arr_id);
                }
                // Sized to match achi_id, and only created when ids were loaded.
                if(achi_id!=null)
                achi_state=new boolean[achi_id.length];
        	}
        		
	        public void loadLocal(Context ctx) {
	                }

	        // Empty when no score is pending and no achievement is flagged.
	        boolean isEmpty() {
	            // Walks achi_state, which exists only when the id array was found.
	            boolean empty = score < 0;
	            for (boolean state : achi_state) {
	                empty = empty && !state;
	            }
	            return empty;
	        }
	
	        public void saveLocal(Context ctx) {
	        
	        }
        }

/**
 * Turn-based callbacks into the game; this class calls only onStartGameUi and
 * onInvitationRecieved.
 */
interface TurnBaseListener { 
                public void onShowWaiting();
                public void onStartGameUi(String turnData);
                public void onStartScreen();
                public void onInvitationRecieved(String playername);
             }
/**
 * Real-time callbacks into the game: screen changes, score arrays from updatePeerScoresDisplay,
 * invitations, final scores and names of disconnected players.
 */
interface MultiplayerListener { 
    public void onInvitationRecieved(String mIncomingInviteId);
    public void onScreenStart(boolean start);
    public void onUpdateData(String[] participantsData);
    public void onDataReset();
    public void onScreenWait();
    public void onInvitationRemoved();
    public void onFinalScoreRecieved(String senderId);
    public void onPlayerDisconnected(String playerName);
 
 }
    }
