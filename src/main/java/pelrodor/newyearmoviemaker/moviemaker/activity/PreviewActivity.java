/*
 * A main-thread Runnable reposts itself every 1000/FRAMES_PER_SECOND ms and shows the next path
 * from MyApplication.videoImages, so frames appear while ImageCreatorService is still writing
 * them. onResume restarts it from the first frame and onPause stops it. Creation sets the current
 * theme, which drops old frames, and starts the renderer. A RESULT_OK return with a changed
 * selection restarts both. Done hands off to CreateVideoService and ProgressActivity and closes
 * this screen.
 */
package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;
import pelrodor.newyearmoviemaker.moviemaker.service.CreateVideoService;
import pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService;

import unnamed.FileUtils;
import unnamed.FrameAdapter;
import unnamed.MoviewThemeAdapter;

/**
 * Plays the rendered frames as a looping slideshow under the chosen frame, with the theme and frame
 * lists. Edit and add come back here with RESULT_OK, and the frames are rendered again when the
 * pictures changed.
 */
public class PreviewActivity extends AppCompatActivity {
    public MyApplication application;
    public ImageView previewImage, frameImage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Resource id of the frame picture laid over the preview, or -1 for none.
     */
    private int frame = -1;
    private int position = 0;
    private final Runnable slideshow = new Runnable() {
        @Override
        public void run() {
            // Takes a fresh snapshot each tick, because the renderer appends to the list and a
            // theme switch clears it while the slideshow runs.
            String[] frames = application.videoImages.toArray(new String[0]);
            if (frames.length > 0) {
                // Wraps to the first frame when the list has ended or shrank below the position,
                // for example after a clear.
                position = position < frames.length ? position : 0;
                previewImage.setImageBitmap(BitmapFactory.decodeFile(frames[position++]));
            }
            // Reposts even with no frames, so the slideshow picks up frames as soon as they are
            // rendered. In integer division 1000 / 15 is 66 ms.
            handler.postDelayed(this, 1000 / CreateVideoService.FRAMES_PER_SECOND);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        application = MyApplication.instance;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.preview);
        previewImage = findViewById(R.id.iv_preview);
        frameImage = findViewById(R.id.iv_frame);
        RecyclerView themeList = findViewById(R.id.rv_themes);
        themeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        themeList.setAdapter(new MoviewThemeAdapter(this));
        RecyclerView frameList = findViewById(R.id.rv_frames);
        frameList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        frameList.setAdapter(new FrameAdapter(this));
        setFrame(-1);
        // setCurrentTheme also clears videoImages, so the renderer started next always begins from
        // the first pair.
        application.setCurrentTheme(application.selectedTheme.toString());
        createImages();
    }

    private void createImages() {
        // The theme is sent by name, and ImageCreatorService turns it back with Themes.valueOf, so
        // it must be a constant's name.
        startService(new Intent(this, ImageCreatorService.class).putExtra("selected_theme", application.getCurrentTheme()));
    }

    public int getFrame() {
        return frame;
    }

    /** Keeps the chosen frame picture (-1 for none) and lays it over the slideshow. */
    public void setFrame(int frame) {
        this.frame = frame;
        if (frame == -1) {
            // CreateVideoService blends an overlay only when FileUtils.frameFile exists, so
            // deleting it means the video gets no frame picture.
            FileUtils.deleteFile(FileUtils.frameFile);
            frameImage.setImageDrawable(null);
        } else {
            frameImage.setImageResource(frame);
        }
    }

    /** Restarts the slideshow from the first frame. */
    public void reset() {
        position = 0;
        // Removing first keeps a single copy of the Runnable queued, so repeated resets do not
        // speed up the slideshow.
        handler.removeCallbacks(slideshow);
        handler.post(slideshow);
    }

    @Override
    public void onResume() {
        super.onResume();
        reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(slideshow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            startActivityForResult(new Intent(this, ImageEditActivity.class).putExtra("extra_from_preview", true), 1);
        } else if (item.getItemId() == R.id.menu_add) {
            startActivityForResult(new Intent(this, ImageSelectionActivity.class).putExtra("extra_from_preview", true), 1);
        } else if (item.getItemId() == R.id.menu_done) {
            // CreateVideoService waits until ImageCreatorService stops, so it can be started while
            // frames are still rendering.
            startService(new Intent(this, CreateVideoService.class));
            startActivity(new Intent(this, ProgressActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any child returning RESULT_OK after a selection change
        // restarts the slideshow and renders from the first stale pair.
        if (resultCode == RESULT_OK && MyApplication.imagesChanged) {
            reset();
            createImages();
        }
    }
}
