package pelrodor.newyearmoviemaker.moviemaker.adapters;

import android.content.Intent;
import android.view.View;

import pelrodor.newyearmoviemaker.moviemaker.service.ImageCreatorService;

import unnamed.MoviewThemeAdapter;

public class MoviewThemeAdapter$1 implements View.OnClickListener {
    public final int position;
    public final MoviewThemeAdapter owner;

    public MoviewThemeAdapter$1(MoviewThemeAdapter adapter, int i) {
        super();
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // This is a reference comparison, so tapping the current theme does nothing.
        if (owner.themes.get(this.position) != owner.application.selectedTheme) {
            // The old theme's directory and generated images are dropped before the switch.
            // ImageCreatorService is then started with the new theme name.
            owner.deleteThemeDir(owner.application.selectedTheme.toString());
            owner.application.videoImages.clear();
            owner.application.selectedTheme = owner.themes.get(this.position);
            owner.application.setCurrentTheme(owner.application.selectedTheme.toString());
            owner.activity.reset();
            Intent intent = new Intent(owner.application, ImageCreatorService.class);
            intent.putExtra("selected_theme", owner.application.getCurrentTheme());
            owner.application.startService(intent);
            owner.notifyDataSetChanged();
        }
    }
}
