/*
 * Lists legal pages as rows, each with a title and an icon. Tapping a row opens PrivacyActivity
 * with that entry's id and title.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.activity.PrivacyActivity;
import com.pelmetro.model.LegalModel;

import java.util.ArrayList;

public class LegalAdapterNew extends RecyclerView.Adapter<LegalAdapterNew.RecyclerViewHolder> {
    ArrayList<LegalModel> legalModelArrayList;
    Context context;
    LayoutInflater inflater;

    public LegalAdapterNew(Context context, ArrayList<LegalModel> legalModelArrayList){

        this.context = context;
        this.legalModelArrayList = legalModelArrayList;
        // The inflater is created once from the adapter's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_legal_new,parent,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        holder.legal_row_title.setText(legalModelArrayList.get(position).getTitle());
        // getIcon must return a drawable resource id, because setImageResource reads it as one.
        holder.icon_img.setImageResource(legalModelArrayList.get(position).getIcon());

        // The listener reads the entry at the position it was bound with. The id and title extras
        // let PrivacyActivity know which page to show and what heading to use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PrivacyActivity.class);
                intent.putExtra("id",legalModelArrayList.get(position).getId());
                intent.putExtra("title",legalModelArrayList.get(position).getTitle());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return legalModelArrayList.size();
    }

    /**
     * Holds the title and icon views found once by id, so a recycled row reuses them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView legal_row_title;
        ImageView icon_img;
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            legal_row_title = itemView.findViewById(R.id.legal_row_title);
            icon_img = itemView.findViewById(R.id.icon_img);
        }
    }
}
