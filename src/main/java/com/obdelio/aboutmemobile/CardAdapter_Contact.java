/*
 * Binds a list of string maps to item_contact rows, taking each row's name and phone from the
 * "name" and "phonenumber" keys. Row clicks come back to this adapter, which passes the clicked
 * view's id and the row's position to the IAdapterViewClickListener given at construction.
 */
package com.obdelio.aboutmemobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Simple Adapter for contacts
 */
public class CardAdapter_Contact extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private IAdapterViewClickListener mSender;
    private LayoutInflater mInflater;
    private ArrayList<Map<String, String>> mObjects;
    private int mCurrentPosition;

    public CardAdapter_Contact(Context context, ArrayList<Map<String, String>> objects, IAdapterViewClickListener sender) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mObjects = objects;
        mSender = sender;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one, so the texts, listener and tag are
        // set again on every call.
        View rowView = convertView;
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.item_contact, parent, false);
        }

        TextView tv;

        tv = (TextView) rowView.findViewById(R.id.textName);
        tv.setText(mObjects.get(position).get("name"));

        tv = (TextView) rowView.findViewById(R.id.textPhone);
        tv.setText(mObjects.get(position).get("phonenumber"));

        rowView.setOnClickListener(this);
        // The tag is reset on each bind, so a recycled row reports its current position rather
        // than the one it was first inflated for.
        rowView.setTag(position);

        return rowView;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag that getView set.
        mSender.onAdapterViewClick(view.getId(), (int)view.getTag());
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
        // The row's position serves as its item id.
        return position;
    }

    public interface IAdapterViewClickListener {
        void onAdapterViewClick(final int viewId, final int position);
    }
}
