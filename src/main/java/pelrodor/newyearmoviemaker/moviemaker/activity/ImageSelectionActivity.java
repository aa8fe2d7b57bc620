/*
 * Reloads the albums on every creation and picks the first album when none is selected yet. Three
 * lists share the selection held in MyApplication. Tapping an album refreshes the picture grid,
 * tapping a picture refreshes the selected strip, and tapping in the strip refreshes the grid. The
 * done item either returns to the preview or opens ImageEditActivity. The clear item empties the
 * selection and its rendered frames.
 */
package pelrodor.newyearmoviemaker.moviemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelrodor.newyearmoviemaker.moviemaker.MyApplication;
import pelrodor.newyearmoviemaker.moviemaker.R;

import unnamed.AlbumAdapterById;
import unnamed.ImageByAlbumAdapter;
import unnamed.SelectedImageAdapter;

/**
 * Albums, the tapped album's pictures and the selected strip. Opened from the preview
 * ("extra_from_preview") it adds pictures and returns RESULT_OK.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    /** Set when the arrange screen opens from here, which then shows its interstitial once. */
    public static boolean showInterstitialAd = false;
    /**
     * True only when the preview started this screen; it decides whether done returns a result or
     * opens the arrange screen. Being static, it keeps its value until the next onCreate.
     */
    public static boolean isEditMode = false;
    public MyApplication application;
    public AlbumAdapterById albumAdapter;
    public ImageByAlbumAdapter imageAdapter;
    public SelectedImageAdapter selectedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        isEditMode = getIntent().hasExtra("extra_from_preview");
        application = MyApplication.instance;
        application.loadAlbums();
        // Keeps a folder chosen earlier; otherwise iterator().next() gives the first album in
        // MediaStore order. With no albums, the id stays null.
        if (application.getSelectedFolderId() == null && !application.albums.isEmpty()) {
            application.setSelectedFolderId(application.albums.keySet().iterator().next());
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.select_images);

        albumAdapter = new AlbumAdapterById();
        imageAdapter = new ImageByAlbumAdapter();
        selectedAdapter = new SelectedImageAdapter(this);
        albumAdapter.clickListener = (view, imageData) -> imageAdapter.notifyDataSetChanged();
        imageAdapter.clickListener = (view, imageData) -> selectedAdapter.notifyDataSetChanged();
        selectedAdapter.clickListener = (view, imageData) -> imageAdapter.notifyDataSetChanged();
        setList(R.id.rv_albums, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), albumAdapter);
        setList(R.id.rv_images, new GridLayoutManager(this, 3), imageAdapter);
        setList(R.id.rv_selected, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), selectedAdapter);
    }

    private void setList(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            if (selectedAdapter.hasTooFewImages()) {
                Toast.makeText(this, R.string.select_at_least_3, Toast.LENGTH_SHORT).show();
            } else if (isEditMode) {
                // RESULT_OK lets PreviewActivity.onActivityResult render again when
                // MyApplication.imagesChanged is set.
                setResult(RESULT_OK);
                finish();
            } else {
                // This screen is not finished, so back from ImageEditActivity returns here with
                // the selection intact.
                showInterstitialAd = true;
                startActivity(new Intent(this, ImageEditActivity.class));
            }
        } else if (item.getItemId() == R.id.menu_clear) {
            // Both lists are refreshed because the grid and the strip each show selection state
            // that was just emptied.
            application.clearAllSelection();
            imageAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }
}
