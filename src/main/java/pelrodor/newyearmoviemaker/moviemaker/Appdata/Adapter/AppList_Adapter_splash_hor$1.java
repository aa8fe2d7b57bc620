package pelrodor.newyearmoviemaker.moviemaker.Appdata.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import unnamed.AppList_Adapter_splash_hor;

public class AppList_Adapter_splash_hor$1 implements View.OnClickListener {
    public final AppList_Adapter_splash_hor adapter;
    public final int position;

    public AppList_Adapter_splash_hor$1(AppList_Adapter_splash_hor app_list_Adapter_splash_hor, int position) {
        this.adapter = app_list_Adapter_splash_hor;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when this listener is created, so the link opened is whatever sits
        // at that index in appLinks when the click happens.
        Uri uri = Uri.parse(this.adapter.appLinks.get(this.position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.adapter.context.startActivity(intent);
        }
        catch (ActivityNotFoundException exception) {
            // If no installed app can handle the VIEW intent for this link, a long toast is shown
            // instead of letting the exception escape.
            Toast.makeText(this.adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
