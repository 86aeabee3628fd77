/*
 * Shows country entries, given as JsonObjects with "iso", "code", "name" and "id" keys, as rows in
 * a picker dialog. Tapping a row writes the ISO and dialing code into the supplied TextView and
 * dismisses the supplied dialog.
 */
package com.pelmetro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<JsonObject> list=new ArrayList<>();
    TextView textview;
    Dialog dialog;

    public CountryAdapter(Context context, ArrayList<JsonObject> list, TextView textView, Dialog dialog) {
        mContext = context;
        this.list = list;
        this.textview=textView;
        this.dialog=dialog;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must read entries from the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Reads the "id" key; an entry without it makes get return null and getAsLong throw.
        return list.get(position).get("id").getAsLong();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so the RTL or LTR layout is chosen only when a row
        // is first inflated.
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Utils.isConfigRtl(mContext)) {
                rowView = inflater.inflate(R.layout.spinner_item_rtl, null);
            }else {
                rowView = inflater.inflate(R.layout.spinner_item, null);
            }
        }

        TextView name=rowView.findViewById(R.id.name);
        TextView code=rowView.findViewById(R.id.code);
        TextView fullname=rowView.findViewById(R.id.fullname);
        RelativeLayout parent_layout=rowView.findViewById(R.id.parent);

        // For an entry with iso "CA" and code "1", the row shows "(CA)" and "+1".
        String name_Str=list.get(position).get("iso").getAsString();
        String code_str=list.get(position).get("code").getAsString();
        name.setText("("+name_Str+")");
        code.setText("+"+code_str);
        fullname.setText(list.get(position).get("name").getAsString());

        // The listener is rebound on every call, so a recycled row always acts on its current
        // position.
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the same example this writes "(CA) +1" into the target TextView.
                textview.setText("("+list.get(position).get("iso").getAsString()+") "+"+"+list.get(position).get("code").getAsString());
                dialog.dismiss();
            }
        });
        return rowView;
    }


}
