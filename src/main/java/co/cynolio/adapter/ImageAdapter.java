package co.cynolio.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * Shows each image file of the list in a grid cell. The list is read as it is at each call, so
 * files added later show after notifyDataSetChanged.
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<File> mImages;

    public ImageAdapter(Context context, List<File> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setImageBitmap(BitmapFactory.decodeFile(mImages.get(position).getPath()));
        return imageView;
    }
}
