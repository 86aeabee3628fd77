/*
 * Lists SubCategoryModel items, each with a name and a check icon. The picked state lives in each
 * model's is_check string, not in the adapter, so the selection can be read straight from the list
 * the caller passed in. A tap flips that string and rebinds only the tapped row.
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
import com.pelmetro.model.SubCategoryModel;

import java.util.ArrayList;

/**
 * The subcategory list of SellerFirstFormFragment's subcategory dialog. Several can be picked: a
 * tap turns a row's check on or off.
 */
public class SubCategoryAdapter2 extends RecyclerView.Adapter<SubCategoryAdapter2.MyViewHolder> {

    private Context context;
    private ArrayList<SubCategoryModel> arrayList;

    /**
     * Keeps the caller's list by reference, and taps change the model objects in it in place.
     */
    public SubCategoryAdapter2(Context context, ArrayList<SubCategoryModel> arrayList, SellerFirstFormFragment firstFormFragment) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SubCategoryModel model = arrayList.get(position);
        holder.name.setText(model.getName());
        // Only the exact text "true" shows the blue tick; "false" or any other value shows the
        // gray check.
        holder.check.setImageResource(model.getIs_check().equals("true") ? R.drawable.blue_tick : R.drawable.check_gray);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubCategoryModel tapped = arrayList.get(position);
                // Flips "true" to "false" and any other value to "true", so an unexpected value
                // becomes checked on the first tap.
                tapped.setIs_check(tapped.getIs_check().equals("true") ? "false" : "true");
                // Rebinds just this row, which redraws its icon from the new value; the other rows
                // are untouched.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the name text and check icon, each found once per inflated row.
     */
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
