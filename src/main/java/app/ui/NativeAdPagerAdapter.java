/*
 * Presents a list of PageItem entries as ViewPager pages, each showing an icon, a title and a
 * description. Tapping a page or its button opens a detail dialog with the item's icon, media
 * image, title and description. The dialog's install button opens the item's URL through an
 * ACTION_VIEW intent and then closes the dialog. Page views serve as their own keys:
 * instantiateItem adds and returns the view, isViewFromObject compares by identity, and
 * destroyItem removes it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import model.PageItem;
import model.PageResponse;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mitanor.liveearthmap.livelocations.R;

import java.util.ArrayList;

public class NativeAdPagerAdapter extends PagerAdapter {

    private ArrayList<PageItem> items;
    Activity activity;

    /**
     * The current* fields are overwritten on every instantiateItem call, so they hold whichever
     * page was built last, not necessarily the one on screen.
     */
    String currentUrl;
    String currentTitle;
    private PageResponse itemListener;
    String currentDesc;
    String currentIconUrl;
    String currentMediaUrl;
    public NativeAdPagerAdapter(Activity activity, ArrayList<PageItem> item,
                                PageResponse mCallback) {
        this.activity = activity;
        this.items = item;
        this.itemListener = mCallback;
    }

    /**
     * Removes the view that instantiateItem returned as this page's key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((androidx.viewpager.widget.ViewPager) container).removeView((View) object);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent so that it can be added to the pager below.
        View layout = inflater.inflate(R.layout.custom_native_ad, null);

        currentUrl = items.get(position).getUrl();
        currentTitle = items.get(position).getTitle();
        currentDesc = items.get(position).getDescription();
        currentIconUrl = items.get(position).getIconUrl();
        currentMediaUrl = items.get(position).getMediaUrl();
        Log.i("CustomAdapter", "instantiateItem: " + currentUrl);
        Log.i("CustomAdapter", "instantiateItem: " + currentTitle);

        ImageView img_icon = (ImageView) layout.findViewById(R.id.img_icon);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) layout.findViewById(R.id.tvDesc);
        Button url_btn = (Button) layout.findViewById(R.id.url_btn);

        // Glide loads the icon asynchronously and ties the load to the activity's lifecycle.
        Glide.with(activity).load(currentIconUrl).into(img_icon);
        tvTitle.setText(currentTitle);
        tvDesc.setText(currentDesc);
        // The handlers capture position rather than the current* fields, so each page acts on its
        // own item even after later pages overwrite those fields.
        url_btn.setOnClickListener(view -> onUrlButtonClick(position,view));
        layout.setOnClickListener(view -> onItemClick(position,view));

        ((androidx.viewpager.widget.ViewPager) container).addView(layout, 0);

        return layout;
    }

    private void onItemClick(int position, View view) {
        showDetailDialog(position);
        Log.i("CustomAdapter", "instantiateItem: " +items.get(position));
    }

    private void onUrlButtonClick(int position, View view) {
        showDetailDialog(position);
    }


    /**
     * Every value is read straight from items at position, so the dialog matches the page that was
     * tapped.
     */
    public void showDetailDialog(int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_native_full_new, null);
        builder.setView(dialogView);
        final AlertDialog alert = builder.create();

        RoundedImageView img_media = dialogView.findViewById(R.id.img_media);
        ImageView img_icon = dialogView.findViewById(R.id.img_icon);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvDesc = dialogView.findViewById(R.id.tvDesc);
        Button btnCancel = dialogView.findViewById(R.id.cancel);
        Button btnInstall = dialogView.findViewById(R.id.install);

       Glide.with(activity).load(items.get(position).getIconUrl()).into(img_icon);
       Glide.with(activity).load(items.get(position).getMediaUrl()).into(img_media);
        tvTitle.setText(items.get(position).getTitle());
        tvDesc.setText(items.get(position).getDescription());

        btnCancel.setOnClickListener(view -> dismissDialog(alert,view));

        // Install hands the item's URL to whatever app handles ACTION_VIEW for it, then dismisses
        // the dialog.
        btnInstall.setOnClickListener(view -> openUrl(position, alert,view));

        alert.show();
        // Clearing the window background after show leaves only the inflated layout's own
        // background visible.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static void dismissDialog(AlertDialog alert, View view) {
        alert.dismiss();
    }

    private void openUrl(int position, AlertDialog alert, View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getUrl()));
        activity.startActivity(browserIntent);
        alert.dismiss();
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == ((View) object);
    }
}
