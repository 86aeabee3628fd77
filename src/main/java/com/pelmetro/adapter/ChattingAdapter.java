/*
 * Renders a chat conversation as list rows, one row per message in the supplied list. Each row's
 * layout depends on the RTL configuration and on whether the saved user type is "1". Each row
 * shows either the right-hand block (the message sender equals the saved user id) or the left-hand
 * block (any other sender). Inside that block, message_type "0" shows text, "1" shows an image
 * loaded from the message field, and "2" shows the thumb with a play button. Tapping an image
 * block passes the message to Utils.viewImage; tapping a play button starts VideoPlayActivity if a
 * network is available.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.activity.VideoPlayActivity;
import com.pelmetro.model.GetChatResponse;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

public class ChattingAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference to the caller's list, so getCount and getView always read its current
	 * contents; the owner must call notifyDataSetChanged after changing it.
	 */
	ArrayList<GetChatResponse> arrayList;
    /**
     * Created once in the constructor; getView reads the user type, user id and user image from it
     * on every call.
     */
    SavePref savePref;

	public ChattingAdapter(Context context,ArrayList<GetChatResponse> arrayList) {
		this.context = context;
        savePref=new SavePref(context);
		this.arrayList=arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public GetChatResponse getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when messages are inserted or
		// removed before a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is never reused: every call inflates a new row. Any view whose visibility is
		// not set below therefore keeps its layout default.
		View rowView = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		final GetChatResponse getChatResponse=arrayList.get(position);

		// Four layouts are possible, for example RTL with user type "1" gives chat_row_seller_rtl
		// and non-RTL with any other type gives chat_row.
		if (Utils.isConfigRtl(context)) {
			if (savePref.getUserType().equals("1")) {
				rowView = inflater.inflate(R.layout.chat_row_seller_rtl,null,false);
			}else {
				rowView = inflater.inflate(R.layout.chat_row_rtl,null,false);
			}
		} else {
			if (savePref.getUserType().equals("1")) {
				rowView = inflater.inflate(R.layout.chat_row_seller, null, false);
			}else {
				rowView = inflater.inflate(R.layout.chat_row, null, false);
			}
		}

		// All four layouts must define every id looked up here, otherwise findViewById returns
		// null and the visibility calls below throw.
		RelativeLayout left_layout = rowView.findViewById(R.id.left_layout);
		RelativeLayout right_text_layout = rowView.findViewById(R.id.right_text_layout);
		RelativeLayout imageleft_layout = rowView.findViewById(R.id.imageleft_layout);
		RelativeLayout right_layout = rowView.findViewById(R.id.right_layout);
		RelativeLayout imageright_layout = rowView.findViewById(R.id.imageright_layout);
		RelativeLayout left_text_layout = rowView.findViewById(R.id.left_text_layout);
		ImageView right_image = rowView.findViewById(R.id.right_image);
        ImageView imageright = rowView.findViewById(R.id.imageright);
		ImageView image = rowView.findViewById(R.id.image);
		TextView right_text = rowView.findViewById(R.id.right_text);
		ImageView left_image = rowView.findViewById(R.id.left_image);
        TextView left_text = rowView.findViewById(R.id.left_text);
		TextView right_text_time = rowView.findViewById(R.id.right_text_time);
		TextView right_image_time = rowView.findViewById(R.id.right_image_time);
		TextView left_image_time = rowView.findViewById(R.id.left_image_time);
		TextView left_text_time = rowView.findViewById(R.id.left_text_time);
		ImageView video_play_left =rowView.findViewById(R.id.video_play_left);
		ImageView video_play_right =rowView.findViewById(R.id.video_play_right);

		// Own messages go on the right and everything else on the left; a null sender would throw
		// on equals.
		if (getChatResponse.getSender().equals(savePref.getUserId())) {
			right_layout.setVisibility(View.VISIBLE);
			left_layout.setVisibility(View.GONE);
			video_play_left.setVisibility(View.GONE);

			// A message_type other than "0", "1" or "2" matches no branch, so only the outer right
			// or left layout is switched and the inner blocks keep their defaults.
			if(getChatResponse.getMessage_type().equals("0")) {
				right_text_layout.setVisibility(View.VISIBLE);
				imageright_layout.setVisibility(View.GONE);
				video_play_right.setVisibility(View.GONE);
				// created must be a numeric timestamp string; a non-numeric or null value makes
				// Long.parseLong throw and the row fails to build.
				right_text_time.setText(Utils.convertTimeStampDateTime(Long.parseLong(getChatResponse.getCreated())));
				right_text.setText(getChatResponse.getMessage());
				if (savePref.getUserType().equals("1")) {
					// The avatar placeholder follows the saved user type; override fixes the
					// decode size at 150x150 and DiskCacheStrategy.ALL caches both the source and
					// the resized result.
					Glide.with(context).load(savePref.getUserImage()).placeholder(R.drawable.user_placeholder_seller).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(right_image);
				} else {
					Glide.with(context).load(savePref.getUserImage()).placeholder(R.drawable.user_placeholder).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(right_image);
				}
			}else if(getChatResponse.getMessage_type().equals("1")){
				right_text_layout.setVisibility(View.GONE);
				imageright_layout.setVisibility(View.VISIBLE);
				video_play_right.setVisibility(View.GONE);
				right_image_time.setText(Utils.convertTimeStampDateTime(Long.parseLong(getChatResponse.getCreated())));

				if (savePref.getUserType().equals("1")) {
					Glide.with(context).load(savePref.getUserImage()).placeholder(R.drawable.user_placeholder_seller).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(right_image);
				} else {
					Glide.with(context).load(savePref.getUserImage()).placeholder(R.drawable.user_placeholder).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(right_image);
				}

				// For image messages the message field holds the image source itself.
				Glide.with(context).load(getChatResponse.getMessage()).placeholder(R.drawable.camera_placeholder).override(150, 150).dontAnimate()
						.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageright);

			}else if(getChatResponse.getMessage_type().equals("2")){

				right_text_layout.setVisibility(View.GONE);
				imageright_layout.setVisibility(View.VISIBLE);
				video_play_right.setVisibility(View.VISIBLE);

				right_image_time.setText(Utils.convertTimeStampDateTime(Long.parseLong(getChatResponse.getCreated())));
				if (savePref.getUserType().equals("1")) {
					Glide.with(context).load(savePref.getUserImage()).placeholder(R.drawable.user_placeholder_seller).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(right_image);
				} else {
					Glide.with(context).load(savePref.getUserImage()).placeholder(R.drawable.user_placeholder).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(right_image);
				}


				// For video messages the thumb is displayed, while the message field holds what
				// the play button later sends as the "url" extra.
				Glide.with(context).load(getChatResponse.getThumb()).placeholder(R.drawable.camera_placeholder).override(150, 150).dontAnimate()
						.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageright);
			}

		} else {

			// Left side: the avatar comes from the message's own user_image, not from the saved
			// preferences.
			right_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.VISIBLE);
			video_play_right.setVisibility(View.GONE);

			if(getChatResponse.getMessage_type().equals("0")) {
				imageleft_layout.setVisibility(View.GONE);
				left_text_layout.setVisibility(View.VISIBLE);
				video_play_left.setVisibility(View.GONE);
				left_text_time.setText(Utils.convertTimeStampDateTime(Long.parseLong(getChatResponse.getCreated())));
				left_text.setText(getChatResponse.getMessage());
				if (savePref.getUserType().equals("1")) {
					// The placeholder is still chosen by the viewer's saved user type, not by the
					// other party's type.
					Glide.with(context).load(getChatResponse.getUser_image()).placeholder(R.drawable.user_placeholder_seller).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(left_image);
				} else {
					Glide.with(context).load(getChatResponse.getUser_image()).placeholder(R.drawable.user_placeholder).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(left_image);
				}
			}else if(getChatResponse.getMessage_type().equals("1")){
				imageleft_layout.setVisibility(View.VISIBLE);
				left_text_layout.setVisibility(View.GONE);
				video_play_left.setVisibility(View.GONE);
				left_image_time.setText(Utils.convertTimeStampDateTime(Long.parseLong(getChatResponse.getCreated())));
				if (savePref.getUserType().equals("1")) {
					Glide.with(context).load(getChatResponse.getUser_image()).placeholder(R.drawable.user_placeholder_seller).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(left_image);
				} else {
					Glide.with(context).load(getChatResponse.getUser_image()).placeholder(R.drawable.user_placeholder).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(left_image);
				}

				// Same source rule as on the right: the message field is loaded directly as the
				// picture.
				Glide.with(context).load(getChatResponse.getMessage()).placeholder(R.drawable.camera_placeholder).override(150, 150).dontAnimate()
						.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);

			}else if(getChatResponse.getMessage_type().equals("2")){
				imageleft_layout.setVisibility(View.VISIBLE);
				left_text_layout.setVisibility(View.GONE);
				video_play_left.setVisibility(View.VISIBLE);

				left_image_time.setText(Utils.convertTimeStampDateTime(Long.parseLong(getChatResponse.getCreated())));
				if (savePref.getUserType().equals("1")) {
					Glide.with(context).load(getChatResponse.getUser_image()).placeholder(R.drawable.user_placeholder_seller).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(left_image);
				} else {
					Glide.with(context).load(getChatResponse.getUser_image()).placeholder(R.drawable.user_placeholder).override(150, 150).dontAnimate()
							.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(left_image);
				}

				Glide.with(context).load(getChatResponse.getThumb()).placeholder(R.drawable.camera_placeholder).override(150, 150).dontAnimate()
						.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);
			}

		}

		// These listeners are set for every message type, but for text messages the image layouts
		// are hidden, so only image and video rows can be tapped.
		imageleft_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.viewImage(context, getChatResponse.getMessage());
			}
		});

		imageright_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.viewImage(context, getChatResponse.getMessage());
			}
		});

		video_play_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a network only a long toast with internet_error is shown and no activity
				// starts.
				if(Utils.isNetworkAvailable(context)) {
					Intent intent = new Intent(context, VideoPlayActivity.class);
					// The item is looked up again by position when the tap happens rather than
					// using getChatResponse. If the list changed after the row was built, this can
					// pick a different message or go out of range.
					intent.putExtra("url", arrayList.get(position).getMessage());
					context.startActivity(intent);
				}else {
					Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
				}
			}
		});

		video_play_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Utils.isNetworkAvailable(context)) {
					Intent intent = new Intent(context, VideoPlayActivity.class);
					intent.putExtra("url", arrayList.get(position).getMessage());
					context.startActivity(intent);
				}else {
					Toast.makeText(context, context.getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
				}
			}
		});

		// The new row is returned without being cached, so the next call for the same position
		// inflates and loads again.
		return rowView;
	}

}
