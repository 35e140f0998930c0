/*
 * Queries the media store for image ids, paths and dates, newest first, into items, and backs the
 * grid with an adapter over that list. toggle flips an item's flag and keeps selected in step, so
 * getSelectedImages returns paths in pick order, and deselectAll clears both. The adapter reuses
 * views and decodes thumbnails a third of the screen wide in getView. It caches them by path and
 * remembers failed decodes, which it shows as dark grey. Every change calls notifyDataSetChanged
 * to redraw the grid.
 */
package com.telmeLix.customGallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.telmeLix.helpers.appHelpers.TelmeLix;

import java.util.ArrayList;

/**
 * Grid of the device's images, newest first, with the picks marked by a coloured frame.
 */
public class GalleryGridView extends GridView {

    private final ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
    // The picked items, in the order they were picked.
    private final ArrayList<CustomGallery> selected = new ArrayList<CustomGallery>();
    /**
     * LruCache's default size counts entries, so at most 100 thumbnails stay cached, and the least
     * recently used one is dropped first.
     */
    private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(100);
    /**
     * Serves as both the decode bound and the cell height; for example, a 1080-pixel screen gives
     * 360.
     */
    private final int thumbnailSize = getResources().getDisplayMetrics().widthPixels / 3;

    public GalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have run by the time the constructor body runs after super(), so
        // adapter is already set here.
        setAdapter(adapter);
    }

    /**
     * Lists the images of the media store; a missing store gives an empty grid.
     */
    public void loadImages() {
        items.clear();
        selected.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop and leaves the grid empty, and try-with-resources
            // closes the cursor only when it isn't null.
            while (cursor != null && cursor.moveToNext()) {
                CustomGallery item = new CustomGallery();
                // The column indices follow the order of the columns array.
                item.id = cursor.getInt(0);
                item.sdcardPath = cursor.getString(1);
                item.timestamp = cursor.getLong(2);
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public CustomGallery getItem(int position) {
        return items.get(position);
    }

    /**
     * Picks or unpicks the image at position; returns whether it is picked now.
     */
    public boolean toggle(int position) {
        CustomGallery item = items.get(position);
        item.isSeleted = !item.isSeleted;
        if (item.isSeleted) {
            selected.add(item);
        } else {
            // The item is removed where it sits, so the remaining picks keep their order.
            selected.remove(item);
        }
        adapter.notifyDataSetChanged();
        return item.isSeleted;
    }

    public ArrayList<String> getSelectedImages() {
        ArrayList<String> paths = new ArrayList<String>();
        for (CustomGallery item : selected) {
            paths.add(item.sdcardPath);
        }
        return paths;
    }

    public void deselectAll() {
        // Only picked items can have the flag set, so only they need resetting.
        for (CustomGallery item : selected) {
            item.isSeleted = false;
        }
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The media id serves as the item id.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is always a view this adapter created earlier, so the cast holds.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, thumbnailSize));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setPadding(6, 6, 6, 6);
            }
            CustomGallery item = items.get(position);
            Bitmap thumbnail = thumbnails.get(item.sdcardPath);
            // A failed item is never decoded again; a thumbnail evicted from the cache is decoded
            // again on its next display.
            if (thumbnail == null && !item.failed) {
                thumbnail = TelmeLix.decodeBitmap(item.sdcardPath, thumbnailSize, thumbnailSize);
                item.failed = thumbnail == null;
            }
            if (item.failed) {
                view.setImageDrawable(new ColorDrawable(Color.DKGRAY));
            } else {
                // Putting the thumbnail back even on a cache hit marks it as recently used.
                thumbnails.put(item.sdcardPath, thumbnail);
                view.setImageBitmap(thumbnail);
            }
            // The 6-pixel padding lets this background show as an orange frame around a picked
            // thumbnail.
            view.setBackgroundColor(item.isSeleted ? Color.rgb(255, 152, 0) : Color.TRANSPARENT);
            return view;
        }
    };
}
