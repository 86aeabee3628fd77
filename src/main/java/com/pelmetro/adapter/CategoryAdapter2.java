/*
 * Lists categories with a radio mark, and after any tap exactly one is marked. The selection lives
 * in each model's ischeck string, "true" or "false", so the caller reads the choice back from the
 * same list it passed in.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.fragment.SellerFirstFormFragment;
import com.pelmetro.model.CategoryModel;

import java.util.ArrayList;

/**
 * The category list of SellerFirstFormFragment's category dialog. One category is picked at a
 * time: a tap marks it "true" and every other "false".
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.MyViewHolder> {

    private Context context;
    private ArrayList<CategoryModel> arrayList;

    public CategoryAdapter2(Context context, ArrayList<CategoryModel> arrayList, SellerFirstFormFragment firstFormFragment) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CategoryModel model = arrayList.get(position);
        holder.name.setText(model.getName());
        // Any value other than the exact string "true" draws the unselected mark; ischeck must not
        // be null.
        holder.check.setImageResource(model.getIscheck().equals("true") ? R.drawable.radio_selected_seller : R.drawable.radio_un_select_seller);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row binds, and the loop sets that row to
                // "true" and every other row to "false". For example, tapping position 2 of four
                // rows gives false, false, true, false.
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setIscheck(i == position ? "true" : "false");
                }
                // Every row is redrawn, since the previously selected one may be anywhere in the
                // list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView check;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            check = view.findViewById(R.id.check);
        }
    }
}
