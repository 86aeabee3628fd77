/*
 * Shows each ShowSkillsResponse as one add_skills_row with its skill name, level, experience and a
 * remove icon. The adapter works on the caller's own ArrayList, which it stores without copying.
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
import com.pelmetro.model.ShowSkillsResponse;

import java.util.ArrayList;

/**
 * Skill entries for SellerFirstFormFragment. A removal changes the list in place and then asks
 * the fragment to refresh its skills summary.
 */
public class DialogAddSkillsAdapter extends RecyclerView.Adapter<DialogAddSkillsAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ShowSkillsResponse> arrayList;
    private SellerFirstFormFragment firstFormFragment;

    public DialogAddSkillsAdapter(Context context, ArrayList<ShowSkillsResponse> arrayList, SellerFirstFormFragment firstFormFragment) {
        this.context = context;
        // Kept by reference: removing an entry here changes the caller's list as well.
        this.arrayList = arrayList;
        this.firstFormFragment = firstFormFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.add_skills_row, parent, false));
    }

    /**
     * Sets the three texts from the entry at position and binds the remove icon to that index.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.skill.setText(arrayList.get(position).getSkill_name());
        holder.level.setText(arrayList.get(position).getSkill_level());
        // The experience text is shown as it is stored, with no unit or formatting added.
        holder.experience.setText(arrayList.get(position).getSkill_exp());
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index from the last bind. The full refresh on the next line
                // rebinds all rows, so the later rows move down one index. For example, after
                // removing entry 1 of four entries, the row that was entry 2 is rebound as index
                // 1.
                arrayList.remove(position);
                notifyDataSetChanged();
                // Called last, once the entry is gone, so the fragment reads the list after the
                // change.
                firstFormFragment.updateSkillText();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the four row views, each found once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView skill, level, experience;
        ImageView remove;

        public MyViewHolder(View view) {
            super(view);
            skill = view.findViewById(R.id.skill);
            level = view.findViewById(R.id.level);
            experience = view.findViewById(R.id.experience);
            remove = view.findViewById(R.id.remove);
        }
    }
}
