/*
 * Lists the app's saved videos in a single column where each one can be played, shared or deleted.
 * onCreate starts LoadVideosTask, which clears the list and shows a spinner. It then reads the
 * video files of FileUtils.appDirectory through MediaFileLoader on a background thread and only
 * afterwards builds MyAlbum_Adapter over the result. The adapter, the per-row
 * MenuItemClickListener and the delete dialog all work on the activity's videos list by position,
 * so that list is the state they have to keep in step. An interstitial ad is requested on open
 * only while ProgressActivity.navigatedToCreation is set, and dismissing it clears that flag; back
 * and the on-screen back arrow both lead to Second_Main_Activity.
 */
package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

import pelrodor.newyearmoviemaker.moviemaker.Appdata.Activity.Second_Main_Activity;
import pelrodor.newyearmoviemaker.moviemaker.R;

import unnamed.FileUtils;
import unnamed.MediaFileLoader;
import unnamed.VideoData;

public class MyCreationActivity
extends AppCompatActivity
implements View.OnClickListener {
    public MyAlbum_Adapter adapter;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Replaced as a whole by the background load; the adapter is attached only after that, and
     * deletions remove from it in place.
     */
    public ArrayList<VideoData> videos;
    public InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can cancel the load and close its dialog.
     */
    public LoadVideosTask loadVideosTask;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clear-top closes any screens above an existing Second_Main_Activity in its task instead
        // of stacking another copy over them.
        this.startActivity(new Intent(this, Second_Main_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // The back arrow goes through onBackPressed, so both routes end at the main screen.
        if (view.getId() == R.id.ivBack) {
            this.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_my_creation);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A VM policy with no checks replaces the default one, so the platform's check on file
        // URIs passed to other apps no longer applies in this process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The ad is shown as soon as it loads, so it can appear while the loading spinner is still
        // up.
        if (ProgressActivity.navigatedToCreation) {
            this.interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.fb_interstitial1));
            interstitialAd.setAdListener(new InterstitialAdListener(){

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    StringBuilder stringBuilder = new StringBuilder("Interstitial ad failed to load: ");
                    stringBuilder.append(adError.getErrorMessage());
                    stringBuilder.toString();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    ProgressActivity.navigatedToCreation = false;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        }
        this.videos = new ArrayList<>();
        this.backButton = this.findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(this);
        this.recyclerView = this.findViewById(R.id.rv_my_album);
        // One span makes the grid a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        this.getWindowManager().getDefaultDisplay().getWidth();
        this.loadVideosTask = new LoadVideosTask();
        // An empty argument array, since doInBackground ignores its parameters.
        this.loadVideosTask.execute(new String[0]);
    }

    @Override
    public void onDestroy() {
        // A load still running is cancelled and its dialog closed with the screen; the ad lets go
        // of the screen too.
        this.loadVideosTask.cancel(true);
        this.loadVideosTask.progressDialog.dismiss();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Bound to one VideoData per row, it finds that video's position with indexOf at click time,
     * so the position reflects any deletions made since the row was bound.
     */
    public class MenuItemClickListener
    implements Toolbar.OnMenuItemClickListener {
        public VideoData video;

        public MenuItemClickListener(VideoData video) {
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int index = MyCreationActivity.this.videos.indexOf(this.video);
            int itemId = menuItem.getItemId();
            // Delete asks first, share-native builds a send intent, and any other item does
            // nothing.
            if (itemId != R.id.action_delete) {
                if (itemId == R.id.action_share_native) {
                    File file = new File(MyCreationActivity.this.videos.get(index).path);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The wildcard video type lets the chooser offer any app that accepts video.
                    intent.setType("video/*");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("New Year Movie Maker");
                    stringBuilder.append(" Created By :");
                    stringBuilder.append("https://play.google.com/store/apps/details?id=pelrodor.newyearmoviemaker.moviemaker");
                    intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                    // Subject and title both carry the bare file name of the video.
                    intent.putExtra(Intent.EXTRA_SUBJECT, new File(MyCreationActivity.this.videos.get(index).path).getName());
                    intent.putExtra(Intent.EXTRA_TITLE, new File(MyCreationActivity.this.videos.get(index).path).getName());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7 a file URI can't be read by the receiving app: hand a
                        // content URI from the app's FileProvider with a read grant.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MyCreationActivity.this, MyCreationActivity.this.getPackageName() + ".fileprovider", file));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    // The chooser lets the user pick the receiving app each time.
                    MyCreationActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationActivity.this, R.style.Theme_MovieMaker_AlertDialog);
                builder.setTitle("Delete Video !");
                String message = new StringBuilder("Are you sure to delete ").append(new File(MyCreationActivity.this.videos.get(index).path).getName()).append(" ?").toString();
                builder.setMessage(message);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The list entry and the file go together on confirm, using the position
                        // found when the menu item was tapped. With three videos and the second
                        // one deleted, index 1 is removed, the row after it moves up by one, and a
                        // range of one row starting at 1 is reported as removed.
                        FileUtils.deleteFile(MyCreationActivity.this.videos.remove(index).path);
                        MyCreationActivity.this.adapter.notifyItemRangeRemoved(index, 1);
                    }
                };
                builder.setPositiveButton("Delete", listener);
                // Cancel only closes the dialog.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
            // Returning false reports the click as not consumed by this listener.
            return false;
        }
    }

    /**
     * Runs the file scan off the main thread; its String type parameters carry nothing, because
     * the work reads and writes the activity's fields directly.
     */
    public class LoadVideosTask
    extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(MyCreationActivity.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Both lists are emptied on the main thread before the scan starts;
            // MediaFileLoader.files is a static list shared across the app.
            MyCreationActivity.this.videos.clear();
            MediaFileLoader.files.clear();
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // The adapter is created only once the scan is done, so the list stays empty until
            // then.
            MyCreationActivity.this.adapter = new MyAlbum_Adapter();
            MyCreationActivity.this.recyclerView.setAdapter(MyCreationActivity.this.adapter);
        }

        @Override
        public String doInBackground(String ... params) {
            // The field is swapped for the loader's result rather than filled, so the list cleared
            // in onPreExecute is dropped.
            MyCreationActivity.this.videos = MediaFileLoader.loadFiles(FileUtils.appDirectory, "video", MyCreationActivity.this);
            return null;
        }
    }

    /**
     * Raw adapter that counts and binds straight from the activity's videos list, casting each
     * holder to AlbumViewHolder.
     */
    public class MyAlbum_Adapter
    extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return MyCreationActivity.this.videos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with no parent, so the layout parameters on the item's root in the XML are
            // not applied.
            return new AlbumViewHolder(LayoutInflater.from(MyCreationActivity.this).inflate(R.layout.my_album_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder)viewHolder;
            // Glide loads the thumbnail straight from the video's file path.
            Glide.with(MyCreationActivity.this).load(MyCreationActivity.this.videos.get(position).path).into(albumViewHolder.thumb);
            // Held as final so a tap opens the video bound here, whatever position the row takes
            // later.
            final VideoData video = MyCreationActivity.this.videos.get(position);
            albumViewHolder.thumb.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    MyCreationActivity.this.startActivity(new Intent(MyCreationActivity.this, PlayVideoFromMyCreationActivity.class).putExtra("video_path", video.path));
                }
            });
            albumViewHolder.titleView.setText(new File(MyCreationActivity.this.videos.get(position).path).getName());
            Toolbar toolbar = albumViewHolder.toolbar;
            MenuItemClickListener menuItemClickListener = new MenuItemClickListener(MyCreationActivity.this.videos.get(position));
            // Recycled rows keep their earlier menu, so the menu is cleared before inflating;
            // without this, items would pile up on every bind.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.home_item_exported_video_local_menu);
            // A new listener on each bind ties the menu to the video this row now shows.
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
        }

        /**
         * Looks up the thumbnail, title and per-row toolbar once, when the row is created.
         */
        public class AlbumViewHolder
        extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView titleView;
            public Toolbar toolbar;

            public AlbumViewHolder(View view) {
                super(view);
                this.thumb = view.findViewById(R.id.list_item_video_thumb);
                this.titleView = view.findViewById(R.id.list_item_video_title);
                this.toolbar = view.findViewById(R.id.list_item_video_toolbar);
            }
        }

    }

}
