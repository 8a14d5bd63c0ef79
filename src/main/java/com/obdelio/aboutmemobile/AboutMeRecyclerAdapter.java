/*
 * Binds a list of AboutMeItem to rows inflated from item_about_me, showing each item's heading.
 * Each new row gets the click listener that AboutMe keeps in a static field, which is read at
 * creation time. The row count is the list's size, and the list is kept by reference.
 */
package com.obdelio.aboutmemobile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AboutMeRecyclerAdapter extends RecyclerView.Adapter<AboutMeRecyclerAdapter.MyViewHolder> {

    private ArrayList<AboutMeItem> sectionDataSet;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSectionName;
        TextView textViewSectionId;
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Only the name view is looked up, so the id text view and the icon view stay null.
            this.textViewSectionName = (TextView) itemView.findViewById(R.id.textView_item_name);
        }
    }

    public AboutMeRecyclerAdapter(ArrayList<AboutMeItem> data) {
        this.sectionDataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_me, parent, false);
        // Rows created while AboutMe.mViewOnClickListener is null get no tap handling.
        view.setOnClickListener(AboutMe.mViewOnClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        // The position indexes the list directly, which keeps the order AboutMe built from
        // ItemName.
        holder.textViewSectionName.setText(sectionDataSet.get(listPosition).getSectionName());
    }

    @Override
    public int getItemCount() {
        return sectionDataSet.size();
    }
}
