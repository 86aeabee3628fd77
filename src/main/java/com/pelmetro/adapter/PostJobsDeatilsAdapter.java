/*
 * Lists the quotes that sellers have sent for one posted job and lets the poster accept or delete
 * a quote from each row. onCreateViewHolder picks one of four row layouts from text direction and
 * the saved user type. onBindViewHolder styles each row from the static selected_seller_id on
 * PostedJobsDetailActivity and the job status given to the constructor. Accepting runs
 * checkSellerFreeApi, which asks the server whether the seller is on duty and free before calling
 * the activity's addRequst. Deleting goes through showDialog, whose confirm button calls the
 * activity's deleteJobQuote. Both callbacks cast the Context to PostedJobsDetailActivity, so the
 * adapter must be created with that activity.
 */
package com.pelmetro.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.activity.PostedJobsDetailActivity;
import com.pelmetro.model.PostJobsDetailsResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJobsDeatilsAdapter extends RecyclerView.Adapter<PostJobsDeatilsAdapter.MyViewHolder> {
    private Context context;
    SavePref savePref;
    /**
     * The job's scheduled start, sent unchanged as START_DATE and START_TIME in every availability
     * check.
     */
    String start_date, start_time;
    /**
     * Compared with "4" in onBindViewHolder only when no seller is selected, where a match draws
     * the row with grey colours and icons.
     */
    String job_status = "";
    /**
     * Written with the tapped row's index just before the delete dialog opens. showDialog also
     * receives the index as its own parameter.
     */
    int pos;

    ArrayList<PostJobsDetailsResponse> availableJobsResponseArrayList;

    public PostJobsDeatilsAdapter(Context context, ArrayList<PostJobsDetailsResponse> availableJobsResponseArrayList, String start_date, String start_time, String job_status) {
        this.context = context;
        this.savePref = new SavePref(context);
        this.availableJobsResponseArrayList = availableJobsResponseArrayList;
        this.start_date = start_date;
        this.start_time = start_time;
        this.job_status = job_status;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View itemView;
        // The four layouts come from RTL or not, crossed with user type "1" or any other value.
        // Each layout must contain all seven ids looked up in MyViewHolder, because a missing id
        // leaves that field null and binding then fails on it.
        if (Utils.isConfigRtl(context)) {
            if (savePref.getUserType().equals("1")) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_detail_row_seller_rtl, parent, false);

            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_detail_row_rtl, parent, false);

            }
        } else {
            if (savePref.getUserType().equals("1")) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_detail_row_seller, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_detail_row, parent, false);
            }
        }


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A selected_seller_id of "0" means no seller has been chosen yet. Once one is chosen,
        // only that seller's row is drawn as active, and every other row shows its own seller
        // greyed, with no listeners set.
        if (!PostedJobsDetailActivity.selected_seller_id.equals("0")) {

            // Only the chosen seller's row gets the active colours, the user-type placeholder and
            // click listeners. Its accept and delete icons are set to GONE just below, and a GONE
            // view cannot be tapped.
            if (PostedJobsDetailActivity.selected_seller_id.equals(availableJobsResponseArrayList.get(position).getSeller_id())) {

                holder.username.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.gray_color_left_text));
                holder.price.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));

                holder.accept.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blue_tick));
                holder.delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cross));

                holder.accept.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);


                holder.username.setText(availableJobsResponseArrayList.get(position).getSeller_name());
                // created_date is a numeric timestamp string read through Long.parseLong. An empty
                // or non-numeric value throws NumberFormatException and stops the bind.
                holder.date.setText(Utils.convertTimeStampDateTime(Long.parseLong(availableJobsResponseArrayList.get(position).getCreated_date())));

                // The price is shown after the localised currency label from R.string.sar, with
                // one space between them.
                holder.price.setText(context.getResources().getString(R.string.sar) + " " + availableJobsResponseArrayList.get(position).getPrice());

                // User type "1" gets the seller placeholder and any other value gets the general
                // one. Images are resized to 150 by 150 and centre-cropped, and
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
                if (savePref.getUserType().equals("1")) {
                    Glide.with(context)
                            .load(availableJobsResponseArrayList.get(position).getSeller_image())
                            .override(150, 150).centerCrop()
                            .placeholder(R.drawable.user_placeholder_seller)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                            .into(holder.user_image);
                } else {
                    Glide.with(context)
                            .load(availableJobsResponseArrayList.get(position).getSeller_image())
                            .override(150, 150).centerCrop()
                            .placeholder(R.drawable.user_placeholder)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                            .into(holder.user_image);
                }

                // avgrating goes through Float.parseFloat, which throws on null, empty or
                // non-numeric values.
                holder.rating.setRating(Float.parseFloat(availableJobsResponseArrayList.get(position).getAvgrating()));

                holder.accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting does not add the request at once. It first asks the server
                        // whether this seller can take the job at start_date and start_time.
                        checkSellerFreeApi(position);
                    }
                });
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recorded before the dialog opens. The dialog itself is passed position
                        // directly and hands that index to deleteJobQuote.
                        pos = position;
                        String job_id = availableJobsResponseArrayList.get(position).getJob_id();
                        String seller_id = availableJobsResponseArrayList.get(position).getSeller_id();
                        showDialog(job_id, seller_id, availableJobsResponseArrayList.get(position).getSeller_name(), position);
                    }
                });
            } else {

                // Rows of the other sellers use light grey text, grey icons and the grey
                // placeholder. Their listeners are cleared so that a recycled holder does not keep
                // the click handlers from an earlier active row.
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                holder.price.setTextColor(ContextCompat.getColor(context, R.color.light_gray));

                holder.accept.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_gray));
                holder.delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cross_gray));
                holder.accept.setOnClickListener(null);
                holder.delete.setOnClickListener(null);
                holder.username.setText(availableJobsResponseArrayList.get(position).getSeller_name());
                holder.date.setText(Utils.convertTimeStampDateTime(Long.parseLong(availableJobsResponseArrayList.get(position).getCreated_date())));
                holder.price.setText(context.getResources().getString(R.string.sar) + " " + availableJobsResponseArrayList.get(position).getPrice());
                holder.rating.setRating(Float.parseFloat(availableJobsResponseArrayList.get(position).getAvgrating()));


                Glide.with(context)
                        .load(availableJobsResponseArrayList.get(position).getSeller_image())
                        .override(150, 150).centerCrop()
                        .placeholder(R.drawable.gray_user)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                        .into(holder.user_image);

            }

        } else {
            // With no seller chosen, status "4" draws the row with grey colours, grey icons and
            // the grey placeholder.
            if (job_status.equals("4")) {
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                holder.price.setTextColor(ContextCompat.getColor(context, R.color.light_gray));

                holder.accept.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_gray));
                holder.delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cross_gray));


                Glide.with(context)
                        .load(availableJobsResponseArrayList.get(position).getSeller_image())
                        .override(150, 150).centerCrop()
                        .placeholder(R.drawable.gray_user)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                        .into(holder.user_image);

            } else {
                // With no seller chosen and any status other than "4", every row is active: normal
                // colours, the user-type placeholder, and both the accept and delete listeners.
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.gray_color_left_text));
                holder.price.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));

                holder.accept.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blue_tick));
                holder.delete.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cross));


                holder.username.setText(availableJobsResponseArrayList.get(position).getSeller_name());
                holder.date.setText(Utils.convertTimeStampDateTime(Long.parseLong(availableJobsResponseArrayList.get(position).getCreated_date())));

                holder.price.setText(context.getResources().getString(R.string.sar) + " " + availableJobsResponseArrayList.get(position).getPrice());


                if (savePref.getUserType().equals("1")) {

                    Glide.with(context)
                            .load(availableJobsResponseArrayList.get(position).getSeller_image())
                            .override(150, 150).centerCrop()
                            .placeholder(R.drawable.user_placeholder_seller)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                            .into(holder.user_image);

                } else {
                    Glide.with(context)
                            .load(availableJobsResponseArrayList.get(position).getSeller_image())
                            .override(150, 150).centerCrop()
                            .placeholder(R.drawable.user_placeholder)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                            .into(holder.user_image);
                }


                holder.rating.setRating(Float.parseFloat(availableJobsResponseArrayList.get(position).getAvgrating()));


                holder.accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same availability check as for the chosen seller's row, keyed by
                        // this row's position.
                        checkSellerFreeApi(position);
                    }
                });

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pos = position;

                        String job_id = availableJobsResponseArrayList.get(position).getJob_id();
                        String seller_id = availableJobsResponseArrayList.get(position).getSeller_id();
                        showDialog(job_id, seller_id, availableJobsResponseArrayList.get(position).getSeller_name(), position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per quote and no extra rows, so an empty list shows nothing.
        return availableJobsResponseArrayList.size();
    }

    /**
     * Holds the seven views found once per inflated row, so that each bind does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView username, date, price;
        public ImageView accept, delete;
        public CircleImageView user_image;
        public AppCompatRatingBar rating;


        public MyViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.username);
            date = view.findViewById(R.id.date);
            price = view.findViewById(R.id.price);
            user_image = view.findViewById(R.id.user_image);
            rating = view.findViewById(R.id.rating);
            accept = view.findViewById(R.id.accept);
            delete = view.findViewById(R.id.delete);

        }
    }

    /**
     * Builds a yes/no confirmation whose message ends with the seller's name. Yes calls
     * deleteJobQuote on the host activity with the job id, the seller id and the row index, then
     * closes the dialog. No only closes the dialog. This method does not change the adapter's list
     * itself.
     */
    public void showDialog(final String job_id, final String seller_id, String seller_name, final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.delete_quote));
        builder.setMessage(context.getResources().getString(R.string.sure_delete_quote) + " " + seller_name);

        builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ((PostedJobsDetailActivity) context).deleteJobQuote(job_id, seller_id, pos);
                dialog.cancel();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.no_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Posts the availability form to CHECK_SELLER_FREE behind a progress dialog that cannot be
     * cancelled, and handles the reply in getValueParse. The dialog is dismissed first. A status
     * code of "1" then leads to one of three outcomes read from body: on_duty "1" with is_free "0"
     * calls addRequst for this row; on_duty "0" shows an off-duty toast; any other pair shows a
     * not-free toast. Any other status code shows the server's message as a toast.
     */
    private void checkSellerFreeApi(final int positioin) {

        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        FormBody.Builder mBuilder = new FormBody.Builder();

        mBuilder.add(AllFangParameters.SELLER_ID, availableJobsResponseArrayList.get(positioin).getSeller_id());
        // The current time in whole seconds. For example, 1700000000123 ms divided by 1000L gives
        // 1700000000, because long division drops the remainder.
        mBuilder.add(AllFangParameters.CREATED_DATE, String.valueOf((System.currentTimeMillis() / 1000L)));

        // In this method the check is always sent as scheduled, with package id "0"; only the
        // seller and the start fields change.
        mBuilder.add(AllFangParameters.IS_SCHEDULED, "1");
        mBuilder.add(AllFangParameters.START_DATE, start_date);
        mBuilder.add(AllFangParameters.START_TIME, start_time);
        mBuilder.add(AllFangParameters.SELER_PKG_ID, "0");


        FormBody body = mBuilder.build();
        new GetAsync(context, AllFangApis.CHECK_SELLER_FREE, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    // Dismissal is wrapped in its own try, so an exception thrown while closing
                    // the dialog does not stop the response from being handled.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (final Exception e) {
                }
                // A null or empty response does nothing beyond closing the progress dialog.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        JSONObject status_obj = jsonObj.getJSONObject("status");

                        if (status_obj.getString("code").equalsIgnoreCase("1")) {
                            JSONObject body_obj = jsonObj.getJSONObject("body");
                            if (body_obj.getString("on_duty").equals("1") && body_obj.getString("is_free").equals("0")) {
                                ((PostedJobsDetailActivity) context).addRequst(positioin);
                            } else if (body_obj.getString("on_duty").equals("0")) {
                                Utils.showToast(context, availableJobsResponseArrayList.get(positioin).getSeller_name() + " " + context.getResources().getString(R.string.off_duty));
                            } else {
                                Utils.showToast(context, availableJobsResponseArrayList.get(positioin).getSeller_name() + " " + context.getResources().getString(R.string.not_free));
                            }

                        } else {
                            Utils.showToast(context, status_obj.getString("message"));
                        }

                    } catch (final JSONException e) {
                        // Malformed JSON, or a missing status, body, code, message, on_duty or
                        // is_free key, ends here with a stack trace and no message to the user.
                        e.printStackTrace();

                    } catch (final Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void retry() {

            }
        }.execute();


    }


}
