/*
 * Hosts the libGDX Zuma game in a full-screen Android activity, places a banner ad at the top
 * left, and serves the game's platform requests through the ActionResolver interface. Each
 * ActionResolver call from the game only posts a message code to the handler, so dialogs, intents
 * and view changes run later in handleMessage on the looper of the thread that built the activity.
 * Remote config values read through MobclickAgent set the ad unit id and whether the banner shows.
 * When Back is pressed on the game's main screen, the stored first-run status and a filtered list
 * of promoted apps decide what happens next: a review prompt, a promotion dialog with download
 * choices, or the default back behaviour.
 */
package com.TeltaNex.Zuma;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Tian.LibgdxTool.TA_Log;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.comm.zuma.ZumaGame;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.tool.ActionResolver;
import com.tool.Settings;
import com.umeng.analytics.MobclickAgent;
import com.woload.ad.edndialog.AdListActivity;
import com.woload.ad.edndialog.EndDialog;
import com.woload.ad.edndialog.EndDialogListener;
import com.woload.ad.model.ApplicationMsg;
import com.woload.ad.model.PushModel;
import com.woload.ad.model.TeltanexPre;
import com.woload.ad.service.DownloadService;
import com.woload.ad.util.Const;
import com.woload.ad.util.ManagetUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AndroidApplication implements ActionResolver
{
	private ZumaGame game;
    private AdView adView;
    private View gameView;
    
    /**
     * Promoted apps worth offering on exit, rebuilt by initData from the stored push message minus
     * packages recorded as installed, and read by showEndDialog.
     */
    private List<PushModel> pushList = new ArrayList<PushModel>();
    private TeltanexPre preferences;
    
    /**
     * Id passed back by the end dialog's onDown, reused by netutralListener when the user asks to
     * download again.
     */
    private int notifyction_id;
    
    private PushModel pushModel;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    MobclickAgent.updateOnlineConfig(this);
	    preferences = TeltanexPre.getInstance(this);
	    // initData reads preferences, so it has to come after getInstance.
	    initData();
	    AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	    // false keeps the OpenGL ES 2.0 renderer.
	    cfg.useGL30 = false;
		
	    game = new ZumaGame( true, MainActivity.this );
	    // The game is wrapped into a view here and then added to the layout beneath the banner.
	    gameView = initializeForView(game,cfg);
	    
	    //---------add banner---------
        RelativeLayout layout = new RelativeLayout(this);
        // requestWindowFeature must be called before setContentView further down, or Android
        // throws.
        this.requestWindowFeature((Window.FEATURE_NO_TITLE));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        layout.addView(gameView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                  RelativeLayout.LayoutParams.WRAP_CONTENT,
                                  RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.game_paddingleft);
        // Remote config value "admob_id". When it is empty or missing, the fixed id is used
        // instead.
        String admobid = MobclickAgent.getConfigParams(this, "admob_id");
        if(TextUtils.isEmpty(admobid)){
        	admobid = "YOUR_ADMOB_PUBLISHER_ID"; 
        }
        adView = new AdView(this,AdSize.BANNER,admobid);
        AdRequest addAdRequest = new AdRequest();
        adView.loadAd(addAdRequest);
        layout.addView(adView,params);
        setContentView(layout);
        
        // Only a non-empty value changes visibility here ("yes" shows, anything else hides). An
        // empty value leaves the banner's default visibility, unlike SHOW_ADS, which then forces
        // it visible.
        String showAD = MobclickAgent.getConfigParams(this, "showad");
        if(!TextUtils.isEmpty(showAD)){
			if("yes".equals(showAD)){
				adView.setVisibility(View.VISIBLE);
			} else {
				adView.setVisibility(View.GONE);
			}
		}
        ald.showChaping(this);  
	}
	
	private void initData(){
		// Cleared first because both onCreate and every showEndDialog call refill the list, and
		// without clearing entries would pile up.
		pushList.clear();
		ApplicationMsg pushMsg = preferences.getPushMessage();
		if(pushMsg != null){
			List<PushModel> deafaultList = pushMsg.getWallpaperModelList();
			List<String> InstalledList = preferences.getInstalledList();
			// Example: stored models for packages a, b, c with installed list [b] leave pushList
			// holding a and c.
			for(int i=0;i<deafaultList.size();i++){
				if(!InstalledList.contains(deafaultList.get(i).getWallpaperPackageName())){
					pushList.add(deafaultList.get(i));
				}
			}
		}
	}
	
	@Override
    protected void onPause() {   
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {   
        MobclickAgent.onResume(this);
        super.onResume();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			// The end dialog only opens from the main screen, but game.back() runs in every case.
			if(game.isMain()){
				showEndDialog();
			}
			game.back();
			return false;
		}
		return false;
	}
	
    
    /**
     * Message codes for the handler. Each ActionResolver method sends exactly one of them, and
     * REVIEW is sent by leaderboard().
     */
    final private int SHOW_ADS = 1;
    final private int HIDE_ADS = 0;
    final private int NOT_SUPPORT = 2;
    final private int SHARE = 4;
    final private int COMMENT = 9;
    final private int REVIEW = 10000;
    final private int MORE1 = 5  ;
    /**
     * Created as an instance field, so it binds to the looper of the thread that constructs the
     * activity. Work posted from ActionResolver calls runs there, whichever thread made the call.
     */
    protected Handler handler =new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	switch(msg.what){
	        	case SHOW_ADS:
        			// Empty config shows the banner, "yes" shows it, and any other value hides it.
        			String showAD = MobclickAgent.getConfigParams(MainActivity.this, "showad");
        			if(!TextUtils.isEmpty(showAD)){
            			if("yes".equals(showAD)){
            				adView.setVisibility(View.VISIBLE);
            			} else {
            				adView.setVisibility(View.GONE);
            			}
            		}
        			else{
        				adView.setVisibility(View.VISIBLE);
        			}
            		
	        		break;
	        	case HIDE_ADS:
	        		adView.setVisibility(View.GONE);
	        		break;
	        	case NOT_SUPPORT:
	        		Toast.makeText(MainActivity.this, "Open soon.", Toast.LENGTH_SHORT).show();
	        		break;
	        	case SHARE:
	        		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        		shareIntent.setType("text/plain");
	        		shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Check out " + getString(R.string.app_name) + " - The temple of zuma.");
	        		// The share text is HTML with a market link to this app's own package.
	        		shareIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml("<a href='market://details?id="+getPackageName()+"'>"+getString(R.string.app_name)+"</a>"));
	        		startActivity(shareIntent);
	        		break;
	        	case MORE1:
	        		moreGame();
	        		break;
	        	case COMMENT:
	        		new AlertDialog.Builder(MainActivity.this).setMessage(R.string.add_point)
	        			.setNegativeButton(R.string.comment, new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Calls conmmentOK and adds 2500 gold as soon as the button is
								// tapped, before the store page opens.
								Settings.inst().conmmentOK();
	        		    		Settings.inst().addGold(2500);
								Uri uri = Uri.parse("market://details?id=" + getPackageName());
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
								dialog.cancel();
							}
						})
						.setNeutralButton("Next Time", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
							}
						}).show();
		        		break;
	        	case REVIEW:
	        		 showVoteDialog();
		        	break;
	        	}
	        }
	  };
	  
	@Override
	public void showAd() {
		 handler.sendEmptyMessage(SHOW_ADS);
	}

	@Override
	public void hideAd() {
		handler.sendEmptyMessage(HIDE_ADS);
	}

	@Override
	public void notSupport() {
		handler.sendEmptyMessage(NOT_SUPPORT);
	}

	@Override
	public void share() {
		handler.sendEmptyMessage(SHARE); 
	}

	@Override
	public void more1() {
		handler.sendEmptyMessage(MORE1);
	}
	
	@Override
	public void comment() {
		handler.sendEmptyMessage(COMMENT);
	}
	
	@Override
	public void leaderboard() {
		handler.sendEmptyMessage(REVIEW); 
	}
	
	@Override
	protected void onDestroy() {
		// The ad view is destroyed before super.onDestroy. The whole process is then killed, so
		// nothing in it outlives the activity.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Cancelling with Back or an outside tap resumes the game. "No" does nothing and does not
	 * resume. "Ok" opens this app's store page.
	 */
	private void showVoteDialog(){
        new AlertDialog.Builder(this)
        .setTitle("Review")
        .setMessage("If you like this game,beg for a 5 stars review!")
        .setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
				game.resume();
				TA_Log.logError("中了");
			}
        	
        })
        .setNegativeButton("No",new DialogInterface.OnClickListener()
		{
         public void onClick(DialogInterface dialog, int whichButton)
         {
         }
        })
        .setPositiveButton("Ok",new DialogInterface.OnClickListener()
		{
         public void onClick(DialogInterface dialog, int whichButton)
         {
        	 Uri uri = Uri.parse("market://details?id=" + getPackageName());
        	 Intent it = new Intent(Intent.ACTION_VIEW, uri);
        	 startActivity(it);
         }
        })
        .show();
	}
	
	/**
	 * Exit prompt shown on first run. "No,Exit" runs the same shutdown steps as End. "Ok Sure"
	 * opens the store page and then calls End. Cancelling resumes the game.
	 */
	private void showVoteDialog2(){
        new AlertDialog.Builder(this)
        .setTitle("Exit")
        .setMessage("If you like this game,beg for a 5 stars review!")
        .setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				game.resume();
				TA_Log.logError("中了");
			}
        	
        })
        .setNegativeButton("No,Exit",new DialogInterface.OnClickListener()
		{
         public void onClick(DialogInterface dialog, int whichButton)
         {
        	 preferences.saveFristStatus(false);
        	 Gdx.app.exit();
        	 MainActivity.this.finish();
        	 System.exit(0);
         }
        })
        .setPositiveButton("Ok Sure",new DialogInterface.OnClickListener()
		{
         public void onClick(DialogInterface dialog, int whichButton)
         {
        	 Uri uri = Uri.parse("market://details?id=" + getPackageName());
        	 Intent it = new Intent(Intent.ACTION_VIEW, uri);
        	 startActivity(it);
        	 End();
         }
        })
        .show();
	}
	
	protected void showEndDialog(){
		initData();
		// The checks run in order: first run gives the exit prompt; otherwise an empty pushList
		// gives the default back behaviour; otherwise the promotion dialog appears.
		if(preferences.isFirstRun()) {
			showVoteDialog2();
		}
		else if(pushList==null || pushList.size()==0) {
			super.onBackPressed();
		} else {
			// DownloadService is started before the dialog is shown, ahead of any download the
			// dialog may request.
			Intent intent = new Intent(this, DownloadService.class);
			startService(intent);
			final EndDialog dialog = new EndDialog(this,pushList);
			dialog.setOnClickListener(new EndDialogListener() {
				@Override
				public void onYesClick() {
					dialog.dismiss();
					// End is posted through runOnUiThread so the shutdown runs on the UI thread.
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							End();
						}
					});
				}

				@Override
				public void onNoClick() {
					dialog.dismiss();
				}

				@Override
				public void onMoreClick() {
					// AdListActivity is opened with the "fromRuiEnd" extra set to true, and the
					// app then shuts down right after launching it.
					Intent i = new Intent(MainActivity.this,AdListActivity.class);
					i.putExtra("fromRuiEnd", true);
					startActivity(i);
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							End();
						}
					});
				}

				@Override
				public void onDown(int id, PushModel pm) {
					// Kept in fields so a later "Download it again!" click can reuse the same id
					// through netutralListener.
					notifyction_id = id;
					pushModel = pm;
					downloadAPK(pushModel);
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					game.resume();
				}
			});
			dialog.show();
		}
	}
	
	private void downloadAPK(final PushModel wallpaperModel) {
		try {
			// If the Play Store package exists, the app's store page opens. Otherwise a server
			// download happens only when Const.isDownOnServer is set, the URL is non-empty and
			// DownloadService.download is empty. If none of these hold, nothing happens.
			if(checkAPP("com.android.vending")){
				Activity mContext = MainActivity.this;
				DownloadService.downGooglePlayFile(mContext, "market://details?id=" + wallpaperModel.getWallpaperPackageName());
			} else if (Const.isDownOnServer && !TextUtils.isEmpty(wallpaperModel.getWallpaperServerDownloadURL())
					&& DownloadService.download.size() == 0) {
				// An APK of the same name already in Const.DOWNLOAD_PATH brings up a choice to
				// cancel, download again, or install.
				if (ManagetUtil.findFiles(Const.DOWNLOAD_PATH, wallpaperModel.getWallpaperPackageName() + ".apk")) {
					Dialog dialog = ManagetUtil.createNormalDialog(this, "", "The application has been downloaded!", 
							"Cancle", new cancelListener(), 
							"Download it again!", new netutralListener(wallpaperModel),
							"Install", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ManagetUtil.installedAPK(MainActivity.this, wallpaperModel.getWallpaperPackageName() + ".apk");
						}
					});
					dialog.show();
				} else {
					DownloadService.downNewFile(notifyction_id, wallpaperModel);
				}
			}
		} catch (Exception e) {
			// Any exception from either path ends in a toast and a printed stack trace instead of
			// propagating.
			Toast.makeText(this, "Download fails, please check back later!", 1500).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the package manager resolves the name. A null or empty name returns
	 * false without any lookup. GET_UNINSTALLED_PACKAGES also matches packages that were removed
	 * but kept their data.
	 */
	public boolean checkAPP(String packageName) {
		boolean isExist = false;
		if(packageName != null && !"".equals(packageName)){
			try {
				getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
				isExist = true;
			} catch (PackageManager.NameNotFoundException e) {	isExist = false; }
		}
		return isExist;
	}
	
	/**
	 * Saves false through saveFristStatus, then exits the libGDX app, finishes the activity and
	 * ends the JVM, in that order.
	 */
	private void End(){
    	preferences.saveFristStatus(false);
    	Gdx.app.exit();
    	finish();
    	System.exit(0);
    }
	
	public void moreGame(){
		Intent intent = new Intent(this, AdListActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Dismisses the dialog only, leaving the existing APK untouched.
	 */
	class cancelListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Holds the model chosen in downloadAPK. The notifyction_id field is read when the button is
	 * clicked, not when the listener is built.
	 */
	class netutralListener implements DialogInterface.OnClickListener {
		PushModel pushModel;
		public netutralListener(PushModel pushModel) {
			this.pushModel = pushModel;
		}
		public void onClick(DialogInterface dialog, int which) {
			DownloadService.downNewFile(notifyction_id, pushModel);
		}
	}
}
