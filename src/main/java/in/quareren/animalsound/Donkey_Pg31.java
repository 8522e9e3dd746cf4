/*
 * Shows the donkey page: a full-screen image that slides in and brays when tapped, a banner ad,
 * buttons and swipes to the mouse page, the otter page or the gallery, and an exit dialog.
 * onCreate loads the banner and attaches every listener. Forward navigation opens the otter page
 * directly, with no ad in between. onStart plays the spoken name each time the page becomes
 * visible. The tap sound and the name share the mPlayer field, and each player releases itself
 * when playback completes.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Donkey_Pg31 extends AppCompatActivity {
    private AdView mAdView;
    /**
     * Id passed only to MobileAds.initialize. The banner's own unit is not set in this class.
     */
    String MyAdId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    Bitmap bitimg;

    /**
     * Replaced by onStart and by each image tap. Each player frees itself on completion, so this
     * reference can be stale.
     */
    MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate here. Passing FLAG_FULLSCREEN as both value
        // and mask changes only that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donkey_pg31);


        MobileAds.initialize(this,MyAdId);
        mAdView = findViewById(R.id.adView);
        // The banner view comes from the inflated layout, so setContentView must run before
        // findViewById, or mAdView would be null.
        mAdView.loadAd(new AdRequest.Builder().build());


        Button btnleft = findViewById(R.id.btnleft);
        btnleft.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // The page is opened by action string, so an activity must be declared with this
                // exact action for startActivity to resolve it.
                startActivity(new Intent("in.quareren.animalsound.Mouse_Pg30"));
            }

        });

        Button btnright = findViewById(R.id.btnright);
        btnright.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                startActivity(new Intent("in.quareren.animalsound.Otter_Pg32"));
            }

        });

        final ImageView donkeyimg = findViewById(R.id.imgDonkey);

        final BitmapFactory.Options options = new BitmapFactory.Options();

        int REQUIRED_WIDTH = 0;
        int REQUIRED_HEIGHT = 0;
        String MIME_TYPE = null;

        // read only the image dimensions, without decoding the pixels
        options.inJustDecodeBounds = true;

        // inJustDecodeBounds makes this call skip pixel decoding and return null, filling only the
        // size and MIME fields read below.
        BitmapFactory.decodeResource(this.getResources(), R.drawable.donkey, options);

        REQUIRED_HEIGHT = options.outHeight;
        REQUIRED_WIDTH = options.outWidth;
        MIME_TYPE = options.outMimeType;

        // The drawable's own dimensions are requested, width first. For example, a 640x480 image
        // requests 640 by 480.
        donkeyimg.setImageBitmap(BitImage.decodeSampledBitmapFromResource(this.getResources(), R.drawable.donkey, REQUIRED_WIDTH, REQUIRED_HEIGHT));

            /* Set OnClickListener for ImageView */
        donkeyimg.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                // Slides the image in from the right at 1000 ms per run, started together with the
                // sound.
                YoYo.with(Techniques.SlideInRight)
                        .duration(1000)
                        .repeat(1)
                        .playOn(donkeyimg);

                // A new player per tap means repeated taps overlap, and each one is released
                // separately when it finishes.
                mPlayer = MediaPlayer.create(Donkey_Pg31.this,R.raw.donkey);
                mPlayer.start();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }

        });

        Button exitbutton = findViewById(R.id.btnexit);
        exitbutton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(Donkey_Pg31.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Animals Sound")
                        .setMessage("Are you sure you want to Exit?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Moves the task to the back, kills this process, then exits the
                                // VM with status 1.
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


        donkeyimg.setOnTouchListener(new OnSwipeTouchListener(Donkey_Pg31.this){
            @Override
            public void onSwipeRight() {

                startActivity(new Intent("in.quareren.animalsound.Mouse_Pg30"));

                // Only the right swipe sets a custom transition, sliding in from the left as if
                // going back a page.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }

            @Override
            public void onSwipeLeft() {

                startActivity(new Intent("in.quareren.animalsound.Otter_Pg32"));

            }

            @Override
            public void onSwipeTop() {

                startActivity(new Intent("in.quareren.animalsound.GalleryView"));

            }

            // A downward swipe does nothing.
            @Override
            public void onSwipeBottom() {
            }

        });


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Replays the spoken name on first display and on every return from another page. The
        // player starts before its completion listener is set.
        mPlayer = MediaPlayer.create(this,R.raw.donkey_pronoun);
        mPlayer.start();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

    }


}
