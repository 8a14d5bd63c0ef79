/*
 * Adapts a list of string maps into card rows, each showing text, a date, an optional document
 * icon and an optional photo thumbnail. getView fills a row from the map at its position and tags
 * the edit, document and photo images with that position, with the adapter itself as their click
 * listener. onClick then forwards the tapped view's id and tagged position to the
 * IAdapterViewClickListener given to the constructor, so the hosting screen decides what each tap
 * does.
 */
package com.obdelio.aboutmemobile;

import android.content.Context;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class CustomCardsAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Callback for taps inside a row: viewId says which image was hit, and pos says which item of
     * the list it belongs to.
     */
    public interface IAdapterViewClickListener {
        void onAdapterViewClick(int viewId, int pos);
    }

    private LayoutInflater      mInflater;
    private Context             mContext;
    private ArrayList<Map<String, String>> mObjects;

    private IAdapterViewClickListener mSender;

    public CustomCardsAdapter(Context context, ArrayList<Map<String, String>> objects, IAdapterViewClickListener sender){
        mContext    = context;
        mInflater   = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mObjects    = objects;
        mSender     = sender;

    }

    private int mCurrentPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A recycled row is reused as is, so every view in it must be set again below, including
        // visibility, rotation and tags. Otherwise it would show data from the item it last
        // displayed.
        if(convertView==null){
            view= mInflater.inflate(R.layout.item_card, parent, false);
        }else{
            view= convertView;
        }

        ((TextView)view.findViewById(R.id.textText)).setText(mObjects.get(position).get("cards_text"));
        ((TextView)view.findViewById(R.id.textDate)).setText(mObjects.get(position).get("cards_datetime"));

        // The document icon is visible only when cards_document is non-null. INVISIBLE rather than
        // GONE keeps the row layout the same either way.
        if(mObjects.get(position).get("cards_document") != null){
            view.findViewById(R.id.imageDocument).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.imageDocument).setVisibility(View.INVISIBLE);
        }

        ImageView imgEdit;
        imgEdit= (ImageView)view.findViewById(R.id.imageEdit);
        imgEdit.setOnClickListener(this);
        imgEdit.setTag(position);

        ImageView imgDocument;
        imgDocument= (ImageView)view.findViewById(R.id.imageDocument);
        imgDocument.setOnClickListener(this);
        imgDocument.setTag(position);

        ImageView imgImage;
        imgImage= (ImageView)view.findViewById(R.id.imageImage);
        imgImage.setOnClickListener(this);
        imgImage.setTag(position);

        String picturePath = mObjects.get(position).get("cards_image");

        if(picturePath != null) {
            imgImage.setVisibility(View.VISIBLE);

            try {
                ExifInterface ei = new ExifInterface(picturePath);
                // The EXIF orientation tag selects the view rotation. For example,
                // ORIENTATION_ROTATE_90 rotates the ImageView 90 degrees, and a missing tag reads
                // as ORIENTATION_NORMAL and resets rotation to 0.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // rotate the thumbnail to match the photo's EXIF orientation
                if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
                {
                    imgImage.setRotation(90);
                    Utils.setThumbnail(imgImage, picturePath);

                }else if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
                    imgImage.setRotation(180);
                    Utils.setThumbnail(imgImage, picturePath);
                }else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
                    imgImage.setRotation(270);
                    Utils.setThumbnail(imgImage, picturePath);
                }else{
                    imgImage.setRotation(0);
                    Utils.setThumbnail(imgImage, picturePath);
                }
            }catch (Exception ex){
                // If the file cannot be read for EXIF data, for instance because it is missing, a
                // placeholder picture is shown instead of the photo.
                imgImage.setImageDrawable(view.getResources().getDrawable(R.drawable.ic_action_picture_dark));
            }
        }else{
            imgImage.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    @Override
    public void onClick(View view){
        // The tag set in getView is unboxed to the position: a tap on the edit image of the fourth
        // row calls onAdapterViewClick(R.id.imageEdit, 3).
        mSender.onAdapterViewClick(view.getId(), (Integer)view.getTag());
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so they do not stay tied to an item when the list
        // changes.
        return position;
    }
}
