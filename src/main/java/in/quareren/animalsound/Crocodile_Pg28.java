/*
 * Shows the crocodile page: a full-screen image that slides in and plays the animal's sound when
 * tapped, plus buttons and swipes that open the chicken page, the hippo page or the gallery, and
 * an exit dialog. onCreate wires these controls and starts loading an interstitial ad. That ad's
 * listener opens the hippo page when the ad is closed and ends the process if the user leaves the
 * app through the ad. onStart plays the spoken name each time the page becomes visible. Both
 * sounds go through the shared mPlayer field, and each player releases itself when playback ends.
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

public class Crocodile_Pg28 extends AppCompatActivity {
    /**
     * Ad unit id used both to initialise the ads SDK and to set the unit of the interstitial
     * created below.
     */
    String MyInterAd = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd mInterstitialAd;
    Bitmap bitimg;
    /**
     * Holds only the most recently created player, because onStart and every image tap overwrite
     * it. Each player is released by its own completion listener, so this field can still point to
     * a released player.
     */
    MediaPlayer mPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both value and mask turns fullscreen on and leaves every
        // other window flag unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crocodile_pg28);


        // The SDK is initialised before the interstitial is built and its request is sent.
        MobileAds.initialize(this,MyInterAd);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(MyInterAd);

        // Loading is asynchronous. Results are delivered to the AdListener attached further down
        // in this method.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        Button btnleft = findViewById(R.id.btnleft);
        btnleft.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // Pages are opened by an intent action string rather than by a class, so
                // startActivity only succeeds if some activity is declared with this exact action.
                startActivity(new Intent("in.quareren.animalsound.Chicken_Pg27"));
            }

        });

        Button btnright = findViewById(R.id.btnright);
        btnright.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {

                startActivity(new Intent("in.quareren.animalsound.Hippo_Pg29"));

            }

        });

        final ImageView crocodileimg = findViewById(R.id.imgCrocodile);

        final BitmapFactory.Options options = new BitmapFactory.Options();

        int REQUIRED_WIDTH = 0;
        int REQUIRED_HEIGHT = 0;
        String MIME_TYPE = null;

        // read only the image dimensions, without decoding the pixels
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, no pixels are decoded and the returned bitmap is null. Only
        // outWidth, outHeight and outMimeType are filled in, which is why the result is discarded.
        BitmapFactory.decodeResource(this.getResources(), R.drawable.crocodile, options);

        REQUIRED_HEIGHT = options.outHeight;
        REQUIRED_WIDTH = options.outWidth;
        MIME_TYPE = options.outMimeType;

        // The target size is the drawable's own size, passed width first. For example, an 800x600
        // image gives REQUIRED_WIDTH 800 and REQUIRED_HEIGHT 600.
        crocodileimg.setImageBitmap(BitImage.decodeSampledBitmapFromResource(this.getResources(), R.drawable.crocodile, REQUIRED_WIDTH, REQUIRED_HEIGHT));

            /* Set OnClickListener for ImageView */
        crocodileimg.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                // The slide-in animation runs on the image at 1000 ms per run, starting at the
                // same moment as the sound below.
                YoYo.with(Techniques.SlideInLeft)
                        .duration(1000)
                        .repeat(1)
                        .playOn(crocodileimg);

                // A fresh player is created on every tap, so quick repeated taps start several
                // players that can overlap, each freed when it finishes.
                mPlayer = MediaPlayer.create(Crocodile_Pg28.this,R.raw.crocodile);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing in onCompletion frees the player's native resources as soon as
                        // playback ends.
                        mp.release();
                    }
                });
            }

        });

        Button exitbutton = findViewById(R.id.btnexit);
        exitbutton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(Crocodile_Pg28.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Animals Sound")
                        .setMessage("Are you sure you want to Exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Moves the task behind other apps, then kills this process and
                                // exits the VM with status 1.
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

        // When the interstitial is closed, the hippo page opens. When the user leaves the app
        // through the ad, the process ends. Load, failure and open events do nothing.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {

                startActivity(new Intent("in.quareren.animalsound.Hippo_Pg29"));

            }

            @Override
            public void onAdLeftApplication() {
                // Uses the same shutdown sequence as the exit dialog's Yes button.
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


        crocodileimg.setOnTouchListener(new OnSwipeTouchListener(Crocodile_Pg28.this){
            @Override
            public void onSwipeRight() {

                startActivity(new Intent("in.quareren.animalsound.Chicken_Pg27"));

                // Only the right swipe overrides the transition, sliding in from the left so the
                // move looks like paging backwards.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }

            @Override
            public void onSwipeLeft() {

                startActivity(new Intent("in.quareren.animalsound.Hippo_Pg29"));

            }


            @Override
            public void onSwipeTop() {

                startActivity(new Intent("in.quareren.animalsound.GalleryView"));

            }

            // Downward swipes are deliberately ignored.
            @Override
            public void onSwipeBottom() {
            }

        });


    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on first display and again on every return from another page, so the spoken
        // name replays each time. The player starts before its completion listener is attached.
        mPlayer = MediaPlayer.create(this,R.raw.crocodile_pronoun);
        mPlayer.start();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

    }


}
