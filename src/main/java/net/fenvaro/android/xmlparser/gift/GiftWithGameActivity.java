/*
 * Shows the shared gift list and sends a tapped entry to its store page. An inline adapter builds
 * the rows from recycled views when it can and loads each icon through ImageDownloader, using a
 * file path under AppConstants.iconDir. openStorePage is also the route StartDialogClickListener
 * takes; it tries the store app's link first and the web page when nothing handles that link.
 */
package net.fenvaro.android.xmlparser.gift;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import app.flashlight.callback.ResultDispatcher;

import list.IconAdapter;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.AppInfo;
import net.fenvaro.android.xmlparser.ImageDownloader;
import net.fenvaro.promotionsdk.R;

/**
 * Lists the gift apps of AppConstants.giftList; a tap opens the app's page in the app store.
 */
public class GiftWithGameActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ListView giftListView;
    /**
     * The same list object as AppConstants.giftList when that is set, since the adapter is given
     * this list directly.
     */
    public ArrayList<AppInfo> gifts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_with_game);
        MaterialToolbar toolbar = findViewById(R.id.gift_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // A null shared list gives an empty screen.
        gifts = AppConstants.giftList != null ? AppConstants.giftList : new ArrayList<>();
        giftListView = findViewById(R.id.gift_list);
        // Layout id 0 is passed because getView inflates item_gift_app itself and never relies on
        // the adapter's own layout.
        giftListView.setAdapter(new ArrayAdapter<AppInfo>(this, 0, gifts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row still shows its old content, so every view in it is set again
                // below.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_gift_app, parent, false);
                AppInfo info = getItem(position);
                ((TextView) view.findViewById(R.id.gift_item_title)).setText(info.title);
                ((TextView) view.findViewById(R.id.gift_item_summary)).setText(info.summary);
                // the icon comes from the copy that loadAppList keeps in iconDir
                ImageDownloader.download(info.iconUrl, AppConstants.iconDir + info.packageName,
                        new ResultDispatcher(new IconAdapter.ViewHolder((ImageView) view.findViewById(R.id.gift_item_icon))));
                return view;
            }
        });
        giftListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes gifts directly, matching the adapter's items because both use the same
        // list.
        openStorePage(this, gifts.get(position).packageName);
    }

    /**
     * Opens the store app's page, or the store's web page when no store app is installed.
     */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            // The market scheme needs an installed store app; without one, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the web link either, this call throws to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
