/*
 * Plays a finished video whose location arrives as the "video_path" intent extra, using a
 * VideoView with a MediaController for on-screen playback controls. The system back button and the
 * back icon both leave the same way: they open Second_Main_Activity and finish this screen.
 */
package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.R;

public class PlayVideoFromMyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public String videoPath;
    public VideoView videoView;

    @Override
    public void onBackPressed() {
        // The parent call already finishes this activity; starting Second_Main_Activity afterwards
        // still works, so back leads to that screen rather than to whatever was beneath.
        super.onBackPressed();
        startActivity(new Intent(PlayVideoFromMyCreationActivity.this, Second_Main_Activity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            startActivity(new Intent(PlayVideoFromMyCreationActivity.this, Second_Main_Activity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_from_my_creation);
        // Full screen hides the status bar while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The caller must put the location under exactly this key; it is parsed as a URI as-is.
        videoPath = getIntent().getStringExtra("video_path");
        videoView = findViewById(R.id.vvMyCreationVideo);
        videoView.setVideoURI(Uri.parse(videoPath));
        MediaController mediaController = new MediaController(this);
        // The controller is linked both ways: anchored to the view so it draws over it, and given
        // the view as the player its buttons drive.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // Playback is requested straight away; VideoView begins once the source has been prepared.
        videoView.start();
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
    }
}
