/*
 * Shows the dog page: a full-screen image that rolls in and barks when tapped, navigation to the
 * duck page, the camel page or the gallery, and an exit dialog. Moving forward to the camel page,
 * by button or by left swipe, goes through a gate. If the interstitial requested in onCreate has
 * finished loading, it is shown, and its onAdClosed callback opens the camel page. Otherwise the
 * camel page opens at once. onStart plays the spoken name whenever the page becomes visible. The
 * tap sound and the name share the mPlayer field, and each player releases itself on completion.
 */
package in.quareren.animalsound;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Dog_Pg16 extends AppCompatActivity {
    /**
     * Ad unit id passed both to MobileAds.initialize and to the interstitial's setAdUnitId.
     */
    String MyInterAd = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd mInterstitialAd;
    Bitmap bitimg;
    /**
     * Overwritten by onStart and by every image tap. Players are released by their completion
     * listeners, not through this field, so it may refer to a released player.
     */
    MediaPlayer mPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using FLAG_FULLSCREEN as both flag and mask enables fullscreen without changing any
        // other window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dog_pg16);


        MobileAds.initialize(this,MyInterAd);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(MyInterAd);

        // This is the only ad request in this class. Until it completes, isLoaded returns false
        // and the forward actions skip the ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        Button btnleft = findViewById(R.id.btnleft);
        btnleft.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // The target activity is resolved by its action string, so it must be declared
                // with exactly this action.
                startActivity(new Intent("in.quareren.animalsound.Duck_Pg15"));
            }

        });

        Button btnright = findViewById(R.id.btnright);
        btnright.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {

                // show the interstitial first if it is ready; onAdClosed then moves on
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    // The ad was not ready, so the page is advanced directly. Otherwise onAdClosed
                    // would be the only route forward.
                    startActivity(new Intent("in.quareren.animalsound.Camel_Pg17"));
                }

            }

        });

        final ImageView dogimg = findViewById(R.id.imgDog);

        final BitmapFactory.Options options = new BitmapFactory.Options();

        int REQUIRED_WIDTH = 0;
        int REQUIRED_HEIGHT = 0;
        String MIME_TYPE = null;

        // read only the image dimensions, without decoding the pixels
        options.inJustDecodeBounds = true;

        // Because inJustDecodeBounds is true, this call returns null and only fills outWidth,
        // outHeight and outMimeType, so the return value is not kept.
        BitmapFactory.decodeResource(this.getResources(), R.drawable.dog, options);

        REQUIRED_HEIGHT = options.outHeight;
        REQUIRED_WIDTH = options.outWidth;
        MIME_TYPE = options.outMimeType;

        // The requested size equals the drawable's natural size, width then height. For example, a
        // 1024x768 dog image requests 1024 by 768.
        dogimg.setImageBitmap(BitImage.decodeSampledBitmapFromResource(this.getResources(), R.drawable.dog, REQUIRED_WIDTH, REQUIRED_HEIGHT));

            /* Set OnClickListener for ImageView */
        dogimg.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                // The roll-in animation plays on the image at 1000 ms per run, while the bark
                // starts at the same time.
                YoYo.with(Techniques.RollIn)
                        .duration(1000)
                        .repeat(1)
                        .playOn(dogimg);

                // Each tap creates its own player, so several taps in a row give several
                // overlapping barks, each released when it ends.
                mPlayer = MediaPlayer.create(Dog_Pg16.this,R.raw.dog);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Frees the finished player's native resources.
                        mp.release();
                    }
                });
            }

        });

        Button exitbutton = findViewById(R.id.btnexit);
        exitbutton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(Dog_Pg16.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Animals Sound")
                        .setMessage("Are you sure you want to Exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the task to the back, then kills this process and calls
                                // System.exit(1).
                                moveTaskToBack(true);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }


        });

        Button btngrid = findViewById(R.id.btngrid);
        btngrid.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent("in.quareren.animalsound.GalleryView"));
            }
        });

        // onAdClosed is where the forward navigation resumes after the interstitial has been shown
        // by the button or the left swipe. Leaving the app through the ad ends the process.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {

                startActivity(new Intent("in.quareren.animalsound.Camel_Pg17"));

            }

            @Override
            public void onAdLeftApplication() {
                // Same shutdown steps as the exit dialog's Yes button.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

        });


        dogimg.setOnTouchListener(new OnSwipeTouchListener(Dog_Pg16.this){
            @Override
            public void onSwipeRight() {

                startActivity(new Intent("in.quareren.animalsound.Duck_Pg15"));

                // Only the backward swipe overrides the transition, using the slide-in-from-left
                // pair.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }

            @Override
            public void onSwipeLeft() {

                // Uses the same gate as the right button: show the ready interstitial and let
                // onAdClosed open the camel page, or open it directly when no ad is loaded.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    startActivity(new Intent("in.quareren.animalsound.Camel_Pg17"));
                }

            }


            @Override
            public void onSwipeTop() {

                startActivity(new Intent("in.quareren.animalsound.GalleryView"));

            }

            // Swiping down has no effect.
            @Override
            public void onSwipeBottom() {
            }

        });


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on first display and on every return to this page, so the spoken name replays each
        // time. The player is started before its completion listener is attached.
        mPlayer = MediaPlayer.create(this,R.raw.dog_pronoun);
        mPlayer.start();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

    }


}
