/*
 * Feeds a list of HomeItem entries to a RecyclerView, inflating item_home for each row and binding
 * the entry's label and icon by position.
 */
package com.obdelio.aboutmemobile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.MyViewHolder> {

    private ArrayList<HomeItem> sectionDataSet;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSectionName;
        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.textViewSectionName = (TextView) itemView.findViewById(R.id.textView_item_name);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imageView_icon);
        }
    }

    public HomeRecyclerAdapter(ArrayList<HomeItem> data) {
        // The list is kept by reference, not copied, so the caller's later changes show up once
        // the adapter is notified.
        this.sectionDataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        // Every row gets Home's single static listener when its view is made; recycled views keep
        // it, so binding need not set it again.
        view.setOnClickListener(Home.mViewOnClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        holder.textViewSectionName.setText(sectionDataSet.get(listPosition).getName());
        holder.imageViewIcon.setImageResource(sectionDataSet.get(listPosition).getImage());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at each call.
        return sectionDataSet.size();
    }
}
