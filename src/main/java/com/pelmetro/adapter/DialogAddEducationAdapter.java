/*
 * Lists education entries (degree, specialization, passing year) in a RecyclerView inside
 * SellerFirstFormFragment, with edit and remove controls on each row. Edit opens a dialog
 * prefilled from the entry; its degree and year pickers are delegated to the fragment, which
 * writes the choice back into the dialog's TextViews. Save writes the fields into the same entry
 * object, and remove deletes the entry from the list. After either change the adapter refreshes
 * and calls the fragment's updateEducationText. The list is used by reference, so the fragment and
 * the adapter see the same entries.
 */
package com.pelmetro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.fragment.SellerFirstFormFragment;
import com.pelmetro.model.ShowEducationResponse;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

public class DialogAddEducationAdapter extends RecyclerView.Adapter<DialogAddEducationAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ShowEducationResponse> arrayList;
    /**
     * Used for the degree and year pickers and to recompute the fragment's education text after
     * each change.
     */
    private SellerFirstFormFragment firstFormFragment;
    SavePref savepref;

    public DialogAddEducationAdapter(Context context, ArrayList<ShowEducationResponse> arrayList, SellerFirstFormFragment firstFormFragment) {
        this.context = context;
        savepref =new SavePref(context);
        this.arrayList = arrayList;
        this.firstFormFragment = firstFormFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // The row layout follows the saved user type; both layouts must define the ids looked up
        // in MyViewHolder.
        if (savepref.getUserType().equals("1")) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.add_education_row_seller, parent, false);
        }else {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.add_education_row, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.degree.setText(arrayList.get(position).getEducation_name());
        holder.specialization.setText(arrayList.get(position).getEducation_type());
        holder.year.setText(arrayList.get(position).getEducation_passing());

        // position is fixed when the row is bound; notifyDataSetChanged after an edit or removal
        // rebinds the rows, so the captured positions are renewed.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditEducationDialog(position);
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeEducation(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder
    {
        public TextView degree;
        public TextView specialization;
        public TextView year;

        /**
         * Private, yet onBindViewHolder can use them because MyViewHolder is an inner class of
         * this adapter.
         */
        private ImageView edit;
        private ImageView remove;

        public MyViewHolder(View view) {
            super(view);
            degree = view.findViewById(R.id.degree);
            specialization = view.findViewById(R.id.specialization);
            year = view.findViewById(R.id.year);
            edit = view.findViewById(R.id.edit);
            remove = view.findViewById(R.id.remove);


        }
    }

    private void openEditEducationDialog(final int position){
        // A new dialog is built on every edit tap, and its views are filled from the entry at the
        // captured position.
        final Dialog dialog=new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.edit_education_row);
        // Touches outside the dialog do not dismiss it, so edits end through the cancel or save
        // controls.
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout toolbar=dialog.findViewById(R.id.toolbar);
        TextView select_degree=dialog.findViewById(R.id.select_degree);
        EditText type_course=dialog.findViewById(R.id.type_course);
        TextView select_year=dialog.findViewById(R.id.select_year);
        TextView saveButton=dialog.findViewById(R.id.save);
        ImageView cancelButton=dialog.findViewById(R.id.cancel);


        select_degree.setText(arrayList.get(position).getEducation_name());
        select_year.setText(arrayList.get(position).getEducation_passing());
        type_course.setText(arrayList.get(position).getEducation_type());

        // Moves the cursor to the end of the prefilled course text.
        type_course.setSelection(type_course.getText().length());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Toolbar colour and save-button background follow the saved user type, the same split as
        // the row layouts.
        if(savepref.getUserType().equals("1")){
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccentSeller));
            saveButton.setBackground(ContextCompat.getDrawable(context,R.drawable.round_black));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            saveButton.setBackground(ContextCompat.getDrawable(context,R.drawable.sort_bg_drawable));
        }

        // The fragment fills select_degree directly; its text is read only when save is pressed.
        select_degree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstFormFragment.openDegreeList(select_degree);
            }
        });

        select_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstFormFragment.openYearList(select_year);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the course text is checked. If it is empty, a toast is shown and the dialog
                // stays open; degree and year are saved as whatever text their views hold.
                if(type_course.getText().toString().length()==0){
                    Utils.showToast(context,context.getResources().getString(R.string.course_error));
                }else {
                    // The existing entry object is updated in place, so any other holder of the
                    // same list sees the change at once.
                    arrayList.get(position).setEducation_name(select_degree.getText().toString());
                    arrayList.get(position).setEducation_type(type_course.getText().toString());
                    arrayList.get(position).setEducation_passing(select_year.getText().toString());

                    // The rows are refreshed before the fragment rebuilds its text, and the dialog
                    // closes only after both steps.
                    notifyDataSetChanged();
                    firstFormFragment.updateEducationText();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void removeEducation(int position){
        // ArrayList.remove(int) shifts later entries down, e.g. removing index 1 of three moves
        // the old index 2 to 1. The full refresh that follows rebinds click handlers to the new
        // positions.
        arrayList.remove(position);
        notifyDataSetChanged();
        firstFormFragment.updateEducationText();
    }
}
